/*
 * Marks a type 2 core as loaded without loading anything: it fires the setup, load, init and
 * switch callbacks around recording its running info, then logs a stat.
 */
package com.uc.webview.export.internal.setup;

import com.uc.webview.export.internal.PreloadManagerProvider;
import com.uc.webview.export.internal.interfaces.IWaStat;

public final class UcmStartTask extends BaseSetupTask {
    @Override
    public final void run() {
        callback("setup");
        callback("load");
        PreloadManagerProvider.setCoreType(2);
        setLoadedUCM(new UCMRunningInfo(getContext(), null, null, null, false, false, null, 2, 0));
        callback("init");
        callback("switch");
        IWaStat.WaStat.stat("wv_ssc");
    }
}
