/*
 * Pulls a custom mode out of a URL. parseBizParams finds the uc_biz_str parameter in the query, or
 * in the fragment when the query does not contain it, decodes it and splits it into key:value
 * pairs separated by "|". getCustomValue returns C from that map when S is custom, and isImmersive
 * compares the result with immersive.
 */
package com.uc.platform.webcontainer.util;

import android.text.TextUtils;

import com.uc.util.base.url.UrlParams;
import com.uc.util.base.text.NumberParser;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public final class WebUrlHelper {

    public static String getCustomValue(Map<String,String> paramsMap){
        if(paramsMap == null){
            return null;
        }
        // With S=custom and no C the result is "default", and when S is missing or has any other
        // value the result is null.
        if (!paramsMap.containsKey("S") || !paramsMap.get("S").equals("custom")){
            return null;
        }
        return paramsMap.containsKey("C") ? paramsMap.get("C") : "default";
    }

    public static Map<String, String> parseBizParams(String url) {
        String uri = UrlParams.normalizeUrl(url);
        if (TextUtils.isEmpty(uri) || uri.indexOf("uc_biz_str") < 0) {
            return null;
        }

        String bizParamsStr = null;
        try {
            URL obj = new URL(uri);

            //先处理query
            String query = obj.getQuery();

            //query中没有该参数时，改从#后面的片段中取
            if (NumberParser.isEmpty(query) || query.indexOf("uc_biz_str") < 0) {
                query = obj.getRef();
            }

            // getRef returns null when there is no fragment. In that case, and in any other
            // failure in this block, the exception is caught below, bizParamsStr stays null and
            // the method returns null.
            String[] paramTokens = query.split("&");
            if (paramTokens.length != 0) {
                for (String param : paramTokens) {
                    int i = param.indexOf("=");
                    String key = param;
                    if (i > 0) {
                        key = URLDecoder.decode(param.substring(0, i), "UTF-8");//取前半部分的key
                    }
                    if (!"uc_biz_str".equals(key)) {
                        continue;
                    }

                    // Only the first uc_biz_str token is used. Its value is decoded here and each
                    // pair's value is decoded again below, so a value such as k:a%253Ab becomes
                    // k:a%3Ab and then maps k to a:b.
                    bizParamsStr = URLDecoder.decode(param.substring(i + 1),
                            "UTF-8");//取后半部分，当成value，然后decode解码，最后当成bizStr的字符串
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == bizParamsStr) {
            return null;
        }

        // The pipe is escaped because TextUtils.split takes a regex. For k1:v1|k2:v2 the map gets
        // two entries, while a pair with no colon or with several colons is dropped.
        String[] pairs = TextUtils.split(bizParamsStr, "\\|");
        HashMap<String, String> map = new HashMap<>();
        // A malformed escape throws IllegalArgumentException, which ends the loop at that pair, so
        // the returned map keeps only the pairs that came before it.
        try {
            for (String pair : pairs) {
                String[] kv = TextUtils.split(pair, ":");
                if (kv.length == 2) {
                    map.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e1) {
            // ignore invalid encoding
        }
        return map;
    }

    public static boolean isImmersive(Map<String, String> bizParams) {
        if (bizParams == null) return false;
        // The comparison ignores case and handles a null custom value, so a missing S or an S
        // other than custom gives false.
        return "immersive".equalsIgnoreCase(getCustomValue(bizParams));
    }
}
