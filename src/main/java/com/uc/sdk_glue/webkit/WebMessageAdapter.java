/*
 * Turns an export WebMessage into the core PluginGroup form. The data string becomes the group's
 * name, and the message ports are unwrapped to their core PluginHandlers.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.PluginGroup;
import com.uc.aosp.android.webkit.PluginHandler;
import com.uc.webview.export.WebMessage;

public final class WebMessageAdapter extends PluginGroup {

    WebMessage message;

    public WebMessageAdapter(WebMessage message) {
        // Ports that are not WebMessagePortAdapter instances become null entries in the handler
        // array.
        super(message.getData(), WebMessagePortAdapter.unwrapPorts(message.getPorts()));
        this.message = message;
    }

    @Override
    public final String getName() {
        return this.message.getData();
    }

    @Override
    public final PluginHandler[] getPlugins() {
        return WebMessagePortAdapter.unwrapPorts(this.message.getPorts());
    }

}
