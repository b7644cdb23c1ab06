/*
 * Issues the publisher's network calls: recommended places, recommended topics, creating and
 * modifying a UGC post, and refreshing a shop's rating. Each method builds its URL through
 * ApiUrlBuilder, returns without doing anything when that URL is empty, and otherwise builds an
 * HttpRequest with an anonymous callback and enqueues it. POST bodies are Gson JSON, encrypted
 * with CodecUtils when the app config is missing or reports the release environment. The security
 * headers are signed over the plain JSON in every case. Most responses are decrypted before
 * parsing. Place and topic requests are kept in fields so that a new call can cancel the previous
 * one.
 */
package com.uc.platform.home.publisher.publish.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.uc.platform.base.service.net.HttpException;
import com.uc.base.net.unet.HttpRequest;
import com.uc.base.net.unet.HttpResponse;
import com.uc.base.net.unet.HttpSimpleCallback;
import com.uc.base.net.unet.quick.Http;
import com.uc.flutter.broadcast.BroadcastEvents;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.home.publisher.model.PublisherModel;
import com.uc.platform.home.publisher.publish.model.adapters.Header;
import com.uc.platform.home.publisher.publish.api.adapters.Section;
import com.uc.platform.home.publisher.publish.info.item.element.PublishInfoElement;
import com.uc.platform.home.publisher.publish.util.PublishInfoParser;
import com.uc.platform.home.publisher.publish.ugc.data.PublishUgcData;
import com.uc.platform.home.publisher.publish.ugc.data.PublishUgcRatingData;
import com.uc.platform.home.publisher.utils.CodecUtils;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.locator.ServiceLocator;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 发布端请求数据模型仓库
 */
public class PublishRepository {
    private static final String TAG = "PublishRepository";

    /**
     * Held so cancelRecommendTopic can cancel an in-flight topic request; reset to null on cancel
     * so the next call builds a fresh request.
     */
    private HttpRequest topicRequest;
    /**
     * Held so cancelRecommendPoi can cancel an in-flight place request; reset to null on cancel so
     * the next call builds a fresh request with the current location flags.
     */
    private HttpRequest poiRequest;
    /**
     * Replaced by each requestUgc call, so only the most recent create request is referenced.
     */
    public HttpRequest ugcRequest;
    /**
     * Replaced by each requestUgcModify call, so only the most recent modify request is
     * referenced.
     */
    public HttpRequest ugcModifyRequest;
    /**
     * Replaced by each requestRating call.
     */
    private HttpRequest ratingRequest;
    public HttpRequest shopFoodRequest;


    /**
     * Requests nearby shop recommendations. Once the request completes, listener always receives a
     * non-null list: the parsed places capped at five, or an empty list on an empty body, no
     * parsed items, a non-200 status or a transport failure. If the URL is empty it returns before
     * enqueueing, and listener is never called.
     */
    public final void requestRecommendPoi(boolean isOpenLocation, boolean isOpenGps, @NonNull RecommendListener listener) {
        // When the previous request is live, cancelling nulls poiRequest, so the block below
        // builds a new request instead of re-enqueueing the old one.
        cancelRecommendPoi();
        if (poiRequest == null) {
            String url = ApiUrlBuilder.buildShopSearchUrl(isOpenLocation, isOpenGps);
            PlatformLog.i(TAG, "requestRecommendPoi: url is " + url);
            if (TextUtils.isEmpty(url)) {
                return;
            }
            poiRequest = Http.get(url)
                    .callback(new HttpSimpleCallback() {
                        @Override
                        public void onResponse(HttpRequest httpRequest, HttpResponse httpResponse) {
                            if (httpResponse != null && httpResponse.statusCode() == HttpURLConnection.HTTP_OK) {
                                String resp = httpResponse.string();
                                if (TextUtils.isEmpty(resp)) {
                                    listener.onRecommend(new ArrayList<>());
                                } else {
                                    PlatformLog.i(TAG, "parseRecommendPoi: resp is " + resp);
                                    // The body arrives encrypted; parsing works on the decrypted
                                    // text.
                                    String encryptResult = CodecUtils.decrypt(resp);
                                    PlatformLog.i(TAG, "parseRecommendPoi: " + encryptResult);
                                    ArrayList<PublishInfoElement> items = PublishInfoParser.parseLocations(encryptResult);
                                    if (items != null && !items.isEmpty()){
                                        // Example: eight parsed places become the first five
                                        // (indices 0 to 4). The sublist is copied into a new
                                        // ArrayList so the listener does not hold a view over the
                                        // larger parsed list.
                                        if (items.size() > 5) {
                                            items = new ArrayList<>(items.subList(0, 5));//最多返回5条
                                        }
                                        listener.onRecommend(items);
                                    } else {
                                        listener.onRecommend(new ArrayList<>());
                                    }
                                }
                            } else {
                                listener.onRecommend(new ArrayList<>());
                                // Logs "null" when there is no response, otherwise the status
                                // code.
                                PlatformLog.i(TAG, "parseRecommendPoi: " + (httpResponse == null ? httpResponse : "statusCode is " + httpResponse.statusCode()));
                            }
                        }

                        @Override
                        public void onFailure(HttpRequest httpRequest, HttpException e) {
                            PlatformLog.i(TAG, "requestRecommendPoi onFailure");
                            listener.onRecommend(new ArrayList<>());
                        }
                    })
                    .addHeaders(ApiUrlBuilder.buildSecurityHeaders("GET", url, ""))
                    .build();
        }
        poiRequest.enqueue();
    }

