/*
 * Fetches the identifier synchronously on the calling thread through OaidHelper.getOAID, times the
 * call, and reports the result to the callback.
 */
package com.uc.sdk.oaid.provider;

import static com.uc.sdk.oaid.util.Logger.logDebug;
import static com.uc.sdk.oaid.util.Logger.logError;

import android.content.Context;

import com.alibaba.oaid.OaidHelper;
import com.uc.sdk.oaid.api.OaidCallback;
import com.uc.sdk.oaid.api.OaidProvider;

final class AlibabaOaidProvider implements OaidProvider {

    /**
     * Cleared for good after the first failed call; nothing sets it back.
     */
    boolean oaidSupported = true;

    @Override
    public final boolean isSupported() {
        return oaidSupported;
    }

    @Override
    public final void requestOaid(Context context, OaidCallback oaidRequestCallback) {
        String oaid = null;
        try {
            long startTime = System.currentTimeMillis();
            oaid = OaidHelper.getOAID(context);
            long costTime = System.currentTimeMillis() - startTime;
            logDebug("OpenDeviceId getOAID=" + oaid + ", costTime=" + costTime);
        } catch (Throwable t) {
            oaidSupported = false;
            logError("getOAID fail", t);
        } finally {
            // Runs in finally, so the callback fires exactly once per request, with the value or
            // with null if getOAID threw.
            oaidRequestCallback.onResult(oaid, false);
        }
    }
}
