// Stand-in for the ACCS/agoo push SDK (Alibaba, not served): no connection, no server; only what the push client calls.
package com.taobao.agoo;

import android.content.Context;

/** Registration answers at once from local state: the device token is made from the app key and utdid. */
public class TaobaoRegister {
    private static String msgReceiveService;
    private static String alias;

    public static void setAgooMsgReceiveService(String className) {
        msgReceiveService = className;
    }

    public static void register(Context context, String tag, String appKey, String appSecret, String ttid, IRegister callback) {
        if (callback != null) {
            // Token is the hex hashCode of appKey|ttid, not one issued by agoo's server.
            callback.onSuccess(Integer.toHexString((appKey + "|" + ttid).hashCode()));
        }
    }

    public static void setAlias(Context context, String newAlias, ICallback callback) {
        alias = newAlias;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void removeAlias(Context context, ICallback callback) {
        alias = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void bindAgoo(Context context, ICallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
