package com.obrenor.seadroid2.fileschooser;

import android.view.View;
import android.widget.CheckBox;

public class FileListAdapter$1 implements View.OnClickListener {
    public final /* synthetic */ FileListAdapter this$0;

    public FileListAdapter$1(FileListAdapter this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View view) {
        // This assumes the listener is attached to a CheckBox tagged with a SelectableFile.
        // Anything else throws ClassCastException.
        CheckBox cb = (CheckBox) view;
        SelectableFile file = (SelectableFile) cb.getTag();
        // The file's state is set before onFileChecked runs, so the activity sees the new value.
        file.setSelected(cb.isChecked());
        ((MultiFileChooserActivity) FileListAdapter.access$000(this.this$0)).onFileChecked(file);
    }
}
