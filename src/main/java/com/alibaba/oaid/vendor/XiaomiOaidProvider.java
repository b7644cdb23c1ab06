/*
 * Returns the identifier from the vendor SDK, or null when the context is null or the SDK reports
 * the feature unsupported.
 */
package com.alibaba.oaid.vendor;

import android.content.Context;

import com.alibaba.oaid.OaidProvider;
import com.alibaba.oaid.util.OaidLogger;
import com.xiaomiid.sdk.XiaomiIdHelper;

public final class XiaomiOaidProvider implements OaidProvider {

    @Override
    public final String getOAID(Context context) {
        if (context == null) {
            return null;
        }

        // Unlike the Vivo check, this support check takes no context.
        final boolean isSupported = XiaomiIdHelper.isSupported();
        OaidLogger.log("getOAID", "isSupported", isSupported);

        if (!isSupported) {
            return null;
        }

        return XiaomiIdHelper.getOAID(context);
    }
}
