package com.uc.base.net.core;

/**
 * One http exchange: the request is set up through the setters, then send() starts it and the
 * INetListener given to the IClientFactory hears the result.
 */
public interface IClient {

    void setConnectionTimeout(int timeout);

    void setSocketTimeout(int timeout);

    void setMetricsTAG(String tag);

    void setRequestUrl(String url);

    void setMethod(String method);

    void setContentType(String contentType);

    void setAcceptEncoding(String acceptEncoding);

    void setContentEncoding(String encoding);

    void setBodyProvider(byte[] data);

    /**
     * Starts the exchange as set up so far. The result comes through the INetListener given to
     * createClient, not as a return value.
     */
    void send();
}
