/*
 * Returns the identifier from the vendor SDK, or null when the context is null or the SDK reports
 * no support.
 */
package com.alibaba.oaid.vendor;

import android.content.Context;

import com.alibaba.oaid.OaidProvider;
import com.alibaba.oaid.util.OaidLogger;
import com.vivo.identifier.IdentifierManager;

public final class VivoOaidProvider implements OaidProvider {

    @Override
    public final String getOAID(Context context) {
        if (context == null) {
            return null;
        }

        // Support is checked on every call rather than cached.
        final boolean isSupported = IdentifierManager.isSupported(context);
        OaidLogger.log("getOAID", "isSupported", isSupported);

        if (!isSupported) {
            return null;
        }

        return IdentifierManager.getOAID(context);
    }
}
