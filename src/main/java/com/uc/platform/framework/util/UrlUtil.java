/*
 * Encodes and decodes strings as UTF-8 form data. On any failure it logs the error and returns an
 * empty string, so callers cannot tell a failure from empty input.
 */
package com.uc.platform.framework.util;

import com.uc.util.base.log.LogUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;

public final class UrlUtil {

    public static String urlEncode(String url) {
        try {
            // Form encoding turns a space into "+" and escapes "/", so "a b/c" becomes "a+b%2Fc".
            return URLEncoder.encode(url, "utf-8");
        } catch (Exception e) {
            LogUtils.e("UriUtil", "url encode error , url = " + url + " Exception is : " + e);
            return "";
        }
    }

    public static String urlDecode(String url) {
        try {
            // A malformed escape such as "%zz" throws IllegalArgumentException, which is caught
            // below and gives "".
            return URLDecoder.decode(url, "utf-8");
        } catch (Exception e) {
            LogUtils.e("UriUtil", "url decode error , url = " + url + " Exception is : " + e);
            return "";
        }
    }
}
