package com.obrenor.seadroid2.cameraupload;

import android.widget.CompoundButton;

public class LocalDirSelectionAdapter$1 implements CompoundButton.OnCheckedChangeListener {
    public final /* synthetic */ LocalDirSelectionAdapter this$0;

    public LocalDirSelectionAdapter$1(LocalDirSelectionAdapter this$0) {
        this.this$0 = this$0;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only taps by the user update the map. The listener also fires when code calls
        // setChecked, such as when a row is bound, and those calls would otherwise overwrite
        // stored choices.
        if (buttonView.isPressed()) {
            String path = (String) buttonView.getTag();
            if (isChecked) {
                LocalDirSelectionAdapter.access$000(this.this$0).getLocalDirHashMap().put(path, Boolean.valueOf(true));
            } else if (LocalDirSelectionAdapter.access$000(this.this$0).getLocalDirHashMap().containsKey(path)) {
                LocalDirSelectionAdapter.access$100(this.this$0, path);
            } else {
                LocalDirSelectionAdapter.access$000(this.this$0).getLocalDirHashMap().put(path, Boolean.valueOf(false));
            }
        }
    }
}
