/*
 * Gets the device's OAID for a caller on the SDK's task pool. A non-empty cached id is answered
 * with fromCache true; otherwise the supplier's provider is asked if it is supported, and its
 * answer is cached before being passed on. init stores an application context once, and
 * requestOaid calls it first so the provider receives the context stored by the first init.
 */
package com.uc.sdk.oaid;

import static com.uc.sdk.oaid.util.Logger.logDebug;

import android.content.Context;

import com.uc.sdk.oaid.api.OaidCallback;
import com.uc.sdk.oaid.api.OaidProvider;
import com.uc.sdk.oaid.cache.OaidManager;
import com.uc.sdk.oaid.provider.OaidSupplier;
import com.uc.channelsdk.base.util.StringUtils;
import com.uc.sdk.oaid.util.TaskExecutor;

/**
 * Entry of the OAID SDK. A request runs on the SDK's pool: the cached id (system setting, external
 * and app files, see OaidManager) answers first; otherwise the device's provider is asked and a
 * non-empty answer is cached in all three stores.
 */
public final class OaidSdk {

    /**
     * Set only by the first init call with a non-null context; later calls keep it.
     */
    public Context mContext;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static final class Holder {
        private static final OaidSdk instance = new OaidSdk();
    }

    public static OaidSdk getInstance() {
        return Holder.instance;
    }

    private OaidSdk() {}

    public final synchronized void init(Context context) {
        if (mContext == null && context != null) {
            Context app = context.getApplicationContext();
            mContext = app != null ? app : context;
        }
    }

    public final void requestOaid(final Context context, final OaidCallback callback) {
        init(context);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                String cached = OaidManager.ManagerHolder.getInstance().getOriginOaid();
                if (StringUtils.isNotEmpty(cached)) {
                    logDebug("requestOaid from cache=" + cached);
                    callback.onResult(cached, true);
                    return;
                }
                OaidProvider provider = OaidSupplier.SupplierHolder.getInstance().getProvider();
                if (!provider.isSupported()) {
                    // An unsupported device answers null with fromCache false, and nothing is
                    // cached.
                    callback.onResult(null, false);
                    return;
                }
                provider.requestOaid(mContext, new OaidCallback() {
                    @Override
                    public final void onResult(String oaid, boolean fromCache) {
                        // Every provider answer goes to cacheOaid before the caller hears it; the
                        // provider's own fromCache flag is passed through.
                        OaidManager.ManagerHolder.getInstance().cacheOaid(oaid);
                        callback.onResult(oaid, fromCache);
                    }
                });
            }
        });
    }
}
