package com.uc.tinker.upgrade.report;

import android.content.Context;

import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.util.TinkerLog;

/**
 * The patch listener handed to Tinker: runs Tinker's package check on each received patch and
 * reports the received event and the check result.
 */
public final class UpgradePatchListener extends DefaultPatchListener {
    private static final String TAG = "Tinker." + UpgradePatchListener.class.getSimpleName();

    public UpgradePatchListener(Context context) {
        super(context);
    }

    @Override
    protected final int patchCheck(String path, String patchMd5) {
        int returnCode = super.patchCheck(path, patchMd5);
        TinkerLog.i(TAG, "receive a patch file: %s, check result: %d", path, returnCode);
        // Zero is a passing check; only other codes are reported as failures.
        if (returnCode != 0) {
            UpgradeStats.reportPatchCheckFail(returnCode);
        }
        // Returned unchanged, so Tinker's own handling of the result is not altered.
        return returnCode;
    }
}
