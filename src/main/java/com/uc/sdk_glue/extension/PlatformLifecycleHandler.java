/*
 * Turns host lifecycle events (pause, resume, screen lock and unlock, destroy, memory pressure)
 * into calls on the registered web view adapters, b_2 and ThreadWatchdog, and records each state
 * as an int under "activity_status" in the global settings. Pause and screen lock schedule a
 * delayed trim on a main-looper handler, and resume and unlock cancel it; TrimMemoryTask reads
 * pendingTrimLevel when it fires.
 */
package com.uc.sdk_glue.extension;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.uc.sdk_glue.webkit.WebViewAdapter;
import com.uc.webview.export.internal.interfaces.IPlatformPort;

import org.chromium.base.ThreadWatchdog;
import org.chromium.base.memory.b_2;

@SuppressLint("StaticFieldLeak")
public final class PlatformLifecycleHandler implements IPlatformPort {

    private static volatile PlatformLifecycleHandler instance = null;

    /**
     * Synchronized lazy singleton: only the first call reads args, and it needs args[0] to be a
     * non-null Boolean or the cast and unboxing throw; later calls ignore args entirely.
     */
    public static synchronized PlatformLifecycleHandler getInstance(Object[]args) {
        if(instance == null) {
            // args[0] is expected to be a Boolean; its value is not used here
            boolean isSdkCore = (Boolean)args[0];
            instance = new PlatformLifecycleHandler();
        }

        return instance;
    }

    public final void onPause() {
        // Each adapter in the list returned by copyExtensions is paused, with null entries
        // skipped.
        for (WebViewAdapter wv : ExtensionRegistry.getInstance().copyExtensions()) {
            if (wv != null) wv.onPause();
        }
        scheduleTrim();
        b_2.a_2 memoryState = b_2.a_2.a();
        memoryState.c = false;
        memoryState.d();
        ThreadWatchdog.nativeOnAllWebviewPaused();
        // Records 1 (statusPaused); resume writes 2, destroy 3, screen lock 4 and unlock 5.
        GlobalSettingsAdapter.SingletonHolder.INSTANCE.setIntValue("activity_status", statusPaused);
    }
    public final void onResume() {
        for (WebViewAdapter wv : ExtensionRegistry.getInstance().copyExtensions()) {
            if (wv != null) wv.onResume();
        }
        // Cancels any trim that a recent pause or lock scheduled, so a pause followed by a resume
        // within 200 ms never trims.
        cancelTrim();
        b_2.a_2.a().b();
        ThreadWatchdog.nativeOnSomeWebviewResumed();
        GlobalSettingsAdapter.SingletonHolder.INSTANCE.setIntValue("activity_status", statusResumed);
    }
    public final void onScreenLock() {
        scheduleTrim();
        GlobalSettingsAdapter.SingletonHolder.INSTANCE.setIntValue("activity_status", statusScreenLocked);
    }
     public final void onScreenUnLock() {
        cancelTrim();
        GlobalSettingsAdapter.SingletonHolder.INSTANCE.setIntValue("activity_status", statusScreenUnlocked);
    }
   public final void onDestroy() {
        GlobalSettingsAdapter.SingletonHolder.INSTANCE.setIntValue("activity_status", statusDestroyed);
    }
    public final void onWindowSizeChanged() {

    }

    public final void onOrientationChanged() {

    }

    public final void onLowMemory() {
        // Fixed level 2, the same value scheduleTrim stores for the delayed trim.
        b_2.e.a(2);
    }

    public final void onTrimMemory(int level) {
        // b_2.c maps the platform level; a null result means this level is ignored.
        Integer mappedLevel = b_2.c(level);
        if (mappedLevel == null) {
            return;
        }
        b_2.e.a(mappedLevel);
    }

    @Override
    public final Object invoke(int method, Object[] args) {
        return null;
    }
    
    private void scheduleTrim() {
        // The level is set before posting so the task reads 2 when it fires; removing first keeps
        // at most one trim pending, and each call restarts the 200 ms delay.
        pendingTrimLevel = Integer.valueOf(2);
        handler.removeCallbacks(trimTask);
        handler.postDelayed(trimTask, delayMs);
    }

    private void cancelTrim() {
        pendingTrimLevel = Integer.valueOf(0);
        handler.removeCallbacks(trimTask);
    }

    private final int delayMs = 200;
    /**
     * Bound to the main looper, so trimTask runs on the main thread whichever thread schedules it.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    Integer pendingTrimLevel;
    /**
     * One task instance is kept so removeCallbacks can find and cancel the one already posted.
     */
    private final Runnable trimTask = new TrimMemoryTask(this);

    private final int statusInit = 0;
    private final int statusPaused = 1;
    private final int statusResumed = 2;
    private final int statusDestroyed = 3;
    private final int statusScreenLocked = 4;
    private final int statusScreenUnlocked = 5;

    private PlatformLifecycleHandler() {

    }
}
