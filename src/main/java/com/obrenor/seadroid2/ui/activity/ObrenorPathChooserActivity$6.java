/*
 * Waits for a task dialog's success and then calls ObrenorPathChooserActivity.access$300 with the
 * activity, carrying no other data. When the static $change hook is set, it handles construction
 * and the success callback in place of this code.
 */
package com.obrenor.seadroid2.ui.activity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.obrenor.seadroid2.ui.dialog.TaskDialog;

/**
 * Notifies the activity once the task has succeeded.
 */
public class ObrenorPathChooserActivity$6 extends TaskDialog.TaskDialogListener {

    /**
     * Shared by all instances. Each method reads it once into a local, so a call stays in one
     * branch even if the volatile field changes while that call is running.
     */
    public static transient volatile IncrementalChange $change;
    public final ObrenorPathChooserActivity this$0;

    public ObrenorPathChooserActivity$6(ObrenorPathChooserActivity obrenorPathChooserActivity) {
        this$0 = obrenorPathChooserActivity;
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            Object[] args = new Object[2];
            args[0] = args;
            args[1] = obrenorPathChooserActivity;
            Object[] returnedArgs = (Object[]) incrementalChange._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/activity/ObrenorPathChooserActivity;)Ljava/lang/Object;", args);
            obrenorPathChooserActivity = (ObrenorPathChooserActivity) args[1];
        }
        if (incrementalChange != null) {
            // The body dispatch receives the activity as read back from the hook's argument array.
            incrementalChange._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/activity/ObrenorPathChooserActivity$6;Lcom/obrenor/seadroid2/ui/activity/ObrenorPathChooserActivity;)V", new Object[]{this, obrenorPathChooserActivity});
        }
    }

    @Override
    public void onTaskSuccess() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("onTaskSuccess.()V", new Object[]{this});
        } else {
            // Runs only on success; no other TaskDialogListener callback is overridden here, so
            // this class adds nothing for other outcomes.
            ObrenorPathChooserActivity.access$300(this.this$0);
        }
    }
}
