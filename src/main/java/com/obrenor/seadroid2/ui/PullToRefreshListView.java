package com.obrenor.seadroid2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.obrenor.seadroid2.R;

/**
 * A list that asks its listener to refresh when it is pulled down from its top, or when its header is
 * tapped.
 */
public class PullToRefreshListView extends ListView {
    private static final float PULL_DISTANCE_DP = 60f;

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final TextView header;
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    private float downY = -1;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        header.setPadding(padding, padding, padding, padding);
        header.setText(R.string.pull_to_refresh_tap_label);
        header.setOnClickListener(v -> startRefresh());
        addHeaderView(header, null, false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    private void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        header.setText(R.string.pull_to_refresh_refreshing_label);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    /** Called when the refresh that the listener started is over. */
    public void onRefreshComplete() {
        refreshing = false;
        header.setText(R.string.pull_to_refresh_tap_label);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
            break;
        case MotionEvent.ACTION_MOVE:
            if (downY >= 0 && !refreshing) {
                header.setText(pulledFarEnough(event) ? R.string.pull_to_refresh_release_label
                        : R.string.pull_to_refresh_pull_label);
            }
            break;
        case MotionEvent.ACTION_UP:
            if (downY >= 0 && pulledFarEnough(event)) {
                startRefresh();
            } else if (!refreshing) {
                header.setText(R.string.pull_to_refresh_tap_label);
            }
            downY = -1;
            break;
        default:
            break;
        }
        return super.onTouchEvent(event);
    }

    private boolean pulledFarEnough(MotionEvent event) {
        return event.getY() - downY > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
    }
}
