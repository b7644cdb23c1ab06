/*
 * Initializes the vendor SDK once per provider instance. On every call it then checks support
 * before asking the SDK for the identifier.
 */
package com.alibaba.oaid.vendor;

import android.content.Context;

import com.alibaba.oaid.OaidProvider;
import com.alibaba.oaid.util.OaidLogger;
import com.heytap.openid.sdk.OpenIDSDK;

public final class OppoOaidProvider implements OaidProvider {

    private boolean initialized = false;


    @Override
    public final String getOAID(Context context) {
        if (context == null) {
            return null;
        }

        // Under OaidHelper, which reuses one provider instance, this init runs once per process.
        if (!initialized) {
            OpenIDSDK.init(context);
            initialized = true;
        }

        final boolean isSupported = OpenIDSDK.isSupported();
        OaidLogger.log("getOAID", "isSupported", isSupported);


        if (!isSupported) {
            return null;
        }

        return OpenIDSDK.getOAID(context);
    }
}
