/*
 * Records why a patch attempt failed so AssetPatchDeployer can write it to its result file. Each
 * failure callback overwrites errno and errMsg with its own code from -101 to -105, so the last
 * one to fire wins. The start, exception and result callbacks leave both fields unchanged.
 */
package com.uc.tinker.upgrade.laboratory;

import android.content.Intent;

import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

class LabPatchReporter implements PatchReporter {

    public static final String TAG = "Tinker." + LabPatchReporter.class.getSimpleName();

    /**
     * Initial errno for each new instance, kept when no failure callback fires; because it is a
     * non-final static, changing it affects only instances created afterwards.
     */
    public static int defaultErrno = -100;

    int errno = defaultErrno;
    String errMsg = "unknown";

    /**
     * Used in the deployer's failure log line, producing text such as
     * "LabPatchReporter{errno=-102, errMsg='...'}".
     */
    @Override
    public String toString() {
        return "LabPatchReporter{" +
                "errno=" + errno +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }

    @Override
    public final void onPatchServiceStart(Intent intent) {
    }

    @Override
    public final void onPatchException(File file, Throwable throwable) {
    }

    @Override
    public final void onPatchResult(File patchFile, boolean result, long cost) {
    }

    @Override
    public final void onPatchPackageCheckFail(File patchFile, int errorCode) {
        this.errno = -101;
        // The Tinker check code is kept only inside the message; errno is -101 for this callback
        // whatever that code is.
        this.errMsg = "onPatchPackageCheckFail, patchFile=" + patchFile.getAbsolutePath() + ", errorCode:" + errorCode;
    }

    @Override
    public final void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldPatchInfo, String patchMd5) {
        this.errno = -102;
        this.errMsg = "onPatchVersionCheckFail, patchVersion:" + patchMd5;
    }

    @Override
    public final void onPatchTypeExtractFail(File patchFile, File extractTo, String destFileName, int fileType) {
        this.errno = -103;
        this.errMsg = "onPatchTypeExtractFail, extractTo:" + extractTo.getAbsolutePath() + ", filename:" + destFileName + ", fileType:" + fileType;
    }

    @Override
    public final void onPatchDexOptFail(File patchFile, List<File> extractedFiles, Throwable t) {
        this.errno = -104;
        this.errMsg = "onPatchDexOptFail, exception:" + t.toString();
    }

    @Override
    public final void onPatchInfoCorrupted(File patchFile, String oldVersion, String newVersion) {
        this.errno = -105;
        this.errMsg = "onPatchInfoCorrupted, oldVersion:" + oldVersion + ", newVersion:" + newVersion;
    }
}
