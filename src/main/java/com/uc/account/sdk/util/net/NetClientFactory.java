/*
 * Creates each NetClient preset for form-encoded requests with gzip Accept-Encoding and
 * Content-Encoding headers. Connect and read timeouts are 15 seconds each (15 * 1000 = 15000 ms).
 */
package com.uc.account.sdk.util.net;

import com.uc.base.net.core.IClient;
import com.uc.base.net.core.IClientFactory;
import com.uc.base.net.core.INetListener;

public final class NetClientFactory implements IClientFactory {
    @Override
    public final IClient createClient(INetListener listener) {
        IClient client = new NetClient(listener);
        client.setConnectionTimeout(15 * 1000);
        client.setSocketTimeout(15 * 1000);
        client.setContentType("application/x-www-form-urlencoded");
        client.setAcceptEncoding("gzip");
        client.setContentEncoding("gzip");
        return client;
    }
}
