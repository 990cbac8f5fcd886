/*
 * Carries a boolean forceRefresh flag across a task dialog. The constructor stores the flag, and
 * on success onTaskSuccess passes it with the activity to ObrenorPathChooserActivity.access$200.
 * No other callback is overridden, so nothing is passed on for other outcomes. When the static
 * $change hook is set, it takes over construction and the success callback.
 */
package com.obrenor.seadroid2.ui.activity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.obrenor.seadroid2.ui.dialog.TaskDialog;

/**
 * Calls back into the activity with the refresh flag once the task has succeeded.
 */
public class ObrenorPathChooserActivity$5 extends TaskDialog.TaskDialogListener {

    public static transient volatile IncrementalChange $change;
    public final ObrenorPathChooserActivity this$0;
    public final boolean val$forceRefresh;

    public ObrenorPathChooserActivity$5(ObrenorPathChooserActivity obrenorPathChooserActivity, boolean forceRefresh) {
        this$0 = obrenorPathChooserActivity;
        // Stored before the hook check, so the field keeps the original flag even when the hook
        // rewrites the local copy.
        this.val$forceRefresh = forceRefresh;
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            Object[] args = new Object[3];
            args[0] = args;
            args[1] = obrenorPathChooserActivity;
            args[2] = new Boolean(forceRefresh);
            Object[] returnedArgs = (Object[]) incrementalChange._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/activity/ObrenorPathChooserActivity;Z)Ljava/lang/Object;", args);
            obrenorPathChooserActivity = (ObrenorPathChooserActivity) args[1];
            // Unboxing expects a Boolean in slot 2 after the hook runs; any other type there
            // throws ClassCastException.
            forceRefresh = ((Boolean) args[2]).booleanValue();
        }
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/activity/ObrenorPathChooserActivity$5;Lcom/obrenor/seadroid2/ui/activity/ObrenorPathChooserActivity;Z)V", new Object[]{this, obrenorPathChooserActivity, new Boolean(forceRefresh)});
        }
    }

    @Override
    public void onTaskSuccess() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("onTaskSuccess.()V", new Object[]{this});
        } else {
            // The flag captured at construction is passed unchanged. A listener built with true
            // always passes true, whatever the state when the task succeeds.
            ObrenorPathChooserActivity.access$200(this.this$0, this.val$forceRefresh);
        }
    }
}
