/*
 * Searches the current account's libraries by name on a background thread and lists what is found,
 * each row with its library name, parent folder and, for files, its size. Each search gets a
 * sequence number, so only the newest search's results reach the list, and results or the error
 * return to the main thread through runOnUiThread. The activity binds TransferService so a tapped
 * file can be queued for download, and it unbinds in onDestroy.
 */
package com.obrenor.seadroid2.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.format.Formatter;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.account.Account;
import com.obrenor.seadroid2.account.AccountManager;
import com.obrenor.seadroid2.data.DataManager;
import com.obrenor.seadroid2.data.SeafRepo;
import com.obrenor.seadroid2.data.SeafSearchResult;
import com.obrenor.seadroid2.transfer.TransferService;
import com.obrenor.seadroid2.ui.ToastUtils;
import com.obrenor.seadroid2.ui.adapter.SeafItemAdapter;
import com.obrenor.seadroid2.util.Utils;
import com.ps.gosecured.SeafException;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds files and folders by name in the current account's libraries; tapping a found file downloads it.
 */
public class SearchActivity extends FragmentActivity {
    /**
     * Null until it is set from the service connection; download ignores taps while it is null.
     */
    TransferService transferService;
    private SearchActivityServiceConnection connection;
    private Account account;
    private DataManager dataManager;
    private EditText searchText;
    private TextView emptyText;
    private SeafItemAdapter adapter;
    /**
     * Counts the searches started. It is read and written only on the main thread, and showResults
     * drops any result whose number is not the latest.
     */
    private int searchSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = new AccountManager(this).getCurrentAccount();
        dataManager = new DataManager(account);
        setContentView(R.layout.search);
        setTitle(R.string.search);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        searchText = (EditText) findViewById(R.id.search_text);
        searchText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
            }
            // Returning true only for the search action marks that action handled, so other editor
            // actions keep their default behaviour.
            return actionId == EditorInfo.IME_ACTION_SEARCH;
        });
        findViewById(R.id.search_button).setOnClickListener(v -> search());
        emptyText = (TextView) findViewById(R.id.search_empty);
        adapter = new SeafItemAdapter(this);
        ListView list = (ListView) findViewById(R.id.search_results);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> download((SeafSearchResult) adapter.getItem(position)));
        connection = new SearchActivityServiceConnection(this);
        bindService(new Intent(this, TransferService.class), connection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        unbindService(connection);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    private void search() {
        String query = searchText.getText().toString().trim();
        // A blank or all-space query starts no search; a hint appears in the empty text instead.
        if (query.isEmpty()) {
            emptyText.setText(R.string.err_search_empty);
            return;
        }
        // Searching twice quickly gives seq 1 and then 2. If the first search finishes last, its 1
        // no longer equals searchSeq 2, so it is dropped.
        int seq = ++searchSeq;
        emptyText.setText(R.string.loading);
        new Thread(() -> {
            try {
                List<SeafSearchResult> results = dataManager.search(query);
                // If any result's library is not cached, the library list is fetched from the
                // server once so showResults can show names instead of ids. A failure there is
                // reported the same way as a search failure.
                for (SeafSearchResult result : results) {
                    if (dataManager.getCachedRepoByID(result.repoID) == null) {
                        dataManager.getReposFromServer();
                        break;
                    }
                }
                runOnUiThread(() -> showResults(seq, results, null));
            } catch (SeafException e) {
                // On failure the list is emptied and the exception's message becomes the empty
                // text.
                runOnUiThread(() -> showResults(seq, new ArrayList<>(), e.getMessage()));
            }
        }).start();
    }

    /** Shows the results of the latest search, or its error as the list's empty text. */
    private void showResults(int seq, List<SeafSearchResult> results, String error) {
        if (seq != searchSeq) {
            return;
        }
        List<SeafItemAdapter.Item> items = new ArrayList<>();
        for (SeafSearchResult result : results) {
            String place = getRepoName(result.repoID) + ", " + Utils.getParentPath(result.path);
            items.add(new SeafItemAdapter.Item(result.isDir ? R.drawable.folder : R.drawable.file, result.name,
                    result.isDir ? place : place + ", " + Formatter.formatShortFileSize(this, result.size), result));
        }
        adapter.setItems(items);
        // The empty text is the error if there is one, else the no-results text for an empty list,
        // else blank so it doesn't show over the rows.
        emptyText.setText(error != null ? error : items.isEmpty() ? getString(R.string.no_results) : "");
    }

    private String getRepoName(String repoID) {
        SeafRepo repo = dataManager.getCachedRepoByID(repoID);
        // An uncached library falls back to its id as the shown name.
        return repo != null ? repo.getName() : repoID;
    }

    private void download(SeafSearchResult result) {
        // Folders are not downloaded, and taps made before the service is bound do nothing.
        if (result.isDir || transferService == null) {
            return;
        }
        // The download is queued in the service, and this activity does not follow its progress;
        // only the toast confirms it.
        transferService.addDownloadTask(account, getRepoName(result.repoID), result.repoID, result.path);
        ToastUtils.show(this, getString(R.string.downloading, result.name));
    }
}
