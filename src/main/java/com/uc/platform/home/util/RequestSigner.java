/*
 * Builds request authentication data. One part produces common query parameters (a millisecond
 * timestamp, the URL-encoded account service ticket and signed extra info for that timestamp) and
 * appends them to a URL, optionally expanding parameter placeholders. The other produces two
 * security headers: a signature over method, path, sorted query and body digest, and an encrypted
 * descriptor carrying a timestamp and a 32-character random nonce.
 */
package com.uc.platform.home.util;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.uc.account.sdk.AccountSDKAPI;
import com.uc.platform.base.PlatformInnerAPI;
import com.uc.platform.base.ucparam.UCParamExpander;
import com.uc.platform.home.publisher.utils.CodecUtils;
import com.uc.util.base.crypto.CryptoUtil;
import com.uc.util.base.url.UrlParams;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class RequestSigner {

    public static Map<String, String> buildCommonParams() {
        Map<String, String> params = new HashMap<>();
        // The same timestamp is both sent as vcode and passed to getExtInfoValue, so the sign
        // value matches the vcode in the same request.
        String vcode = String.valueOf(System.currentTimeMillis());
        params.put("vcode", vcode);
        params.put("kps_wg", CodecUtils.urlEncode(AccountSDKAPI.getServiceTicket()));
        params.put("sign_wg", CodecUtils.urlEncode(AccountSDKAPI.getExtInfoValue(vcode)));
        params.put("uc_param_str", "gpmiosntlasspifrvesvutlomt");
        return params;
    }

    public static String appendCommonParams(@NonNull String url, @NonNull Map<String, String> params, boolean expand) {
        String postfixUrl = url;
        // Parameters come from a map, so the order they are appended in is not fixed.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            postfixUrl = UrlParams.addParam(postfixUrl, entry.getKey(), entry.getValue());
        }
        return expand ? UCParamExpander.expandUCParamFromUrl(postfixUrl) : postfixUrl;
    }


    /**
     * Picks each character independently and uniformly from the 62 letters and digits.
     */
    private static String randomNonce(int length) {
        char[] arr = new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0',
                'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p',
                'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l',
                'z', 'x', 'c', 'v', 'b', 'n', 'm',
                'Q', 'W', 'E', 'R', 'T', 'Y', 'U', 'I', 'O', 'P',
                'A', 'S', 'D', 'F', 'G', 'H', 'J', 'K', 'L',
                'Z', 'X', 'C', 'V', 'B', 'N', 'M'};
        Random random = new Random();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            int arrIdx = random.nextInt(arr.length);
            builder.append(arr[arrIdx]);
        }
        return builder.toString();
    }

    @NonNull
    public static HashMap<String, String> buildSecHeaders(String method, String url, String postData) {
        HashMap<String, String> map = new HashMap<>();
        String sign = buildSignature(method, url, postData);
        // The descriptor's timestamp and nonce are fresh on every call, so two calls never produce
        // matching descriptors by design.
        String originReq = "ve=1.0&enc=1&sign=1&auth=1&ts=" + System.currentTimeMillis() + "&nonce=" + randomNonce(32);
        String encryptReq = CodecUtils.encrypt(originReq);
        map.put("X-Upaas-Sec-Sign", sign);
        map.put("X-Upaas-Sec-Req", encryptReq);
        return map;
    }

    private static String buildSignature(String method, String url, String postData) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        List<String> queryList = Arrays
                .asList(url.substring(url.indexOf(path) + path.getBytes().length + 1).split("&"));
        Collections.sort(queryList);
        StringBuilder builder = new StringBuilder();
        for (String q : queryList) {
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append("&");
            }
            builder.append(q);
        }
        String originSign = method + "$" + path + "$" + builder.toString() + "$"
                + (TextUtils.isEmpty(postData) ? "" : CryptoUtil.digest(postData)) + "$upaas-security";
        String secSign = null;
        try {
            // If signing throws, the stack trace is printed and null is returned as the signature.
            secSign = PlatformInnerAPI.sign(originSign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return secSign;
    }
}
