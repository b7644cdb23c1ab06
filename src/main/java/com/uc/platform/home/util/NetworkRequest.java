/*
 * Sends signed, encrypted HTTP requests and hands the decrypted response body to a callback. send
 * appends common query parameters, encrypts a POST body, adds security headers computed over the
 * final URL, then enqueues the request. Its callback decrypts a 200 response and reports an empty
 * string in every other case. Requests given a requestId are kept in a shared map so cancelRequest
 * can stop them, and both completion paths remove the entry.
 */
package com.uc.platform.home.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.platform.base.service.net.HttpException;
import com.uc.base.net.unet.HttpRequest;
import com.uc.base.net.unet.HttpResponse;
import com.uc.base.net.unet.HttpSimpleCallback;
import com.uc.base.net.unet.quick.Http;
import com.uc.platform.home.publisher.utils.CodecUtils;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class NetworkRequest {

    @NonNull
    private static Map<String, HttpRequest> pendingRequests = Collections.synchronizedMap(new HashMap<String, HttpRequest>());

    public static void get(String url, final @NonNull ResponseCallback callback) {
        // get and post pass no requestId, so their requests are never tracked and cannot be
        // cancelled.
        send("GET", url, null, null, callback);
    }

    public static void post(String url, String postData, final @NonNull ResponseCallback callback) {
        send("POST", url, null, postData, callback);
    }

    public static void send(String httpMethod, String url, @Nullable final String requestId, String postData,
                            final @NonNull ResponseCallback callback) {

        // patch 通用参数
        Map<String, String> params = RequestSigner.buildCommonParams();
        // The URL is replaced before the headers are built, so the signature covers it with the
        // common parameters already appended.
        url = RequestSigner.appendCommonParams(url, params, true);

        HttpRequest.Builder builder;
        if (TextUtils.equals(httpMethod, "POST")) {
            // The security headers are computed over the plaintext postData while the encrypted
            // form is sent; GET signs an empty string instead.
            String postDataEncrypted = CodecUtils.encrypt(postData);
            builder = Http.post(url, postDataEncrypted.getBytes());
            builder.addHeaders(RequestSigner.buildSecHeaders("POST", url, postData));
        } else {
            builder = Http.get(url);
            builder.addHeaders(RequestSigner.buildSecHeaders("GET", url, ""));
        }

        HttpRequest request = builder.callback(new HttpSimpleCallback() {
            @Override
            public void onResponse(HttpRequest request, HttpResponse response) {
                // The pending entry is removed before the callback runs, so the id is released
                // even if the callback throws.
                removePending(requestId, request);
                // Any status other than 200 yields an empty body. The response is still passed
                // along so the caller can read its status.
                if (response == null || response.statusCode() != HttpURLConnection.HTTP_OK) {
                    callback.onResponse("", request, response, null);
                    return;
                }
                String respMsg = response.string();
                // An empty body is reported directly and never reaches decrypt.
                if (TextUtils.isEmpty(respMsg)) {
                    callback.onResponse("", request, response, null);
                    return;
                }
                String body = CodecUtils.decrypt(respMsg);
                callback.onResponse(body, request, response, null);
            }

            @Override
            public void onFailure(HttpRequest request, HttpException exception) {
                removePending(requestId, request);
                // On failure the response is null and the exception is set, which is how callers
                // tell a transport failure from an HTTP-level one.
                callback.onResponse("", request, null, exception);
            }
        }).contentType("application/json").build();
        // The request is registered before enqueue, so an early completion always finds its own
        // entry. Reusing an id overwrites the earlier entry, after which that earlier request can
        // no longer be cancelled by id.
        if (!TextUtils.isEmpty(requestId)) {
            pendingRequests.put(requestId, request);
        }
        request.enqueue();
    }

    private static void removePending(@Nullable String requestId, HttpRequest request) {
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        synchronized (pendingRequests) {
            // The identity check stops a late callback from an older request with the same id from
            // removing a newer request.
            if (pendingRequests.get(requestId) == request) {
                pendingRequests.remove(requestId);
            }
        }
    }

    public static void cancelRequest(String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        HttpRequest request = pendingRequests.get(requestId);
        // An entry that is already canceled is left in the map by this method.
        if (request != null && !request.isCanceled()) {
            request.cancel();
            pendingRequests.remove(requestId);
        }
    }

    public static Map<String, String> toMap(JSONObject jsonObject) {
        Map<String, String> data = new HashMap<>();
        if (jsonObject != null) {
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Every value goes through optString, so numbers and booleans become text. A null
                // jsonObject yields an empty map.
                data.put(key, jsonObject.optString(key, ""));
            }
        }
        return data;
    }
}
