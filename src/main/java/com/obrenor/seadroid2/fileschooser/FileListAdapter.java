package com.obrenor.seadroid2.fileschooser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrenor.seadroid2.R;

import java.util.ArrayList;
import java.util.List;

/** Rows of a local folder: a folder shows its name, a file a check box with its name. */
public class FileListAdapter extends BaseAdapter {
    private final Context context;
    private final View.OnClickListener checkListener = new CheckListener(this);
    private List<SelectableFile> files = new ArrayList<>();

    public FileListAdapter(Context context) {
        this.context = context;
    }

    public void setFiles(List<SelectableFile> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public SelectableFile getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.file_chooser_item, parent, false);
        SelectableFile file = files.get(position);
        boolean isDir = file.isDirectory();
        ((ImageView) row.findViewById(R.id.file_icon)).setImageResource(isDir ? R.drawable.folder : R.drawable.file);
        TextView name = (TextView) row.findViewById(R.id.file_name);
        name.setText(file.getName());
        name.setVisibility(isDir ? View.VISIBLE : View.GONE);
        CheckBox box = (CheckBox) row.findViewById(R.id.file_checkbox);
        box.setText(file.getName());
        box.setVisibility(isDir ? View.GONE : View.VISIBLE);
        box.setTag(file);
        box.setChecked(file.isSelected());
        box.setOnClickListener(checkListener);
        return row;
    }

    public static Context access$000(FileListAdapter a) { return a.context; }

    private static class CheckListener implements View.OnClickListener {
        public final FileListAdapter adapter;

        public CheckListener(FileListAdapter adapter) {
            this.adapter = adapter;
        }

        public void onClick(View view) {
            // This assumes the listener is attached to a CheckBox tagged with a SelectableFile.
            CheckBox cb = (CheckBox) view;
            SelectableFile file = (SelectableFile) cb.getTag();
            // The file's state is set before onFileChecked runs, so the activity sees the new value.
            file.setSelected(cb.isChecked());
            ((MultiFileChooserActivity) FileListAdapter.access$000(this.adapter)).onFileChecked(file);
        }
    }
}
