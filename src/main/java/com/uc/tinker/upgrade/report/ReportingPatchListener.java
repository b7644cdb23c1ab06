package com.uc.tinker.upgrade.report;

import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

/**
 * Each callback runs super, then the stat report, then the delegate if one is set.
 */
public final class ReportingPatchListener extends com.tencent.tinker.lib.d.b_2 {
    private com.tencent.tinker.lib.d.d delegate;

    public ReportingPatchListener(Context context) {
        super(context);
        delegate = null;
    }

    /**
     * setDelegate and detach are synchronized, but callbacks read the field without the lock.
     */
    public final synchronized void setDelegate(com.tencent.tinker.lib.d.d delegate) {
        this.delegate = delegate;
    }

    public final synchronized void detach() {
        this.delegate = null;
    }

    @Override
    public final void f(Intent intent) {
        super.f(intent);
        UpgradeStats.reportPatch(420);
        // Reading the field once into a local means a detach between the null check and the call
        // cannot cause a NullPointerException.
        com.tencent.tinker.lib.d.d delegate = this.delegate;
        if (delegate != null) {
            delegate.f(intent);
        }
    }

    @Override
    public final void f(File patchFile, int fileType) {
        super.f(patchFile, fileType);
        // The second argument is passed on as the check error code, which maps onto 421 to 429.
        UpgradeStats.reportPatchCheckFail(fileType);
        com.tencent.tinker.lib.d.d delegate = this.delegate;
        if (delegate != null) {
            delegate.f(patchFile, fileType);
        }
    }

    @Override
    public final void a(File patchFile, SharePatchInfo oldPatchInfo, String patchMd5) {
        super.a(patchFile, oldPatchInfo, patchMd5);
        UpgradeStats.reportPatch(430);
        com.tencent.tinker.lib.d.d delegate = this.delegate;
        if (delegate != null) {
            delegate.a(patchFile, oldPatchInfo, patchMd5);
        }
    }

    @Override
    public final void a(File patchFile, File destDir, String tempPatchPath, int fileType) {
        super.a(patchFile, destDir, tempPatchPath, fileType);
        UpgradeStats.reportPatchExtractFail(fileType);
        com.tencent.tinker.lib.d.d delegate = this.delegate;
        if (delegate != null) {
            delegate.a(patchFile, destDir, tempPatchPath, fileType);
        }
    }

    @Override
    public final void a(File patchFile, List<File> patchList, Throwable t) {
        super.a(patchFile, patchList, t);
        UpgradeStats.reportPatchException(t);
        com.tencent.tinker.lib.d.d delegate = this.delegate;
        if (delegate != null) {
            delegate.a(patchFile, patchList, t);
        }
    }

    @Override
    public final void a(File patchFile, boolean success, long cost) {
        super.a(patchFile, success, cost);
        UpgradeStats.reportApplyCost(cost, success);
        com.tencent.tinker.lib.d.d delegate = this.delegate;
        if (delegate != null) {
            delegate.a(patchFile, success, cost);
        }
    }

    @Override
    public final void c(File patchFile, String oldVersion, String newVersion) {
        super.c(patchFile, oldVersion, newVersion);
        UpgradeStats.reportPatch(438);
        com.tencent.tinker.lib.d.d delegate = this.delegate;
        if (delegate != null) {
            delegate.c(patchFile, oldVersion, newVersion);
        }
    }

    @Override
    public final void a(File patchFile, Throwable t) {
        super.a(patchFile, t);
        UpgradeStats.reportApplyException(t);
        com.tencent.tinker.lib.d.d delegate = this.delegate;
        if (delegate != null) {
            delegate.a(patchFile, t);
        }
    }
}
