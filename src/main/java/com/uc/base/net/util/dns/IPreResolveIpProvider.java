/*
 * Supplies pre-resolved IPs for a host and receives connection results.
 */
package com.uc.base.net.util.dns;

public interface IPreResolveIpProvider {

    String[] get(String host);

    void notifyConnectResult(String host, boolean isSuccess);
}
