/*
 * Main-thread task that handleAccountServiceTicketUpdate posts only when the ticket was renewed;
 * it sets the LoginStateCallback watchers' remember-login flag to true.
 */
package com.uc.account.sdk;

import com.uc.account.sdk.core.callback.LoginStateCallback;
import com.uc.account.sdk.watcher.WatcherManager;

public final class ServiceTicketUpdateRunnable implements Runnable {

    final AccountStatusManager accountStatusManager;

    public ServiceTicketUpdateRunnable(AccountStatusManager accountStatusManager) {
        this.accountStatusManager = accountStatusManager;
    }

    @Override
    public final void run() {
            WatcherManager.getProxy(LoginStateCallback.class).setRememberLogin(true);
    }
}
