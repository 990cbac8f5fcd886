/*
 * TaskDialog listener that, once the dialog's task succeeds, calls access$200 on its owning
 * CloudLibrarySelectionFragment with the forceRefresh flag captured at construction.
 */
package com.obrenor.seadroid2.cameraupload;

import com.android.tools.fd.runtime.IncrementalChange;
import com.obrenor.seadroid2.ui.dialog.TaskDialog;

public class CloudLibrarySelectionFragment$4 extends TaskDialog.TaskDialogListener {

    public static transient volatile IncrementalChange $change;
    public final CloudLibrarySelectionFragment this$0;
    /**
     * The flag is captured at creation and final, so the value passed on success is the one given
     * when this listener was built.
     */
    public final boolean val$forceRefresh;

    public CloudLibrarySelectionFragment$4(final CloudLibrarySelectionFragment this$0, final boolean val$forceRefresh) {
        super();
        this.this$0 = this$0;
        this.val$forceRefresh = val$forceRefresh;
        IncrementalChange change = $change;

        if (change != null) {
            // The boolean is boxed with Boolean.valueOf because the hook's argument array holds
            // only Objects.
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/cameraupload/CloudLibrarySelectionFragment$4;Lcom/obrenor/seadroid2/cameraupload/CloudLibrarySelectionFragment;Z)V", new Object[]{this, this$0, Boolean.valueOf(val$forceRefresh)});
        }
    }

    @Override
    public void onTaskSuccess() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("onTaskSuccess.()V", new Object[] { this });
            return;
        }

        CloudLibrarySelectionFragment.access$200(this$0, val$forceRefresh);
    }

}
