/*
 * Lists folder paths as CheckBox rows and keeps the fragment's HashMap in step with the user's
 * taps through one shared CheckListener. The map, not the views, holds the choice, and the
 * fragment turns its TRUE entries into the saved set. Each row carries its full path as its tag,
 * which is how the listener knows which key to change.
 */
package com.obrenor.seadroid2.cameraupload;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.List;

/**
 * The device's folders that hold photos, one CheckBox each, ticked while the fragment's map holds TRUE for it.
 */
public class LocalDirSelectionAdapter extends BaseAdapter {
    private final LocalDirSelectionFragment fragment;
    private final List<String> dirs;
    private final CompoundButton.OnCheckedChangeListener listener = new CheckListener(this);

    public LocalDirSelectionAdapter(LocalDirSelectionFragment fragment, List<String> dirs) {
        this.fragment = fragment;
        this.dirs = dirs;
    }

    @Override
    public int getCount() {
        return dirs.size();
    }

    @Override
    public Object getItem(int position) {
        return dirs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, and a recycled CheckBox still holds its old text, tag and check, so all
        // three are set again for the new position.
        CheckBox box = convertView != null ? (CheckBox) convertView : new CheckBox(parent.getContext());
        String dir = dirs.get(position);
        // Paths under external storage are shown relative to it, e.g. with storage "/sdcard" the
        // folder "/sdcard/DCIM/Camera" shows as "DCIM/Camera"; other paths are shown in full.
        String storage = Environment.getExternalStorageDirectory().getPath() + "/";
        box.setText(dir.startsWith(storage) ? dir.substring(storage.length()) : dir);
        box.setTag(dir);
        // The listener is already attached when setChecked fires it, and its isPressed check keeps
        // that call from changing the map.
        box.setOnCheckedChangeListener(listener);
        // A missing key and FALSE both show as unticked.
        box.setChecked(Boolean.TRUE.equals(fragment.getLocalDirHashMap().get(dir)));
        return box;
    }

    private void removeDir(String path) {
        fragment.getLocalDirHashMap().remove(path);
    }

    public static LocalDirSelectionFragment access$000(LocalDirSelectionAdapter a) { return a.fragment; }

    public static void access$100(LocalDirSelectionAdapter a, String path) { a.removeDir(path); }

    private static class CheckListener implements CompoundButton.OnCheckedChangeListener {
        public final LocalDirSelectionAdapter adapter;

        public CheckListener(LocalDirSelectionAdapter adapter) {
            this.adapter = adapter;
        }

        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only taps by the user update the map. The listener also fires when code calls
            // setChecked, such as when a row is bound, and those calls would otherwise overwrite
            // stored choices.
            if (buttonView.isPressed()) {
                String path = (String) buttonView.getTag();
                // Ticking stores TRUE. Unticking removes the folder's entry if it has one, and
                // otherwise stores FALSE; either way the folder is left out when the fragment
                // saves only TRUE entries.
                if (isChecked) {
                    LocalDirSelectionAdapter.access$000(this.adapter).getLocalDirHashMap().put(path, true);
                } else if (LocalDirSelectionAdapter.access$000(this.adapter).getLocalDirHashMap().containsKey(path)) {
                    LocalDirSelectionAdapter.access$100(this.adapter, path);
                } else {
                    LocalDirSelectionAdapter.access$000(this.adapter).getLocalDirHashMap().put(path, false);
                }
            }
        }
    }
}
