/*
 * Installs NetworkDelegateImpl with BrowserCore exactly once per class loader, by forcing the
 * initialization of a nested holder class.
 */
package com.uc.nezha.adapter.impl;

import com.uc.webview.browser.BrowserCore;

public final class NetworkDelegateRegistry {
    public static void init() {
        try {
            // Class.forName initializes the class, which runs its static block only on the first
            // call; later calls do nothing.
            Class.forName(NetworkDelegateRegistry.DelegateHolder.class.getName());
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * Loading this class registers the network delegate from its static initializer.
     */
    static final class DelegateHolder {
        static {
            BrowserCore.setNetworkDelegate(7, new NetworkDelegateImpl());
        }

        private DelegateHolder() {
        }
    }
}
