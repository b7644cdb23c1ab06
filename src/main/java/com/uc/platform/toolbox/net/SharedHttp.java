/*
 * Holds one process-wide OkHttpClient, which RmbClient builds on first use and then reuses.
 */
package com.uc.platform.toolbox.net;

import okhttp3.OkHttpClient;

public final class SharedHttp {

    public static OkHttpClient sharedClient;
}
