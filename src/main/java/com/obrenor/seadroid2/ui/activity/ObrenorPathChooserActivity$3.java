/*
 * Backs out of the chooser. On a click it sets RESULT_CANCELED with no data Intent and finishes
 * the activity, so the caller receives no location. When the static $change hook is set, it
 * handles construction and the click in place of this code.
 */
package com.obrenor.seadroid2.ui.activity;

import android.app.Activity;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;

/**
 * Handles the cancellation of location selection.
 */
public class ObrenorPathChooserActivity$3 implements View.OnClickListener {

    public static transient volatile IncrementalChange $change;
    public final ObrenorPathChooserActivity this$0;

    public ObrenorPathChooserActivity$3(ObrenorPathChooserActivity obrenorPathChooserActivity) {
        this$0 = obrenorPathChooserActivity;
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            Object[] args = new Object[2];
            args[0] = args;
            args[1] = obrenorPathChooserActivity;
            Object[] returnedArgs = (Object[]) incrementalChange._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/activity/ObrenorPathChooserActivity;)Ljava/lang/Object;", args);
            // The hook may swap the activity argument, and the swapped value is what the body
            // dispatch receives.
            obrenorPathChooserActivity = (ObrenorPathChooserActivity) args[1];
        }
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/activity/ObrenorPathChooserActivity$3;Lcom/obrenor/seadroid2/ui/activity/ObrenorPathChooserActivity;)V", new Object[]{this, obrenorPathChooserActivity});
        }
    }

    @Override
    public void onClick(View v) {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            // Returning skips setResult and finish, so this code neither cancels nor closes the
            // activity on the hook path.
            return;
        }
        // No data intent is attached, so the caller gets null data and must not look for the path
        // extras.
        this.this$0.setResult(Activity.RESULT_CANCELED);
        this.this$0.finish();
    }
}
