/*
 * Turns a take-photo result map into either a photo event or a photo-error event on the web view
 * host. Keys are read the same way as in the snapshot handler, with the same defaults. The photo
 * event is sent only when the result contains usable image data and positive dimensions.
 */
package com.uc.sdk_glue.extension;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.WebViewHost;

import java.util.HashMap;

final class SessionManager$3 implements ValueCallback<Object>
{
    final SessionManager manager;
    final WebViewHost host;

    SessionManager$3(SessionManager sessionManager, WebViewHost webViewHost)
    {
        manager = sessionManager;
        host = webViewHost;
    }

    @Override
    public final void onReceiveValue(Object data)
    {
        // A null or non-HashMap result is ignored, and no event of either kind is sent.
        if(data == null || !(data instanceof HashMap)) return;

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
          channel = (int)map.get("format");
        }
        if(map.containsKey("rotation") && (map.get("rotation") instanceof Integer)){
          rotationDegree = (int)map.get("rotation");
        }
        if(map.containsKey("path") && (map.get("path") instanceof String)){
          path = (String)map.get("path");
        }
        if(map.containsKey("data") && (map.get("data") instanceof byte[])){
          snapshot = (byte[])map.get("data");
        }

        // A missing "width" leaves it at 0, so even with image bytes present the host gets the
        // error event with the message "error photo".
        if (snapshot != null && width > 0 && height > 0) {
            host.sendEventData(SessionManager.EVENT_EXPORT_TAKE_PHOTO, snapshot, width, height, rotationDegree, channel, path);
        }
        else {
            host.sendEvent(SessionManager.EVENT_EXPORT_TAKE_PHOTO_ERR, "", "error photo");
        }
    }
}
