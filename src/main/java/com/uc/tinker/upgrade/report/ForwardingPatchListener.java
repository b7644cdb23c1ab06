package com.uc.tinker.upgrade.report;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;

import java.io.File;

/**
 * Each override runs super first, then the stat report, then the delegate if it is non-null. An
 * exception thrown by the report would skip the delegate call.
 */
public final class ForwardingPatchListener extends com.tencent.tinker.lib.d.a_2 {
    private com.tencent.tinker.lib.d.c delegate = null;

    public ForwardingPatchListener(Context context) {
        super(context);
    }

    @Override
    public final void c(File patchFile, int resultCode) {
        super.c(patchFile, resultCode);
        UpgradeStats.reportPatchResultCode(resultCode);
        if (delegate != null) {
            delegate.c(patchFile, resultCode);
        }
    }

    @Override
    public final void a(String patchMd5, String patchPath, File originPatchFile, String origPatchMd5) {
        super.a(patchMd5, patchPath, originPatchFile, origPatchMd5);
        if (delegate != null) {
            delegate.a(patchMd5, patchPath, originPatchFile, origPatchMd5);
        }
    }

    @Override
    public final void b(int interpretResult, Throwable t) {
        super.b(interpretResult, t);
        UpgradeStats.reportInterpretResult(interpretResult, t);
        if (delegate != null) {
            delegate.b(interpretResult, t);
        }
    }

    @Override
    public final void b(File patchFile, int errorCode, boolean loaded) {
        super.b(patchFile, errorCode, loaded);
        UpgradeStats.reportLoadResultCode(errorCode);
        if (delegate != null) {
            delegate.b(patchFile, errorCode, loaded);
        }
    }

    @Override
    public final void d(File patchFile, int errorCode) {
        super.d(patchFile, errorCode);
        UpgradeStats.reportExtractResultCode(errorCode);
        if (delegate != null) {
            delegate.d(patchFile, errorCode);
        }
    }

    @Override
    public final void b(String patchMd5, String patchPath, File originPatchFile) {
        super.b(patchMd5, patchPath, originPatchFile);
        UpgradeStats.reportLoad(519);
        if (delegate != null) {
            delegate.b(patchMd5, patchPath, originPatchFile);
        }
    }

    @Override
    public final void a(File patchFile, int patchTimeCost, long loadCost) {
        super.a(patchFile, patchTimeCost, loadCost);
        // Load cost is reported only when patchTimeCost is 0.
        if (patchTimeCost == 0) {
            UpgradeStats.reportLoadCost(loadCost);
        }

        // This work is deferred until the current thread's message queue is idle, so the method
        // must be called on a thread that has a Looper.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                com.tencent.tinker.lib.f.c patchRetryHelper = com.tencent.tinker.lib.f.c.bV(context);

                boolean ret;
                // Each guard below logs a warning and gives up. A retry starts only when every
                // guard passes and the saved patch file still exists.
                if (!patchRetryHelper.bph) {
                    com.tencent.tinker.lib.f.a_2.w("Tinker.UpgradePatchRetry", "onPatchRetryLoad retry disabled, just return");
                    ret = false;
                } else if (!com.tencent.tinker.lib.e.a_2.bQ(patchRetryHelper.context).boI) {
                    com.tencent.tinker.lib.f.a_2.w("Tinker.UpgradePatchRetry", "onPatchRetryLoad retry is not main process, just return");
                    ret = false;
                } else if (!patchRetryHelper.bpi.exists()) {
                    com.tencent.tinker.lib.f.a_2.w("Tinker.UpgradePatchRetry", "onPatchRetryLoad retry info not exist, just return");
                    ret = false;
                } else if (com.tencent.tinker.lib.f.b_2.bS(patchRetryHelper.context)) {
                    com.tencent.tinker.lib.f.a_2.w("Tinker.UpgradePatchRetry", "onPatchRetryLoad tinker service is running, just return");
                    ret = false;
                } else {
                    String patchName = patchRetryHelper.bpj.getAbsolutePath();
                    if (patchName != null && new File(patchName).exists()) {
                        com.tencent.tinker.lib.f.a_2.w("Tinker.UpgradePatchRetry", "onPatchRetryLoad patch file: %s is exist, retry to patch", patchName);
                        // This is the only branch that sets ret, and therefore the only one that
                        // sends 544.
                        com.tencent.tinker.lib.e.c.L(patchRetryHelper.context, patchName);
                        ret = true;
                    } else {
                        com.tencent.tinker.lib.f.a_2.w("Tinker.UpgradePatchRetry", "onPatchRetryLoad patch file: %s is not exist, just return", patchName);
                        ret = false;
                    }
                }

                if (ret) {
                    UpgradeStats.reportLoad(544);
                }
                // Returning false removes this idle handler, so the retry check runs once per
                // call.
                return false;
            }
        });

        if (delegate != null) {
            delegate.a(patchFile, patchTimeCost, loadCost);
        }
    }

    @Override
    public final void a(Throwable t, int errorCode) {
        super.a(t, errorCode);
        UpgradeStats.reportLoadException(t, errorCode);
        if (delegate != null) {
            delegate.a(t, errorCode);
        }
    }

    @Override
    public final void e(File patchFile, int loadCode) {
        super.e(patchFile, loadCode);
        UpgradeStats.reportLoadFailureCode(loadCode);
        if (delegate != null) {
            delegate.e(patchFile, loadCode);
        }
    }

    @Override
    public final void HG() {
        super.HG();
    }

    @Override
    public final boolean HH() {
        return super.HH();
    }
}
