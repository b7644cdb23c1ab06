/*
 * Holds the process-wide ITracker. A non-null tracker passed to setTracker is used; otherwise
 * getTracker lazily creates a DefaultTracker, so it never returns null.
 */
package com.uc.base.usertrack;

public class TrackerHolder {

    private static final TrackerHolder sInstance = new TrackerHolder();

    private volatile ITracker mUTTracker;

    private TrackerHolder() {
    }

    public static TrackerHolder getInstance(){
        return sInstance;
    }

    public void setTracker(ITracker tracker) {
        if (tracker != null) {
            mUTTracker = tracker;
        }
    }

    public ITracker getTracker() {
        // Double-checked locking on the volatile field creates the default tracker only once.
        if (mUTTracker == null) {
            synchronized (TrackerHolder.class) {
                if (mUTTracker == null) {
                    mUTTracker = new DefaultTracker();
                }
            }
        }

        return mUTTracker;
    }

}
