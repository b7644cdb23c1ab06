package com.uc.channelsdk.adhost.business;

import com.uc.channelsdk.adhost.export.AdvertInfo;

/**
 * Stat events of an advert: the target app launched, or its install started.
 */
public class AdvertReporter {

    /**
     * info must not be null. The int goes out as a string, e.g. 1 becomes "1".
     */
    public static void reportLaunch(AdvertInfo info, int ifHasNoInstallAppToLink) {
        StatManager.getInstance().onEvent("c_lc_ap",
                "tgt_pkg", info.getTargetPkgName(),
                "no_ins_lk", String.valueOf(ifHasNoInstallAppToLink));
    }

    /**
     * @param market   the app market was opened
     * @param download the host started a download
     */
    public static void reportInstall(AdvertInfo info, boolean market, boolean download) {
        // Both flags are sent as "1" or "0".
        StatManager.getInstance().onEvent("c_il_st",
                "tgt_pkg", info.getTargetPkgName(),
                "mkt", market ? "1" : "0",
                "dl", download ? "1" : "0");
    }
}
