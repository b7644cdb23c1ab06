/*
 * Wraps a core PluginHandler as an export WebMessagePort and converts port arrays in both
 * directions. Outgoing messages become WebMessageAdapter groups handed to the handler. Incoming
 * core events are rebuilt as export WebMessages whose ports are freshly wrapped. wrapPorts and
 * unwrapPorts are the conversion pair shared by WebMessageAdapter and this callback path.
 */
package com.uc.sdk_glue.webkit;

import android.os.Handler;

import com.uc.aosp.android.webkit.PluginGroup;
import com.uc.aosp.android.webkit.PluginHandler;
import com.uc.webview.export.WebMessage;
import com.uc.webview.export.WebMessagePort;

public final class WebMessagePortAdapter extends WebMessagePort {
    private PluginHandler delegate;

    WebMessagePortAdapter(PluginHandler pluginHandler) {
        this.delegate = pluginHandler;
    }

    @Override
    public final void postMessage(WebMessage messageEx) {
        // Each post wraps the message in a new WebMessageAdapter, which unwraps its ports for the
        // core.
        this.delegate.setGroup(new WebMessageAdapter(messageEx));
    }

    @Override
    public final void close() {
        this.delegate.load();
    }

    @Override
    public final void setWebMessageCallback(WebMessageCallback callback) {
        setWebMessageCallback(callback, null);
    }

    @Override
    public final void setWebMessageCallback(final WebMessageCallback callback, Handler prot_handler) {
        // Every event builds a new port wrapper, so the port given to onMessage is never this
        // object, even when it wraps the same handler. The Handler, possibly null, goes to the
        // core unchanged.
        this.delegate.setCallback(new PluginHandler.PluginCallback() {
            @Override
            public final void onPluginEvent(PluginHandler pluginHandler, PluginGroup pluginGroup) {
                WebMessagePortAdapter messagePort = new WebMessagePortAdapter(pluginHandler);
                callback.onMessage(messagePort, new WebMessage(pluginGroup.getName(), WebMessagePortAdapter.wrapPorts(pluginGroup.getPlugins())));
            }
        }, prot_handler);
    }

    public static WebMessagePort[] wrapPorts(PluginHandler[] pluginHandlers) {
        if (pluginHandlers == null) {
            return null;
        }
        // Always builds a new array of new wrappers. A null input gives null, and an empty array
        // gives an empty array.
        WebMessagePortAdapter[] wrappedHandlers = new WebMessagePortAdapter[pluginHandlers.length];
        for (int i = 0; i < pluginHandlers.length; i++) {
            wrappedHandlers[i] = new WebMessagePortAdapter(pluginHandlers[i]);
        }
        return wrappedHandlers;
    }

    public static PluginHandler[] unwrapPorts(WebMessagePort[] messagePorts) {
        if (messagePorts == null) {
            return null;
        }
        PluginHandler[] pluginHandlers = new PluginHandler[messagePorts.length];
        for (int i = 0; i < messagePorts.length; i++) {
            // Foreign port types stay null in the result, so the two arrays keep equal length and
            // matching positions.
            if (messagePorts[i] instanceof WebMessagePortAdapter) {
                pluginHandlers[i] = ((WebMessagePortAdapter) messagePorts[i]).delegate;
            }
        }
        return pluginHandlers;
    }

}
