package com.uc.base.net.core;

/**
 * Makes the IClient that runs a Request; the client reports to the given listener.
 */
public interface IClientFactory {

    /**
     * The client reports to this listener for the whole exchange.
     */
    IClient createClient(INetListener netListener);
}
