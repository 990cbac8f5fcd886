package com.obrenor.seadroid2.fileschooser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class MultiFileChooserActivity$1 extends BroadcastReceiver {
    public final /* synthetic */ MultiFileChooserActivity this$0;

    public MultiFileChooserActivity$1(MultiFileChooserActivity this$0) {
        this.this$0 = this$0;
    }

    public void onReceive(Context context, Intent intent) {
        // Any broadcast delivered here shows the same string resource. The 1 is Toast.LENGTH_LONG,
        // and the intent is never inspected.
        Toast.makeText(context, 2131230928, 1).show();
    }
}
