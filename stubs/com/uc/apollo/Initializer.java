// Stand-in for the Apollo SDK's initializer (com.uc.apollo.Initializer): no native library is
// loaded; init keeps the context, whether players should live in the remote service, and the name of the
// service the player would bind to.
package com.uc.apollo;

import android.content.Context;

public final class Initializer {
    private static String sServiceName;
    private static boolean sUseRemoteService;

    private Initializer() {
    }

    public static void init(Context context, boolean useRemoteService, String serviceName) {
        Settings.setContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        sServiceName = serviceName;
        sUseRemoteService = useRemoteService;
    }

    public static void init(Context context, boolean useRemoteService) {
        init(context, useRemoteService, sServiceName);
    }

    public static boolean useRemoteService() {
        return sUseRemoteService;
    }

    public static String getServiceName() {
        return sServiceName;
    }
}
