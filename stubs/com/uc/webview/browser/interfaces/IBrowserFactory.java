// Stand-in for the UC WebView SDK's browser API (com.uc.webview.browser, not served): the core factory with the
// browser's own parts (host calls, user agent, core stats, notification permissions).
package com.uc.webview.browser.interfaces;

import com.uc.webview.browser.internal.interfaces.INotificationPermissions;
import com.uc.webview.export.internal.interfaces.ICoreFactory;

public interface IBrowserFactory extends ICoreFactory {
    IBrowser2Core getSdk2CoreHost();

    IUserAgent getUserAgent();

    ICoreStat getCoreStat();

    INotificationPermissions getNotificationPermissions();
}
