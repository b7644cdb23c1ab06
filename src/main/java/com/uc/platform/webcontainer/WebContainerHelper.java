/*
 * Turns BrowserWebView web contents debugging on or off to match isU4RiVersionEnabled from the
 * IAppConfig service found through the ServiceLocator, and changes nothing when that service is
 * absent.
 */
package com.uc.platform.webcontainer;

import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.webview.browser.BrowserWebView;

public final class WebContainerHelper {
    public static void applyDebugSettings() {
        IAppConfig appConfig = ServiceLocator.getInstance().getService(IAppConfig.class);
        if (appConfig != null) {
            BrowserWebView.setWebContentsDebuggingEnabled(appConfig.isU4RiVersionEnabled());
        }
    }
}
