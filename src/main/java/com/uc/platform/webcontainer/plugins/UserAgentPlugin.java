/*
 * Tags the web view's user agent with the host app when the plugin attaches. The tag is the
 * package name, plus a slash and the app version when an IAppConfig service is registered. The
 * plugin listens to no events and does nothing on detach.
 */
package com.uc.platform.webcontainer.plugins;

import android.text.TextUtils;

import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.locator.ServiceLocator;

public class UserAgentPlugin extends com.uc.nezha.plugin.Plugin {
    @Override
    public final String[] getEventNames() {
        return new String[0];
    }

    // Appends "<package>/<version>" to the user agent once.
    @Override
    public final void onAttach() {
        if (getSettings() != null) {
            String userAgent = getSettings().getUserAgentString();
            if (!TextUtils.isEmpty(userAgent)) {
                String appIdentify = AppContext.getInstance().mContext.getPackageName();
                IAppConfig appConfig = ServiceLocator.getInstance().getService(IAppConfig.class);
                // Without an IAppConfig service the tag is only the package name, with no version
                // part.
                if (appConfig != null) {
                    appIdentify = appIdentify + "/" + appConfig.getAppVersion();
                }
                // The substring check turns a second attach on the same settings into a no-op
                // instead of appending the tag twice.
                if (!userAgent.contains(appIdentify)) {
                    userAgent = userAgent + " " + appIdentify;
                    getSettings().setUserAgentString(userAgent);
                }
            }
        }
    }

    @Override
    public final void onDetach() {
    }
}
