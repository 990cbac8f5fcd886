/*
 * Asks for the current and the new pairing password in two masked fields and sends both to the
 * data manager. validate copies the fields into oldPassword and newPassword on the main thread.
 * runTask, on the worker thread, then reads those strings rather than the views.
 */
package com.obrenor.seadroid2.ui.dialog;

import android.content.Context;
import android.widget.EditText;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.data.DataManager;
import com.ps.gosecured.SeafException;

/**
 * Asks for the account's pairing password and a new one, and changes it on the server.
 */
public class PairingPasswordDialog extends TaskDialog {
    private DataManager dataManager;
    private EditText oldField;
    private EditText newField;
    private String oldPassword;
    private String newPassword;

    public void init(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.settings_pairing_password);
    }

    @Override
    protected void createFields(Context context) {
        oldField = addField(context, "", R.string.old_pairing_password_hint, true);
        newField = addField(context, "", R.string.new_pairing_password_hint, true);
    }

    @Override
    protected String validate() {
        // Neither password is trimmed. Leaving either field empty gives the same error, and the
        // task does not start.
        oldPassword = oldField.getText().toString();
        newPassword = newField.getText().toString();
        return oldPassword.isEmpty() || newPassword.isEmpty() ? getString(R.string.err_password_empty) : null;
    }

    @Override
    protected void runTask() throws SeafException {
        dataManager.changePairingPassword(oldPassword, newPassword);
    }
}
