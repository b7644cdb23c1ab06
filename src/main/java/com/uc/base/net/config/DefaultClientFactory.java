/*
 * Builds IClient instances backed by DefaultHttpClientWrapper. Each one gets the listener passed
 * in, fixed 15-second connection and receive timeouts, and this factory's content type and
 * accept-encoding.
 */
package com.uc.base.net.config;

import com.uc.base.net.core.IClient;
import com.uc.base.net.core.IClientFactory;
import com.uc.base.net.core.INetListener;

/**
 * 配置默认client工厂类
 */
public class DefaultClientFactory implements IClientFactory{

    /**
     * Values are in milliseconds: 1000 * 15 = 15000 ms.
     */
    private static final int CONNECTION_TIMEOUT = 1000 * 15;
    private static final int RECEIVE_TIMEOUT = 1000 * 15;

    private static final int CONNECTION_TIMEOUT_WIFI = 1000 * 10;
    private static final int RECEIVE_TIMEOUT_WIFI = 1000 * 10;

    private String mContentType = "application/json";
    private String mAcceptEncoding = "gzip";

    public DefaultClientFactory(){}

    /**
     * The second argument is stored and later applied as the Accept-Encoding value.
     */
    public DefaultClientFactory(String contentType, String contentEncoding) {
        mContentType = contentType;
        mAcceptEncoding = contentEncoding;
    }

    @Override
    public IClient createClient(INetListener netListener) {
        // A new wrapper is made on every call, so clients never share URL, method or body state.
        IClient client = new DefaultHttpClientWrapper(netListener);
        client.setConnectionTimeout(CONNECTION_TIMEOUT);
        client.setSocketTimeout(RECEIVE_TIMEOUT);
        client.setContentType(mContentType);
        client.setAcceptEncoding(mAcceptEncoding);
        return client;
    }
}
