/*
 * Lets helper objects learn when an activity is destroyed: they register a listener, and onDestroy
 * calls each one after the platform's own teardown.
 */
package com.obrenor.seadroid2.gallery;

import android.app.Activity;

import java.util.ArrayList;

/** An activity that tells its listeners when it is destroyed. */
public class MonitoredActivity extends Activity {
    /**
     * Kept in the order added; a listener added twice is called twice, and remove takes out one
     * entry at a time.
     */
    private final ArrayList<LifeCycleListener> listeners = new ArrayList<>();

    public interface LifeCycleListener {
        void onActivityDestroyed(MonitoredActivity activity);
    }

    public void addLifeCycleListener(LifeCycleListener listener) {
        listeners.add(listener);
    }

    public void removeLifeCycleListener(LifeCycleListener listener) {
        listeners.remove(listener);
    }

    /** Over a copy, since a listener removes itself. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (LifeCycleListener listener : new ArrayList<>(listeners)) {
            listener.onActivityDestroyed(this);
        }
    }
}
