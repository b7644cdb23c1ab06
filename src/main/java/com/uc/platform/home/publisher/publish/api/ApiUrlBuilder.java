/*
 * Builds the request URLs for the publisher's shop search, channel, UGC, UGC modify and shop
 * rating endpoints, plus the signed security headers sent with them. Each URL builder gets the
 * base URL from IBizConfigService through ServiceLocator and returns null if that service is
 * missing. It then appends a path, takes a fresh commonParams() map, adds its own keys, and passes
 * both to buildUrlWithParams to form the query and run UCParamExpander. buildSecurityHeaders works
 * on a finished URL: signRequest signs the method, path, sorted query and body digest, and
 * encryptRequest encrypts a timestamped nonce.
 */
package com.uc.platform.home.publisher.publish.api;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.account.sdk.AccountSDKAPI;
import com.uc.platform.base.PlatformInnerAPI;
import com.uc.platform.base.ucparam.UCParamExpander;
import com.uc.platform.home.publisher.utils.CodecUtils;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.config.IBizConfigService;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.util.base.crypto.CryptoUtil;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;


public final class ApiUrlBuilder {
    /**
     * need_self_shop is always sent as "1". Each flag adds its key only when true, so false leaves
     * the key out rather than sending "0". For example, (true, false) adds only
     * filter_publish_shop=1.
     */
    public static String buildShopSearchUrl(boolean filterPublishShop, boolean filterSignUpShop) {
        IBizConfigService iBizConfigService = ServiceLocator.getInstance().getService(IBizConfigService.class);
        if (iBizConfigService == null) {
            return null;
        }
        String uCBaseUrl = iBizConfigService.getUCBaseUrl();
        StringBuilder sb = new StringBuilder(uCBaseUrl);
        // A slash is added only when the base is non-empty and lacks one, so a base of "h" or "h/"
        // both give "h/api/v1/shop/search". An empty base leaves a relative path.
        if (!TextUtils.isEmpty(uCBaseUrl) && !uCBaseUrl.endsWith("/")) {
            sb.append("/");
        }
        sb.append("api/v1/shop/search");
        Map<String, String> commonParams = commonParams();
        commonParams.put("need_self_shop", "1");
        if (filterPublishShop) {
            commonParams.put("filter_publish_shop", "1");
        }
        if (filterSignUpShop) {
            commonParams.put("filter_sign_up_shop", "1");
        }
        return buildUrlWithParams(sb, commonParams);
    }

    @Nullable
    public static String buildChannelUrl(@Nullable String aggregationId) {
        // Uses getBaseUrl() rather than getUCBaseUrl(), and appends a path that starts with its
        // own slash without checking the base.
        IBizConfigService iBizConfigService = ServiceLocator.getInstance().getService(IBizConfigService.class);
        if (iBizConfigService == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(iBizConfigService.getBaseUrl()).append("/iflow/api/v1/channel/102");
        Map<String, String> commonParams = commonParams();
        commonParams.put("acpf", "uc");
        commonParams.put("app", "chihuo-iflow");
        // The account uid and the login timestamp are sent as CodecUtils.encrypt output, not as
        // plain values.
        commonParams.put("acid", CodecUtils.encrypt(AccountSDKAPI.getAccountInfo().getUid()));
        commonParams.put("active_time", CodecUtils.encrypt(String.valueOf(AccountSDKAPI.getAccountInfo().getLoginTimestamp())));
        commonParams.put("method", "new");
        commonParams.put("count", "6");
        commonParams.put("auto", "1");
        // aggregation_id is left out for null or empty input.
        if (!TextUtils.isEmpty(aggregationId)) {
            commonParams.put("aggregation_id", aggregationId);
        }
        return buildUrlWithParams(sb, commonParams);
    }

    @Nullable
    public static String buildUgcUrl() {
        IBizConfigService iBizConfigService = ServiceLocator.getInstance().getService(IBizConfigService.class);
        if (iBizConfigService == null) {
            return null;
        }
        String uCBaseUrl = iBizConfigService.getUCBaseUrl();
        StringBuilder sb = new StringBuilder(uCBaseUrl);
        if (!TextUtils.isEmpty(uCBaseUrl) && !uCBaseUrl.endsWith("/")) {
            sb.append("/");
        }
        sb.append("api/v1/user/content/ugc");
        // Adds no endpoint-specific keys; the query holds only commonParams().
        return buildUrlWithParams(sb, commonParams());
    }

    @Nullable
    public static String buildUgcModifyUrl() {
        IBizConfigService iBizConfigService = ServiceLocator.getInstance().getService(IBizConfigService.class);
        if (iBizConfigService == null) {
            return null;
        }
        String uCBaseUrl = iBizConfigService.getUCBaseUrl();
        StringBuilder sb = new StringBuilder(uCBaseUrl);
        if (!TextUtils.isEmpty(uCBaseUrl) && !uCBaseUrl.endsWith("/")) {
            sb.append("/");
        }
        sb.append("api/v1/user/content/ugc/modify");
        return buildUrlWithParams(sb, commonParams());
    }

    @Nullable
    public static String buildShopRatingUrl() {
        IBizConfigService iBizConfigService = ServiceLocator.getInstance().getService(IBizConfigService.class);
        if (iBizConfigService == null) {
            return null;
        }
        String uCBaseUrl = iBizConfigService.getUCBaseUrl();
        StringBuilder sb = new StringBuilder(uCBaseUrl);
        if (!TextUtils.isEmpty(uCBaseUrl) && !uCBaseUrl.endsWith("/")) {
            sb.append("/");
        }
        sb.append("api/v1/shop/rating");
        return buildUrlWithParams(sb, commonParams());
    }

    @NonNull
    public static HashMap<String, String> buildSecurityHeaders(String method, String url, String body) {
        // Outside release this returns an empty map, not null.
        HashMap<String, String> hashMap = new HashMap<>();
        IAppConfig iAppConfig = ServiceLocator.getInstance().getService(IAppConfig.class);
        // Security headers are only added in the release environment (or when the config is unavailable)
        if (!(iAppConfig != null ? TextUtils.equals(iAppConfig.getBizEnv(), "release") : true)) {
            return hashMap;
        }
        // url must already carry a query after its path, as buildUrlWithParams output does,
        // because signRequest reads the text that follows the path. method and body are part of
        // the signed string.
        String signRequest = signRequest(method, url, body);
        // Version "1.0" and encryption type "1" are fixed; the timestamp is taken when the headers
        // are built.
        String encryptRequest = encryptRequest("1.0", "1", System.currentTimeMillis());
        hashMap.put("X-Upaas-Sec-Sign", signRequest);
        hashMap.put("X-Upaas-Sec-Req", encryptRequest);
        return hashMap;
    }

    /**
     * Appends "?" and then key=value pairs joined by "&" in map iteration order, which a HashMap
     * leaves unspecified. Values are appended without encoding, so callers encode them first, as
     * commonParams does for kps_wg and sign_wg. Example: {a=1, b=2} gives "?a=1&b=2" or
     * "?b=2&a=1". An empty map leaves a bare "?".
     */
    public static String buildUrlWithParams(@NonNull StringBuilder sb, @NonNull Map<String, String> map) {
        sb.append("?");
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> next = it.next();
            sb.append(next.getKey());
            sb.append("=");
            sb.append(next.getValue());
            if (it.hasNext()) {
                sb.append("&");
            }
        }
        return UCParamExpander.expandUCParamFromUrl(sb.toString());
    }

