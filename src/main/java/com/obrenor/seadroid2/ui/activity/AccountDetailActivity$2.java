package com.obrenor.seadroid2.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class AccountDetailActivity$2 implements TextWatcher {
    public static transient volatile IncrementalChange $change;
    /**
     * Snapshot of serverText from the last beforeTextChanged; it is null until that callback first
     * runs, and afterTextChanged reads its length only when it restores.
     */
    private String old;

    public final AccountDetailActivity this$0;

    public AccountDetailActivity$2(AccountDetailActivity receiver) {
        // As in the sibling focus listener, the activity is bound before any dispatch, and the
        // hook may swap the activity passed on to init$body.
        IncrementalChange incrementalChange = $change;
        this.this$0 = receiver;
        AccountDetailActivity activity = receiver;
        if (incrementalChange != null) {
            Object[] initArgs = new Object[2];
            initArgs[0] = initArgs;
            initArgs[1] = receiver;
            incrementalChange._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/activity/AccountDetailActivity;)Ljava/lang/Object;", initArgs);
            activity = (AccountDetailActivity) initArgs[1];
        }
        if (incrementalChange != null) {
            Object[] bodyArgs = new Object[2];
            bodyArgs[0] = this;
            bodyArgs[1] = activity;
            incrementalChange._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/activity/AccountDetailActivity$2;Lcom/obrenor/seadroid2/ui/activity/AccountDetailActivity;)V", bodyArgs);
        }
    }

    // Constructor selected by the hash of the signature string in args[0]
    AccountDetailActivity$2(Object[] args, InstantReloadException unused) {
        // Two hashes are accepted, one leaving this$0 null and one taking the activity from
        // args[1]; any other throws InstantReloadException.
        String signature = (String) args[0];
        switch (signature.hashCode()) {
            case -1968665286:
                this.this$0 = null;
                break;
            case -1446813452:
                this.this$0 = (AccountDetailActivity) args[1];
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{signature, Integer.valueOf(signature.hashCode()), "com/obrenor/seadroid2/ui/activity/AccountDetailActivity$2"}));
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Only forwards to the hook; without one, the method does nothing.
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            // The three ints are boxed so they fit the Object array the dispatch takes.
            Object[] args = new Object[5];
            args[0] = this;
            args[1] = charSequence;
            args[2] = new Integer(start);
            args[3] = new Integer(before);
            args[4] = new Integer(count);
            incrementalChange._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", args);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            Object[] args = new Object[5];
            args[0] = this;
            args[1] = charSequence;
            args[2] = new Integer(start);
            args[3] = new Integer(count);
            args[4] = new Integer(after);
            incrementalChange._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", args);
            return;
        }
        // The snapshot is read from the activity's field rather than from charSequence, and holds
        // the text as it was before this edit.
        this.old = this.this$0.serverText.getText().toString();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", new Object[]{this, editable});
            return;
        }
        // Runs after the edit is applied, so url is the new text.
        String url = this.this$0.serverText.getText().toString();
        // The prefix follows the checkbox state at the moment of the edit, not at the moment of
        // the snapshot.
        String prefix = this.this$0.cbHttps.isChecked() ? "https://" : "http://";
        // Restore the previous text if the scheme prefix was edited away
        if (!url.startsWith(prefix)) {
            // The cursor of the edited text may lie past the end of the restored one.
            int oldOffset = Math.min(this.old.length(), Math.max(prefix.length(), this.this$0.serverText.getSelectionStart()));
            this.this$0.serverText.setText(this.old);
            // The cursor lands just after the prefix or further along. If old is shorter than the
            // prefix, for example empty, oldOffset is capped at old's length.
            this.this$0.serverText.setSelection(oldOffset, oldOffset);
        }
    }

    /**
     * Same dispatch as in the focus listener: the hash of signature picks a super$ helper, unknown
     * hashes throw InstantReloadException, and any throwable is rethrown unchanged.
     */
    public static Object access$super(AccountDetailActivity$2 self, String signature, Object... args) {
        try {
            switch (signature.hashCode()) {
                case -2128160755:
                    return self.super$toString();
                case -1600833221:
                    self.super$wait(((Number) args[0]).longValue(), ((Number) args[1]).intValue());
                    return null;
                case -1554832987:
                    self.super$finalize();
                    return null;
                case -1166127280:
                    self.super$notify();
                    return null;
                case -1021472056:
                    self.super$wait(((Number) args[0]).longValue());
                    return null;
                case -712101345:
                    self.super$notifyAll();
                    return null;
                case 201261558:
                    return self.super$getClass();
                case 244142972:
                    self.super$wait();
                    return null;
                case 1403628309:
                    return new Integer(self.super$hashCode());
                case 1814730534:
                    return new Boolean(self.super$equals(args[0]));
                case 2025021518:
                    return self.super$clone();
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{signature, Integer.valueOf(signature.hashCode()), "com/obrenor/seadroid2/ui/activity/AccountDetailActivity$2"}));
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so checked exceptions escape without being declared.
        throw (T) thrown;
    }

    /**
     * This and each following super$ helper forward to Object's implementation, so that
     * access$super can reach inherited methods.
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
