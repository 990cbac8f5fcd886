/*
 * Completes the chooser with the current location. On a click it reads the repository name,
 * repository id and directory path from the object access$000 returns for the activity. It packs
 * them with the access$100 value into a result Intent, sets RESULT_OK and finishes the activity. A
 * set $change hook takes over both construction and the click.
 */
package com.obrenor.seadroid2.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;

/**
 * Handles selection of a directory, the current directory.
 */
public class ObrenorPathChooserActivity$2 implements View.OnClickListener {

    public static transient volatile IncrementalChange $change;
    public final ObrenorPathChooserActivity this$0;

    public ObrenorPathChooserActivity$2(ObrenorPathChooserActivity obrenorPathChooserActivity) {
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
            incrementalChange._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/activity/ObrenorPathChooserActivity$2;Lcom/obrenor/seadroid2/ui/activity/ObrenorPathChooserActivity;)V", new Object[]{this, obrenorPathChooserActivity});
        }
    }

    @Override
    public void onClick(View v) {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            // The hook handles the click in full, so no result is set and the activity is not
            // finished on this path.
            incrementalChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        // All three values come from the same object when the click happens, so the result matches
        // whatever location the activity holds at that moment.
        String repoName = ObrenorPathChooserActivity.access$000(this.this$0).getRepoName();
        String repoID = ObrenorPathChooserActivity.access$000(this.this$0).getRepoID();
        String dirPath = ObrenorPathChooserActivity.access$000(this.this$0).getDirPath();
        Intent result = new Intent();
        // The caller must read these exact keys, including the mixed-case "repoNAME"; a mismatched
        // key makes getStringExtra return null rather than fail.
        result.putExtra("repoNAME", repoName);
        result.putExtra("repoID", repoID);
        result.putExtra("dir", dirPath);
        // The account is read from the activity when the click happens, as the path values are,
        // and travels in the same result Intent.
        result.putExtra("account", ObrenorPathChooserActivity.access$100(this.this$0));
        // The result must be set before finish() for the caller to receive it.
        this.this$0.setResult(Activity.RESULT_OK, result);
        this.this$0.finish();
    }
}
