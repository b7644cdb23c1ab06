/*
 * Static helpers for the upload code. They guess a file's MIME type from its extension, flatten a
 * JSONObject into a string map, and check whether the device has a connected active network.
 * ThrowingRunnable is the callback type that UploadHandler.upload accepts, so the callback can
 * throw checked exceptions.
 */
package com.uc.platform.upload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class UploadUtils {
    private static Map<String, String> mimeOverrides = new HashMap(); // MimeTypeMap does not have an entry for this

    static {
        mimeOverrides.put("vdat", "video/vdat");
    }

    public static String getMimeType(File file) {
        String path = file.getName();
        MimeTypeMap mtMap = MimeTypeMap.getSingleton();
        String sub = path.toLowerCase();
        // Takes the text after the last dot of the lowercased name, so "Clip.MP4" gives "mp4". A
        // name with no dot yields the whole name, because lastIndexOf returns -1.
        sub = sub.substring(sub.lastIndexOf('.') + 1, sub.length());
        String type = mtMap.getMimeTypeFromExtension(sub);
        if (type != null) {
            return type;
        } else {
            // Consulted only when MimeTypeMap has no match, e.g. "a.vdat" gives "video/vdat".
            // Anything still unknown falls back to the generic binary type.
            if (mimeOverrides.containsKey(sub))
                return mimeOverrides.get(sub);

            return "application/octet-stream";
        }
    }

    public static Map<String, String> parseJsonMap(JSONObject jsonObj) {
        Map<String, String> map = new HashMap<String, String>();
        Iterator keyIter = jsonObj.keys();

        while (keyIter.hasNext()) {
            String key = (String) keyIter.next();
            // optString turns non-string values into text, so {"n":1} maps "n" to "1".
            map.put(key, jsonObj.optString(key));
        }

        return map;
    }

    /**
     * Returns null when the context is null, the connectivity service is unavailable, or no
     * network is active. isNetworkConnected treats each of these cases as not connected.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivity;
        NetworkInfo info = null;
        if (context != null) {
            connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                info = connectivity.getActiveNetworkInfo();
            }
        }
        return info;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public interface ThrowingRunnable {
        void run() throws Exception;
    }

}
