package com.uc.sdk.oaid.api;

/**
 * Answer of an OAID request: the id (null or empty when none could be read) and whether it came
 * from the local cache rather than the device's provider.
 */
public interface OaidCallback {
    /**
     * fromCache true means a stored id. A provider's answer passes its own flag through OaidSdk.
     */
    void onResult(String oaid, boolean fromCache);
}
