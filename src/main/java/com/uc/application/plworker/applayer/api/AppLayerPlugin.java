/*
 * A plugin that may handle a named layer call, answering through a callback.
 */
package com.uc.application.plworker.applayer.api;

public interface AppLayerPlugin {
    boolean handle(String name, String params, int mode, LayerCallback callback);
}