    /**
     * Returns a new mutable map on each call so builders can add keys. The same millisecond string
     * is stored as vcode and passed to getExtInfoValue, which ties sign_wg to vcode.
     */
    public static Map<String, String> commonParams() {
        Map<String, String> hashMap = new HashMap<>();
        String valueOf = String.valueOf(System.currentTimeMillis());
        hashMap.put("vcode", valueOf);
        hashMap.put("kps_wg", CodecUtils.urlEncode(AccountSDKAPI.getServiceTicket()));
        hashMap.put("sign_wg", CodecUtils.urlEncode(AccountSDKAPI.getExtInfoValue(valueOf)));
        hashMap.put("uc_param_str", "gpmiosntlasspifrvesvutlomt");
        return hashMap;
    }

    // Always produces 32 characters, regardless of the argument
    private static String randomNonce(int i) {
        // nextInt(62) yields 0 to 61, so substring(n, n + 1) always picks one of the 62
        // alphanumeric characters. Each of the 32 positions is drawn independently.
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < 32; index++) {
            int nextInt = random.nextInt(62);
            sb.append("zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890".substring(nextInt, nextInt + 1));
        }
        return sb.toString();
    }

    // Signs "method$path$sorted query$body digest$upaas-security"
    private static String signRequest(String method, String url, String body) {
        // The query starts one character after the path, skipping the "?". It is split on "&",
        // sorted and rejoined, so the HashMap order does not change the signature. Example:
        // "vcode=9&kps_wg=x" becomes "kps_wg=x&vcode=9". The body contributes its
        // CryptoUtil.digest, or an empty field when the body is null or empty.
        String path = Uri.parse(url).getPath();
        List<String> queryParams = Arrays.asList(url.substring(url.indexOf(path) + path.getBytes().length + 1).split("&"));
        Collections.sort(queryParams);
        StringBuilder sb = new StringBuilder();
        for (String param : queryParams) {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append("&");
            }
            sb.append(param);
        }
        String originSign = method + "$" + path + "$" + sb.toString() + "$" + (!TextUtils.isEmpty(body) ? CryptoUtil.digest(body) : "") + "$upaas-security";
        String secSign = null;
        try {
            new StringBuilder("uPassSecSign: originSign is ").append(originSign);
            // If PlatformInnerAPI.sign throws, the stack trace is printed and null is returned, so
            // the sign header value can be null.
            secSign = PlatformInnerAPI.sign(originSign);
            new StringBuilder("uPassSecSign: secSign is ").append(secSign);
            return secSign;
        } catch (Exception e) {
            e.printStackTrace();
            return secSign;
        }
    }

    private static String encryptRequest(String version, String encType, long timestamp) {
        // The fields ve, enc, sign=1, auth=1, ts and nonce are encrypted together as one string.
        // The random nonce makes the values differ between calls made in the same millisecond.
        String originReq = "ve=" + version + "&enc=" + encType + "&sign=1&auth=1&ts=" + timestamp + "&nonce=" + randomNonce(32);
        new StringBuilder("uPassSecReq: originReq is ").append(originReq);
        String encryptReq = CodecUtils.encrypt(originReq);
        new StringBuilder("uPassSecReq: encryptReq is ").append(encryptReq);
        return encryptReq;
    }
}
