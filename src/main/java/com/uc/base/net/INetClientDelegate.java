package com.uc.base.net;

import android.os.Looper;

/**
 * Makes the http clients behind HttpClientSync and HttpClientAsync (set by NetworkManager.init).
 */
public interface INetClientDelegate {

    IHttpClientSync createSyncClient();

    /**
     * The listener hears this client's events; this overload also names the Looper.
     */
    IHttpClientAsync createAsyncClient(IHttpEventListener listener, Looper looper);

    IHttpClientAsync createAsyncClient(IHttpEventListener listener);
}
