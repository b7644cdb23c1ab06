/*
 * Tracks whether the app is in the foreground by listening to activity lifecycle callbacks, and
 * reports each switch to a single AppStateChangeListener. A counter goes up on each resume and
 * down on each pause. The state itself changes on start and stop, so a stop counts as leaving the
 * app only when no activity remains resumed. track must run first, because the state becomes
 * foreground only once a listener is set.
 */
package com.uc.sdk.cms;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import androidx.annotation.NonNull;

import com.uc.sdk.cms.listener.AppStateChangeListener;
import com.uc.sdk.cms.listener.callback.ActivityLifecycleAdapter;

public class CMSLifecycleHelper extends ActivityLifecycleAdapter {
    private CMSLifecycleHelper() {
    }

    public static CMSLifecycleHelper getInstance() {
        return InstanceHolder.instance;
    }

    public static final int STATE_BACKGROUND = 0;

    public static final int STATE_FOREGROUND = 1;

    private AppStateChangeListener mAppStateChangeListener;

    /**
     * Starts as background and stays so until an activity starts while a listener is present.
     */
    private int currentState = STATE_BACKGROUND;

    private boolean hasInit = false;

    /**
     * Number of currently resumed activities, kept at zero or above. Example: switching from A to
     * B runs pause A (0), start B, resume B (1), stop A; the stop sees 1, so the state stays
     * foreground.
     */
    private int mStateCount = 0;

    /**
     * Registers the callbacks at most once however often it is called; synchronized so two threads
     * cannot both register.
     */
    public synchronized void init(Application application) {
        if (!hasInit) {
            hasInit = true;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * Stores the listener before registering, so the first callbacks already see it; a second call
     * replaces the listener without registering again.
     */
    public void track(Application application, AppStateChangeListener listener) {
        mAppStateChangeListener = listener;
        init(application);
    }

    public int getCurrentState() {
        return currentState;
    }

    @Override
    public void onActivityPostResumed(@NonNull Activity activity) {
        mStateCount++;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Post-resume callbacks exist only from API 29, so count resumes here on older devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            mStateCount++;
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        mStateCount--;
        if (mStateCount < 0) {
            mStateCount = 0;
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (currentState == STATE_BACKGROUND) {
            AppStateChangeListener listener = mAppStateChangeListener;
            if (listener != null) {
                currentState = STATE_FOREGROUND;
                listener.onChangeToForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (mStateCount <= 0) {
            mStateCount = 0;
            currentState = STATE_BACKGROUND;
            AppStateChangeListener listener = mAppStateChangeListener;
            if (listener != null) {
                listener.onChangeToBackground();
            }
        }
    }

    static final class InstanceHolder {
        private static final CMSLifecycleHelper instance = new CMSLifecycleHelper();
    }
}
