/*
 * Process-wide holder of one MsgDispatcher, created by the holder-class idiom the first time
 * getInstance or init runs. init just forces that creation and records a flag.
 */
package com.uc.framework.core;

public class AppBaseEnv {
    private MsgDispatcher mDispatcher;

    private static boolean sInited = false;

    private AppBaseEnv() {
        mDispatcher = new MsgDispatcher();
    }

    public static void init() {
        if (!sInited) {
            getInstance();
            sInited = true;
        }
    }

    public static AppBaseEnv getInstance() {
        return AppBaseEnvHolder.INSTANCE;
    }

    public MsgDispatcher getMsgDispatcher() {
        return mDispatcher;
    }

    static class AppBaseEnvHolder {
        static final AppBaseEnv INSTANCE = new AppBaseEnv();

        private AppBaseEnvHolder() {
        }
    }
}
