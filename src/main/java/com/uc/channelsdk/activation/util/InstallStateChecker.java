package com.uc.channelsdk.activation.util;

import android.content.Context;

import com.uc.channelsdk.activation.business.ActivationCore;
import com.uc.channelsdk.activation.export.Bridge;
import com.uc.channelsdk.base.util.SPrefHelper;
import com.uc.channelsdk.base.util.SystemObserver;

/**
 * Tells a new install, a replace install (another version code) and a retry apart. The host's
 * PackageVersionObserver decides when it is set; else the SDK compares the version code with the
 * one it saved on the previous run.
 */
public class InstallStateChecker {
    private final Context context;
    private final int savedVersionCode;
    private final int currentVersionCode;

    /**
     * Create once per run. The saved code is read before it is overwritten, so a second instance
     * reads this run's code and sees neither a new nor a replace install.
     */
    public InstallStateChecker(Context context) {
        this.context = context;
        SPrefHelper prefs = SPrefHelper.getInstance(context);
        // -1 means no version code was saved yet.
        savedVersionCode = prefs.getInt(SPrefHelper.KEY_VERSION_CODE, -1);
        currentVersionCode = SystemObserver.getVersionCode(context);
        prefs.putBoolean(SPrefHelper.KEY_IS_NEW_INSTALL, savedVersionCode == -1);
        prefs.putInt(SPrefHelper.KEY_VERSION_CODE, currentVersionCode);
    }

    public boolean isNewInstall() {
        Bridge.PackageVersionObserver observer = ActivationCore.getInstance().packageVersionObserver;
        // When the host's observer is set, it overrides both checks.
        if (observer != null) {
            return observer.isNewInstall();
        }
        return savedVersionCode == -1;
    }

    public boolean isReplaceInstall() {
        Bridge.PackageVersionObserver observer = ActivationCore.getInstance().packageVersionObserver;
        if (observer != null) {
            return observer.isReplaceInstall();
        }
        // For example, saved 120 and current 121 is a replace install; any differing code counts,
        // lower ones too.
        return savedVersionCode != -1 && savedVersionCode != currentVersionCode;
    }

    /**
     * Only the host knows whether its last activation came to nothing; without an observer there
     * is no retry.
     */
    public boolean isEmptyRetry() {
        Bridge.PackageVersionObserver observer = ActivationCore.getInstance().packageVersionObserver;
        return observer != null && observer.isRetryRequest();
    }
}
