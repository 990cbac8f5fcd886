/*
 * Signs the account in again with a typed password, stores the new token on the account and saves
 * the account. The server address is shown above the password field.
 */
package com.obrenor.seadroid2.ui.dialog;

import android.content.Context;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.account.Account;
import com.obrenor.seadroid2.account.AccountManager;
import com.obrenor.seadroid2.data.SeafConnection;
import com.ps.gosecured.SeafException;

/**
 * Signs the account in again with its password, when the server no longer takes its token.
 */
public class SignInDialog extends InputDialog {
    private Account account;
    private AccountManager accountManager;

    public void init(Account account) {
        this.account = account;
    }

    @Override
    protected boolean isPassword() {
        return true;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.sign_in_again, account.getEmail());
    }

    @Override
    protected void createFields(Context context) {
        // The manager needs a context, so it is made here, and runTask relies on createFields
        // having run first. addMessage is called before super.createFields so the server line sits
        // above the field.
        accountManager = new AccountManager(context);
        addMessage(context, account.getServer());
        super.createFields(context);
    }

    @Override
    protected void runTask() throws SeafException {
        // If doLogin throws, setToken and saveAccount are both skipped and the saved account is
        // left as it was.
        account.setToken(new SeafConnection(account).doLogin(inputText));
        accountManager.saveAccount(account);
    }
}
