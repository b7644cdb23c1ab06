/*
 * Returns the oaid cached in preferences. When none is cached and the application is available, it
 * starts an OaidSdk request whose callback caches the id and sets the oaid global property.
 */
package com.uc.platform.app.base.device;

import com.uc.platform.app.feature.stat.ut.GlobalPropertyHelper;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.sdk.oaid.OaidSdk;
import com.uc.sdk.oaid.api.OaidCallback;
import com.uc.util.base.text.NumberParser;

/**
 * 获取设备标识，如 oaid 等.
 */

public final class DeviceIdentifier {

    /**
     * 获取设备的 oaid.
     */
    public static String getOaid() {
        String oaid = PrefsUtil.getString("3F456909739EFF70DE8B2D238C110F88", "device_oaid", "");
        // On a cache miss this call still returns the cached value; the fetched id reaches only
        // later calls.
        if (NumberParser.isEmpty(oaid) && AppContext.getInstance().mApplication != null) {
            OaidSdk.getInstance().requestOaid(AppContext.getInstance().mApplication, new OaidCallback() {
                @Override
                public final void onResult(String id, boolean fromCache) {
                    PrefsUtil.putString("3F456909739EFF70DE8B2D238C110F88", "device_oaid", id);
                    GlobalPropertyHelper.updateGlobalProperty("oaid", id);
                }
            });
        }
        return oaid;
    }
}
