package com.obrenor.seadroid2.ui;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.data.DataManager;
import com.obrenor.seadroid2.data.SeafDirent;
import com.obrenor.seadroid2.data.SeafRepo;
import com.obrenor.seadroid2.ui.adapter.SeafItemAdapter;
import com.ps.gosecured.SeafException;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * What the folder choosers show: the account's libraries, then a library's folders, each shown at once
 * from the cache and then loaded off the main thread.
 */
public class FolderList {
    /** The chooser around the list. */
    public interface Host {
        /** The list moved to another place; the chooser's title, up arrow and choose button follow it. */
        void onPlaceChanged(NavContext nav);

        /** An encrypted library whose password was not given was tapped. */
        void onPasswordNeeded(SeafRepo repo, View v, int position, long id);

        /** The server no longer takes the account's token. */
        void onSignInNeeded(boolean forceRefresh);
    }

    private interface Loader {
        List<?> load() throws SeafException;
    }

    public final NavContext navContext = new NavContext();
    private final Context context;
    private final DataManager dataManager;
    private final SeafItemAdapter adapter;
    private final TextView emptyText;
    private final Host host;
    private int loadSeq;

    public FolderList(Context context, DataManager dataManager, ListView list, TextView emptyText, Host host) {
        this.context = context;
        this.dataManager = dataManager;
        this.adapter = new SeafItemAdapter(context);
        this.emptyText = emptyText;
        this.host = host;
        list.setAdapter(adapter);
    }

    /** Opens the tapped library or folder. */
    public void onItemClick(View v, int position, long id) {
        Object item = adapter.getItem(position);
        if (item instanceof SeafRepo) {
            SeafRepo repo = (SeafRepo) item;
            if (repo.isEncrypted() && !dataManager.isPasswordGiven(repo.getID())) {
                host.onPasswordNeeded(repo, v, position, id);
                return;
            }
            navContext.setRepo(repo.getID(), repo.getName());
        } else {
            navContext.setDir(DataManager.pathJoin(navContext.getDirPath(), ((SeafDirent) item).getTitle()));
        }
        loadDir(false);
    }

    /** Goes to the parent folder, or from a library's top to the list of libraries. */
    public void navigateUp() {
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

    /** Loads the shown place again. */
    public void refresh(boolean forceRefresh) {
        if (navContext.inRepo()) {
            loadDir(forceRefresh);
        } else {
            loadRepos();
        }
    }

    /** Drops the answers of the loads that are running. */
    public void stop() {
        loadSeq++;
    }

    public void loadRepos() {
        load(dataManager.getReposFromCache(), dataManager::getReposFromServer, false);
    }

    /** Shows the open folder's folders: at once from the cache unless forced, then as the server has them. */
    public void loadDir(boolean forceRefresh) {
        String repoID = navContext.getRepoID();
        String path = navContext.getDirPath();
        load(forceRefresh ? null : dataManager.getDirentsFromCache(repoID, path),
                () -> dataManager.getDirentsFromServer(repoID, path), forceRefresh);
    }

    private void load(List<?> cached, Loader loader, boolean forceRefresh) {
        host.onPlaceChanged(navContext);
        int seq = ++loadSeq;
        showItems(cached);
        new Thread(() -> {
            try {
                List<?> loaded = loader.load();
                emptyText.post(() -> {
                    if (seq == loadSeq) {
                        showItems(loaded);
                    }
                });
            } catch (SeafException e) {
                emptyText.post(() -> {
                    if (seq == loadSeq) {
                        onLoadFailed(e, forceRefresh);
                    }
                });
            }
        }).start();
    }

    private void onLoadFailed(SeafException e, boolean forceRefresh) {
        if (e.getCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            host.onSignInNeeded(forceRefresh);
        } else {
            ToastUtils.show(context, e.getMessage());
            if (adapter.isEmpty()) {
                emptyText.setText(e.getMessage());
            }
        }
    }

    /** Shows the libraries, or a folder's folders without its files; null while it is loading. */
    private void showItems(List<?> list) {
        List<SeafItemAdapter.Item> items = new ArrayList<>();
        for (Object data : list == null ? new ArrayList<>() : list) {
            if (data instanceof SeafRepo) {
                SeafRepo repo = (SeafRepo) data;
                items.add(new SeafItemAdapter.Item(repo.isEncrypted() ? R.drawable.repo_encrypted : R.drawable.repo,
                        repo.getName(), repo.isEncrypted() ? context.getString(R.string.encrypted) : "", repo));
            } else if (((SeafDirent) data).isDir()) {
                items.add(new SeafItemAdapter.Item(R.drawable.folder, ((SeafDirent) data).getTitle(), "", data));
            }
        }
        adapter.setItems(items);
        emptyText.setText(list == null ? context.getString(R.string.loading)
                : items.isEmpty() ? context.getString(R.string.no_folders) : "");
    }
}