    /**
     * Requests recommended topics for channelId. Like the place request, it cancels the previous
     * one, reports an empty list on every failure path and stays silent when the URL is empty.
     * Unlike the other endpoints, the body is parsed directly without decryption, and no security
     * headers are added.
     */
    public final void requestRecommendTopic(@Nullable String channelId, @NonNull RecommendListener listener) {
        cancelRecommendTopic();
        if (topicRequest == null) {
            String url = ApiUrlBuilder.buildChannelUrl(channelId);
            PlatformLog.i(TAG, "requestRecommendTopic: url is " + url);
            if (TextUtils.isEmpty(url)) {
                return;
            }
            topicRequest = Http.get(url)
                    .callback(new HttpSimpleCallback() {
                        @Override
                        public void onResponse(HttpRequest httpRequest, HttpResponse httpResponse) {
                            if (httpResponse != null && httpResponse.statusCode() == HttpURLConnection.HTTP_OK) {
                                String resp = httpResponse.string();
                                if (TextUtils.isEmpty(resp)) {
                                    listener.onRecommend(new ArrayList<>());
                                } else {
                                    PlatformLog.i(TAG, "parseRecommendTopic: " + httpResponse.string());
                                    ArrayList<PublishInfoElement> items = PublishInfoParser.parseItems(resp);
                                    if (items != null && !items.isEmpty()){
                                        listener.onRecommend(items);
                                    } else {
                                        listener.onRecommend(new ArrayList<>());
                                    }
                                }
                            } else {
                                listener.onRecommend(new ArrayList<>());
                                PlatformLog.i(TAG, "parseRecommendTopic: " + (httpResponse == null ? httpResponse : "statusCode is " + httpResponse.statusCode()));
                            }
                        }

                        @Override
                        public void onFailure(HttpRequest httpRequest, HttpException e) {
                            PlatformLog.i(TAG, "requestRecommendTopic onFailure");
                            listener.onRecommend(new ArrayList<>());
                        }
                    })
                    .build();
        }
        topicRequest.enqueue();
    }

