/*
 * TaskDialog listener that, when the dialog's task succeeds, calls access$300 on its owning
 * CloudLibrarySelectionFragment with no other arguments.
 */
package com.obrenor.seadroid2.cameraupload;

import com.android.tools.fd.runtime.IncrementalChange;
import com.obrenor.seadroid2.ui.dialog.TaskDialog;

public class CloudLibrarySelectionFragment$6 extends TaskDialog.TaskDialogListener {

    /**
     * This field is shared by every instance; when it is non-null, both the constructor and
     * onTaskSuccess route their calls through it, and onTaskSuccess then skips the default call.
     */
    public static transient volatile IncrementalChange $change;
    public final CloudLibrarySelectionFragment this$0;

    public CloudLibrarySelectionFragment$6(final CloudLibrarySelectionFragment this$0) {
        super();
        this.this$0 = this$0;
        IncrementalChange change = $change;

        if (change != null) {
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/cameraupload/CloudLibrarySelectionFragment$6;Lcom/obrenor/seadroid2/cameraupload/CloudLibrarySelectionFragment;)V", new Object[]{this, this$0});
        }
    }

    @Override
    public void onTaskSuccess() {

        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("onTaskSuccess.()V", new Object[]{this});
            return;
        }

        CloudLibrarySelectionFragment.access$300(this$0);
    }

}
