/*
 * Click listener that calls access$100 on its owning CloudLibrarySelectionFragment, or hands the
 * click to the static IncrementalChange hook when one is set.
 */
package com.obrenor.seadroid2.cameraupload;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;

public class CloudLibrarySelectionFragment$2 implements android.view.View.OnClickListener {

    public static transient volatile IncrementalChange $change;
    public final CloudLibrarySelectionFragment this$0;

    public CloudLibrarySelectionFragment$2(final CloudLibrarySelectionFragment this$0) {
        this.this$0 = this$0;
        IncrementalChange change = $change;

        if (change != null) {
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/cameraupload/CloudLibrarySelectionFragment$2;Lcom/obrenor/seadroid2/cameraupload/CloudLibrarySelectionFragment;)V", new Object[]{this, this$0});
        }
    }

    @Override
    public void onClick(View v) {

        // The volatile field is read once into a local, so the null check and the dispatch use the
        // same hook.
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }

        // Any Exception from access$100 is caught and only its stack trace printed, so a failure
        // never propagates out of the click handler.
        try {
            CloudLibrarySelectionFragment.access$100(this$0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