    /**
     * Posts a new UGC item and reports through callback. onResult is called only when the
     * decrypted Header has status 0 and non-null data. onError gets code -1 and a null message for
     * an empty body, an unparseable reply, a non-200 status or a transport failure, and gets the
     * server status and message otherwise. An empty URL returns without any callback.
     */
    public final void requestUgc(@NonNull PublishUgcData data, @NonNull UgcCallback callback) {
        String url = ApiUrlBuilder.buildUgcUrl();
        PlatformLog.i(TAG, "requestUgc: url is " + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(data);
        PlatformLog.i(TAG, "requestUgc: body is " + json);
        IAppConfig config = ServiceLocator.getInstance().getService(IAppConfig.class);
        // A missing app config counts as release, so the body is encrypted unless the environment
        // is explicitly something other than "release".
        boolean isRelease = config == null || TextUtils.equals(config.getBizEnv(), "release");
        // The request is stored before enqueueing; each call overwrites the field, so only the
        // latest request stays reachable.
        ugcRequest = Http.post(url, isRelease ? encryptBody(json) : json.getBytes())
                .addHeaders(ApiUrlBuilder.buildSecurityHeaders("POST", url, json))
                .callback(new HttpSimpleCallback() {
                    @Override
                    public void onResponse(HttpRequest httpRequest, HttpResponse httpResponse) {
                        if (httpResponse != null && httpResponse.statusCode() == HttpURLConnection.HTTP_OK) {
                            String resp = httpResponse.string();
                            if (TextUtils.isEmpty(resp)) {
                                callback.onError(httpResponse == null ? null : httpResponse.error(), -1, null);
                            } else {
                                PlatformLog.i(TAG, "parseUgc: resp is " + resp);
                                String encryptResult = CodecUtils.decrypt(resp);
                                PlatformLog.i(TAG, "parseUgc: " + encryptResult);
                                Header publishModels = gson.fromJson(encryptResult, Header.class);
                                // A null parse result is reported as a generic failure with code
                                // -1.
                                if (publishModels == null) {
                                    callback.onError(httpResponse == null ? null : httpResponse.error(), -1, null);
                                } else {
                                    Header.Attachment data = publishModels.data;
                                    int code = publishModels.status;
                                    // Example: status 0 with data present reaches onResult. Status
                                    // 0 with no data, or status 3 with data, reaches onError with
                                    // that status and the server message.
                                    if (data != null && code == 0) {
                                        callback.onResult(data);
                                    } else {
                                        callback.onError(httpResponse == null ? null : httpResponse.error(), code, publishModels.message);
                                    }
                                }
                            }
                        } else {
                            callback.onError(httpResponse == null ? null : httpResponse.error(), -1, null);
                            PlatformLog.i(TAG, "parseUgc: " + (httpResponse == null ? httpResponse : "statusCode is " + httpResponse.statusCode()));
                        }
                    }

                    @Override
                    public void onFailure(HttpRequest httpRequest, HttpException e) {
                        callback.onError(e, -1, null);
                    }
                })
                .contentType("application/json")
                .build();
        ugcRequest.enqueue();
    }

    /**
     * Same flow as requestUgc, but against the modify URL and storing the request in
     * ugcModifyRequest. Success and error codes are decided in the same way.
     */
    public final void requestUgcModify(@NonNull PublishUgcData data, @NonNull UgcCallback callback) {
        String url = ApiUrlBuilder.buildUgcModifyUrl();
        PlatformLog.i(TAG, "requestUgcModify: url is " + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(data);
        PlatformLog.i(TAG, "requestUgcModify: body is " + json);
        IAppConfig config = ServiceLocator.getInstance().getService(IAppConfig.class);
        boolean isRelease = config == null || TextUtils.equals(config.getBizEnv(), "release");
        ugcModifyRequest = Http.post(url, isRelease ? encryptBody(json) : json.getBytes())
                .addHeaders(ApiUrlBuilder.buildSecurityHeaders("POST", url, json))
                .callback(new HttpSimpleCallback() {
                    @Override
                    public void onResponse(HttpRequest httpRequest, HttpResponse httpResponse) {
                        if (httpResponse != null && httpResponse.statusCode() == HttpURLConnection.HTTP_OK) {
                            String resp = httpResponse.string();
                            if (TextUtils.isEmpty(resp)) {
                                callback.onError(httpResponse == null ? null : httpResponse.error(), -1, null);
                            } else {
                                PlatformLog.i(TAG, "parseUgc: resp is " + resp);
                                String encryptResult = CodecUtils.decrypt(resp);
                                PlatformLog.i(TAG, "parseUgc: " + encryptResult);
                                Header publishModels = gson.fromJson(encryptResult, Header.class);
                                if (publishModels == null) {
                                    callback.onError(httpResponse == null ? null : httpResponse.error(), -1, null);
                                } else {
                                    Header.Attachment data = publishModels.data;
                                    int code = publishModels.status;
                                    if (data != null && code == 0) {
                                        callback.onResult(data);
                                    } else {
                                        callback.onError(httpResponse == null ? null : httpResponse.error(), code, publishModels.message);
                                    }
                                }
                            }
                        } else {
                            callback.onError(httpResponse == null ? null : httpResponse.error(), -1, null);
                            PlatformLog.i(TAG, "parseUgc: " + (httpResponse == null ? httpResponse : "statusCode is " + httpResponse.statusCode()));
                        }
                    }

                    @Override
                    public void onFailure(HttpRequest httpRequest, HttpException e) {
                        callback.onError(e, -1, null);
                    }
                })
                .contentType("application/json")
                .build();
        ugcModifyRequest.enqueue();
    }

    /**
     * Posts the shop's chosen rating. On a parsed reply with data, it broadcasts the refreshed
     * figures through BroadcastEvents under "update_shop_rate_result". It returns silently when
     * the URL, shop id or rating is empty. Transport failures and non-200 replies are only logged
     * at most, so no broadcast is sent in those cases.
     */
    public final void requestRating(@NonNull PublisherModel publisherModel) {
        final String url = ApiUrlBuilder.buildShopRatingUrl();
        PlatformLog.i(TAG, "requestRatting: url is " + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Assumes the info model and its POI model are present; a null along this chain throws
        // before any request is made.
        final String shopId = publisherModel.getInfoModel().getPoiInfoModel().getShopId();
        final String rating = publisherModel.getInfoModel().getPoiInfoModel().getRating();
        PlatformLog.i(TAG, "requestRatting: shopId is " + shopId);
        PlatformLog.i(TAG, "requestRatting: rating is " + rating);
        if (TextUtils.isEmpty(shopId) || TextUtils.isEmpty(rating)) {
            return;
        }
        final PublishUgcRatingData data = new PublishUgcRatingData(shopId, "", rating);
        Gson gson = new Gson();
        String json = gson.toJson(data);
        IAppConfig config = ServiceLocator.getInstance().getService(IAppConfig.class);
        boolean isRelease = config == null || TextUtils.equals(config.getBizEnv(), "release");
        ratingRequest = Http.post(url, isRelease ? encryptBody(json) : json.getBytes())
                .addHeaders(ApiUrlBuilder.buildSecurityHeaders("POST", url, json))
                .callback(new HttpSimpleCallback() {
                    @Override
                    public void onResponse(HttpRequest httpRequest, HttpResponse httpResponse) {
                        if (httpResponse != null && httpResponse.statusCode() == HttpURLConnection.HTTP_OK) {
                            String resp = httpResponse.string();
                            if (!TextUtils.isEmpty(resp)) {
                                PlatformLog.i(TAG, "parseRating: resp is " + resp);
                                String encryptResult = CodecUtils.decrypt(resp);
                                PlatformLog.i(TAG, "parseRating: " + encryptResult);
                                // Parses the decrypted text, as the other endpoints do.
                                Section section = gson.fromJson(encryptResult, Section.class);
                                if (section != null) {
                                    Section.RatingData data = section.data;
                                    if (data != null) {
                                        // 通知门店评分更新结果
                                        HashMap<String, Object> sendMap = new HashMap<>();
                                        String score = data.score;
                                        if (!TextUtils.isEmpty(score)) {
                                            sendMap.put("score", score);
                                        }
                                        int count = data.count;
                                        // A value of -1 marks a count as absent and leaves it out
                                        // of the map. Present counts are sent as strings, e.g.
                                        // count 12 becomes "12".
                                        if (count != -1) {
                                            sendMap.put("count", String.valueOf(count));
                                        }
                                        int goodCount = data.goodCount;
                                        if (goodCount != -1) {
                                            sendMap.put("good_count", String.valueOf(goodCount));
                                        }
                                        int normalCount = data.normalCount;
                                        if (normalCount != -1) {
                                            sendMap.put("normal_count", String.valueOf(normalCount));
                                        }
                                        int badCount = data.badCount;
                                        if (badCount != -1) {
                                            sendMap.put("bad_count", String.valueOf(badCount));
                                        }
                                        String status = data.status;
                                        if (!TextUtils.isEmpty(status)) {
                                            sendMap.put("status", status);
                                        }
                                        // shop_id comes from the request rather than the reply, so
                                        // receivers can match the result to the shop that was
                                        // rated.
                                        sendMap.put("shop_id", shopId);
                                        BroadcastEvents.broadcastFromNative("update_shop_rate_result", sendMap);
                                    }
                                }
                            }
                        } else {
                            PlatformLog.i(TAG, "parseRating: " + (httpResponse == null ? httpResponse : "statusCode is " + httpResponse.statusCode()));
                        }
                    }

                    @Override
                    public void onFailure(HttpRequest httpRequest, HttpException e) {}
                })
                .contentType("application/json")
                .build();
        ratingRequest.enqueue();
    }

    /**
     * Returns the CodecUtils-encrypted form of data as bytes in the platform default charset. It
     * returns a zero-length body when data is empty or encryption yields nothing.
     */
    private static byte[] encryptBody(String data) {
        if (TextUtils.isEmpty(data)) {
            return "".getBytes();
        }
        String encrypt = CodecUtils.encrypt(data);
        if (TextUtils.isEmpty(encrypt)) {
            return "".getBytes();
        }
        return encrypt.getBytes();
    }

    /**
     * Cancels a live place request and clears the field; an already-cancelled request is left in
     * place.
     */
    public void cancelRecommendPoi() {
        // 取消上一个推荐地点请求
        if (poiRequest != null && !poiRequest.isCanceled()) {
            poiRequest.cancel();
            poiRequest = null;
        }
    }

    /**
     * Same as cancelRecommendPoi, for the topic request.
     */
    public void cancelRecommendTopic() {
        if (topicRequest != null && !topicRequest.isCanceled()) {
            topicRequest.cancel();
            topicRequest = null;
        }
    }
}
