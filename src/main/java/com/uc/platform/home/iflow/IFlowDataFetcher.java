/*
 * Sends HTTP requests to the feed backend and turns JSON replies into IFlowDataResponse objects
 * for an IFlowDataCallback. request builds the final URL from caller params, the shared feed base
 * params and UC parameter expansion, then enqueues an asynchronous call. fetch is the GET form of
 * request, and fetchArticle builds article URLs on top of it or of NetworkRequest. Every outcome
 * ends in dispatchResult.
 */
package com.uc.platform.home.iflow;

import android.text.TextUtils;

import com.uc.platform.base.service.net.HttpException;
import com.uc.base.net.unet.HttpRequest;
import com.uc.base.net.unet.HttpResponse;
import com.uc.base.net.unet.HttpSimpleCallback;
import com.uc.platform.base.ucparam.UCParamExpander;
import com.uc.platform.home.feeds.data.source.FeedsDataSource;
import com.uc.platform.home.util.NetworkRequest;
import com.uc.platform.home.operations.OperationConfig;
import com.uc.platform.service.module.config.IBizConfigService;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.base.log.PlatformLog;
import com.uc.base.net.config.Threads;
import com.uc.util.base.thread.BackgroundExecutor;
import com.uc.util.base.url.UrlParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public final class IFlowDataFetcher {


    public static void fetchArticle(boolean isUser, String id, IFlowDataCallback callback) {
        String url;
        IBizConfigService configService = ServiceLocator.getInstance().getService(IBizConfigService.class);
        // isUser selects the UC base URL for user articles and the regular base URL otherwise. A
        // missing trailing slash is added so that the path below joins with exactly one separator.
        String baseUrl = isUser ? configService.getUCBaseUrl() : configService.getBaseUrl();
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }

        if (isUser) {
            url = baseUrl + "api/v1/user/article/detail?out_id=";
            // id is appended as given, without URL encoding.
            url += id;
        } else {
            url = baseUrl + "iflow/api/v1/article/";
            url +=id;
            url += "?disable_personalized_reco=";
            String disableReco = OperationConfig.getData("disable_personalized_reco");
            // TextUtils.isEmpty also covers null, so a missing config value leaves
            // disable_personalized_reco empty instead of adding the text null.
            if (TextUtils.isEmpty(disableReco)) {
                disableReco = "";
            }
            url += disableReco;
        }

        if (isUser) {
            // User articles go through NetworkRequest.get instead of request, so this class adds
            // no base params or UC expansion to that URL.
            NetworkRequest.get(url, (data, req, resp, exception) -> {
                parseArticleResponse(callback, data, req, resp, exception);
            });
        } else {
            fetch(url, null, callback);
        }

    }

    /**
     * req, resp and ex are not read here; the result is false only when building or reading the
     * JSONObject throws.
     */
    private static void parseArticleResponse(IFlowDataCallback callback, String data, HttpRequest req, HttpResponse resp, HttpException ex) {
        try {
            JSONObject json = new JSONObject(data);
            IFlowDataResponse response = new IFlowDataResponse();
            response.status = getStatus(json);
            response.msg = getMessage(json);
            response.data = json.optJSONObject("data");
            dispatchResult(callback, true, response);
        } catch (Exception e) {
            e.printStackTrace();
            dispatchResult(callback, false, null);
        }
    }

    public static void fetch(String url, Map<String, String> params, IFlowDataCallback callback) {
        // Sends a GET with no body; params end up in the query string.
        request(false, url, params, null, callback);
    }

    public static void request(
            final boolean usePost,
            String url,
            Map<String, String> params,
            byte[] bytes,
            final IFlowDataCallback callback) {
        // Caller params are appended first and the shared base params second, and UC expansion
        // then runs on the complete URL.
        url = appendParams(url, params);
        url = appendParams(url, FeedsDataSource.Companion.buildBaseParams());
        url = UCParamExpander.expandUCParamFromUrl(url);
        PlatformLog.d("IFlowDataFetcher", url);

        if (bytes != null) {
            PlatformLog.d("IFlowDataFetcher", new String(bytes));
        }

        // 默认60s
        HttpRequest.Builder builder = new HttpRequest.Builder();
        // Every request declares a JSON content type and uses 60 second connect and read timeouts.
        builder.url(url)
                .method(usePost ? "POST" : "GET")
                .connectTimeout(60 * 1000)
                .readTimeout(60 * 1000)
                .contentType("application/json")
                .callback(new HttpSimpleCallback() {
                    @Override
                    public void onResponse(HttpRequest httpRequest, HttpResponse httpResponse) {
                        try {
                            // The body is decoded with the platform default charset. ok is true
                            // whenever it parses, even if status reports an error, so callers must
                            // check response.status.
                            JSONObject json = new JSONObject(new String(httpResponse.data()));
                            PlatformLog.d("IFlowDataFetcher", json.toString());
                            IFlowDataResponse response = new IFlowDataResponse();
                            response.status = getStatus(json);
                            response.msg = getMessage(json);
                            response.data = json.optJSONObject("data");
                            dispatchResult(callback, true, response);
                        } catch (Exception e) {
                            PlatformLog.d("IFlowDataFetcher", e.getLocalizedMessage());
                            e.printStackTrace();
                            dispatchResult(callback, false, null);
                        }
                    }

                    @Override
                    public void onFailure(HttpRequest httpRequest, HttpException e) {
                        PlatformLog.d("IFlowDataFetcher", e.getLocalizedMessage());
                        dispatchResult(callback, false, null);
                    }
                });


        // A body passed with usePost false is logged but never sent.
        if (usePost && bytes != null) {
            builder.upload(bytes);
        }
        builder.enqueue();
    }

    /**
     * A top-level status takes precedence over result.status. For {"result":{"status":0}} this
     * returns 0, and it returns -1 when neither exists.
     */
    static int getStatus(JSONObject json) {
        if (json.has("status")) {
            return json.optInt("status");
        } else {
            JSONObject result = json.optJSONObject("result");
            if (result != null) {
                return result.optInt("status");
            }
        }
        return -1;
    }

    /**
     * Uses the same lookup order as getStatus and falls back to an empty string.
     */
    static String getMessage(JSONObject json) {
        if (json.has("message")) {
            return json.optString("message");
        } else {
            JSONObject result = json.optJSONObject("result");
            if (result != null) {
                return result.optString("message");
            }
        }

        return "";
    }

    /**
     * A null callback drops the result. On the main thread the callback runs at once; otherwise it
     * is posted via BackgroundExecutor.post with argument 2 and runs later.
     */
    private static void dispatchResult(final IFlowDataCallback callback, final boolean success, final IFlowDataResponse response) {
        if (callback == null) {
            return;
        }
        if (Threads.isOnMainThread()) {
            callback.onResult(success, response);
        } else  {
            BackgroundExecutor.post(2, () -> postResult(callback, success, response));
        }
    }

    private static void postResult(IFlowDataCallback callback, boolean success, IFlowDataResponse response) {
        callback.onResult(success, response);
    }

    /**
     * Entries with an empty or null key or value are skipped. Values are URL-encoded as UTF-8 but
     * keys are not, so {"q":"a b"} adds q with value a+b, following the map's iteration order.
     */
    private static String appendParams(String url, Map<String, String> params) {
        if (params == null) {
            return url;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            try {
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    url = UrlParams.addParam(
                            url, entry.getKey(), URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e2) {
                e2.printStackTrace();
            }
        }
        return url;
    }


}
