/*
 * Runnable that sets the LoginStateCallback watchers' remember-login flag to false each time it
 * runs, on whichever thread executes it.
 */
package com.uc.account.sdk;

import com.uc.account.sdk.core.callback.LoginStateCallback;
import com.uc.account.sdk.watcher.WatcherManager;

public final class RememberLoginOffRunnable implements Runnable {

    final AccountStatusManager accountStatusManager;

    public RememberLoginOffRunnable(AccountStatusManager accountStatusManager) {
        this.accountStatusManager = accountStatusManager;
    }

    @Override
    public final void run() {
        WatcherManager.getProxy(LoginStateCallback.class).setRememberLogin(false);
    }
}
