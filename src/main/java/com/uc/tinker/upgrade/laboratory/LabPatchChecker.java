/*
 * Wraps the inherited patch check so a caller can validate a patch file by path alone, supplying
 * the file's MD5 as the value the check expects.
 */
package com.uc.tinker.upgrade.laboratory;

import android.content.Context;

import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;

public class LabPatchChecker extends DefaultPatchListener {

    private static final String TAG = "Tinker." + LabPatchChecker.class.getSimpleName();

    public LabPatchChecker(final Context context) {
        super(context);
    }

    /**
     * Checks the patch package at the given path.
     *
     * @param path file path
     * @return the check's error code
     */
    public final int checkPatchPackage(final String path) {
        File patchFile = new File(path);
        // The MD5 of the whole file is passed as the signature argument of patchCheck. The caller
        // treats ShareConstants.ERROR_PATCH_OK as success and writes any other code as the failure
        // errno.
        String signatureValue = SharePatchFileUtil.getMD5(patchFile);
        int errCode = patchCheck(path, signatureValue);
        TinkerLog.i(TAG, "checkPatchPkg errCode:" + errCode);
        return errCode;
    }
}
