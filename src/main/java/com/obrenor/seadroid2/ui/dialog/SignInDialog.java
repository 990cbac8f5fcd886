package com.obrenor.seadroid2.ui.dialog;

import android.content.Context;
import android.widget.EditText;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.account.Account;
import com.obrenor.seadroid2.account.AccountManager;
import com.obrenor.seadroid2.data.SeafConnection;
import com.ps.gosecured.SeafException;

/**
 * Signs the account in again with its password, when the server no longer takes its token.
 */
public class SignInDialog extends TaskDialog {
    private Account account;
    private AccountManager accountManager;
    private EditText passwordText;
    private String password;

    public void init(Account account) {
        this.account = account;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.sign_in_again, account.getEmail());
    }

    @Override
    protected void createFields(Context context) {
        accountManager = new AccountManager(context);
        addMessage(context, account.getServer());
        passwordText = addField(context, "", R.string.password_hint, true);
    }

    @Override
    protected String validate() {
        password = passwordText.getText().toString();
        return password.isEmpty() ? getString(R.string.err_password_empty) : null;
    }

    @Override
    protected void runTask() throws SeafException {
        account.setToken(new SeafConnection(account).doLogin(password));
        accountManager.saveAccount(account);
    }
}
