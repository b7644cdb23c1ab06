/*
 * Receives status text, plus a signal after each upgrade or download event.
 */
package com.uc.upgrade.test.handler;

public interface UpgradeCallback {

    void info(String msg);

    void onResultHandled();
}
