/*
 * Lists the user's starred files with their library name and path, and opens a file when its row
 * is tapped. onListReady attaches the pull-to-refresh listener and loads once. refreshView reads
 * and then resets the static mRefreshType, so only the refresh that a pull set is passed on as
 * pulled.
 */
package com.obrenor.seadroid2.ui.fragment;

import android.view.View;
import android.widget.ListView;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.data.DataManager;
import com.obrenor.seadroid2.data.SeafRepo;
import com.obrenor.seadroid2.data.SeafStarredFile;
import com.obrenor.seadroid2.ui.adapter.SeafItemAdapter;

/**
 * The starred tab: the user's starred files with their library and path.
 */
public class StarredFragment extends SeafListFragment {
    public static final int REFRESH_ON_PULL = 1;

    /**
     * Static, so every instance shares it. -1 means no pull is pending.
     */
    private static int mRefreshType = -1;

    public static int access$002(int refreshType) { return mRefreshType = refreshType; }

    @Override
    protected void onListReady() {
        listView.setOnRefreshListener(new StarredFragment$1(this));
        refreshView();
    }

    public void refreshView() {
        boolean pulled = mRefreshType == REFRESH_ON_PULL;
        // Reset so that a later plain refresh is not taken for a pull.
        mRefreshType = -1;
        DataManager dm = getDataManager();
        // load gets the cached list, whether this refresh came from a pull, and
        // dm::getStarredFiles to fetch the list again.
        load(dm.getStarredFilesFromCache(), pulled, dm::getStarredFiles);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Object item = l.getItemAtPosition(position);
        // Folders and rows of other types do nothing when tapped.
        if (item instanceof SeafStarredFile && !((SeafStarredFile) item).isDir) {
            SeafStarredFile file = (SeafStarredFile) item;
            SeafRepo repo = getDataManager().getCachedRepoByID(file.repoID);
            // Uses the repo ID as the library name when that library is not in the cache, the same
            // fallback toItem uses.
            getBrowserActivity().openFile(repo != null ? repo.getName() : file.repoID, file.repoID, file.path);
        }
    }

    @Override
    protected SeafItemAdapter.Item toItem(Object data) {
        SeafStarredFile file = (SeafStarredFile) data;
        SeafRepo repo = getDataManager().getCachedRepoByID(file.repoID);
        String library = repo != null ? repo.getName() : file.repoID;
        return new SeafItemAdapter.Item(file.isDir ? R.drawable.folder : R.drawable.file, file.getTitle(),
                library + file.path, file);
    }
}
