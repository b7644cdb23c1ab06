/*
 * Patch-side reporter, called while a patch is applied. Each callback runs the superclass
 * handling, sends a stat event through UpgradeStats, and then forwards the same arguments to an
 * optional delegate. The delegate can be set or cleared at any time through setDelegate and
 * detach, which are both synchronized on this object. The callbacks take no lock; instead they
 * read the field once into a local before testing it.
 */
package com.uc.tinker.upgrade.report;

import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

public final class ReportingPatchListener extends com.tencent.tinker.lib.reporter.DefaultPatchReporter {
    /**
     * Null means no forwarding. It starts null and detach sets it back to null.
     */
    private com.tencent.tinker.lib.reporter.PatchReporter delegate;

    public ReportingPatchListener(Context context) {
        super(context);
        delegate = null;
    }

    public final synchronized void setDelegate(com.tencent.tinker.lib.reporter.PatchReporter delegate) {
        this.delegate = delegate;
    }

    /**
     * After detach, callbacks that read the field later skip forwarding. A callback that already
     * copied the old delegate still forwards to it.
     */
    public final synchronized void detach() {
        this.delegate = null;
    }

    @Override
    public final void onPatchServiceStart(Intent intent) {
        super.onPatchServiceStart(intent);
        UpgradeStats.reportPatch(420);
        // Copying to a local means the null test and the call use the same reference, so a detach
        // between them cannot cause a NullPointerException.
        com.tencent.tinker.lib.reporter.PatchReporter delegate = this.delegate;
        if (delegate != null) {
            delegate.onPatchServiceStart(intent);
        }
    }

    @Override
    public final void onPatchPackageCheckFail(File patchFile, int fileType) {
        super.onPatchPackageCheckFail(patchFile, fileType);
        // The file type code picks the patch event. UpgradeStats only logs codes it does not know.
        UpgradeStats.reportPatchCheckFail(fileType);
        com.tencent.tinker.lib.reporter.PatchReporter delegate = this.delegate;
        if (delegate != null) {
            delegate.onPatchPackageCheckFail(patchFile, fileType);
        }
    }

    @Override
    public final void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldPatchInfo, String patchMd5) {
        super.onPatchVersionCheckFail(patchFile, oldPatchInfo, patchMd5);
        UpgradeStats.reportPatch(430);
        com.tencent.tinker.lib.reporter.PatchReporter delegate = this.delegate;
        if (delegate != null) {
            delegate.onPatchVersionCheckFail(patchFile, oldPatchInfo, patchMd5);
        }
    }

    @Override
    public final void onPatchTypeExtractFail(File patchFile, File destDir, String tempPatchPath, int fileType) {
        super.onPatchTypeExtractFail(patchFile, destDir, tempPatchPath, fileType);
        UpgradeStats.reportPatchExtractFail(fileType);
        com.tencent.tinker.lib.reporter.PatchReporter delegate = this.delegate;
        if (delegate != null) {
            delegate.onPatchTypeExtractFail(patchFile, destDir, tempPatchPath, fileType);
        }
    }

    @Override
    public final void onPatchDexOptFail(File patchFile, List<File> patchList, Throwable t) {
        super.onPatchDexOptFail(patchFile, patchList, t);
        // The failure is classified by the exception's message. t must be non-null because
        // UpgradeStats calls getMessage on it.
        UpgradeStats.reportPatchException(t);
        com.tencent.tinker.lib.reporter.PatchReporter delegate = this.delegate;
        if (delegate != null) {
            delegate.onPatchDexOptFail(patchFile, patchList, t);
        }
    }

    @Override
    public final void onPatchResult(File patchFile, boolean success, long cost) {
        super.onPatchResult(patchFile, success, cost);
        // Sends both a success or failure event and a time bucket event; see reportApplyCost.
        UpgradeStats.reportApplyCost(cost, success);
        com.tencent.tinker.lib.reporter.PatchReporter delegate = this.delegate;
        if (delegate != null) {
            delegate.onPatchResult(patchFile, success, cost);
        }
    }

    @Override
    public final void onPatchInfoCorrupted(File patchFile, String oldVersion, String newVersion) {
        super.onPatchInfoCorrupted(patchFile, oldVersion, newVersion);
        UpgradeStats.reportPatch(438);
        com.tencent.tinker.lib.reporter.PatchReporter delegate = this.delegate;
        if (delegate != null) {
            delegate.onPatchInfoCorrupted(patchFile, oldVersion, newVersion);
        }
    }

    @Override
    public final void onPatchException(File patchFile, Throwable t) {
        super.onPatchException(patchFile, t);
        UpgradeStats.reportApplyException(t);
        com.tencent.tinker.lib.reporter.PatchReporter delegate = this.delegate;
        if (delegate != null) {
            delegate.onPatchException(patchFile, t);
        }
    }
}
