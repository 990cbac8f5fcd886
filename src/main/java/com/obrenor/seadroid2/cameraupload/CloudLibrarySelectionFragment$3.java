/*
 * Item-click listener for a list in CloudLibrarySelectionFragment that passes the AdapterView,
 * position and id to the fragment's onListItemClick; the tapped row view is not forwarded.
 */
package com.obrenor.seadroid2.cameraupload;

import android.view.View;
import android.widget.AdapterView;

import com.android.tools.fd.runtime.IncrementalChange;

public class CloudLibrarySelectionFragment$3 implements android.widget.AdapterView.OnItemClickListener {

    public static transient volatile IncrementalChange $change;
    public final CloudLibrarySelectionFragment this$0;

    public CloudLibrarySelectionFragment$3(final CloudLibrarySelectionFragment this$0) {
        // The fragment is stored before the hook check, so the default body always has it.
        this.this$0 = this$0;
        IncrementalChange change = $change;

        if (change != null) {
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/cameraupload/CloudLibrarySelectionFragment$3;Lcom/obrenor/seadroid2/cameraupload/CloudLibrarySelectionFragment;)V", new Object[]{this, this$0});
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            // Position and id are boxed into Integer and Long because the dispatch takes an Object
            // array, with this listener as its first element.
            incrementalChange._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, adapterView, view, Integer.valueOf(position), Long.valueOf(id)});
            return;
        }

        this$0.onListItemClick(adapterView, position, id);
    }

}
