/*
 * Singleton that owns the provider instance, creating one at construction and again if the field
 * is ever null.
 */
package com.uc.sdk.oaid.provider;

import static com.uc.sdk.oaid.util.Logger.logDebug;

import android.os.Build;

import com.uc.sdk.oaid.api.OaidProvider;

public final class OaidSupplier {

    private volatile OaidProvider provider;

    private OaidSupplier() {
        provider = createProvider();
    }

    /**
     * The holder class defers creation until the first getInstance call.
     */
    public static final class SupplierHolder {
        private static final OaidSupplier instance = new OaidSupplier();

        public static OaidSupplier getInstance() {
            return instance;
        }
    }

    public final OaidProvider getProvider() {
        if (this.provider == null) {
            this.provider = createProvider();
        }
        return this.provider;
    }

    private static synchronized OaidProvider createProvider() {
        // The brand is only logged; every call returns a new AlibabaOaidProvider whatever the
        // device.
        String brand = Build.BRAND;
        logDebug("DeviceBrand=" + brand);
        return new AlibabaOaidProvider();
    }
}
