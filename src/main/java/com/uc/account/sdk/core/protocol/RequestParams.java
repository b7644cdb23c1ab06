/*
 * Collects one request's parameters, adds the standard fields, signs them and encodes them as a
 * query-string body. Every instance gets its own request id and timestamp when it is created, and
 * callers add fields through putParam. The first buildBody call merges in the defaults, signs the
 * sorted map, appends the sign and caches the bytes. Later calls return those same bytes.
 */
package com.uc.account.sdk.core.protocol;

import android.text.TextUtils;

import com.uc.account.sdk.AccountSDK;
import com.uc.account.sdk.util.log.AccountLog;
import com.uc.platform.base.PlatformInnerAPI;

import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public final class RequestParams {
    /**
     * A random UUID per instance that goes into the body and into the stat events, which lets the
     * two be matched up.
     */
    public String requestId;
    String timestamp;
    AccountRequestMethod method;
    private TreeMap<String, String> params;
    private byte[] body;

    {
        // The instance initializer runs for each new object, so every request gets a fresh id and
        // a timestamp in milliseconds.
        requestId = UUID.randomUUID().toString();
        timestamp = String.valueOf(System.currentTimeMillis());
        params = new TreeMap<>();
    }


    /**
     * 设置请求参数
     *
     * @param key   参数键
     * @param value 参数值
     */
    public final void putParam(String key, String value) {
        // Has an effect only before the first buildBody call, because the body is cached after
        // that.
        params.put(key, value);
    }

    /**
     * 组装业务参数，结果只生成一次
     */
    public final byte[] buildBody() {
        // method must be set before this first call, or reading its version fails.
        // AccountNetRequestTask sets it in its constructor.
        if (this.body == null) {
            TreeMap<String, String> params = this.params;

            TreeMap<String, String> defaultParams = new TreeMap<>();
            defaultParams.put("timestamp", timestamp);
            defaultParams.put("request_id", requestId);
            defaultParams.put("client_id", AccountSDK.getAccountConfig().getClientId());
            defaultParams.put("v", method.getMethodVersion());
            defaultParams.put("format", "json");
            // Joins key:value pairs with backticks and leaves some keys empty. Each data-store
            // value is URL-encoded here, and URLEncoder.encode throws on null. buildQuery then
            // encodes the whole string again, so a "%" from this first pass becomes "%25".
            defaultParams.put("client_info", "ip:" + URLEncoder.encode(AccountSDK.getDataStore().getIp())
                    + "`imei:`imsi:`sn:`machine:" + URLEncoder.encode(AccountSDK.getDataStore().getModel())
                    + "`app_name:" + URLEncoder.encode(PlatformInnerAPI.apkInfo().getAppPrd())
                    + "`os:Android`mac:" + URLEncoder.encode(AccountSDK.getDataStore().getMac())
                    + "`idfa:`utdid:" + URLEncoder.encode(AccountSDK.getDataStore().getUtdid())
                    + "`version:" + PlatformInnerAPI.apkInfo().getAppVersionName()
                    + "`port:`game_id:`net_type:" + URLEncoder.encode(AccountSDK.getDataStore().getNetType())
                    + "`ssid:" + URLEncoder.encode(AccountSDK.getDataStore().getSsid())
                    + "`bssid:" + URLEncoder.encode(AccountSDK.getDataStore().getBssid())
                    + "`net_id:" + URLEncoder.encode(AccountSDK.getDataStore().getNetId())
                    + "`client_identity:");
            // The defaults go in last, so a caller value under the same key, such as timestamp or
            // v, is overwritten.
            params.putAll(defaultParams);

            // Signing comes before "sign" is added, so the sign is not part of the signed text,
            // and it covers the values before buildQuery encodes them.
            String sign = sign(this.params);
            this.params.put("sign", sign);
            // The bytes use the platform default charset.
            this.body = buildQuery(this.params).getBytes();
        }
        return this.body;
    }

    /**
     * 将所有参数按 key=value 依次拼接，加上 salt 后生成签名
     *
     * @return 签名串，失败时为空串
     */
    private static String sign(TreeMap<String, String> params) {
        // A TreeMap walks its keys in natural String order. Pairs are joined with no separator, so
        // {a:1, b:2} gives "a=1b=2" before the salt is appended.
        StringBuilder signParams = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                signParams.append(key);
                signParams.append("=");
                signParams.append(value);
            }
        }

        String sign = null;
        try {
            // A null value is appended as the text "null" here, whereas buildQuery writes it as an
            // empty value.
            sign = PlatformInnerAPI.sign(signParams.toString() + AccountSDK.getAccountConfig().getSalt());
        } catch (Exception e) {
            AccountLog.e("AccountNetRequest", String.format("sign exception:%s", e.getMessage()), e);
        }
        // A failed or null signature becomes an empty string, so the request is still sent with an
        // empty sign.
        return sign != null ? sign : "";
    }

    /**
     * 按照<key,value>方式生成请求参数
     *
     * @return 通过 <key,value> 方式拼接生成的 URL query 串
     */
    private static String buildQuery(TreeMap<String, String> params) {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            Set<Map.Entry<String, String>> entries = params.entrySet();
            boolean hasParam = true;

            for (Map.Entry<String, String> entry : entries) {
                String name = entry.getKey();
                // Entries with an empty key are skipped, and the "&" goes only between written
                // pairs, so {a:1, b:2} gives "a=1&b=2".
                if (!TextUtils.isEmpty(name)) {
                    if (hasParam) {
                        hasParam = false;
                    } else {
                        query.append("&");
                    }

                    String value = entry.getValue();
                    query.append(name);
                    query.append("=");
                    // Only values are encoded, with the one-argument URLEncoder.encode that uses
                    // the platform default charset. Keys are written as they are.
                    query.append(value != null ? URLEncoder.encode(value) : "");
                }
            }
        }
        return query.toString();
    }
}
