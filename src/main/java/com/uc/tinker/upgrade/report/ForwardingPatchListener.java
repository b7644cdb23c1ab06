/*
 * Load-side reporter. Each load callback first runs the superclass's default handling, then turns
 * the callback's code into a stat event through UpgradeStats, then passes the same arguments to
 * delegate when it is non-null. Because super runs first, the default handling has finished before
 * anything is reported or forwarded. onLoadResult also schedules a one-time patch retry for when
 * the current thread's message queue goes idle. checkAndCleanPatch and retryPatch only call the
 * superclass.
 */
package com.uc.tinker.upgrade.report;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;

import java.io.File;

public final class ForwardingPatchListener extends com.tencent.tinker.lib.reporter.DefaultLoadReporter {
    /**
     * Optional extra reporter. Every callback tests it for null first, so while it is null,
     * forwarding is simply skipped.
     */
    private com.tencent.tinker.lib.reporter.LoadReporter delegate = null;

    public ForwardingPatchListener(Context context) {
        super(context);
    }

    @Override
    public final void onLoadPatchListenerReceiveFail(File patchFile, int resultCode) {
        super.onLoadPatchListenerReceiveFail(patchFile, resultCode);
        UpgradeStats.reportPatchResultCode(resultCode);
        if (delegate != null) {
            delegate.onLoadPatchListenerReceiveFail(patchFile, resultCode);
        }
    }

    @Override
    public final void onLoadPatchVersionChanged(String patchMd5, String patchPath, File originPatchFile, String origPatchMd5) {
        super.onLoadPatchVersionChanged(patchMd5, patchPath, originPatchFile, origPatchMd5);
        if (delegate != null) {
            delegate.onLoadPatchVersionChanged(patchMd5, patchPath, originPatchFile, origPatchMd5);
        }
    }

    @Override
    public final void onLoadInterpret(int interpretResult, Throwable t) {
        super.onLoadInterpret(interpretResult, t);
        UpgradeStats.reportInterpretResult(interpretResult, t);
        if (delegate != null) {
            delegate.onLoadInterpret(interpretResult, t);
        }
    }

    @Override
    public final void onLoadFileNotFound(File patchFile, int errorCode, boolean loaded) {
        super.onLoadFileNotFound(patchFile, errorCode, loaded);
        UpgradeStats.reportLoadResultCode(errorCode);
        if (delegate != null) {
            delegate.onLoadFileNotFound(patchFile, errorCode, loaded);
        }
    }

    @Override
    public final void onLoadFileMd5Mismatch(File patchFile, int errorCode) {
        super.onLoadFileMd5Mismatch(patchFile, errorCode);
        UpgradeStats.reportExtractResultCode(errorCode);
        if (delegate != null) {
            delegate.onLoadFileMd5Mismatch(patchFile, errorCode);
        }
    }

    @Override
    public final void onLoadPatchInfoCorrupted(String patchMd5, String patchPath, File originPatchFile) {
        super.onLoadPatchInfoCorrupted(patchMd5, patchPath, originPatchFile);
        // A corrupted patch info carries no code, so a fixed load event id is sent.
        UpgradeStats.reportLoad(519);
        if (delegate != null) {
            delegate.onLoadPatchInfoCorrupted(patchMd5, patchPath, originPatchFile);
        }
    }

    @Override
    public final void onLoadResult(File patchFile, int patchTimeCost, long loadCost) {
        super.onLoadResult(patchFile, patchTimeCost, loadCost);
        // Load cost is recorded only when the second argument is zero. For any other value, only
        // the retry scheduling and forwarding below happen.
        if (patchTimeCost == 0) {
            UpgradeStats.reportLoadCost(loadCost);
        }

        // Looper.myQueue() needs a Looper on the calling thread. The handler runs once the queue
        // has no pending messages, so the retry check waits until work already queued is done.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // UpgradePatchRetry's own check: retry enabled, main process, retry info and
                // saved patch file present, patch service not running. Only then does it retry.
                boolean ret = com.tencent.tinker.lib.util.UpgradePatchRetry.getInstance(context).onPatchRetryLoad();

                if (ret) {
                    // Sent only when onPatchRetryLoad returns true.
                    UpgradeStats.reportLoad(544);
                }
                // Returning false removes the handler after this single run, so each load result
                // triggers at most one retry check.
                return false;
            }
        });

        if (delegate != null) {
            delegate.onLoadResult(patchFile, patchTimeCost, loadCost);
        }
    }

    @Override
    public final void onLoadException(Throwable t, int errorCode) {
        super.onLoadException(t, errorCode);
        UpgradeStats.reportLoadException(t, errorCode);
        if (delegate != null) {
            delegate.onLoadException(t, errorCode);
        }
    }

    @Override
    public final void onLoadPackageCheckFail(File patchFile, int loadCode) {
        super.onLoadPackageCheckFail(patchFile, loadCode);
        UpgradeStats.reportLoadFailureCode(loadCode);
        if (delegate != null) {
            delegate.onLoadPackageCheckFail(patchFile, loadCode);
        }
    }

    @Override
    public final void checkAndCleanPatch() {
        super.checkAndCleanPatch();
    }

    @Override
    public final boolean retryPatch() {
        return super.retryPatch();
    }
}
