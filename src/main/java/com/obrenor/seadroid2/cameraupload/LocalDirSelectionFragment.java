/*
 * Seeds the map with the saved folders as TRUE and shows every distinct parent folder of the
 * device's photos, sorted, through LocalDirSelectionAdapter. On Done it saves the folders whose
 * value is TRUE and closes the activity. The adapter edits the map in place through
 * getLocalDirHashMap, so until Done the map is the only record of ticks.
 */
package com.obrenor.seadroid2.cameraupload;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.gallery.ImageManager;
import com.ps.gosecured.SettingsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Lets the user tick the device's folders whose photos camera upload sends.
 */
public class LocalDirSelectionFragment extends Fragment {
    /** The ticked folders (TRUE), starting from the saved ones. */
    private final HashMap<String, Boolean> localDirs = new HashMap<>();

    /**
     * Returns the live map, not a copy; the adapter's listener writes to it directly.
     */
    public HashMap<String, Boolean> getLocalDirHashMap() {
        return localDirs;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.local_dir_selection, container, false);
        // Saved folders that hold no photos now stay in the map as TRUE, so Done saves them again
        // even though no row shows them.
        for (String dir : SettingsManager.instance().getCameraUploadLocalDirs()) {
            localDirs.put(dir, Boolean.TRUE);
        }
        // The TreeSet drops duplicate folders and sorts the paths, so the rows come in a stable
        // order.
        Set<String> photoDirs = new TreeSet<>();
        for (String path : ImageManager.getImagePaths(getActivity().getContentResolver(),
                new ImageManager.ImageListParam(ImageManager.SORT_ASCENDING))) {
            photoDirs.add(new File(path).getParent());
        }
        ((ListView) view.findViewById(R.id.local_dir_list)).setAdapter(new LocalDirSelectionAdapter(this, new ArrayList<>(photoDirs)));
        ((TextView) view.findViewById(R.id.local_dir_empty)).setText(photoDirs.isEmpty() ? getString(R.string.no_photos) : "");
        view.findViewById(R.id.local_dir_done).setOnClickListener(v -> {
            Set<String> ticked = new HashSet<>();
            for (Map.Entry<String, Boolean> entry : localDirs.entrySet()) {
                if (entry.getValue()) {
                    ticked.add(entry.getKey());
                }
            }
            SettingsManager.instance().saveCameraUploadLocalDirs(ticked);
            getActivity().finish();
        });
        return view;
    }
}
