/*
 * Builds an Android Bundle that carries a page url, an optional id and a parameter map under fixed
 * keys; a lazily created shared instance is also offered.
 */
package com.uc.flutter.router2;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class FlutterBundleHelper {
    private static FlutterBundleHelper instance;

    public static FlutterBundleHelper getInstance() {
        if (instance == null) {
            instance = new FlutterBundleHelper();
        }
        return instance;
    }

    public static Bundle createBundle(String url, String id, Map params) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // A blank id such as "  " is left out, so readers find no "unique_id" key.
        if (id != null && !id.trim().isEmpty()) {
            bundle.putString("unique_id", id);
        }
        if (params instanceof HashMap) {
            bundle.putSerializable("url_param", (HashMap) params);
        } else {
            // Bundle values must be Serializable, so a map that is not a HashMap is copied into
            // one; a null params makes this constructor throw.
            HashMap flutterParamMap = new HashMap(params);
            bundle.putSerializable("url_param", flutterParamMap);
        }
        return bundle;
    }
}
