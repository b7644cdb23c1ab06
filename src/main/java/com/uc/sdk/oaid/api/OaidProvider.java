package com.uc.sdk.oaid.api;

import android.content.Context;

/**
 * A source of the device's OAID. requestOaid answers through the callback, once per request.
 */
public interface OaidProvider {
    /**
     * OaidSdk checks this first and never calls requestOaid when it is false.
     */
    boolean isSupported();

    void requestOaid(Context context, OaidCallback callback);
}
