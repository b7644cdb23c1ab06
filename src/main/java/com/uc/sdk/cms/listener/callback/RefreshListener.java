/*
 * Callback with a single onRefresh event that takes no arguments.
 */
package com.uc.sdk.cms.listener.callback;

public interface RefreshListener {
    void onRefresh();
}
