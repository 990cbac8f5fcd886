package com.obrenor.seadroid2.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.account.Account;
import com.obrenor.seadroid2.account.AccountManager;
import com.obrenor.seadroid2.data.SeafConnection;
import com.ps.gosecured.SeafException;

/**
 * Signs in to a server and saves the account.
 */
public class AccountDetailActivity extends Activity {
    private static final String HTTP_PREFIX = "http://";
    private static final String HTTPS_PREFIX = "https://";

    EditText serverText;
    CheckBox cbHttps;
    boolean serverTextFocused;
    private EditText emailText;
    private EditText passwdText;
    private Button loginButton;
    private ProgressBar progressBar;
    private TextView statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_detail);
        serverText = (EditText) findViewById(R.id.server_url);
        cbHttps = (CheckBox) findViewById(R.id.https_checkbox);
        emailText = (EditText) findViewById(R.id.email_address);
        passwdText = (EditText) findViewById(R.id.password);
        loginButton = (Button) findViewById(R.id.login_button);
        progressBar = (ProgressBar) findViewById(R.id.login_progress);
        statusView = (TextView) findViewById(R.id.status_view);

        String[] choices = getResources().getStringArray(R.array.choose_server_choices);
        setTitle("two".equals(getIntent().getStringExtra("status")) ? choices[1] : choices[0]);
        String server = getIntent().getStringExtra("server");
        if (server == null) {
            server = HTTP_PREFIX;
        }
        cbHttps.setChecked(server.startsWith(HTTPS_PREFIX));
        serverText.setText(server);
        serverText.setSelection(server.length());

        serverText.setOnFocusChangeListener(new AccountDetailActivity$1(this));
        serverText.addTextChangedListener(new AccountDetailActivity$2(this));
        cbHttps.setOnCheckedChangeListener((button, checked) -> {
            String host = serverText.getText().toString().replaceFirst("^https?://", "");
            serverText.setText((checked ? HTTPS_PREFIX : HTTP_PREFIX) + host);
            serverText.setSelection(serverText.length());
        });
        loginButton.setOnClickListener(v -> login());
    }

    private void login() {
        String server = serverText.getText().toString().trim().replaceAll("/+$", "");
        String email = emailText.getText().toString().trim();
        String password = passwdText.getText().toString();
        if (server.replaceFirst("^https?:/*", "").isEmpty()) {
            statusView.setText(R.string.err_server_empty);
            return;
        }
        if (email.isEmpty()) {
            statusView.setText(R.string.err_email_empty);
            return;
        }
        if (password.isEmpty()) {
            statusView.setText(R.string.err_password_empty);
            return;
        }
        statusView.setText("");
        loginButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        new Thread(() -> {
            try {
                String token = new SeafConnection(new Account(server, email, null)).doLogin(password);
                runOnUiThread(() -> onLoggedIn(new Account(server, email, token)));
            } catch (SeafException e) {
                runOnUiThread(() -> onLoginFailed(e));
            }
        }).start();
    }

    private void onLoggedIn(Account account) {
        AccountManager accountManager = new AccountManager(this);
        accountManager.saveAccount(account);
        accountManager.saveCurrentAccount(account);
        finish();
    }

    private void onLoginFailed(SeafException e) {
        loginButton.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        statusView.setText(e.getMessage());
    }
}
