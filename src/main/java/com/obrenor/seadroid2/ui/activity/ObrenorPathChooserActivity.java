/*
 * Lets the user browse the account's libraries and their folders through a FolderList that fills
 * the list view, and enables OK only while inside a library. FolderList calls back through the
 * Host methods. onPlaceChanged updates the title, the up arrow and the OK button, and the password
 * and sign-in methods open dialogs whose listeners take the load further. The static access
 * methods give those listener classes the navigation context, the account and the two load calls.
 */
package com.obrenor.seadroid2.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.account.Account;
import com.obrenor.seadroid2.data.DataManager;
import com.obrenor.seadroid2.data.SeafRepo;
import com.obrenor.seadroid2.ui.FolderList;
import com.obrenor.seadroid2.ui.NavContext;
import com.obrenor.seadroid2.ui.dialog.PasswordDialog;
import com.obrenor.seadroid2.ui.dialog.SignInDialog;

/**
 * Lets the user choose a folder of one of the account's libraries, and returns it to the caller.
 */
public class ObrenorPathChooserActivity extends FragmentActivity implements FolderList.Host {
    private Account account;
    private DataManager dataManager;
    private FolderList folderList;
    private Button okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getParcelableExtra("account");
        dataManager = new DataManager(account);
        setContentView(R.layout.path_chooser);
        getActionBar().setSubtitle(R.string.choose_folder);
        ListView list = (ListView) findViewById(R.id.path_list);
        // The activity is passed both as context and as the FolderList.Host that receives the
        // callbacks; loadRepos at the end of onCreate fills the list.
        folderList = new FolderList(this, dataManager, list, (TextView) findViewById(R.id.path_empty), this);
        list.setOnItemClickListener(new ObrenorPathChooserActivity$1(this));
        okButton = (Button) findViewById(R.id.path_ok);
        okButton.setOnClickListener(new ObrenorPathChooserActivity$2(this));
        findViewById(R.id.path_cancel).setOnClickListener(new ObrenorPathChooserActivity$3(this));
        folderList.loadRepos();
    }

    public void onListItemClick(View v, int position, long id) {
        folderList.onItemClick(v, position, id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up in the action bar is handled here only inside a library, where it moves one folder
        // up; at the library list it falls through to the default handling.
        if (item.getItemId() != android.R.id.home || !folderList.navContext.inRepo()) {
            return super.onOptionsItemSelected(item);
        }
        folderList.navigateUp();
        return true;
    }

    @Override
    public void onPlaceChanged(NavContext nav) {
        // Inside a library the title joins the library name and folder path, so "Docs" and "/a/b"
        // give "Docs/a/b"; at the top it is the libraries tab title.
        setTitle(nav.inRepo() ? nav.getRepoName() + nav.getDirPath() : getString(R.string.tab_libraries));
        getActionBar().setDisplayHomeAsUpEnabled(nav.inRepo());
        // OK stays disabled at the library list, so only a place inside a library can be chosen.
        okButton.setEnabled(nav.inRepo());
    }

    @Override
    public void onPasswordNeeded(SeafRepo repo, View v, int position, long id) {
        PasswordDialog dialog = new PasswordDialog();
        dialog.init(dataManager, repo.getID(), repo.getName());
        // The dialog's listener is given the clicked row's view, position and id.
        dialog.show(getSupportFragmentManager(), new ObrenorPathChooserActivity$4(this, v, position, id), "PasswordDialog");
    }

    @Override
    public void onSignInNeeded(boolean forceRefresh) {
        SignInDialog dialog = new SignInDialog();
        dialog.init(account);
        // Inside a library the listener is given forceRefresh; at the library list a different
        // listener is built with only the activity.
        dialog.show(getSupportFragmentManager(), folderList.navContext.inRepo()
                ? new ObrenorPathChooserActivity$5(this, forceRefresh) : new ObrenorPathChooserActivity$6(this), "SignInDialog");
    }

    /**
     * Returns the FolderList's navigation context for the listener classes.
     */
    public static NavContext access$000(ObrenorPathChooserActivity a) { return a.folderList.navContext; }

    public static Account access$100(ObrenorPathChooserActivity a) { return a.account; }

    /**
     * Reloads the current folder, passing forceRefresh on to FolderList.loadDir.
     */
    public static void access$200(ObrenorPathChooserActivity a, boolean forceRefresh) { a.folderList.loadDir(forceRefresh); }

    public static void access$300(ObrenorPathChooserActivity a) { a.folderList.loadRepos(); }
}
