// Stand-in for the Apollo SDK's initializer (com.uc.apollo.Initializer): no native library is
// loaded; init keeps the context and the media service name the player would bind to.
package com.uc.apollo;

import android.content.Context;

public final class Initializer {
    private static String sServiceName;

    private Initializer() {
    }

    public static void init(Context context, boolean useRemoteService, String serviceName) {
        Settings.setContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        sServiceName = serviceName;
    }

    public static void init(Context context, boolean useRemoteService) {
        init(context, useRemoteService, sServiceName);
    }

    public static String getServiceName() {
        return sServiceName;
    }
}
