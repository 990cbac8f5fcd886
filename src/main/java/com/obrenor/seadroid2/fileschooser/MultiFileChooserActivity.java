package com.obrenor.seadroid2.fileschooser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obrenor.seadroid2.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Picks local files to upload, from the external storage's folders; returns their paths as "paths". */
public class MultiFileChooserActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<List<SelectableFile>> {
    private final File root = Environment.getExternalStorageDirectory();
    private final Set<String> selectedPaths = new LinkedHashSet<>();
    private final StorageReceiver storageReceiver = new StorageReceiver(this);
    private File dir;
    private FileListAdapter adapter;
    private TextView selectedCount;
    private Button upload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_chooser);
        adapter = new FileListAdapter(this);
        ListView list = (ListView) findViewById(android.R.id.list);
        list.setAdapter(adapter);
        list.setEmptyView(findViewById(android.R.id.empty));
        list.setOnItemClickListener((parent, view, position, id) -> {
            SelectableFile file = adapter.getItem(position);
            if (file.isDirectory()) {
                open(file);
            } else {
                view.findViewById(R.id.file_checkbox).performClick();
            }
        });
        selectedCount = (TextView) findViewById(R.id.selected_count);
        upload = (Button) findViewById(R.id.upload);
        upload.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("paths", new ArrayList<>(selectedPaths)));
            finish();
        });
        findViewById(R.id.cancel).setOnClickListener(v -> finish());
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addDataScheme("file");
        registerReceiver(storageReceiver, filter);
        showCount();
        open(root);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(storageReceiver);
        super.onDestroy();
    }

    private void open(File folder) {
        dir = folder;
        setTitle("/" + root.toURI().relativize(dir.toURI()).getPath());
        getActionBar().setDisplayHomeAsUpEnabled(!dir.equals(root));
        getSupportLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && !dir.equals(root)) {
            open(dir.getParentFile());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Keeps the selection by path, so it stays when the user goes to another folder and back. */
    public void onFileChecked(SelectableFile file) {
        if (file.isSelected()) {
            selectedPaths.add(file.getPath());
        } else {
            selectedPaths.remove(file.getPath());
        }
        adapter.notifyDataSetChanged();
        showCount();
    }

    private void showCount() {
        selectedCount.setText(getString(R.string.selected_count, selectedPaths.size()));
        upload.setEnabled(!selectedPaths.isEmpty());
    }

    @Override
    public Loader<List<SelectableFile>> onCreateLoader(int id, Bundle args) {
        return new FileLoader(this, dir.getPath());
    }

    @Override
    public void onLoadFinished(Loader<List<SelectableFile>> loader, List<SelectableFile> files) {
        for (SelectableFile file : files) {
            file.setSelected(selectedPaths.contains(file.getPath()));
        }
        adapter.setFiles(files);
    }

    @Override
    public void onLoaderReset(Loader<List<SelectableFile>> loader) {
        adapter.setFiles(new ArrayList<>());
    }

    private static class StorageReceiver extends BroadcastReceiver {
        public final MultiFileChooserActivity activity;

        public StorageReceiver(MultiFileChooserActivity activity) {
            this.activity = activity;
        }

        public void onReceive(Context context, Intent intent) {
            // Any broadcast delivered here shows the same string resource; the intent is never inspected.
            Toast.makeText(context, 2131230928, Toast.LENGTH_LONG).show();
        }
    }
}
