/*
 * Forwards a tap on an adapter item to the activity's onListItemClick with the tapped view,
 * position and id, dropping the AdapterView argument. When the static $change hook is set, the
 * hook handles construction and the tap instead of this code.
 */
package com.obrenor.seadroid2.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.tools.fd.runtime.IncrementalChange;

/**
 * Handles a click on a repository or folder.
 */
public class ObrenorPathChooserActivity$1 implements AdapterView.OnItemClickListener {

    /**
     * Static, so one value covers every instance. When it is null, each method below takes its
     * plain path.
     */
    public static transient volatile IncrementalChange $change;
    public final ObrenorPathChooserActivity this$0;

    public ObrenorPathChooserActivity$1(ObrenorPathChooserActivity obrenorPathChooserActivity) {
        this$0 = obrenorPathChooserActivity;
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            Object[] args = new Object[2];
            args[0] = args;
            args[1] = obrenorPathChooserActivity;
            // The hook gets the arguments in an array and may replace them, so the activity is
            // read back from slot 1 and that value goes on to the body dispatch.
            Object[] returnedArgs = (Object[]) incrementalChange._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/activity/ObrenorPathChooserActivity;)Ljava/lang/Object;", args);
            obrenorPathChooserActivity = (ObrenorPathChooserActivity) args[1];
        }
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/activity/ObrenorPathChooserActivity$1;Lcom/obrenor/seadroid2/ui/activity/ObrenorPathChooserActivity;)V", new Object[]{this, obrenorPathChooserActivity});
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, adapterView, view, new Integer(position), new Long(id)});
            // Returning keeps the activity's handler from running a second time after the hook has
            // handled the tap.
            return;
        }
        this.this$0.onListItemClick(view, position, id);
    }
}
