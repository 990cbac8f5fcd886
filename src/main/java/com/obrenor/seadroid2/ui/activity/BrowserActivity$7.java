/*
 * Starts a send to the app the user picked in an app-choice dialog. onAppSelected writes the
 * picked activity's package and class into the stored send intent, then either starts it at once
 * or passes it, together with the picked app and the repo name, id and path, to the activity's
 * access$1900. The public constructor sets the final fields. Each method hands the call to the
 * static $change handler when one is set; access$super and the array-based constructor serve that
 * handler.
 */
package com.obrenor.seadroid2.ui.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.obrenor.seadroid2.ui.dialog.AppChoiceDialog;
import com.obrenor.seadroid2.util.Utils;

import java.io.File;

/**
 * Handles the choice made in the app-choice dialog for sending a file. It keeps the send intent,
 * the local file and the repo name, id and path, so the chosen app gets the local copy, fetched
 * from the repo first when needed.
 */
public class BrowserActivity$7 implements AppChoiceDialog.OnItemSelectedListener {
    /**
     * Shared static handler; null means the bodies below run, and volatile makes a change visible
     * across threads.
     */
    public static transient volatile IncrementalChange $change;
    /**
     * Activity that starts the intent or receives it through access$1900.
     */
    public final BrowserActivity this$0;
    /**
     * Intent that is aimed at the picked app and then started or passed on.
     */
    public final Intent val$sendIntent;
    /**
     * Local file whose existence decides whether the intent can start without going through
     * access$1900.
     */
    public final File val$file;
    /**
     * Repo name, id and path are only passed on to access$1900; nothing here reads them.
     */
    public final String val$repoName;
    public final String val$repoID;
    public final String val$path;

