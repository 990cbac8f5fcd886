/*
 * Base for the browser's list tabs. It sets up the pull-to-refresh list, the adapter, the empty
 * text and the progress view, then lets the subclass attach its listeners and start loading. load
 * shows cached data or a loading state at once, runs the subclass's Loader on a new thread, and
 * applies the result back on the main thread, turning each object into a list item through toItem.
 * A sequence number lets only the newest load change the list.
 */
package com.obrenor.seadroid2.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.data.DataManager;
import com.obrenor.seadroid2.ui.PullToRefreshListView;
import com.obrenor.seadroid2.ui.activity.BrowserActivity;
import com.obrenor.seadroid2.ui.adapter.SeafItemAdapter;
import com.ps.gosecured.SeafException;

import java.util.ArrayList;
import java.util.List;

/**
 * A browser tab's list: shows what was loaded before at once, then loads from the server off the main
 * thread.
 */
public abstract class SeafListFragment extends ListFragment {
    /**
     * A blocking fetch run off the main thread; a SeafException it throws is passed to
     * onLoadFailed.
     */
    protected interface Loader {
        List<?> load() throws SeafException;
    }

    protected SeafItemAdapter adapter;
    protected PullToRefreshListView listView;
    private TextView emptyText;
    private View progress;
    /**
     * The number of loads started; only the result of the load holding the current value is shown.
     */
    private int loadSeq;

    /** Sets the list's listeners and loads it for the first time. */
    protected abstract void onListReady();

    protected abstract SeafItemAdapter.Item toItem(Object data);

    /** Shows why a load failed. */
    protected void onLoadFailed(SeafException e) {
        // The message replaces the empty text only when nothing is listed, so a failed refresh
        // keeps the cached items visible.
        if (adapter.isEmpty()) {
            emptyText.setText(e.getMessage());
        }
    }

    protected BrowserActivity getBrowserActivity() {
        return (BrowserActivity) getActivity();
    }

    protected DataManager getDataManager() {
        return getBrowserActivity().getDataManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.list_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout's list must be a PullToRefreshListView, or this cast throws.
        listView = (PullToRefreshListView) getListView();
        adapter = new SeafItemAdapter(getActivity());
        setListAdapter(adapter);
        emptyText = (TextView) getView().findViewById(R.id.empty_text);
        progress = getView().findViewById(R.id.progress);
        // Subclass setup runs last, once listView, adapter, emptyText and progress all exist.
        onListReady();
    }

    /** Shows the cached list (or a progress indicator) and loads the list with the loader. */
    protected void load(List<?> cached, boolean pulled, Loader loader) {
        int seq = ++loadSeq;
        if (cached != null) {
            show(cached);
        } else {
            adapter.setItems(new ArrayList<>());
            emptyText.setText(R.string.loading);
            // A pulled load doesn't show the progress view; onRefreshComplete ends the pull when
            // the load returns.
            progress.setVisibility(pulled ? View.GONE : View.VISIBLE);
        }
        new Thread(() -> {
            List<?> result = null;
            SeafException error = null;
            try {
                result = loader.load();
            } catch (SeafException e) {
                error = e;
            }
            List<?> loaded = result;
            SeafException failure = error;
            listView.post(() -> {
                if (pulled) {
                    // The pull is ended even for a stale load, so the list never stays stuck in
                    // its refreshing state.
                    listView.onRefreshComplete();
                }
                // Drops stale results. For example, if loads 1 and 2 start and load 1 returns
                // after load 2 began, its seq of 1 no longer equals loadSeq 2 and its result is
                // dropped. A result is also dropped once the fragment is detached.
                if (!isAdded() || seq != loadSeq) {
                    return;
                }
                progress.setVisibility(View.GONE);
                if (failure != null) {
                    onLoadFailed(failure);
                } else {
                    show(loaded);
                }
            });
        }).start();
    }

    private void show(List<?> list) {
        List<SeafItemAdapter.Item> items = new ArrayList<>();
        for (Object data : list) {
            items.add(toItem(data));
        }
        adapter.setItems(items);
        // An empty result shows the empty-list text; otherwise the text is cleared so it doesn't
        // linger beneath the items.
        emptyText.setText(items.isEmpty() ? getString(R.string.empty_list) : "");
    }
}
