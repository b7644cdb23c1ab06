/*
 * Process-wide holder for an application Context. initContext stores the first non-null context it
 * receives, and getContext falls back to the platform's application when nothing is stored.
 */
package com.uc.sdk.cms.context;

import android.annotation.SuppressLint;
import android.content.Context;

import com.uc.platform.base.PlatformInnerAPI;
import com.uc.sdk.cms.utils.Logger;

public final class AppContextHolder {
    private Context mContext;

    public final synchronized void initContext(Context context) {
        if (mContext != null) {
            return;
        }
        if (context == null) {
            return;
        }
        // Prefers the application context, so an Activity passed in is not kept by this field.
        if (context.getApplicationContext() != null) {
            mContext = context.getApplicationContext();
        } else {
            mContext = context;
        }
    }

    public final Context getContext() {
        if (mContext == null) {
            try {
                mContext = PlatformInnerAPI.getApplication()
                        .getApplicationContext();
            } catch (Throwable e) {
                Logger.e(e);
            }
        }
        return mContext;
    }

    public static final class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        private static final AppContextHolder INSTANCE = new AppContextHolder();

        public static AppContextHolder getInstance() {
            return INSTANCE;
        }
    }
}
