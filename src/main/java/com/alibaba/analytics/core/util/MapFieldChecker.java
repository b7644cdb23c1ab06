/*
 * Copies a String map into a new HashMap and runs each non-empty value through a compiled pattern
 * replacement. Null keys are dropped, while null and empty values are copied unchanged. A null map
 * yields null, and the input map is never modified.
 */
package com.alibaba.analytics.core.util;

import com.alibaba.analytics.utils.Logger2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

public final class MapFieldChecker {

    private static Pattern mPattern=null;

    static {
        // Compiled once at class load and shared by every call; each call creates its own Matcher.
        mPattern=Pattern.compile("");
    }

    /**************************************************************************************
     * check and filter Map<String,String>
     *************************************************************************************/
    public static Map<String, String> checkMapFields(Map<String, String> map) {
        if (map == null) {
            return null;
        }

        Map<String, String> newArgs = new HashMap<String, String>();
        Iterator<String> iterator = map.keySet().iterator();
        if (iterator == null) {
            return newArgs;
        }
        String key = null;
        String value = null;
        while (iterator.hasNext()) {
            try {
                key = iterator.next();
                if (key != null) {
                    value = map.get(key);
                    if (value!=null && !"".equals(value)) {
                        // Every match of the pattern in the value is replaced with nothing.
                        value = mPattern.matcher(value).replaceAll("");
                    }
                    newArgs.put(key, value);
                }
            } catch (Throwable e) {
                Logger2.e("[_checkMapFields]", e);
            }
        }

        return newArgs;
    }

}
