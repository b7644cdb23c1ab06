package com.uc.aloha.net.upload.sign;

import android.net.Uri;
import android.text.TextUtils;

import com.uc.aloha.util.Md5Utils;

/**
 * Signs the SDK's requests to its server: the MD5 (lower-case hex) of
 * "client_id=&lt;id&gt;&amp;biz_id=&lt;biz&gt;&amp;ts=&lt;ts&gt;&amp;client_key=&lt;key&gt;"; the client key itself is never sent.
 */
public final class SignUtils {
    private SignUtils() {
    }

    public static String sign(long ts, String clientId, String clientKey, String bizId) {
        return Md5Utils.md5("client_id=" + clientId + "&biz_id=" + bizId + "&ts=" + ts + "&client_key=" + clientKey);
    }

    /** The user part of a request's query: user_id and, when set, wm_id (URL-encoded). */
    public static String buildUserQuery(String userId, String wmId) {
        StringBuilder query = new StringBuilder("user_id=").append(Uri.encode(userId == null ? "" : userId));
        if (!TextUtils.isEmpty(wmId)) {
            query.append("&wm_id=").append(Uri.encode(wmId));
        }
        return query.toString();
    }
}
