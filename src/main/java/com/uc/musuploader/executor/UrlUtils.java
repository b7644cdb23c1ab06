/*
 * Adds one query parameter to a URL as plain text, placing it before any "#" fragment.
 */
package com.uc.musuploader.executor;

/**
 * url utils
 */
public final class UrlUtils {

    public static String appendQueryParam(String url, String name, String value) {
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(name)) {
            return url;
        }
        boolean hasFragment = false;
        String fragmentStr = null;
        // A "#" at index 0 is not split off, so the parameter lands after it.
        int fragmentIndex = url.indexOf("#");
        if (fragmentIndex > 0) {
            hasFragment = true;
            fragmentStr = url.substring(fragmentIndex);
            url = url.substring(0, fragmentIndex);
        }

        int index = url.indexOf("?");
        if (index < 0) {
            url = (new StringBuilder()).append(url).append("?").append(name).append("=").append(value == null ? "" : value).toString();
        } else {
            url = (new StringBuilder()).append(url).append("&").append(name).append("=").append(value == null ? "" : value).toString();
        }
        if (hasFragment) {
            url = url + fragmentStr;
        }
        return url;
    }
}
