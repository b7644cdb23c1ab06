// Stand-in for the ACCS/agoo push SDK (Alibaba, not served): no connection, no server; only what the push client calls.
package com.taobao.accs;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ACCSClient {
    private static final Map<String, ACCSClient> CLIENTS = new HashMap<>();
    private final AccsClientConfig config;

    private ACCSClient(AccsClientConfig config) {
        this.config = config;
    }

    public static synchronized void init(Context context, AccsClientConfig config) {
        anet.channel.n.q.context = context.getApplicationContext();
        AccsClientConfig.put(config);
        CLIENTS.put(config.tag, new ACCSClient(config));
    }

    public static synchronized ACCSClient getAccsClient(String tag) {
        return CLIENTS.get(tag);
    }

    /** Binds the app locally: the receiver hears 200 at once. */
    public void bindApp(String utdid, IAppReceiver receiver) {
        if (receiver != null) {
            receiver.onBindApp(200);
        }
    }
}
