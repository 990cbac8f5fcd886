/*
 * Runs the libraries tab from the browser activity's navigation state: with no library open it
 * lists the libraries, and inside one it lists the entries of the open folder. refreshView shows
 * cached data at once and then loads from the server through SeafListFragment.load; toItem turns
 * each repo or entry into a list item. Clicks go deeper or open files, long clicks open rename or
 * the file actions, and load failures lead to sign-in, a password reset of navigation, or a
 * message. While a folder is open and the fragment is resumed, a runnable on the main-thread
 * handler follows transfers.
 */
package com.obrenor.seadroid2.ui.fragment;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.data.DataManager;
import com.obrenor.seadroid2.data.SeafDirent;
import com.obrenor.seadroid2.data.SeafRepo;
import com.obrenor.seadroid2.ui.CopyMoveContext;
import com.obrenor.seadroid2.ui.NavContext;
import com.obrenor.seadroid2.ui.ToastUtils;
import com.obrenor.seadroid2.ui.activity.BrowserActivity;
import com.obrenor.seadroid2.ui.adapter.SeafItemAdapter;
import com.ps.gosecured.SeafException;

import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The libraries tab: the list of libraries, or the folders and files of the open folder.
 */
public class ReposFragment extends SeafListFragment {
    /**
     * The value of mRefreshType that marks the next refresh as started by pulling the list.
     */
    public static final int REFRESH_ON_PULL = 1;

    /**
     * Static, so it is shared by every instance; -1 means no pull is pending.
     */
    private static int mRefreshType = -1;

    private final Handler handler = new Handler();
    /**
     * Posted on handler to follow transfers. It is removed before each post in followTransfers and
     * again in onPause.
     */
    private final ReposFragment$2 transferPoller = new ReposFragment$2(this);

    /**
     * Sets the shared refresh type and returns the value it set.
     */
    public static int access$002(int refreshType) { return mRefreshType = refreshType; }

    /**
     * These give code outside the class the activity, adapter and handler of a given fragment.
     */
    public static BrowserActivity access$100(ReposFragment f) { return f.getBrowserActivity(); }

    public static SeafItemAdapter access$200(ReposFragment f) { return f.adapter; }

    public static Handler access$300(ReposFragment f) { return f.handler; }

    private NavContext getNavContext() {
        // The navigation state lives on the activity, so every reader of it sees the same place.
        return getBrowserActivity().navContext;
    }

    @Override
    protected void onListReady() {
        // Pull-to-refresh goes to ReposFragment$1 and long clicks to onItemLongClick; the first
        // load follows.
        listView.setOnRefreshListener(new ReposFragment$1(this));
        listView.setOnItemLongClickListener((parent, view, position, id) -> onItemLongClick(position));
        refreshView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the transfer poller again, since onPause stopped it.
        followTransfers();
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(transferPoller);
        super.onPause();
    }

    /** Shows the transfers of the open folder every second while one is open and the tab is resumed. */
    private void followTransfers() {
        handler.removeCallbacks(transferPoller);
        // Polls only when the fragment is resumed, a library is open and the activity has a
        // transfer service. Otherwise both progress displays are reset with nulls and zeros.
        if (isResumed() && getNavContext().inRepo() && getBrowserActivity().getTransferService() != null) {
            handler.post(transferPoller);
        } else {
            getBrowserActivity().notifyDownloadProgress(null, null, 0, 0);
            getBrowserActivity().notifyUploadProgress(null, null, 0, 0);
        }
    }

    public void refresh() {
        refreshView(true);
    }

    public void refreshView() {
        refreshView(false);
    }

    /** Shows the open place: at once from the cache unless forced, then as the server has it. */
    public void refreshView(boolean forceRefresh) {
        BrowserActivity activity = getBrowserActivity();
        NavContext nav = getNavContext();
        // The up button is set here only when BrowserActivity.access$000 returns 0: it is enabled
        // inside a library and disabled on the library list.
        if (BrowserActivity.access$000(activity) == 0) {
            if (nav.inRepo()) {
                activity.enableUpButton();
            } else {
                activity.disableUpButton();
            }
        }
        activity.supportInvalidateOptionsMenu();
        // The pull mark is read and reset together, so only this refresh counts as pulled and the
        // next one shows the progress view again.
        boolean pulled = mRefreshType == REFRESH_ON_PULL;
        mRefreshType = -1;
        DataManager dm = getDataManager();
        String repoID = nav.getRepoID();
        String path = nav.getDirPath();
        // Runs on every navigation, so the poller starts on entering a library and stops on
        // leaving it.
        followTransfers();
        if (repoID == null) {
            // A null repoID means the library list. A forced refresh skips the cache, so the list
            // clears and shows loading until the server answers.
            load(forceRefresh ? null : dm.getReposFromCache(), pulled, dm::getReposFromServer);
        } else {
            load(forceRefresh ? null : dm.getDirentsFromCache(repoID, path), pulled,
                    () -> dm.getDirentsFromServer(repoID, path));
        }
    }

