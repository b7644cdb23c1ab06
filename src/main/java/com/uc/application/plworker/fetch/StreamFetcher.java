/*
 * Turns a script's fetch options into one FetchRequest, runs it on an HttpFetchClient and answers
 * with a single JSON object built up across the client's callbacks. onHeaders adds the first value
 * of each header. onComplete adds the status, ok flag, any error and the body, then reports the
 * call and hands the object over, so headers appear only if onHeaders came first. An empty url
 * ends early with status -1 and no report.
 */
package com.uc.application.plworker.fetch;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.uc.application.plworker.bridge.ErrorReporter;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * worker 的 fetch：把脚本传入的参数（url、method、headers、body、type、timeout）转成 FetchRequest，
 * 经 HttpFetchClient 发出，结果（status、headers、data 或 error）以 JSON 交给回调，并上报这次调用
 */
public final class StreamFetcher {
    private final String category;
    private final String pageName;
    private final String extraInfo;
    private final FetchClient client = new HttpFetchClient();

    public StreamFetcher(String category, String pageName, String extraInfo) {
        this.category = category;
        this.pageName = pageName;
        this.extraInfo = extraInfo;
    }

    public final void fetch(JSONObject params, final JsonCallback callback) {
        final FetchRequest request = new FetchRequest();
        request.url = params.getString("url");
        // Methods are upper-cased, so "post" is sent as "POST".
        request.method = params.containsKey("method") ? params.getString("method").toUpperCase() : "GET";
        request.paramMap = new HashMap<>();
        // Header values are stored as strings in paramMap, which carries the request headers.
        JSONObject headers = params.getJSONObject("headers");
        if (headers != null) {
            for (String key : headers.keySet()) {
                request.paramMap.put(key, headers.getString(key));
            }
        }
        Object body = params.get("body");
        if (body != null) {
            // A string body is sent as it is; any other value, such as an object, is serialized to
            // JSON first ({a:1} becomes {"a":1}), then encoded as UTF-8 bytes.
            String text = body instanceof String ? (String) body : JSON.toJSONString(body);
            request.body = text.getBytes(StandardCharsets.UTF_8);
        }
        if (params.containsKey("timeout")) {
            request.timeoutMs = params.getIntValue("timeout");
        }
        // -1 marks that no resource type was given.
        request.resourceType = params.containsKey("resourceType") ? params.getIntValue("resourceType") : -1;
        // The type must name an Options.Type constant exactly, and an unknown name throws from
        // valueOf; only json changes how the body is read.
        final Options.Type type = params.containsKey("type") ? Options.Type.valueOf(params.getString("type")) : Options.Type.text;
        final long start = System.currentTimeMillis();
        final JSONObject result = new JSONObject();
        // Checked after all the options are read, so malformed options still throw before this
        // point; in this case the callback gets only status and errorMsg.
        if (TextUtils.isEmpty(request.url)) {
            result.put("status", -1);
            result.put("errorMsg", "url is empty");
            callback.onJson(result);
            return;
        }
        client.execute(request, new FetchClient.FetchCallback() {
            @Override
            public void onHeaders(int statusCode, Map<String, List<String>> headers) {
                JSONObject headerJson = new JSONObject();
                for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                    // Only the first value of a repeated header is kept; entries with a null key
                    // or no values are skipped.
                    if (entry.getKey() != null && entry.getValue() != null && !entry.getValue().isEmpty()) {
                        headerJson.put(entry.getKey(), entry.getValue().get(0));
                    }
                }
                result.put("headers", headerJson);
            }

            @Override
            public void onProgress(int loaded) {
            }

            @Override
            public void onComplete(FetchResponse response) {
                // statusCode arrives as a string; a non-numeric one throws NumberFormatException
                // here before any callback runs.
                int status = Integer.parseInt(response.statusCode);
                result.put("status", status);
                // ok is true for 200 through 299, so 204 counts as ok and 304 does not.
                result.put("ok", status >= 200 && status <= 299);
                if (response.errorCode != null) {
                    result.put("errorCode", response.errorCode);
                    result.put("errorMsg", response.errorMsg);
                }
                String text = response.body == null ? "" : new String(response.body, StandardCharsets.UTF_8);
                // With type json, a body that fails to parse is passed on as raw text and an empty
                // body stays an empty string; every other type gets the text.
                if (type == Options.Type.json && !TextUtils.isEmpty(text)) {
                    try {
                        result.put("data", JSON.parse(text));
                    } catch (Exception e) {
                        result.put("data", text);
                    }
                } else {
                    result.put("data", text);
                }
                // The time since the request was built is reported in milliseconds, as a string,
                // before the result reaches the script.
                ErrorReporter.reportApiCall(category, pageName, extraInfo, request.method, request.url,
                        response.statusCode, String.valueOf(System.currentTimeMillis() - start), response.errorMsg);
                callback.onJson(result);
            }
        });
    }
}
