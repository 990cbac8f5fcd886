/*
 * TaskDialog listener that keeps a tapped row's view, position and id and, when the dialog's task
 * succeeds, replays them into CloudLibrarySelectionFragment's onListItemClick.
 */
package com.obrenor.seadroid2.cameraupload;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.obrenor.seadroid2.ui.dialog.TaskDialog;

public class CloudLibrarySelectionFragment$5 extends TaskDialog.TaskDialogListener {

    public static transient volatile IncrementalChange $change;
    public final CloudLibrarySelectionFragment this$0;
    public final View val$v;
    public final int val$position;
    /**
     * These are final copies taken at construction, so a success replays exactly the tap that
     * created this listener.
     */
    public final long val$id;

    public CloudLibrarySelectionFragment$5(final CloudLibrarySelectionFragment this$0, final View val$v, final int val$position, final long val$id) {
        super();
        this.this$0 = this$0;
        this.val$v = val$v;
        this.val$position = val$position;
        this.val$id = val$id;
        IncrementalChange change = $change;

        if (change != null) {
            // The int and long are boxed to Integer and Long to fit the hook's Object array, in
            // the same order as the constructor parameters.
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/cameraupload/CloudLibrarySelectionFragment$5;Lcom/obrenor/seadroid2/cameraupload/CloudLibrarySelectionFragment;Landroid/view/View;IJ)V", new Object[]{this, this$0, val$v, Integer.valueOf(val$position), Long.valueOf(val$id)});
        }
    }

    @Override
    public void onTaskSuccess() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("onTaskSuccess.()V", new Object[] { this });
            // A set hook replaces the replay entirely, and this method then leaves the stored
            // values unused.
            return;
        }

        // Takes the same onListItemClick path as a direct click, with the stored view, position and id.
        this$0.onListItemClick(val$v, val$position, val$id);
    }

}
