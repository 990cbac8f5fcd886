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
import com.obrenor.seadroid2.data.SeafDirent;
import com.obrenor.seadroid2.data.SeafRepo;
import com.obrenor.seadroid2.ui.NavContext;
import com.obrenor.seadroid2.ui.ToastUtils;
import com.obrenor.seadroid2.ui.adapter.SeafItemAdapter;
import com.obrenor.seadroid2.ui.dialog.PasswordDialog;
import com.obrenor.seadroid2.ui.dialog.SignInDialog;
import com.ps.gosecured.SeafException;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user choose a folder of one of the account's libraries, and returns it to the caller.
 */
public class ObrenorPathChooserActivity extends FragmentActivity {
    private interface Loader {
        List<?> load() throws SeafException;
    }

    private final NavContext navContext = new NavContext();
    private Account account;
    private DataManager dataManager;
    private SeafItemAdapter adapter;
    private TextView emptyText;
    private Button okButton;
    private int loadSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getParcelableExtra("account");
        dataManager = new DataManager(account);
        setContentView(R.layout.path_chooser);
        getActionBar().setSubtitle(R.string.choose_folder);
        adapter = new SeafItemAdapter(this);
        ListView list = (ListView) findViewById(R.id.path_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new ObrenorPathChooserActivity$1(this));
        emptyText = (TextView) findViewById(R.id.path_empty);
        okButton = (Button) findViewById(R.id.path_ok);
        okButton.setOnClickListener(new ObrenorPathChooserActivity$2(this));
        findViewById(R.id.path_cancel).setOnClickListener(new ObrenorPathChooserActivity$3(this));
        loadRepos();
    }

    public void onListItemClick(View v, int position, long id) {
        Object item = adapter.getItem(position);
        if (item instanceof SeafRepo) {
            SeafRepo repo = (SeafRepo) item;
            if (repo.isEncrypted() && !dataManager.isPasswordGiven(repo.getID())) {
                PasswordDialog dialog = new PasswordDialog();
                dialog.init(dataManager, repo.getID(), repo.getName());
                dialog.show(getSupportFragmentManager(), new ObrenorPathChooserActivity$4(this, v, position, id), "PasswordDialog");
                return;
            }
            navContext.setRepo(repo.getID(), repo.getName());
        } else {
            navContext.setDir(DataManager.pathJoin(navContext.getDirPath(), ((SeafDirent) item).getTitle()));
        }
        loadDir(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home || !navContext.inRepo()) {
            return super.onOptionsItemSelected(item);
        }
        if (navContext.isRepoRoot()) {
            navContext.clear();
            loadRepos();
        } else {
            navContext.setDir(navContext.getParentPath());
            loadDir(false);
        }
        return true;
    }

    private void loadRepos() {
        load(dataManager.getReposFromCache(), dataManager::getReposFromServer, false);
    }

    /** Shows the open folder's folders: at once from the cache unless forced, then as the server has them. */
    private void loadDir(boolean forceRefresh) {
        String repoID = navContext.getRepoID();
        String path = navContext.getDirPath();
        load(forceRefresh ? null : dataManager.getDirentsFromCache(repoID, path),
                () -> dataManager.getDirentsFromServer(repoID, path), forceRefresh);
    }

    private void load(List<?> cached, Loader loader, boolean forceRefresh) {
        boolean inRepo = navContext.inRepo();
        setTitle(inRepo ? navContext.getRepoName() + navContext.getDirPath() : getString(R.string.tab_libraries));
        getActionBar().setDisplayHomeAsUpEnabled(inRepo);
        okButton.setEnabled(inRepo);
        int seq = ++loadSeq;
        showItems(cached);
        new Thread(() -> {
            try {
                List<?> loaded = loader.load();
                runOnUiThread(() -> {
                    if (seq == loadSeq) {
                        showItems(loaded);
                    }
                });
            } catch (SeafException e) {
                runOnUiThread(() -> {
                    if (seq == loadSeq) {
                        onLoadFailed(e, forceRefresh);
                    }
                });
            }
        }).start();
    }

    private void onLoadFailed(SeafException e, boolean forceRefresh) {
        if (e.getCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            SignInDialog dialog = new SignInDialog();
            dialog.init(account);
            dialog.show(getSupportFragmentManager(), navContext.inRepo() ? new ObrenorPathChooserActivity$5(this, forceRefresh)
                    : new ObrenorPathChooserActivity$6(this), "SignInDialog");
        } else {
            ToastUtils.show(this, e.getMessage());
            if (adapter.isEmpty()) {
                emptyText.setText(e.getMessage());
            }
        }
    }

    /** Shows the libraries or folders of the list; null while it is loading. */
    private void showItems(List<?> list) {
        List<SeafItemAdapter.Item> items = SeafItemAdapter.folderItems(this, list == null ? new ArrayList<>() : list);
        adapter.setItems(items);
        emptyText.setText(list == null ? getString(R.string.loading) : items.isEmpty() ? getString(R.string.no_folders) : "");
    }

    public static NavContext access$000(ObrenorPathChooserActivity a) { return a.navContext; }

    public static Account access$100(ObrenorPathChooserActivity a) { return a.account; }

    public static void access$200(ObrenorPathChooserActivity a, boolean forceRefresh) { a.loadDir(forceRefresh); }

    public static void access$300(ObrenorPathChooserActivity a) { a.loadRepos(); }
}
