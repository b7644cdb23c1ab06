/*
 * Process-wide singleton that holds the Android context and a built-in app key. Holder creates the
 * one instance when getInstance is first called, and JVM class initialization makes that happen
 * once. Both getters return null until initAndroidContext and setAppKey are called.
 */
package com.uc.channelsdk.base.business;

import android.annotation.SuppressLint;
import android.content.Context;

public class BaseContextManager {

    /**
     * 内置key ，外部根据需求来选择是否使用
     */
    private String mAppKey;

    /**
     * sdk的context
     */
    private Context mContext;

    public Context getContext(){
        return mContext;
    }

    /**
     * 做好初始化的处理
     */
    public void initAndroidContext(Context context) {
        mContext = context;
    }

    public Context getAndroidContext() {
        return mContext;
    }

    static class Holder {
        @SuppressLint("StaticFieldLeak")
        private static final BaseContextManager INSTANCE = new BaseContextManager();

        private Holder() {}
    }

    public static BaseContextManager getInstance() {
        return BaseContextManager.Holder.INSTANCE;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public void setAppKey(String appKey) {
        this.mAppKey = appKey;
    }

}
