/*
 * Picks the push server base URL. The "chihuo.rmb.push" system property overrides either default.
 * Without an IUNetHelper the daily default applies. A TEST environment keeps that URL, and any
 * other environment switches to the production default.
 */
package com.uc.platform.toolbox.rmb;

import com.uc.base.net.unet.impl.UnetSettingValue;
import com.uc.platform.service.module.IUNetHelper;
import com.uc.platform.service.module.locator.ServiceLocator;

public final class RmbUrls {

    public static String getServerUrl() {
        String apiUrl = System.getProperty("chihuo.rmb.push", "http://rmb-daily.example/");
        IUNetHelper helper = ServiceLocator.getInstance().getService(IUNetHelper.class);
        if (helper != null) {
            int env = helper.getEnv();
            apiUrl = env == UnetSettingValue.EnvType.TEST.ordinal() ?
                    apiUrl : System.getProperty("chihuo.rmb.push", "https://rmb-push.example/");
        }
        return apiUrl;
    }
}
