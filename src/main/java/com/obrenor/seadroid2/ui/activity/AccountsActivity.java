package com.obrenor.seadroid2.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.account.Account;
import com.obrenor.seadroid2.account.AccountManager;
import com.obrenor.seadroid2.monitor.FileMonitorService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The saved accounts, and the way to add one.
 */
public class AccountsActivity extends FragmentActivity {
    private AccountManager accountManager;
    private ListView accountsView;
    private View emptyView;
    private List<Account> accounts;
    private FileMonitorService monitorService;
    private ServiceConnection monitorConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_list);
        accountManager = new AccountManager(this);
        accountsView = (ListView) findViewById(R.id.account_list_view);
        emptyView = findViewById(R.id.account_empty);
        findViewById(R.id.account_add).setOnClickListener(new AccountsActivity$2(this));
        accountsView.setOnItemClickListener((parent, view, position, id) -> openBrowser(accounts.get(position)));
        Intent monitorIntent = new Intent(this, FileMonitorService.class);
        startService(monitorIntent);
        monitorConnection = new AccountsActivity$1(this);
        bindService(monitorIntent, monitorConnection, BIND_AUTO_CREATE);
        if (savedInstanceState == null && accountManager.getCurrentAccount() != null && accountManager.getCurrentAccount().hasValidToken()) {
            startActivity(new Intent(this, BrowserActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        unbindService(monitorConnection);
        super.onDestroy();
    }

    private void openBrowser(Account account) {
        accountManager.saveCurrentAccount(account);
        startActivity(new Intent(this, BrowserActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshView();
    }

    private void refreshView() {
        accounts = accountManager.getAccountList();
        List<Map<String, String>> rows = new ArrayList<>();
        for (Account account : accounts) {
            Map<String, String> row = new HashMap<>();
            row.put("email", account.getEmail());
            row.put("server", account.getServer());
            rows.add(row);
        }
        accountsView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[] {"email", "server"}, new int[] {android.R.id.text1, android.R.id.text2}));
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static FileMonitorService access$002(AccountsActivity a, FileMonitorService s) { return a.monitorService = s; }

    /** Asks which kind of server the new account is on. */
    public static class CreateAccountChoiceDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.choose_server)
                    .setItems(R.array.choose_server_choices, new AccountsActivity$CreateAccountChoiceDialog$1(this))
                    .create();
        }
    }
}
