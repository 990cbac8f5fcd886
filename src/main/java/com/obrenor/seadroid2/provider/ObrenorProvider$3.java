/*
 * Background Runnable that loads an image synchronously through the Universal Image Loader
 * singleton, using the given URL and display options, and writes it as PNG into the descriptor at
 * val$pair[1]. Only that entry of the pair is used here. Closing it in the finally block ends the
 * written data whether or not a bitmap was produced.
 */
package com.obrenor.seadroid2.provider;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import com.android.tools.fd.runtime.IncrementalChange;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.FileOutputStream;

import org.apache.commons.io.IOUtils;

public class ObrenorProvider$3
implements Runnable {
    public static transient volatile IncrementalChange $change;

    public final ObrenorProvider this$0;
    public final ParcelFileDescriptor[] val$pair;
    public final String val$url;
    public final DisplayImageOptions val$options;

    public ObrenorProvider$3(ObrenorProvider obrenorProvider, ParcelFileDescriptor[] pair, String url, DisplayImageOptions options) {
        this.this$0 = obrenorProvider;
        this.val$pair = pair;
        this.val$url = url;
        this.val$options = options;
    }

    public void run() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("run.()V", new Object[]{this});
            return;
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(this.val$pair[1].getFileDescriptor());
            Bitmap bitmap = ImageLoader.getInstance().loadImageSync(this.val$url, this.val$options);
            // A null bitmap writes nothing, so the descriptor is closed with no data in it.
            if (bitmap != null) {
                // The quality value 100 has no effect for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            }
        }
        finally {
            // Runs even if loading or compressing throws; only the descriptor is closed here, not
            // the FileOutputStream wrapping it.
            IOUtils.closeQuietly(this.val$pair[1]);
        }
    }
}
