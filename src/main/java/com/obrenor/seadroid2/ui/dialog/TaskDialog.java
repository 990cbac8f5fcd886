/*
 * Base for dialogs that confirm and then run: subclasses supply a title, their fields, optional
 * validation and a blocking task. onCreateDialog builds the content, calls createFields, and then
 * adds a hidden progress bar and an error line below the fields. Pressing OK runs validate on the
 * main thread, then runTask on a new thread, then finishTask back on the main thread. finishTask
 * either dismisses the dialog and reports success, or shows the error and leaves the dialog open
 * for another try. The Cancel button and cancelling the dialog both report onTaskCancelled.
 */
package com.obrenor.seadroid2.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ps.gosecured.SeafException;

/**
 * A dialog that shows its fields and runs its task off the main thread when the user confirms. On
 * failure it shows the error and stays open; the listener hears how the task ended.
 */
public abstract class TaskDialog extends DialogFragment {
    /**
     * Every method does nothing by default, so callers override only the outcomes they care about,
     * and the dialog works without a listener being set.
     */
    public static class TaskDialogListener {
        public void onTaskSuccess() {
        }

        public void onTaskFailed(SeafException e) {
        }

        public void onTaskCancelled() {
        }
    }

    private TaskDialogListener listener = new TaskDialogListener();
    private LinearLayout content;
    private ProgressBar progressBar;
    private TextView errorText;
    /**
     * True while a task thread is running; it keeps repeated OK presses from starting a second
     * run.
     */
    private boolean running;

    public void setTaskDialogListener(TaskDialogListener listener) {
        this.listener = listener;
    }

    /** Shows the dialog at once, so that a lookup by its tag finds it. */
    public void show(FragmentManager manager, TaskDialogListener listener, String tag) {
        setTaskDialogListener(listener);
        show(manager, tag);
        // Must be called on the main thread, as executePendingTransactions requires.
        manager.executePendingTransactions();
    }

    protected abstract String getTitle();

    /** Adds the dialog's fields and message to the content. */
    protected abstract void createFields(Context context);

    /** The message for input the task can't take, or null when it is fine. */
    protected String validate() {
        return null;
    }

    /** The dialog's work, run off the main thread. */
    protected abstract void runTask() throws SeafException;

    /**
     * Only usable from createFields: content is made in onCreateDialog just before that call and
     * is null earlier. Each field is added below whatever came before it, and password fields use
     * the masked text variation.
     */
    protected EditText addField(Context context, String text, int hint, boolean password) {
        EditText field = new EditText(context);
        field.setText(text);
        field.setHint(hint);
        field.setInputType(password ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT);
        content.addView(field);
        return field;
    }

    protected void addMessage(Context context, String message) {
        TextView text = new TextView(context);
        text.setText(message);
        content.addView(text);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        createFields(context);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        content.addView(progressBar);
        errorText = new TextView(context);
        errorText.setTextColor(0xFFD32F2F);
        content.addView(errorText);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(getTitle())
                .setView(content)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener.onTaskCancelled())
                .create();
        // OK gets a null handler in the builder and its real click listener once the dialog is
        // shown, because a builder handler would close the dialog on every click. This way the
        // dialog stays open when validation or the task fails.
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> start()));
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back, or any other cancel of the dialog, reports the same outcome as the Cancel button.
        listener.onTaskCancelled();
    }

    private void start() {
        if (running) {
            return;
        }
        // Validation runs on the main thread and may read the views. If it returns a message, that
        // message fills the error line and nothing starts.
        String error = validate();
        if (error != null) {
            errorText.setText(error);
            return;
        }
        running = true;
        errorText.setText("");
        progressBar.setVisibility(View.VISIBLE);
        // OK stays disabled until finishTask, so no second run can be queued. The same button is
        // passed along so that finishTask re-enables it.
        Button ok = ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        ok.setEnabled(false);
        new Thread(() -> {
            SeafException failure = null;
            try {
                runTask();
            } catch (SeafException e) {
                failure = e;
            }
            // Copied into a local that is never reassigned so the lambda can capture it. Posting
            // on content brings the result back to the main thread, where the views and the
            // listener may be touched.
            SeafException result = failure;
            content.post(() -> finishTask(result, ok));
        }).start();
    }

    private void finishTask(SeafException failure, Button ok) {
        running = false;
        progressBar.setVisibility(View.GONE);
        ok.setEnabled(true);
        // On success the dialog is asked to close before the listener hears of it. On failure it
        // stays open with OK enabled again for a retry.
        if (failure == null) {
            dismiss();
            listener.onTaskSuccess();
        } else {
            errorText.setText(failure.getMessage());
            listener.onTaskFailed(failure);
        }
    }
}
