/*
 * Polls transfer progress for the repository and directory the fragment currently shows,
 * republishes it, then schedules itself again one second later. Each run reads the TransferService
 * and the current repo ID, repo name and directory from ReposFragment.access$100. It gives the
 * download task list for that path to the object from access$200, and reports download and upload
 * counts and sizes through notifyDownloadProgress and notifyUploadProgress. When the static
 * $change hook is set, run and the public constructor forward to it instead.
 */
package com.obrenor.seadroid2.ui.fragment;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.obrenor.seadroid2.transfer.TransferService;

public class ReposFragment$2 implements Runnable {
    public static transient volatile IncrementalChange $change;
    /**
     * Dereferenced on every run, so it must be non-null for the plain path. The argument-less
     * signature case of the second constructor leaves it null.
     */
    public final ReposFragment this$0;

    /**
     * The hook may replace the fragment in args[1] before the final field is set, and init$body
     * then receives the same value.
     */
    public ReposFragment$2(ReposFragment fragment) {
        ReposFragment target = fragment;
        IncrementalChange change = $change;
        if (change != null) {
            Object[] args = new Object[]{null, target};
            args[0] = args;
            change._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/fragment/ReposFragment;)Ljava/lang/Object;", args);
            target = (ReposFragment) args[1];
        }
        this.this$0 = target;
        if (change != null) {
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/fragment/ReposFragment$2;Lcom/obrenor/seadroid2/ui/fragment/ReposFragment;)V", new Object[]{this, target});
        }
    }

    @Override
    public void run() {
        IncrementalChange change = $change;
        if (change != null) {
            // This path returns before the repost at the end of run, so the one-second cycle
            // continues only if the hook posts again.
            change._access$dispatch("run.()V", new Object[]{this});
            return;
        }
        // Repo ID, name and directory are read once here and reused for every query below, so all
        // values in one run describe the same path even if the fragment moves on meanwhile.
        TransferService transferService = ReposFragment.access$100(this.this$0).getTransferService();
        String repoID = ReposFragment.access$100(this.this$0).getCurrentRepoID();
        String repoName = ReposFragment.access$100(this.this$0).getCurrentRepoName();
        String currentDir = ReposFragment.access$100(this.this$0).getCurrentDir();
        // The task list is replaced each run with the infos for the current path, keyed by repoID
        // and currentDir.
        ReposFragment.access$200(this.this$0).setDownloadTaskList(transferService.getDownloadTaskInfosByPath(repoID, currentDir));
        // Count and size for the same path feed one progress call. For example, 3 files
        // downloading with 2048 bytes done gives notifyDownloadProgress(repoName, currentDir, 3,
        // 2048).
        int downloadingCount = transferService.getDownloadingFileCountByPath(repoID, currentDir);
        long downloadedSize = transferService.getDownloadedSizeByPath(repoID, currentDir);
        ReposFragment.access$100(this.this$0).notifyDownloadProgress(repoName, currentDir, downloadingCount, downloadedSize);
        // Upload figures are gathered for the same repoID and currentDir as the downloads, so both
        // reports cover one path.
        int uploadingCount = transferService.getUploadingFileCountByPath(repoID, currentDir);
        long uploadedSize = transferService.getUploadedSizeByPath(repoID, currentDir);
        ReposFragment.access$100(this.this$0).notifyUploadProgress(repoName, currentDir, uploadingCount, uploadedSize);
        // Reposting this same Runnable makes the work repeat every 1000 ms. Nothing in run ends
        // the cycle, so it continues until this Runnable is removed from the object returned by
        // access$300.
        ReposFragment.access$300(this.this$0).postDelayed(this, 1000L);
    }

    // Instant Run constructor, selected by the hash of the signature in args[0]
    ReposFragment$2(Object[] args, InstantReloadException e) throws InstantReloadException {
        String signature = (String) args[0];
        ReposFragment fragment = null;
        // Case -1968665286 leaves this$0 null. Case 2101077738 takes the fragment from args[1].
        // Any other hash throws.
        switch (signature.hashCode()) {
            case -1968665286: {
                break;
            }
            case 2101077738: {
                fragment = (ReposFragment) args[1];
                break;
            }
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, signature.hashCode(), "com/obrenor/seadroid2/ui/fragment/ReposFragment$2"));
        }
        // Assigned after the switch so the final field is set exactly once on every completing
        // path.
        this.this$0 = fragment;
    }

    // Lets Instant Run reach the superclass implementations by name
    public static Object access$super(ReposFragment$2 instance, String name, Object... args) {
        try {
            // Each case maps the hashCode of a method name to one helper. Value results are
            // returned, boxed if primitive, and void helpers return null.
            switch (name.hashCode()) {
                case -2128160755: {
                    return instance.super$toString();
                }
                case -1600833221: {
                    instance.super$wait(((Number) args[0]).longValue(), ((Number) args[1]).intValue());
                    return null;
                }
                case -1554832987: {
                    instance.super$finalize();
                    return null;
                }
                case -1166127280: {
                    instance.super$notify();
                    return null;
                }
                case -1021472056: {
                    instance.super$wait(((Number) args[0]).longValue());
                    return null;
                }
                case -712101345: {
                    instance.super$notifyAll();
                    return null;
                }
                case 201261558: {
                    return instance.super$getClass();
                }
                case 244142972: {
                    instance.super$wait();
                    return null;
                }
                case 1403628309: {
                    return new Integer(instance.super$hashCode());
                }
                case 1814730534: {
                    return new Boolean(instance.super$equals(args[0]));
                }
                case 2025021518: {
                    return instance.super$clone();
                }
            }
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, name.hashCode(), "com/obrenor/seadroid2/ui/fragment/ReposFragment$2"));
        } catch (Throwable undeclared) {
            // Catching Throwable lets checked exceptions from wait, finalize and clone leave
            // without being declared.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the throwable is rethrown as it is. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    private String super$toString() {
        return super.toString();
    }

    private void super$wait(long timeout, int nanos) throws InterruptedException {
        // access$super unboxes both arguments through Number before they reach Object.wait here.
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
        // Object.clone throws CloneNotSupportedException unless this type is Cloneable, and
        // access$super passes that on through rethrow.
        return super.clone();
    }
}
