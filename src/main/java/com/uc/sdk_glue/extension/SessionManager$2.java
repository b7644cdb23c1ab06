/*
 * Turns a snapshot result map into a snapshot event on the web view host. Each known key is read
 * only when it is present with the expected type. Otherwise width, height, format and rotation
 * stay 0, data stays null and path stays empty, and the event is still sent with those defaults.
 */
package com.uc.sdk_glue.extension;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.WebViewHost;

import java.util.HashMap;

final class SessionManager$2 implements ValueCallback<Object>
{
    final SessionManager manager;
    final WebViewHost host;

    SessionManager$2(SessionManager sessionManager, WebViewHost webViewHost)
    {
        manager = sessionManager;
        host = webViewHost;
    }

    @Override
    public final void onReceiveValue(Object data)
    {
        // Without a host the result has nowhere to go and is dropped.
        if (host == null) {
            return;
        }

        HashMap map = (HashMap)data;
        int width = 0;
        int height = 0;
        int channel = 0;
        int rotationDegree = 0;
        byte snapshot[] = null;
        String path = "";

        if(map.containsKey("width") && (map.get("width") instanceof Integer)){
          width = (int)map.get("width");
        }
        if(map.containsKey("height") && (map.get("height") instanceof Integer)){
          height = (int)map.get("height");
        }
        if(map.containsKey("format") && (map.get("format") instanceof Integer)){
          // The "format" entry is passed on as the channel argument.
          channel = (int)map.get("format");
        }
        if(map.containsKey("rotation") && (map.get("rotation") instanceof Integer)){
          rotationDegree = (int)map.get("rotation");
        }
        if(map.containsKey("data") && (map.get("data") instanceof byte[])){
          snapshot = (byte[])map.get("data");
        }
        if(map.containsKey("path") && (map.get("path") instanceof String)){
          path = (String)map.get("path");
        }

        // The arguments go out in the order data, width, height, rotation, channel, path, which
        // differs from the order the keys are read.
        host.sendEventData(SessionManager.EVENT_SNAPSHOT, snapshot, width, height, rotationDegree, channel, path);
    }
}
