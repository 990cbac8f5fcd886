package com.obrenor.seadroid2.cameraupload;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.account.Account;
import com.obrenor.seadroid2.account.AccountManager;
import com.obrenor.seadroid2.data.DataManager;
import com.obrenor.seadroid2.data.SeafDirent;
import com.obrenor.seadroid2.data.SeafRepo;
import com.obrenor.seadroid2.ui.NavContext;
import com.obrenor.seadroid2.ui.ToastUtils;
import com.obrenor.seadroid2.ui.adapter.SeafItemAdapter;
import com.obrenor.seadroid2.ui.dialog.PasswordDialog;
import com.obrenor.seadroid2.ui.dialog.SignInDialog;
import com.ps.gosecured.SeafException;
import com.ps.gosecured.SettingsManager;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user choose a folder of one of the current account's libraries for camera upload.
 */
public class CloudLibrarySelectionFragment extends Fragment {
    private interface Loader {
        List<?> load() throws SeafException;
    }

    private final NavContext navContext = new NavContext();
    private Account account;
    private DataManager dataManager;
    private SeafItemAdapter adapter;
    private TextView emptyText;
    private Button chooseButton;
    private int loadSeq;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.library_selection, container, false);
        account = new AccountManager(getActivity()).getCurrentAccount();
        dataManager = new DataManager(account);
        adapter = new SeafItemAdapter(getActivity());
        ListView list = (ListView) view.findViewById(R.id.library_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new CloudLibrarySelectionFragment$3(this));
        emptyText = (TextView) view.findViewById(R.id.library_empty);
        view.findViewById(R.id.library_refresh).setOnClickListener(new CloudLibrarySelectionFragment$1(this));
        chooseButton = (Button) view.findViewById(R.id.library_choose);
        chooseButton.setOnClickListener(new CloudLibrarySelectionFragment$2(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadRepos();
    }

    public void onListItemClick(View v, int position, long id) {
        Object item = adapter.getItem(position);
        if (item instanceof SeafRepo) {
            SeafRepo repo = (SeafRepo) item;
            if (repo.isEncrypted() && !dataManager.isPasswordGiven(repo.getID())) {
                PasswordDialog dialog = new PasswordDialog();
                dialog.init(dataManager, repo.getID(), repo.getName());
                dialog.show(getFragmentManager(), new CloudLibrarySelectionFragment$5(this, v, position, id), "PasswordDialog");
                return;
            }
            navContext.setRepo(repo.getID(), repo.getName());
        } else {
            navContext.setDir(DataManager.pathJoin(navContext.getDirPath(), ((SeafDirent) item).getTitle()));
        }
        loadDir(false);
    }

    /** Goes to the parent folder, or from a library's top to the list of libraries. */
    void navigateUp() {
        if (!navContext.inRepo()) {
            return;
        }
        if (navContext.isRepoRoot()) {
            navContext.clear();
            loadRepos();
        } else {
            navContext.setDir(navContext.getParentPath());
            loadDir(false);
        }
    }

    private void refresh(boolean forceRefresh) {
        if (navContext.inRepo()) {
            loadDir(forceRefresh);
        } else {
            loadRepos();
        }
    }

    /** Saves the open folder as the one that photos go to. */
    private void chooseFolder() {
        SettingsManager.instance().saveCameraUploadRepo(account.getEmail(), account.getServer(), navContext.getRepoID(),
                navContext.getRepoName(), navContext.getDirPath());
        getActivity().finish();
    }

    private void loadRepos() {
        load(dataManager.getReposFromCache(), dataManager::getReposFromServer, false);
    }

    private void loadDir(boolean forceRefresh) {
        String repoID = navContext.getRepoID();
        String path = navContext.getDirPath();
        load(forceRefresh ? null : dataManager.getDirentsFromCache(repoID, path),
                () -> dataManager.getDirentsFromServer(repoID, path), forceRefresh);
    }

    private void load(List<?> cached, Loader loader, boolean forceRefresh) {
        boolean inRepo = navContext.inRepo();
        getActivity().getActionBar().setSubtitle(inRepo ? navContext.getRepoName() + navContext.getDirPath() : null);
        getActivity().getActionBar().setDisplayHomeAsUpEnabled(inRepo);
        chooseButton.setEnabled(inRepo);
        int seq = ++loadSeq;
        showItems(cached);
        new Thread(() -> {
            List<?> loaded = null;
            SeafException error = null;
            try {
                loaded = loader.load();
            } catch (SeafException e) {
                error = e;
            }
            List<?> result = loaded;
            SeafException failure = error;
            emptyText.post(() -> {
                if (seq != loadSeq || !isAdded()) {
                    return;
                }
                if (failure == null) {
                    showItems(result);
                } else {
                    onLoadFailed(failure, forceRefresh);
                }
            });
        }).start();
    }

    private void onLoadFailed(SeafException e, boolean forceRefresh) {
        if (e.getCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            SignInDialog dialog = new SignInDialog();
            dialog.init(account);
            dialog.show(getFragmentManager(), navContext.inRepo() ? new CloudLibrarySelectionFragment$4(this, forceRefresh)
                    : new CloudLibrarySelectionFragment$6(this), "SignInDialog");
        } else {
            ToastUtils.show(getActivity(), e.getMessage());
            if (adapter.isEmpty()) {
                emptyText.setText(e.getMessage());
            }
        }
    }

    /** Shows the libraries or folders of the list; null while it is loading. */
    private void showItems(List<?> list) {
        List<SeafItemAdapter.Item> items = SeafItemAdapter.folderItems(getActivity(), list == null ? new ArrayList<>() : list);
        adapter.setItems(items);
        emptyText.setText(list == null ? getString(R.string.loading) : items.isEmpty() ? getString(R.string.no_folders) : "");
    }

    public static void access$000(CloudLibrarySelectionFragment f, boolean forceRefresh) { f.refresh(forceRefresh); }

    public static void access$100(CloudLibrarySelectionFragment f) { f.chooseFolder(); }

    public static void access$200(CloudLibrarySelectionFragment f, boolean forceRefresh) { f.loadDir(forceRefresh); }

    public static void access$300(CloudLibrarySelectionFragment f) { f.loadRepos(); }
}
