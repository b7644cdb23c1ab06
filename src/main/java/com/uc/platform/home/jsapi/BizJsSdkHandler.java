/*
 * Answers web-page bridge calls for business actions: account profile updates, opening the post
 * editor, a key/value store, view geometry, page and app state, and launching external URIs.
 * `execute` matches `apiName` case-insensitively against a chain of branches. Each branch either
 * builds a `JSApiResult` or only sends native events. A result is handed to the callback once,
 * after the chain ends, and `execute` itself always returns an empty string. Several branches read
 * or close the current top activity, which is why every call is asked to run on the main thread.
 */
package com.uc.platform.home.jsapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.account.sdk.data.AccountInfo;
import com.uc.base.jssdk.IJsSDKCallback;
import com.uc.base.jssdk.JSApiResult;
import com.uc.base.jssdk.JsSdkManager;
import com.uc.base.jssdk.handler.IJsSdkHandler;
import com.uc.base.usertrack.model.StatGlobalInfo;
import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;
import com.uc.flutter.broadcast.BroadcastEvents;
import com.uc.platform.account.AccountManager;
import com.uc.platform.account.profile.adapter.UserInfo;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.util.DimensionUtils;
import com.uc.platform.home.operations.OperationConfig;
import com.uc.platform.home.publisher.faq.feed.PublishFaqFeedHelper;
import com.uc.platform.home.publisher.challenge.ActivityChallengeHelper;
import com.uc.platform.home.publisher.publish.ugc.cache.PublishFeedModel;
import com.uc.platform.home.registry.ViewRegistry;
import com.uc.platform.home.ui.HomeActivity;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.route.IPageRouter;
import com.uc.platform.service.module.webcontainer.IWebContainerService;
import com.uc.util.base.text.NumberParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class BizJsSdkHandler implements IJsSdkHandler {

    @Override
    public final boolean shouldInvokeInMainThread(String apiName) {
        // Returns true for every API name, since branches touch activities, views and navigation.
        return true;
    }

    @Override
    public final boolean checkAuth(String apiName, String pageUrl, String pagePackage) {
        // Delegates the permission decision for the API name, page URL and package to the shared
        // `JsSdkManager`.
        return JsSdkManager.getInstance().checkAuth(apiName, pageUrl, pagePackage);
    }

    @Override
    public final String execute(String apiName, JSONObject params, int fromWindowID, String pagePackage, IJsSDKCallback callback) {
        // Stays null for APIs that answer elsewhere or not at all, and for unknown API names, so
        // no callback fires for them.
        JSApiResult apiResult = null;
        if (NumberParser.equalsIgnoreCase(apiName, "biz.completeTest")) {
            AccountManager accountManager = AccountManager.getInstance();
            PlatformLog.i("ChihuoAccountManager", "completeExam");
            AccountInfo accountInfo = AccountSDKAPI.getAccountInfo();
            if (accountInfo != null) {
                // The map read from the account is edited in place and then set back on the same
                // account object.
                Map<String, String> extInfo = accountInfo.getExtInfo();
                UserInfo userProfile = AccountManager.getUserProfile();
                if (userProfile == null) {
                    PlatformLog.i("ChihuoAccountManager", "userInfo == null");
                    // A missing profile is replaced by a default `UserInfo`, so the rebuilt copy
                    // keeps its default fields.
                    userProfile = new UserInfo();
                }
                // Rebuild the profile with the test marked as complete
                UserInfo newUserProfile = new UserInfo(1, userProfile.publishStatus, userProfile.avatar,
                        userProfile.markIcon, userProfile.auth, userProfile.nickname, userProfile.tagStatus,
                        userProfile.province, userProfile.city, userProfile.hometownProvince, userProfile.hometownCity,
                        userProfile.bans);
                extInfo.put(AccountManager.profileKey, new Gson().toJson(newUserProfile));
                PlatformLog.i("ChihuoAccountManager", "newUserInfo: " + new Gson().toJson(newUserProfile));
                accountInfo.setExtInfo(extInfo);
                AccountSDKAPI.clearLoginInfo();
                PlatformLog.i("ChihuoAccountManager", "completeExam save success: " + accountManager.isExamPassed());
            }
            new HashMap<>();
            // Runs whether or not account info was found, so the profile is refreshed even when
            // nothing was edited.
            AccountManager.getInstance().refreshAccountProfile(null);
            apiResult = new JSApiResult(JSApiResult.JsResultStatus.OK, "");
        } else if (NumberParser.equalsIgnoreCase(apiName, "biz.writePost")) {
            new NavigationImpl();
            // Closes the current top activity before the post page is opened.
            AppContext.getInstance().getTopActivity().finish();

            // The page arguments may come nested under "params" or flat at the top level. The
            // nested map is tried first, and the top level is used when it yields an empty map.
            JSONObject jsonParams = params.optJSONObject("params");
            HashMap map = BroadcastEvents.toMap(jsonParams);
            if (map.isEmpty()) {
                map = BroadcastEvents.toMap(params);
            }
            IPageRouter router = ServiceLocator.getInstance().getService(IPageRouter.class);
            if (router != null) {
                // If no router service is registered, no page opens, but the call still answers
                // OK.
                router.openPageByUrl("/fragment/PostActivity", map);
            }
            apiResult = new JSApiResult(JSApiResult.JsResultStatus.OK, "");
            PlatformLog.i("BizJSAPIHandler", "biz.writePost" + "path: /fragment/PostActivity, params: " + map);

        } else if (NumberParser.equalsIgnoreCase(apiName, "biz.saveData")) {
            // Missing "key" or "data" are stored as empty strings, because `optString` returns ""
            // for absent fields.
            OperationConfig.saveData(params.optString("key"), params.optString("data"));
            apiResult = new JSApiResult(JSApiResult.JsResultStatus.OK, "");
            PlatformLog.i("BizJSAPIHandler", "biz.saveData: " + params);

        } else if (NumberParser.equalsIgnoreCase(apiName, "biz.getData")) {
            JSONObject valueJsonObj = new JSONObject();
            try {
                // With org.json, putting a null value removes the key, so a missing entry answers
                // OK with `{}`.
                valueJsonObj.put("data", OperationConfig.getData(params.optString("key")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Still OK if the put failed, in which case the caller receives an empty object.
            apiResult = new JSApiResult(JSApiResult.JsResultStatus.OK, valueJsonObj);
            PlatformLog.i("BizJSAPIHandler", "biz.getData" + "key: " + params + ", value: " +valueJsonObj);
        } else if (NumberParser.equalsIgnoreCase(apiName, "biz.updateMillAct")) {
            IWebContainerService service = ServiceLocator.getInstance().getService(IWebContainerService.class);
            if (service != null) {
                // The web container event is sent before the challenges are fetched again. Both
                // happen before the callback at the end of `execute` fires.
                service.dispatchEvent("CH_EVT_onUpdateMillAct", new JSONObject());
            }
            apiResult = new JSApiResult(JSApiResult.JsResultStatus.OK, "");
            PlatformLog.i("BizJSAPIHandler", "biz.updateMillAct" + " invoked");
            ActivityChallengeHelper.fetchChallenges();
        } else if (NumberParser.equalsIgnoreCase(apiName, "faq.notifyFeed")) {
            PublishFeedModel publishFeedModel = PublishFaqFeedHelper.buildFeedModel(params);
            // A model that cannot be built makes this call do nothing. This branch never sets a
            // result, so the page gets no callback.
            if (publishFeedModel != null) {
                Bundle swithToHomeTab = new Bundle();
                swithToHomeTab.putString("__home_tab_index__", "0");
                swithToHomeTab.putString("index", "0");
                // Switches to home tab 0 first. Both keys carry the same index for listeners that
                // read either name.
                new NavigationImpl().dispatch("event_switch_home_tab", swithToHomeTab);

                String outId = publishFeedModel.getArticle().getOutId();

                HashMap<String, Object> map = new HashMap<>();
                map.put("content_id", outId);
                BroadcastEvents.broadcastFromNative("EVENT_ARTICLE_ADD", map);

                Bundle data = new Bundle();
                data.putSerializable("publish_article", publishFeedModel);
                // The model is posted 600 ms later, after the tab switch and the add broadcast
                // have already been issued.
                new NavigationImpl().postDelayedWithData("publish_article_msg", data, 600L);
            }
        } else if (NumberParser.equalsIgnoreCase(apiName, "faq.notifyInsertedImages")) {
            Bundle bundle = new Bundle();
            // A missing "image_count" is sent as 0. This branch and the next only dispatch events
            // and never answer the page.
            bundle.putInt("image_count", params.optInt("image_count"));
            new NavigationImpl().dispatch("event_faq_inserted_images", bundle);
        } else if (NumberParser.equalsIgnoreCase(apiName, "faq.notifyOperateStatus")) {
            Bundle data = new Bundle();
            data.putString("status", params.optString("status"));
            new NavigationImpl().dispatch("event_faq_operate_status", data);
        } else if (NumberParser.equalsIgnoreCase(apiName, "biz.getViewRect")) {
            String id = params.optString("id");
            if (TextUtils.isEmpty(id)) {
                // An empty id is reported as `INVALID_PARAM`. An unknown id, or a stored string
                // that does not parse, is reported as `UNKNOWN_ERROR`.
                apiResult = new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, "id is empty");
            } else {
                String rectStr = ViewRegistry.getRectString(id);
                if (TextUtils.isEmpty(rectStr)) {
                    apiResult = new JSApiResult(JSApiResult.JsResultStatus.UNKNOWN_ERROR, "");
                } else {
                    // Parses the stored "left top right bottom" form. For example, "30 60 330 460"
                    // gives x 30, y 60, width 300 and height 400 px, each then converted to dp.
                    Rect rect = Rect.unflattenFromString(rectStr);
                    if (rect == null) {
                        apiResult = new JSApiResult(JSApiResult.JsResultStatus.UNKNOWN_ERROR, "");
                    } else {
                        JSONObject value = new JSONObject();
                        JSONObject jsonRect = new JSONObject();
                        try {
                            jsonRect.put("x", DimensionUtils.pxToDp(rect.left));
                            jsonRect.put("y", DimensionUtils.pxToDp(rect.top));
                            jsonRect.put("width", DimensionUtils.pxToDp(rect.right - rect.left));
                            jsonRect.put("height", DimensionUtils.pxToDp(rect.bottom - rect.top));

                            value.put("rect", jsonRect);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A failed put leaves "rect" absent, which turns a JSON error into
                        // `UNKNOWN_ERROR` rather than an empty OK.
                        if (value.has("rect")) {
                            apiResult = new JSApiResult(JSApiResult.JsResultStatus.OK, value);
                        } else {
                            apiResult = new JSApiResult(JSApiResult.JsResultStatus.UNKNOWN_ERROR, "");
                        }
                    }

                }
            }
        } else if (NumberParser.equalsIgnoreCase(apiName, "biz.getCurrentPageInfo")) {
            try {
                JSONObject value = new JSONObject();
                UtStatPageInfo statPageInfo = null;
                Activity topAct = AppContext.getInstance().getTopActivity();
                // The home screen tracks its own current page. Any other activity falls back to
                // the global page-tracking info.
                if (topAct instanceof HomeActivity) {
                    statPageInfo = ((HomeActivity)topAct).getCurrentPageInfo();
                } else {
                    statPageInfo = StatGlobalInfo.getInstance().getCurrentPageInfo();
                }
                // Null page info still answers OK, with an empty object.
                if (statPageInfo != null) {
                    value.put("page_name", statPageInfo.pageName);
                    value.put("spma", statPageInfo.spmA);
                    value.put("spmb", statPageInfo.spmB);
                }
                apiResult = new JSApiResult(JSApiResult.JsResultStatus.OK, value);
            } catch (Exception ex) {
                apiResult = new JSApiResult(JSApiResult.JsResultStatus.UNKNOWN_ERROR, "");
            }
        } else if (NumberParser.equalsIgnoreCase(apiName, "biz.getAppLayerStatus")) {
            Activity topAct = AppContext.getInstance().getTopActivity();
            // Ready only when the home screen is on top and holds window focus. A null top
            // activity fails the instanceof check, so `hasWindowFocus` is never called on it.
            boolean ready = topAct instanceof HomeActivity && topAct.hasWindowFocus();
            JSONObject statusJSON = new JSONObject();
            try {
                statusJSON.put("ready", ready);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            apiResult = new JSApiResult(JSApiResult.JsResultStatus.OK, statusJSON);
        } else if (NumberParser.equalsIgnoreCase(apiName, "biz.openApp")) {
            try {
                String url = params.optString(
                        "url", "");

                // An empty or missing URL launches nothing but still answers OK.
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    if (null != uri) {
                        intent.setData(uri);
                        // Needed because the intent may target another app's task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Activity topActivity = AppContext.getInstance().getTopActivity();
                        if (null != topActivity) {
                            topActivity.startActivity(intent);
                        }
                    }
                }
                apiResult = new JSApiResult(JSApiResult.JsResultStatus.OK, "");
            } catch (Exception e) {
                // Failures from `startActivity`, such as `ActivityNotFoundException` when no app
                // handles the URI, come back as `UNKNOWN_ERROR` with the exception message.
                apiResult = new JSApiResult(JSApiResult.JsResultStatus.UNKNOWN_ERROR, e.getMessage());
            }
        }

        if (apiResult != null) {
            callback.onExecuted(apiResult);
        }
        return "";
    }
}
