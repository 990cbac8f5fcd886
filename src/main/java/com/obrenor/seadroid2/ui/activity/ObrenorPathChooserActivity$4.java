/*
 * Defers a list item click until a task dialog's task has succeeded. The constructor captures the
 * tapped view, position and id, and onTaskSuccess replays them into the activity's
 * onListItemClick. No other listener callback is overridden here, so the replay happens only on
 * success. A set $change hook replaces both steps.
 */
package com.obrenor.seadroid2.ui.activity;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.obrenor.seadroid2.ui.dialog.TaskDialog;

/**
 * Repeats the list item click once the task has succeeded.
 */
public class ObrenorPathChooserActivity$4 extends TaskDialog.TaskDialogListener {

    public static transient volatile IncrementalChange $change;
    public final ObrenorPathChooserActivity this$0;
    /**
     * These values are final and fixed at construction, so a replay uses the item as tapped. For
     * example, position 3 stays 3 however long the task takes.
     */
    public final View val$v;
    public final int val$position;
    public final long val$id;

    public ObrenorPathChooserActivity$4(ObrenorPathChooserActivity obrenorPathChooserActivity, View view, int position, long id) {
        // Fields are assigned before the hook check, so they keep the original arguments even when
        // the hook rewrites the local copies below.
        this$0 = obrenorPathChooserActivity;
        this.val$v = view;
        this.val$position = position;
        this.val$id = id;
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            Object[] args = new Object[5];
            args[0] = args;
            args[1] = obrenorPathChooserActivity;
            args[2] = view;
            args[3] = new Integer(position);
            args[4] = new Long(id);
            // The hook gets boxed arguments and may rewrite them. Position and id are unboxed
            // through Number, so either an Integer or a Long in those slots converts.
            Object[] returnedArgs = (Object[]) incrementalChange._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/activity/ObrenorPathChooserActivity;Landroid/view/View;IJ)Ljava/lang/Object;", args);
            obrenorPathChooserActivity = (ObrenorPathChooserActivity) args[1];
            view = (View) args[2];
            position = ((Number) args[3]).intValue();
            id = ((Number) args[4]).longValue();
        }
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/activity/ObrenorPathChooserActivity$4;Lcom/obrenor/seadroid2/ui/activity/ObrenorPathChooserActivity;Landroid/view/View;IJ)V", new Object[]{this, obrenorPathChooserActivity, view, new Integer(position), new Long(id)});
        }
    }

    @Override
    public void onTaskSuccess() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("onTaskSuccess.()V", new Object[]{this});
        } else {
            // Calls the same handler a direct tap uses, so the activity processes the item as if
            // it were tapped again now that the task is done.
            this.this$0.onListItemClick(this.val$v, this.val$position, this.val$id);
        }
    }
}
