/*
 * Decides whether a response status is a redirect and, if it is, checks the Location target and
 * tells a RedirectCallback the outcome; HttpConnection calls handleRedirect after reading the
 * response headers. The redirect count lives in the handler instance, so the count limit works
 * only when one handler is reused across a redirect chain. writeJson and readJson save and restore
 * maxRedirectCount and redirectCount by numeric field index.
 */
package com.uc.browser.download.downloader.impl.connection;

import android.text.TextUtils;

import com.uc.browser.download.downloader.DownloadLog;
import com.uc.browser.download.downloader.impl.executor.HttpUtils;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.net.URI;

public class RedirectHandler {
    /**
     * Counts redirects passed to onRedirect; nothing in this class resets it.
     */
    private int redirectCount = 0;
    public int maxRedirectCount = 5;

    public interface RedirectCallback {
        void onRedirect(String redirectUrl);
        void onRedirectUrlError(String redirectUrl);
        void onRedirectMax();
        void onRedirectLoop();
    }

    /**
     * Returns true for every status from 300 to 399, whether or not the redirect is taken; the
     * callback reports which case applied, and the caller stops handling the response. Other
     * statuses return false with no callback. For example, a 302 with no Location calls
     * onRedirectUrlError("") and returns true.
     */
    public final boolean handleRedirect(int responseCode, String originUrl,
            String redirectUrl, RedirectCallback callback) {
        boolean isRedirect = false;
        if (responseCode >= 300 && responseCode < 400) {
            isRedirect = true;
            if (TextUtils.isEmpty(redirectUrl)) {
                callback.onRedirectUrlError("");
                return isRedirect;
            }

            // Spaces are encoded before the URL is checked or resolved, since URI.create rejects
            // raw spaces.
            redirectUrl = HttpUtils.encodeSpaces(redirectUrl);
            DownloadLog.i("[RedirectHandler] newUrl:" + redirectUrl);
            if (!HttpUtils.isHttpUrl(redirectUrl)) {
                // 处理相对路径的情况
                try {
                    URI base = URI.create(originUrl);
                    redirectUrl = base.resolve(redirectUrl).toString();
                } catch (Exception e) {
                    callback.onRedirectUrlError(redirectUrl);
                    DownloadLog.e("[RedirectHandler] createUrl error:" + e.getMessage());
                    return isRedirect;
                }
            }
            // 发现重定向循环
            if (originUrl.equals(redirectUrl)) {
                callback.onRedirectLoop();
                return isRedirect;
            }
            // 发现重定向超过最大次数
            if (redirectCount >= 5) {
                callback.onRedirectMax();
                return isRedirect;
            }
            // 可以重定向
            redirectCount++;
            callback.onRedirect(redirectUrl);
            DownloadLog.d("[RedirectHandler] cur redirect count:" + redirectCount);
        }
        return isRedirect;
    }

    public RedirectHandler() {}
    /**
     * Writes maxRedirectCount under index 753 and redirectCount under index 559, as plain numbers.
     */
    public final void writeJson(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        writer.beginObject();
        optimizedJsonWriter.writeName(writer, 753);
        writer.value(this.maxRedirectCount);
        optimizedJsonWriter.writeName(writer, 559);
        writer.value(this.redirectCount);
        writer.endObject();
    }
    /**
     * Unknown indexes are skipped. A JSON null for either field leaves that field unchanged, and
     * the null token is consumed by nextNull. A number that does not fit an int becomes
     * JsonSyntaxException.
     */
    public final void readJson(com.google.gson.Gson gson, com.google.gson.stream.JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int name = optimizedJsonReader.nextFieldIndex(reader);
            boolean isValidValue = reader.peek() != JsonToken.NULL;
            switch (name) {
                case 559:
                    if (isValidValue) {
                        try {
                            this.redirectCount = reader.nextInt();
                        }
                        catch (NumberFormatException ex) {
                            throw new JsonSyntaxException(ex);
                        }
                        // continue skips the nextNull call, because the value was already
                        // consumed.
                        continue;
                    }
                    break;
                case 753:
                    if (isValidValue) {
                        try {
                            this.maxRedirectCount = reader.nextInt();
                        }
                        catch (NumberFormatException ex) {
                            throw new JsonSyntaxException(ex);
                        }
                        continue;
                    }
                    break;
                default:
                    reader.skipValue();
                    continue;
            }
            reader.nextNull();
        }
        reader.endObject();
    }
}
