package com.uc.datawings.upload;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * Builds the upload URL: the adapter's URL with the request's parameters appended as a query.
 */
final class RequestBuilder {

    /**
     * Returns null when there is no URL to send to. Parameters that are null are left out.
     */
    @Nullable
    static String build(@Nullable String url, String appName, String vid, String version, @Nullable String encryption,
                        @Nullable String compression, @Nullable String vid2, @Nullable String pkgUploadType) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // buildUpon keeps any query already in the URL. The parameters below are added after it,
        // percent-encoded, in this order.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        append(builder, "app", appName);
        append(builder, "vid", vid);
        append(builder, "ver", version);
        append(builder, "enc", encryption);
        append(builder, "zip", compression);
        append(builder, "rsp_vid", vid2);
        append(builder, "plt", pkgUploadType);
        return builder.build().toString();
    }

    /**
     * Only null is skipped. An empty string still goes out as "key=".
     */
    private static void append(Uri.Builder builder, String key, @Nullable String value) {
        if (value != null) {
            builder.appendQueryParameter(key, value);
        }
    }
}
