/*
 * Wraps a vendor helper that is set up once per provider instance and then checked for support,
 * and asked for the identifier, on each call.
 */
package com.alibaba.oaid.vendor;

import android.content.Context;

import com.alibaba.oaid.OaidProvider;
import com.alibaba.oaid.util.OaidLogger;
import com.lenovoid.sdk.LenovoIdHelper;

public final class LenovoOaidProvider implements OaidProvider {

    private LenovoIdHelper helper;

    private boolean initialized = false;
    private boolean isSupported = false;


    @Override
    public final String getOAID(Context context) {
        if (context == null) {
            return null;
        }


        // Runs once per instance. A failed first init is never retried, so isSupported stays false
        // for the life of this instance.
        if (!initialized) {
            helper = new LenovoIdHelper();
            // binds the device id service; 1 means the bind succeeded
            isSupported = helper.init(context) == 1;
            initialized = true;
        }

        OaidLogger.log("getOAID", "isSupported", isSupported);

        // Both the cached init result and the helper's own current check must pass.
        if (isSupported && helper.isSupported()) {
            return helper.getOAID();
        }

        return null;
    }
}
