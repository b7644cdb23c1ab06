package com.uc.tinker.upgrade.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;
import com.uc.tinker.upgrade.TinkerPatcher;

/**
 * Guards against a patch that crashes the app right after start: a crash within
 * QUICK_CRASH_ELAPSE of a start with a loaded patch counts as a quick crash for that patch
 * version, and after MAX_QUICK_CRASH_COUNT of them the patch is cleaned. Every crash is then
 * handed to the handler that was installed before.
 */
public class UncaughtHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "Tinker.UncaughtHandler";
    private static final String SP_NAME = "tinker_crash";
    private static final long QUICK_CRASH_ELAPSE = 10 * 1000;
    private static final int MAX_QUICK_CRASH_COUNT = 3;

    private final Thread.UncaughtExceptionHandler previous;
    /**
     * Taken when the handler is made, so the quick-crash window runs from installation, not
     * process start.
     */
    private final long startElapsed = SystemClock.elapsedRealtime();

    public UncaughtHandler() {
        // Must run before this handler is set as the default, or previous would be this handler
        // itself.
        previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Failures while counting are logged and swallowed so the crash still reaches previous.
        try {
            checkQuickCrash();
        } catch (Throwable t) {
            TinkerLog.printErrStackTrace(TAG, t, "check quick crash failed");
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }

    private void checkQuickCrash() {
        TinkerPatcher patcher = TinkerPatcher.getInstance();
        ApplicationLike applicationLike = patcher != null ? patcher.mApplicationLike : null;
        if (applicationLike == null || !TinkerApplicationHelper.isTinkerLoadSuccess(applicationLike)) {
            return;
        }
        // A crash 9 s after start counts; one at 10 s or later does not.
        if (SystemClock.elapsedRealtime() - startElapsed >= QUICK_CRASH_ELAPSE) {
            return;
        }
        String version = TinkerApplicationHelper.getCurrentVersion(applicationLike);
        if (ShareTinkerInternals.isNullOrNil(version)) {
            return;
        }
        // MODE_MULTI_PROCESS so each process reads the count the others wrote.
        SharedPreferences sp = applicationLike.getApplication().getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS);
        // Counted per patch version, so a new patch starts from zero.
        int count = sp.getInt(version, 0) + 1;
        // With a limit of 3, the third quick crash cleans the patch; the first two only raise the
        // count.
        if (count >= MAX_QUICK_CRASH_COUNT) {
            TinkerLog.e(TAG, "patch %s crashed %d times right after start, clean it", version, count);
            // commit, not apply, so the write lands before the process dies.
            sp.edit().remove(version).commit();
            TinkerApplicationHelper.cleanPatch(applicationLike);
        } else {
            sp.edit().putInt(version, count).commit();
            TinkerLog.e(TAG, "quick crash of patch %s, count %d", version, count);
        }
    }
}