    /**
     * Has no body of its own: without a handler, picking a custom action does nothing here.
     */
    public void onCustomActionSelected(AppChoiceDialog.CustomAction action) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onCustomActionSelected.(Lcom/obrenor/seadroid2/ui/dialog/AppChoiceDialog$CustomAction;)V", new Object[]{this, action});
        }
    }

    /**
     * The whole method runs through the handler when one is set, which is why it returns right
     * after dispatching.
     */
    public void onAppSelected(ResolveInfo appInfo) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onAppSelected.(Landroid/content/pm/ResolveInfo;)V", new Object[]{this, appInfo});
            return;
        }
        // The picked activity's class name and package become the intent's explicit component, so
        // starting it targets that app directly.
        String className = appInfo.activityInfo.name;
        String packageName = appInfo.activityInfo.packageName;
        this.val$sendIntent.setClassName(packageName, className);
        // The intent starts at once only when the network is off and the file exists. Example:
        // network on with the file present, or network off with the file missing, both fall
        // through to access$1900.
        if ((!Utils.isNetworkOn()) && (this.val$file.exists())) {
            this.this$0.startActivity(this.val$sendIntent);
            return;
        }
        // The appInfo, intent and repo name, id and path are passed on, and the intent already
        // carries the picked component.
        BrowserActivity.access$1900(this.this$0, appInfo, this.val$sendIntent, this.val$repoName, this.val$repoID, this.val$path);
    }

    /**
     * Builds an instance from packed arguments: the hash of the slot-0 signature chooses between
     * nulling all six fields and copying slots 1 to 6 in constructor order. The exception
     * parameter is not read.
     */
    BrowserActivity$7(Object[] args, InstantReloadException exception) {
        String signature = (String) args[0];
        switch (signature.hashCode()) {
            case -1968665286:
                this.this$0 = null;
                this.val$sendIntent = null;
                this.val$file = null;
                this.val$repoName = null;
                this.val$repoID = null;
                this.val$path = null;
                break;
            case 911578125:
                this.this$0 = (BrowserActivity) args[1];
                this.val$sendIntent = (Intent) args[2];
                this.val$file = (File) args[3];
                this.val$repoName = (String) args[4];
                this.val$repoID = (String) args[5];
                this.val$path = (String) args[6];
                break;
            default:
                // Any other signature throws, so every completed path has set all six final
                // fields.
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{signature, Integer.valueOf(signature.hashCode()), "com/obrenor/seadroid2/ui/activity/BrowserActivity$7"}));
        }
    }

    /**
     * All six fields are assigned before the handler check; a set handler then gets an argument
     * dispatch followed by a body dispatch.
     */
    public BrowserActivity$7(BrowserActivity activity, Intent sendIntent, File file, String repoName, String repoID, String path) {
        this.this$0 = activity;
        this.val$sendIntent = sendIntent;
        this.val$file = file;
        this.val$repoName = repoName;
        this.val$repoID = repoID;
        this.val$path = path;
        BrowserActivity localActivity;
        Intent localIntent;
        File localFile;
        String localRepoName;
        String localRepoID;
        String localPath;
        IncrementalChange change = $change;
        if (change != null) {
            // Seven slots: the array itself, then the six arguments in order; the handler may
            // overwrite slots 1 to 6.
            Object[] args = new Object[7];
            args[0] = args;
            args[1] = activity;
            args[2] = sendIntent;
            args[3] = file;
            args[4] = repoName;
            args[5] = repoID;
            args[6] = path;
            change._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/activity/BrowserActivity;Landroid/content/Intent;Ljava/io/File;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;", args);
            // Read back after the first dispatch and given to the body dispatch; the fields keep
            // the original arguments.
            localActivity = (BrowserActivity) args[1];
            localIntent = (Intent) args[2];
            localFile = (File) args[3];
            localRepoName = (String) args[4];
            localRepoID = (String) args[5];
            localPath = (String) args[6];
        } else {
            localActivity = activity;
            localIntent = sendIntent;
            localFile = file;
            localRepoName = repoName;
            localRepoID = repoID;
            localPath = path;

        }
        if (change != null) {
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/activity/BrowserActivity$7;Lcom/obrenor/seadroid2/ui/activity/BrowserActivity;Landroid/content/Intent;Ljava/io/File;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, localActivity, localIntent, localFile, localRepoName, localRepoID, localPath});
        }
    }

    // Dispatches super calls requested by hot-swapped code, keyed by method signature hash
    public static Object access$super(BrowserActivity$7 instance, String signature, Object... args) {
        // A try wraps the switch so the checked exceptions of wait, finalize and clone can leave
        // through rethrow$.
        try {
            Object result;
            // Only methods inherited from Object appear, since this class implements an interface
            // and extends Object; each hash calls one super$ helper.
            switch (signature.hashCode()) {
                case -2128160755:
                    result = instance.super$toString();
                    break;
                case -1600833221:
                    // Numbers are unboxed through Number, so any numeric wrapper works for the
                    // timeout arguments.
                    instance.super$wait(((Number) args[0]).longValue(), ((Number) args[1]).intValue());
                    result = null;
                    break;
                case -1554832987:
                    instance.super$finalize();
                    result = null;
                    break;
                case -1166127280:
                    instance.super$notify();
                    result = null;
                    break;
                case -1021472056:
                    instance.super$wait(((Number) args[0]).longValue());
                    result = null;
                    break;
                case -712101345:
                    instance.super$notifyAll();
                    result = null;
                    break;
                case 201261558:
                    result = instance.super$getClass();
                    break;
                case 244142972:
                    instance.super$wait();
                    result = null;
                    break;
                case 1403628309: {
                    int hashCode = instance.super$hashCode();
                    // Boxed because access$super returns Object.
                    result = new Integer(hashCode);
                    break;
                }
                case 1814730534: {
                    boolean equals = instance.super$equals(args[0]);
                    result = new Boolean(equals);
                    break;
                }
                case 2025021518:
                    result = instance.super$clone();
                    break;
                default:
                    // An unknown signature throws with the signature, its hash and this class's
                    // path.
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{signature, Integer.valueOf(signature.hashCode()), "com/obrenor/seadroid2/ui/activity/BrowserActivity$7"}));
            }
            return result;
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Throws its argument unchanged; the unchecked cast lets checked throwables pass undeclared,
     * and the RuntimeException return type only lets callers put throw in front of the call. It
     * never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Each super$ helper reaches the superclass version of one method, which static access$super
     * cannot do through super itself.
     */
    private String super$toString() {
        return super.toString();
    }

    private void super$wait(long timeout, int nanos) throws InterruptedException {
        super.wait(timeout, nanos);
    }

    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$notify() {
        super.notify();
    }

    private void super$wait(long timeout) throws InterruptedException {
        super.wait(timeout);
    }

    private void super$notifyAll() {
        super.notifyAll();
    }

    private Class super$getClass() {
        return super.getClass();
    }

    private void super$wait() throws InterruptedException {
        super.wait();
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    private boolean super$equals(Object other) {
        return super.equals(other);
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
