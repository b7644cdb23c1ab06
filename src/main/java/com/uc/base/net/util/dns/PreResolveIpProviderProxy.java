/*
 * Process-wide forwarder for IPreResolveIpProvider: one instance, created through the nested
 * holder class, passes each call to the provider last set and does nothing when none is set.
 */
package com.uc.base.net.util.dns;

public class PreResolveIpProviderProxy implements IPreResolveIpProvider {

    private IPreResolveIpProvider mPreResolveIpProvider;

    public static PreResolveIpProviderProxy getInstance() {
        return Holder.INSTANCE;
    }

    private PreResolveIpProviderProxy() {
    }

    public void setPreResolveIpProvider(IPreResolveIpProvider preResolveIpProvider) {
        mPreResolveIpProvider = preResolveIpProvider;
    }

    @Override
    public String[] get(String host) {
        // The field is read once into a local, so the null check and the call see the same
        // provider; with no provider, get returns null.
        IPreResolveIpProvider provider = mPreResolveIpProvider;
        return provider != null ? provider.get(host) : null;
    }

    @Override
    public void notifyConnectResult(String host, boolean isSuccess) {
        IPreResolveIpProvider provider = mPreResolveIpProvider;
        if (provider != null) {
            provider.notifyConnectResult(host, isSuccess);
        }
    }

    static class Holder {
        private static final PreResolveIpProviderProxy INSTANCE = new PreResolveIpProviderProxy();

        private Holder() {
        }
    }
}
