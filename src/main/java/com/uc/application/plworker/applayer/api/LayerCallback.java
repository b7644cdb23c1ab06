/*
 * Callback through which a layer call reports messages, completion or errors.
 */
package com.uc.application.plworker.applayer.api;

public interface LayerCallback {
    void onMessage(String arg);

    void onComplete();

    void error(String arg);

    void error();
}
