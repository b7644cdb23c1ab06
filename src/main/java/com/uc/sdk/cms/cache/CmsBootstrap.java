/*
 * Sets up the SDK in two steps: init stores the application context in the shared holder, and
 * initAfterFirstDraw reads that context to register a connectivity receiver and then starts the
 * update checks. init must therefore run before initAfterFirstDraw.
 */
package com.uc.sdk.cms.cache;

import android.content.Context;
import android.content.IntentFilter;

import com.uc.sdk.cms.context.AppContextHolder;
import com.uc.sdk.cms.receiver.CMSReceiver;
import com.uc.sdk.cms.utils.Logger;

/**
 * 初始化辅助方法。
 */
public final class CmsBootstrap {
    /**
     * Set before the receiver is registered, so later calls return early even when registration
     * fails.
     */
    private static volatile boolean sInited = false;

    public static synchronized void init(Context context) {
        AppContextHolder.InstanceHolder.getInstance().initContext(context);
    }

    public static synchronized void initAfterFirstDraw() {
        if (sInited) {
            return;
        }
        Logger.d("initAfterFirstDraw");
        sInited = true;
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            AppContextHolder.InstanceHolder.getInstance().getContext()
                    .registerReceiver(new CMSReceiver(), filter);
        } catch (Throwable t) {
            // A registration failure is only logged; the update checks below still start.
            Logger.w("registerReceiver fail", t.getMessage());
        }
        UpdateChecker checker = UpdateChecker.getInstance();
        if (!checker.started) {
            checker.startAllCheck();
        }
    }
}
