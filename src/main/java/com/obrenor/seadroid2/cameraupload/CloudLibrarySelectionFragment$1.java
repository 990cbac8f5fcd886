/*
 * Click listener that forwards each click to its owning CloudLibrarySelectionFragment through
 * access$000 with the flag true, unless a static IncrementalChange hook is set to take the call
 * over.
 */
package com.obrenor.seadroid2.cameraupload;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;

public class CloudLibrarySelectionFragment$1 implements android.view.View.OnClickListener {

    public static transient volatile IncrementalChange $change;
    public final CloudLibrarySelectionFragment this$0;

    public CloudLibrarySelectionFragment$1(final CloudLibrarySelectionFragment this$0) {
        this.this$0 = this$0;
        IncrementalChange change = $change;

        // The fragment reference is stored before the hook runs, so this$0 holds the fragment
        // whether or not a hook is set.
        if (change != null) {
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/cameraupload/CloudLibrarySelectionFragment$1;Lcom/obrenor/seadroid2/cameraupload/CloudLibrarySelectionFragment;)V", new Object[] { this, this$0 });
        }
    }

    @Override
    public void onClick(View v) {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, v });
            // Returning here skips the default call, so only the hook handles the click.
            return;
        }

        CloudLibrarySelectionFragment.access$000(this$0, true);
    }

}
