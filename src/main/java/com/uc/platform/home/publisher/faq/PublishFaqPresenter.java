/*
 * Bridges the native FAQ publish page and the web editor running in its web view. Native actions
 * such as back, hiding the keyboard, formatting, and picture or shop insertion become bridge
 * events sent to the editor page. Messages delivered to onMessage carry the editor's replies back
 * to the view or into state. setWebView must be called before any of this works, since every send
 * goes through the stored web view and is dropped while it is null. The picture count and the last
 * shop city are kept between calls to size the next picture selection and preset the next shop
 * search.
 */
package com.uc.platform.home.publisher.faq;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.uc.flutter.router2.FlutterBundleHelper;
import com.uc.nezha.NezhaCore;
import com.uc.nezha.adapter.NezhaWebView;
import com.uc.nezha.base.listener.WebChromeBridge;
import com.uc.nezha.base.listener.WebViewClientBridge;
import com.uc.nezha.plugin.jsbridge.WebJsBridge;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.mvp.BasePresenter;
import com.uc.platform.home.publisher.PublisherHelper;
import com.uc.platform.home.publisher.faq.data.PublishFaqSingleShop;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.webcontainer.ExternalAppHandler;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishFaqPresenter extends BasePresenter<PublishFaqContract.View, PublishFaqController>
        implements PublishFaqPresenterApi {

    /**
     * Set by setWebView; while null, every event to or from the editor is ignored.
     */
    NezhaWebView nezhaAdapter;
    /**
     * Created in onCreate from the view's context and read by ShouldOverrideUrlListener for links
     * the web view must not load itself.
     */
    ExternalAppHandler urlHandler;

    /**
     * Number of pictures the editor reports holding (event_faq_inserted_images); 0 until the first
     * report.
     */
    int imageCount;

    int pendingCount;

    /**
     * City of the last shop chosen, sent to the next shop search; as handleShopResult sets it, it
     * may be null or the text "null".
     */
    String city;

    @Override
    public final void onCreate() {
        urlHandler = new ExternalAppHandler(getView().getContext());
    }

    @Override
    public void onMessage(String s, Bundle bundle) {
        if (TextUtils.equals("web_jsapi_close", s)) {
            // Only the bridge whose id equals windowID may close this page, so close requests from
            // other web windows are ignored; a missing windowID reads as 0.
            int windowID = bundle.getInt("windowID");
            if (nezhaAdapter != null) {
                WebJsBridge bridge = nezhaAdapter.getPlugin(WebJsBridge.class);
                if (bridge != null && bridge.getId() == windowID) {
                    getView().close();
                }
            }
            return;
        }
        if (TextUtils.equals("web_jsapi_status_bar", s)) {
            // Same window check as for close; the style is passed through as given, possibly null.
            int windowID = bundle.getInt("windowID");
            if (nezhaAdapter != null) {
                WebJsBridge bridge = nezhaAdapter.getPlugin(WebJsBridge.class);
                if (bridge != null && bridge.getId() == windowID) {
                    getView().setStatusBarStyle(bundle.getString("style"));
                }
            }
            return;
        }

        // 原生触发H5图片选中
        if (TextUtils.equals("event_faq_image_result", s)) {
            // faqImages must be the text of a JSON object; empty input is dropped, and text that
            // does not parse is logged and not sent.
            String images = bundle.getString("faqImages");
            if (TextUtils.isEmpty(images)) {
                return;
            }
            if (null != nezhaAdapter) {
                WebJsBridge webJsBridge = nezhaAdapter.getPlugin(WebJsBridge.class);
                if (null != webJsBridge) {
                    try {
                        webJsBridge.sendEvent("CH_EVT_onFAQImageInsert",
                                new JSONObject(images));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (TextUtils.equals("event_faq_inserted_images", s)) {
            // H5通知客户端插入图片
            if (null != nezhaAdapter && null != nezhaAdapter.getPlugin(WebJsBridge.class)) {
                // A missing image_count resets the count to 0, which lets the next selection offer
                // all 9 pictures.
                imageCount = bundle.getInt("image_count", 0);
            }
        } else if (TextUtils.equals("event_faq_operate_status", s)) {
            if (null != nezhaAdapter && null != nezhaAdapter.getPlugin(WebJsBridge.class)) {
                // A missing status arrives as an empty string rather than null.
                String status = bundle.getString("status", "");
                getView().setOperateStatus(status);
            }
        }
    }

    /**
     * Keeps the editor's web view; its links of other schemes go to urlHandler and its window
     * close closes the view.
     */
    public final void setWebView(NezhaWebView webView) {
        nezhaAdapter = webView;
        NezhaCore.getService(WebViewClientBridge.class).getListener(webView, new ShouldOverrideUrlListener(this));
        NezhaCore.getService(WebChromeBridge.class).getListener(webView, new WindowCloseListener(this));
    }

    /**
     * Back is the editor page's: it keeps its draft and asks to close (web_jsapi_close).
     */
    public final void requestBack() {
        sendEditorEvent("CH_EVT_onFAQBack", new JSONObject());
    }

    /**
     * Asks the editor page to drop the soft keyboard; it is sent with an empty payload and dropped
     * if no editor is attached.
     */
    public final void requestHiddenKeyboard() {
        sendEditorEvent("CH_EVT_onFAQHideKeyboard", new JSONObject());
    }

    /**
     * Asks the editor to toggle a format ("bold", "mark", "list_dot"); it answers with its new
     * status (event_faq_operate_status).
     */
    public final void updateToolbarStatus(String type) {
        try {
            sendEditorEvent("CH_EVT_onFAQOperate", new JSONObject().put("type", type));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the publisher's picture selector for the FAQ (publisher_from_out 2), with the 9
     * pictures of a post less those the editor holds; its editor hands the pictures back as
     * event_faq_image_result.
     */
    public final void requestInsertPicture() {
        Bundle bundle = new Bundle();
        bundle.putInt("publisher_from_out", 2);
        // For example, with 3 pictures already in the editor the selector allows 6 more.
        bundle.putInt("max_selector_count", 9 - imageCount);
        DraftKeys.getInstance().beginPublish("faq");
        PublisherHelper.startPublisher(getView().getContext(), 1, bundle);
    }

    /**
     * Opens the shop search in the last shop's city; the chosen shop comes back as this page's
     * activity result (handleShopResult).
     */
    public final void requestInsertShop() {
        Map<String, Object> params = new HashMap<>();
        params.put("title", "选择地点");
        // Before any shop has been chosen, city is null and no selectedCity is sent.
        if (!TextUtils.isEmpty(city)) {
            params.put("selectedCity", city);
        }
        new NavigationImpl().sendEvent("/flutter/multiFlutterFragment",
                FlutterBundleHelper.createBundle("/flutter/classRepresent/markRestaurant", null, params));
    }

    /**
     * Shared send path: nothing is sent, and no error is raised, when the web view or its bridge
     * is missing.
     */
    private void sendEditorEvent(String event, JSONObject data) {
        if (null != nezhaAdapter) {
            WebJsBridge webJsBridge = nezhaAdapter.getPlugin(WebJsBridge.class);
            if (null != webJsBridge) {
                webJsBridge.sendEvent(event, data);
            }
        }
    }

    /**
     * Reads the chosen shop from the result's ActivityResult extra, a map holding a shop map and a
     * city, turns it into a PublishFaqSingleShop and sends it to the editor as
     * CH_EVT_onFAQShopInsert. Missing extras or a missing result end quietly; a wrong type or bad
     * JSON is caught below and logged, so nothing is inserted.
     */
    public final void handleShopResult(Intent data) {
        Bundle extras = data.getExtras();
        if (null == extras) {
            return;
        }
        Serializable result = extras.getSerializable("ActivityResult");
        if (null == result) {
            return;
        }
        try {
            Gson gson = new Gson();
            PublishFaqSingleShop faqShop = new PublishFaqSingleShop();
            HashMap<String, Object> resMap = (HashMap<String, Object>) result;
            Map<String, Object> shop = (Map<String, Object>) resMap.get("shop");
            // String.valueOf turns a missing city into the text "null"; when a shop is present,
            // its cityName replaces this, even with null.
            city = String.valueOf(resMap.get("city"));
            if (null != shop) {
                // The whole shop map is kept as origin text alongside the fields picked out below.
                String shopStr = gson.toJson(shop);
                String shopId = (String) shop.get("id");
                String title = (String) shop.get("title");
                String price = (String) shop.get("price");
                String category = (String) shop.get("category");
                String amapId = (String) shop.get("amapId");
                String coverUrl = (String) shop.get("cover_url");
                city = (String) shop.get("cityName");

                // Gson writes a missing value as the text "null", hence the check below before
                // parsing; a missing distance or place_desc reads as an empty string.
                String poiInfo = gson.toJson(shop.get("poi_info"));
                faqShop.setOrigin(shopStr);
                faqShop.setShopId(shopId);
                faqShop.setTitle(title);
                faqShop.setPrice(price);
                faqShop.setCategory(category);
                faqShop.setMapId(amapId);
                faqShop.setCover(coverUrl);
                if (!TextUtils.isEmpty(poiInfo) && !"null".equals(poiInfo)) {
                    JSONObject poiInfoJson = new JSONObject(poiInfo);
                    faqShop.setDistance(poiInfoJson.optString("distance"));
                    faqShop.setPlaceDesc(poiInfoJson.optString("place_desc"));
                }

                String rating = gson.toJson(shop.get("rating"));
                if (!TextUtils.isEmpty(rating) && !"null".equals(rating)) {
                    JSONObject ratingJson = new JSONObject(rating);
                    // optInt accepts a number written as 12.0, as Gson may write it, and yields
                    // 12; a missing count gives 0.
                    faqShop.setRatingCount(ratingJson.optInt("count"));
                    faqShop.setRatingScore(ratingJson.optString("score"));
                }

                if (null != nezhaAdapter) {
                    WebJsBridge webJsBridge = nezhaAdapter.getPlugin(WebJsBridge.class);
                    if (null != webJsBridge) {
                        webJsBridge.sendEvent("CH_EVT_onFAQShopInsert", new JSONObject(gson.toJson(faqShop)));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
