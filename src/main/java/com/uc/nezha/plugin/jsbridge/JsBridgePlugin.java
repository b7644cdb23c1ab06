/*
 * Plugin contract: the Java object exposed to page script, plus its object name, callback name and
 * event script.
 */
package com.uc.nezha.plugin.jsbridge;

import com.uc.base.jssdk.JSApiManager;

public interface JsBridgePlugin {
    Object createJsInterface(JSApiManager jsApiManager);

    java.lang.String getJsObjectName();

    java.lang.String getCallbackName();

    java.lang.String getEventScript();

    boolean isUrlEncoded();

    String getTag();
}
