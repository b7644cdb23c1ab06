/*
 * Keeps a process-wide Context and hands out resources and the package name from it. An
 * application context is also cached, derived lazily from that Context.
 */
package com.uc.lamy.base;

import android.content.Context;
import android.content.res.Resources;

import com.uc.util.base.log.LogUtils;

public final class AppContext {
    /**
     *上下文对象 通过initialize 方法初始化
     */
    public static Context mContext;

    /**
     * Application Context，这个变量只应使用 getApplicationContext() 方法来设置。
     */
    private static Context mAppContext;

    /**
     * 初始化上下文对象
     */
    public static void initialize(Context context) {
        // Calling initialize again replaces the stored context and only logs that one was already
        // set.
        if (mContext != null) {
            LogUtils.i("ContextManager", "mContext is existed");
        }
        mContext = context;
    }

    /**
     * 获取资源
     */
    public static Resources getResources() {
        // Prefers mContext and falls back to the cached application context. It returns null when
        // neither is set.
        if (mContext != null) {
            return mContext.getResources();
        }
        if (mAppContext != null) {
            return mAppContext.getResources();
        }
        return null;
    }

    /**
     * 获取PACKAGENAME
     */
    public static String getPackageName() {
        // Returns an empty string when no context is available.
        if (mContext != null) {
            return mContext.getPackageName();
        }
        if (mAppContext != null) {
            return mAppContext.getPackageName();
        }
        return "";
    }

    /**
     * 获取ApplicationContext
     */
    public static Context getApplicationContext() {
        // Computed once from mContext and cached. If the context reports no application context,
        // mContext itself is cached. Returns null while neither is set.
        if (mAppContext == null && mContext != null) {
            mAppContext = mContext.getApplicationContext();
            if (mContext.getApplicationContext() == null) {
                mAppContext = mContext;
            }
        }
        return mAppContext;
    }

}
