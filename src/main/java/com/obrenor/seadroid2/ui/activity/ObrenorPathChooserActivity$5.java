package com.obrenor.seadroid2.ui.activity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.obrenor.seadroid2.ui.dialog.TaskDialog;

/**
 * Calls back into the activity with the refresh flag once the task has succeeded.
 */
public class ObrenorPathChooserActivity$5 extends TaskDialog.TaskDialogListener {

    public static transient volatile /* synthetic */ IncrementalChange $change;
    public final /* synthetic */ ObrenorPathChooserActivity this$0;
    /**
     * The refresh flag is fixed when the listener is built; later changes in the activity do not
     * reach it.
     */
    public final /* synthetic */ boolean val$forceRefresh;

    public ObrenorPathChooserActivity$5(ObrenorPathChooserActivity obrenorPathChooserActivity, boolean z) {
        this$0 = obrenorPathChooserActivity;
        this.val$forceRefresh = z;
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            Object[] objArr = new Object[3];
            objArr[0] = objArr;
            objArr[1] = obrenorPathChooserActivity;
            objArr[2] = new Boolean(z);
            Object[] objArr2 = (Object[]) incrementalChange._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/activity/ObrenorPathChooserActivity;Z)Ljava/lang/Object;", objArr);
            obrenorPathChooserActivity = (ObrenorPathChooserActivity) objArr[1];
            // Slot 2 must still hold a Boolean after the dispatch, or this cast fails.
            z = ((Boolean) objArr[2]).booleanValue();
        }
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/activity/ObrenorPathChooserActivity$5;Lcom/obrenor/seadroid2/ui/activity/ObrenorPathChooserActivity;Z)V", new Object[]{this, obrenorPathChooserActivity, new Boolean(z)});
        }
    }

    @Override
    public void onTaskSuccess() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("onTaskSuccess.()V", new Object[]{this});
        } else {
            // Runs only on success and passes the flag captured at construction to access$200
            // unchanged.
            ObrenorPathChooserActivity.access$200(this.this$0, this.val$forceRefresh);
        }
    }
}
