/*
 * Single notification that an asynchronous image operation has finished.
 */
package com.uc.lamy.callback;

public interface LoadCallback {
    void onLoaded();
}