    @Override
    protected SeafItemAdapter.Item toItem(Object data) {
        if (data instanceof SeafRepo) {
            SeafRepo repo = (SeafRepo) data;
            // Encrypted libraries get their own icon and the encrypted label appended to the
            // subtitle after a comma.
            String subtitle = SeafItemAdapter.describe(getActivity(), repo.size, repo.mtime);
            return repo.isEncrypted()
                    ? new SeafItemAdapter.Item(R.drawable.repo_encrypted, repo.getName(), subtitle + ", " + getString(R.string.encrypted), repo)
                    : new SeafItemAdapter.Item(R.drawable.repo, repo.getName(), subtitle, repo);
        }
        SeafDirent dirent = (SeafDirent) data;
        return new SeafItemAdapter.Item(dirent.isDir() ? R.drawable.folder : R.drawable.file, dirent.getTitle(),
                SeafItemAdapter.describe(getActivity(), dirent.isDir() ? -1 : dirent.size, dirent.mtime), dirent);
    }

    @Override
    protected void onLoadFailed(SeafException e) {
        // A 401 shows the sign-in dialog with ReposFragment$4 as its listener; nothing else is
        // done here.
        if (e.getCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            getBrowserActivity().showSignInDialog(new ReposFragment$4(this));
        } else if (e.getCode() == DataManager.HTTP_PASSWORD_REQUIRED) {
            ToastUtils.show(getActivity(), e.getMessage());
            getNavContext().clear();
            refreshView();
        } else {
            ToastUtils.show(getActivity(), e.getMessage());
            // Other errors are toasted, and the base class also writes them into the empty text
            // when the list is empty.
            super.onLoadFailed(e);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Object item = l.getItemAtPosition(position);
        NavContext nav = getNavContext();
        if (item instanceof SeafRepo) {
            SeafRepo repo = (SeafRepo) item;
            // An encrypted library without a given password opens the password dialog first. The
            // click's arguments go to ReposFragment$3, and the library is not entered yet.
            if (repo.isEncrypted() && !getDataManager().isPasswordGiven(repo.getID())) {
                getBrowserActivity().showPasswordDialog(repo, new ReposFragment$3(this, l, v, position, id));
                return;
            }
            nav.setRepo(repo.getID(), repo.getName());
            refreshView();
        } else if (item instanceof SeafDirent && ((SeafDirent) item).isDir()) {
            // Entering a folder joins its name onto the current path and reloads.
            nav.setDir(DataManager.pathJoin(nav.getDirPath(), ((SeafDirent) item).getTitle()));
            refreshView();
        } else if (item instanceof SeafDirent) {
            // A file is opened by library name, library id and full path; the navigation stays
            // where it is.
            getBrowserActivity().openFile(nav.getRepoName(), nav.getRepoID(), DataManager.pathJoin(nav.getDirPath(), ((SeafDirent) item).getTitle()));
        }
    }

    private boolean onItemLongClick(int position) {
        Object item = listView.getItemAtPosition(position);
        if (item instanceof SeafRepo) {
            getBrowserActivity().showRenameRepoDialog((SeafRepo) item);
        } else if (item instanceof SeafDirent) {
            showDirentActions((SeafDirent) item);
        } else {
            // Items that are neither libraries nor entries are not handled, so the long click is
            // not consumed.
            return false;
        }
        return true;
    }

    /** Offers what can be done with a file or folder of the open folder. */
    private void showDirentActions(SeafDirent dirent) {
        BrowserActivity activity = getBrowserActivity();
        NavContext nav = getNavContext();
        String repoName = nav.getRepoName();
        String repoID = nav.getRepoID();
        // The library and path are fixed when the menu opens, so the chosen action targets this
        // entry even if navigation changes meanwhile.
        String path = DataManager.pathJoin(nav.getDirPath(), dirent.getTitle());
        // LinkedHashMap keeps insertion order: a file gets Download, Share, Copy, Move, Delete and
        // a folder gets Copy, Move, Delete. The index in labels then maps back to the same entry.
        Map<String, Runnable> actions = new LinkedHashMap<>();
        if (!dirent.isDir()) {
            actions.put(getString(R.string.download), () -> activity.downloadFile(repoName, repoID, path));
            actions.put(getString(R.string.share), () -> activity.shareFile(repoName, repoID, path));
        }
        actions.put(getString(R.string.copy), () -> activity.chooseCopyMoveDest(dirent, CopyMoveContext.OP_COPY));
        actions.put(getString(R.string.move), () -> activity.chooseCopyMoveDest(dirent, CopyMoveContext.OP_MOVE));
        actions.put(getString(R.string.delete), () -> activity.showDeleteDialog(repoID, path, dirent.isDir()));
        String[] labels = actions.keySet().toArray(new String[0]);
        new AlertDialog.Builder(activity).setTitle(dirent.getTitle())
                .setItems(labels, (dialog, which) -> actions.get(labels[which]).run()).show();
    }
}
