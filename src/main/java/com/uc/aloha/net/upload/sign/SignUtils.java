package com.uc.aloha.net.upload.sign;

import android.net.Uri;
import android.text.TextUtils;

import com.uc.aloha.util.Md5Utils;

/**
 * Signs the SDK's requests to its server. The server's scheme is not in the tree: the sign is the MD5 (lower-case
 * hex) of the request's ts, client id and biz id with the client key, which itself is never sent.
 */
public final class SignUtils {
    private SignUtils() {
    }

    public static String sign(long ts, String clientId, String clientKey, String bizId) {
        // The order is ts, client id, biz id, key, with no separator; e.g. 1000, "c", "b", "k"
        // hashes "1000cbk".
        return Md5Utils.md5(ts + clientId + bizId + clientKey);
    }

    /** The user part of a request's query: user_id and, when set, wm_id (URL-encoded). */
    public static String buildUserQuery(String userId, String wmId) {
        // A null user gives an empty user_id; an empty wmId leaves wm_id out.
        StringBuilder query = new StringBuilder("user_id=").append(Uri.encode(userId == null ? "" : userId));
        if (!TextUtils.isEmpty(wmId)) {
            query.append("&wm_id=").append(Uri.encode(wmId));
        }
        return query.toString();
    }
}
