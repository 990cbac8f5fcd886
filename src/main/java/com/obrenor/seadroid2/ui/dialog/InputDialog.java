/*
 * Adds one text field to a TaskDialog and refuses an empty value before the task runs. Subclasses
 * choose the starting text and whether the field is a masked password. validate stores the checked
 * value in inputText, which runTask then uses on the worker thread.
 */
package com.obrenor.seadroid2.ui.dialog;

import android.content.Context;
import android.widget.EditText;

import com.obrenor.seadroid2.R;

/**
 * A task dialog with one field, a name or a password, that may not be left empty.
 */
public abstract class InputDialog extends TaskDialog {
    private EditText input;
    /** What the user typed, read when the task starts. */
    protected String inputText;

    protected String getInitialText() {
        return "";
    }

    protected boolean isPassword() {
        return false;
    }

    @Override
    protected void createFields(Context context) {
        input = addField(context, getInitialText(), isPassword() ? R.string.password_hint : R.string.name_hint, isPassword());
    }

    @Override
    protected String validate() {
        // Names are trimmed, so "  docs " becomes "docs" and a field of blanks counts as empty.
        // Passwords are kept exactly as typed.
        inputText = isPassword() ? input.getText().toString() : input.getText().toString().trim();
        if (!inputText.isEmpty()) {
            return null;
        }
        return getString(isPassword() ? R.string.err_password_empty : R.string.err_name_empty);
    }
}
