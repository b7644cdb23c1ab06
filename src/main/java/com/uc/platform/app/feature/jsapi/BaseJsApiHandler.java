/*
 * Serves as the native end of a JavaScript bridge. execute receives an API name, its JSON
 * arguments, the calling window id and the page URL, and compares the name against the string
 * constants below in one if-else chain. Each branch answers through the supplied IJsSDKCallback,
 * either at once or later from a background job, permission result, upload, share or HTTP
 * callback; every path returns an empty string as the synchronous result. UI work is posted with
 * BackgroundExecutor.post(2, ...), the same queue the CMS branch uses to get back to the UI
 * thread. Shared state is the per-instance map of multi-image upload tasks keyed by a
 * page-supplied id, which base.cancelUploadImage reads, plus a static timestamp that throttles
 * share calls.
 */
package com.uc.platform.app.feature.jsapi;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.rallevo.upload.ULogUploader;
import com.g.util.DateUtils;
import com.uc.base.jssdk.IJsSDKCallback;
import com.uc.base.jssdk.JSApiResult;
import com.uc.base.jssdk.JsSdkManager;
import com.uc.base.jssdk.handler.IJsSdkHandler;
import com.uc.platform.base.service.net.HttpException;
import com.uc.base.net.unet.HttpRequest;
import com.uc.base.net.unet.HttpResponse;
import com.uc.base.usertrack.UTStatHelper;
import com.uc.base.usertrack.model.UTStatControl;
import com.uc.common.util.b.FileUtils;
import com.uc.flutter.router2.FlutterBundleHelper;
import com.uc.flutter.broadcast.BroadcastEvents;
import com.uc.musuploader.MusUploader;
import com.uc.musuploader.upload.UploadCallback;
import com.uc.musuploader.upload.UploadRunnable;
import com.uc.musuploader.upload.bean.MusUploadBean;
import com.uc.platform.app.base.route.PageRouter;
import com.uc.platform.app.feature.lamy.ImagePickerJsApi;
import com.uc.platform.app.feature.permission.PermissionManager;
import com.uc.platform.app.feature.permission.listener.PermissionCallback;
import com.uc.platform.app.binding2.ImageLoader;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.base.ucparam.UCParamExpander;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.glide.GlideRequests;
import com.uc.platform.framework.util.NotificationUtils;
import com.uc.platform.home.feeds.data.source.FeedsDataSource;
import com.uc.platform.home.operations.OperationConfig;
import com.uc.platform.home.publisher.utils.ImageUtils;
import com.uc.platform.home.util.NetworkRequest;
import com.uc.platform.home.util.RequestSigner;
import com.uc.platform.home.util.ToastHelper;
import com.uc.platform.home.widget.TitleMessageDialog;
import com.uc.platform.home.widget.MessageDialog;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.base.ILocationService;
import com.uc.platform.service.module.base.IPermissionResultCallBack;
import com.uc.platform.service.module.base.IPermissionService;
import com.uc.platform.service.module.base.IUTStat;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.webcontainer.IWebContainerService;
import com.uc.sdk.cms.CMSService;
import com.uc.sdk.cms.abtest.ABTestHelper;
import com.uc.sdk.ulog.ULogSetup;
import com.uc.share.sdk.ShareSdk;
import com.uc.share.sdk.base.TargetScene;
import com.uc.share.sdk.content.ShareContent;
import com.uc.share.sdk.core.protocol.ShareType;
import com.uc.share.sdk.third.BaseShareThirdPlatform;
import com.uc.share.sdk.third.ShareThirdPlatformError;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.ThirdpartySDKConfig;
import com.uc.channelsdk.base.util.json.JsonHelper;
import com.uc.util.base.thread.BackgroundExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance has its own uploadTasks map, so a cancel only finds uploads started through the
 * same instance, while lastShareTime is static and shared by all instances.
 */
public final class BaseJsApiHandler implements IJsSdkHandler {
    private static final String TAG = "BaseJSAPIHandler";

    /**
     * execute matches these names exactly with TextUtils.equals; a name not listed falls through
     * every branch and gets no callback, only the empty string.
     */
    private static final String API_BASE_OPEN_URL = "base.openURL";
    private static final String API_BASE_GET_ABTEST_INFO = "base.getABTestInfo";
    private static final String API_BASE_HAS_STORAGE_PERMISSION = "base.hasStoragePermission";
    private static final String API_BASE_REQUEST_STORAGE_PERMISSION = "base.requestStoragePermission";
    private static final String API_BASE_GET_VERSION = "base.getVersion";
    private static final String API_BASE_COPY_TO_CLIPBOARD = "base.copyToClipboard";
    private static final String API_BASE_GET_CLIPBOARD = "base.getClipboard";
    private static final String API_BASE_POST_MESSAGE = "base.postMessage";
    private static final String API_BASE_REQUESTS = "base.request";
    private static final String API_BASE_INFOFLOW_REQUEST = "infoflow.request";
    private static final String API_BASE_CANCEL_REQUEST = "base.cancelRequest";
    private static final String API_BASE_SHOW_TOAST = "base.showToast";
    private static final String API_BASE_SHOW_ALERT = "base.showAlert";
    private static final String API_BASE_SELECT_IMAGE = "base.selectImage";
    private static final String API_BASE_UPLOAD_IMAGE = "base.uploadImage";
    private static final String API_BASE_UPLOAD_IMAGES = "base.uploadImages";
    private static final String API_BASE_CANCEL_UPLOAD_IMAGE = "base.cancelUploadImage";
    private static final String API_BASE_CLEAR_IMAGE = "base.clearImage";
    private static final String API_BASE_SHOW_KEYBOARD = "base.showKeyboard";
    private static final String API_BASE_REPORT_ULOG = "base.reportUlog";
    private static final String API_BASE_UELOG = "base.ulog";
    private static final String API_BASE_UPDATE_UT_ENTRY_PARAM = "base.updateUTEntryParam";
    private static final String API_BASE_IMAGE_CROP_URL = "base.imageCropURL";

    /**
     * Neither webview API calls back to JS; both only post a Bundle tagged with the calling
     * windowId.
     */
    private static final String API_WEBVIEW_CLOSE = "webview.close";
    private static final String API_WEBVIEW_STATUS_BAR_CHANGE = "webview.statusBar";

    private static final String API_BIZ_GET_CMS_RESOURCE = "biz.getCMSResource";
    private static final String API_BIZ_CHECK_LOCATION_PERMISSION = "biz.checkLocationPermission";
    private static final String API_BIZ_GET_PUSH_STATE = "biz.getPushState";
    private static final String API_BIZ_GOTO_PUSH_SETTING = "biz.gotoPushSetting";
    private static final String API_BIZ_SHOW_PUSH_GUIDE = "biz.showPushGuide";
    private static final String API_BIZ_SHARE = "biz.share";
    private static final String API_BIZ_GOTO_PERMISSION_SETTING = "biz.gotoPermissionSetting";
    private static final String API_BIZ_ROUTE = "biz.route";
    private static final String API_BIZ_GET_UC_PARAMS = "biz.ucparams";
    private static final String API_BIZ_GET_ENV = "biz.getEnv";


    /**
     * Wall-clock millis of the last biz.share that passed the throttle; it starts at 0, so the
     * first share in a process always passes.
     */
    private static long lastShareTime;

    /**
     * Filled only by uploadImages under the page's id and emptied only by base.cancelUploadImage;
     * a second upload with the same id replaces the earlier entry.
     */
    @NonNull
    private Map<String, UploadRunnable> uploadTasks = new HashMap<>();

    /**
     * 是否需要在主线程调用
     *
     * @param apiName api 名称
     * @return true 需要在主线程调用
     */
    @Override
    public boolean shouldInvokeInMainThread(String apiName) {
        // Only base.requestStoragePermission asks to run on the main thread; several UI branches
        // below post themselves with BackgroundExecutor.post(2, ...) instead.
        return TextUtils.equals(apiName, API_BASE_REQUEST_STORAGE_PERMISSION);
    }

    /**
     * 执行相关的操作
     *
     * @param apiName   api 名称
     * @param data      调用 api 所传递的参数
     * @param windowId  该 jssdk 所在的 windowId
     * @param url       发起调用的网页的地址
     * @param callback  函数执行的结果操作
     * @return 该 API 同步返回的结果，一般情况下都返回空字符串
     */
    @Override
    public String execute(String apiName, final JSONObject data,
                          int windowId, String url, final IJsSDKCallback callback) {
        // Replies OK with an empty JSON object whether or not the container service exists or the
        // url is empty, so the page cannot tell whether anything was opened.
        if (TextUtils.equals(apiName, API_BASE_OPEN_URL)) {
            IWebContainerService webContainerService =
                    ServiceLocator.getInstance().getService(IWebContainerService.class);
            if (webContainerService != null) {
                String openUrl = data.optString("url");
                if (!TextUtils.isEmpty(openUrl)) {
                    webContainerService.openUrl(openUrl);
                }
            }
            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, new JSONObject().toString()));
        } else if (TextUtils.equals(apiName, API_BASE_GET_ABTEST_INFO)) {
            JSONObject result = new JSONObject();

            try {
                // Both id strings are URL-encoded before being returned; a null or empty id
                // becomes an empty string, so data_id and test_id are present even when
                // ABTestHelper has nothing.
                final String ds = ABTestHelper.getInstance().getDataIds();
                final String ts = ABTestHelper.getInstance().getTestIds();
                result.put("data_id", urlEncode(ds));
                result.put("test_id", urlEncode(ts));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, result.toString()));
        } else if (TextUtils.equals(apiName, API_BIZ_GET_CMS_RESOURCE)) {
            // Nothing is sent when callback is null; a null data replies INVALID_PARAM.
            if (callback != null) {
                if (data == null) {
                    callback.onExecuted((new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, "")));
                } else {
                    String cmsKey = "";
                    cmsKey = data.optString("key");
                    if (TextUtils.isEmpty(cmsKey)) {
                        callback.onExecuted((new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, "")));
                    }
                    final String key = cmsKey;
                    // The CMS lookup runs on queue 0 and its result is handed back through queue
                    // 2, so callback.onExecuted fires after execute has already returned its empty
                    // string.
                    BackgroundExecutor.post(0, new Runnable() {
                        @Override
                        public void run() {
                            // 异步线程获取CMS数据
                            final JSApiResult result = new JSApiResult(JSApiResult.JsResultStatus.OK,
                                    CMSService.getInstance().getDataConfigJson(key));
                            // 回到UI线程通知js
                            BackgroundExecutor.post(2, new Runnable() {
                                @Override
                                public void run() {
                                    callback.onExecuted(result);
                                }
                            });
                        }
                    });
                }
            }
        } else if (TextUtils.equals(apiName, API_BASE_HAS_STORAGE_PERMISSION)) {
            // 检测是否已经有写入权限
            if (callback != null) {
                // The permission counts as held only when checkSinglePermission returns exactly 1;
                // any other value reports state 0.
                int state = 1 == PermissionManager.getInstance().checkSinglePermission("android.permission.WRITE_EXTERNAL_STORAGE") ? 1 : 0;
                JSONObject object = new JSONObject();
                try {
                    object.put("state", state);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, object));
            }
        } else if (TextUtils.equals(apiName, API_BASE_REQUEST_STORAGE_PERMISSION)) {
            //  申请写入权限
            if (callback != null) {
                // Every outcome replies OK and only state differs: 1 from the no-argument
                // onPermissionGranted, 0 from onPermissionDenied or onRationalShow. The varargs
                // onPermissionGranted sends nothing, so a grant is reported only if
                // PermissionManager calls the no-argument form.
                PermissionManager.getInstance().requestPermissions(
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                        new PermissionCallback() {

                            @Override
                            public void onPermissionGranted() {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("state", 1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, jsonObject));
                            }

                            @Override
                            public void onPermissionGranted(String... permissions) {
                                // ignore
                            }

                            @Override
                            public void onPermissionDenied(String... permissions) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("state", 0);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, jsonObject));
                            }

                            @Override
                            public void onRationalShow(String... permissions) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("state", 0);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, jsonObject));
                            }
                        });
            }
        } else if (TextUtils.equals(apiName, API_BASE_GET_VERSION)) {
            // 获取版本号
            if (callback != null) {
                // platform and lang are fixed values; ver and subver are left out when IAppConfig
                // is not registered.
                JSONObject json = new JSONObject();
                try {
                    json.put("platform", "android");
                    IAppConfig appConfig = ServiceLocator.getInstance().getService(IAppConfig.class);
                    if (appConfig != null) {
                        json.put("ver", appConfig.getAppVersion());
                        json.put("subver", appConfig.getSubVersion());
                    }
                    json.put("lang", "zh-cn");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, json));
            }
        } else if (TextUtils.equals(apiName, API_BASE_COPY_TO_CLIPBOARD)) {
            // A null data or empty text leaves the clipboard untouched but still replies OK with
            // an empty payload.
            String content = "";
            if (data != null) {
                content = data.optString("text");
            }
            if (!TextUtils.isEmpty(content)) {
                ClipboardManager cmb = (ClipboardManager) AppContext.getInstance()
                                        .mContext
                                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("plain", content));
            }
            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, ""));
        }  else if (TextUtils.equals(apiName, API_BASE_GET_CLIPBOARD)) {
            // Only the first clip item is read; text stays empty when there is no clip, no items,
            // or the first item has no text, as with a URI-only clip.
            JSONObject result = new JSONObject();
            ClipboardManager clipboard = (ClipboardManager) AppContext.getInstance()
                    .mContext
                    .getSystemService(Context.CLIPBOARD_SERVICE);

            ClipData clipData = clipboard.getPrimaryClip();
            String text = "";
            if (clipData != null && clipData.getItemCount() > 0 && !TextUtils.isEmpty(clipData.getItemAt(0).getText())) {
                text = clipData.getItemAt(0).getText().toString();
                if (text.endsWith("\n\n")) {// 去掉 html 剪贴内容末尾的\n\n
                    ClipDescription clipDescription = clipData.getDescription();
                    // The trailing blank line is cut only when the first MIME type is text/html;
                    // e.g. "hi\n\n" from an HTML copy becomes "hi", while the same text from a
                    // plain-text clip keeps its newlines.
                    if (clipDescription != null && clipDescription.getMimeTypeCount() > 0) {
                        String mimeType = clipDescription.getMimeType(0);
                        if ("text/html".equalsIgnoreCase(mimeType)) {
                            text = text.substring(0, text.lastIndexOf("\n\n"));
                        }
                    }
                }
            }

            try {
                result.put("text", text);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, result));
        } else if (TextUtils.equals(apiName, API_BIZ_GET_UC_PARAMS)) {
            getUcParams(data, url, callback);
        } else if (TextUtils.equals(apiName, API_BIZ_GET_PUSH_STATE)) {
            JSONObject result = new JSONObject();
            try {
                // The notification switch is reported as the strings "1" or "0", not numbers,
                // checked against the current top activity.
                result.put("state", NotificationUtils.isNotificationEnabled(AppContext.getInstance().getTopActivity()) ? "1" : "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, result));
        } else if (TextUtils.equals(apiName, API_BIZ_GOTO_PUSH_SETTING)) {
            NotificationUtils.openNotificationSetting(AppContext.getInstance().getTopActivity());
            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, ""));
        } else if (TextUtils.equals(apiName, API_BIZ_SHARE)) {
            // Calls within 1000 ms of the last accepted share return at once and never call back,
            // so a quick double tap produces one share.
            if (System.currentTimeMillis() - lastShareTime < 1000) {
                return "";
            }
            // The timestamp is taken before validation, so a share rejected for its platform or
            // contentType still starts the 1000 ms window.
            lastShareTime = System.currentTimeMillis();
            String scene = data.optString("scene");
            String contentType = data.optString("contentType");
            if (TextUtils.isEmpty(scene) || TextUtils.isEmpty(contentType)) {  // 打开分享面板
                // The panel path sends nothing back to JS; openShareDialog runs on queue 2 and
                // only hands the params to a Flutter dialog page.
                BackgroundExecutor.post(2, () -> openShareDialog(data));
                return "";
            }
            // A direct share accepts only the name of ThirdpartyPlatform.WECHAT; anything else,
            // including a missing platform, replies INVALID_PARAM with "platform error".
            if (!TextUtils.equals(data.optString("platform"), ThirdpartyPlatform.WECHAT.getThirdpartyName())) {
                callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, "platform error"));
                return "";
            }
            // Only the three content types buildShareContent copies through are allowed; the
            // comparison is case-sensitive.
            if (!TextUtils.equals(contentType, "shareImage")
                    && !TextUtils.equals(contentType, "shareWebPage")
                    && !TextUtils.equals(contentType, "shareText")) {
                callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, "contentType error"));
                return "";
            }

            // buildShareContent may download imageUrl on this thread through Glide's blocking
            // get(), so a direct share with an image waits for the download before
            // shareToThirdPlatform is called.
            ShareContent content = buildShareContent(data, contentType);
            ShareSdk.shareToThirdPlatform(ThirdpartyPlatform.WECHAT, content, new BaseShareThirdPlatform() {
                @Override
                public void onShareThirdPlatformFail(String s, ShareType shareType, ThirdpartyPlatform thirdpartyPlatform, ThirdpartySDKConfig shareResult, ShareThirdPlatformError shareThirdPlatformError) {
                    PlatformLog.i(TAG, "onShareThirdPlatformFail: taskName=" + s + ", shareType=" + shareType.getShareType() + ", shareThirdPlatformError=" + shareThirdPlatformError.toString());
                    String message = shareThirdPlatformError.getErrorMessage();
                    JSONObject result = new JSONObject();
                    try {
                        // Failures map to code "3" for NOT_INSTALLED, "2" for CANCEL and "0" for
                        // any other error, while success sends "1"; all go out with bridge status
                        // OK, so the page must read code to tell them apart.
                        if (ShareThirdPlatformError.NOT_INSTALLED.getErrorCode().equals(shareThirdPlatformError.getErrorCode())) {
                            result.put("code", "3");
                        } else if (ShareThirdPlatformError.CANCEL.getErrorCode().equals(shareThirdPlatformError.getErrorCode())) {
                            result.put("code", "2");
                        } else {
                            result.put("code", "0");
                        }
                        result.put("message", message);
                        result.put("target", thirdpartyPlatform.getThirdpartyName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, result));
                }

                @Override
                public void onShareThirdPlatformSuccess(String s, ShareType shareType, ThirdpartyPlatform thirdpartyPlatform, ThirdpartySDKConfig shareThirdPlatformResult) {
                    PlatformLog.i(TAG, "onShareThirdPlatformFail: taskName=" + s + ", shareType=" + shareType.getShareType());
                    JSONObject result = new JSONObject();
                    try {
                        result.put("code", "1");
                        result.put("target", thirdpartyPlatform.getThirdpartyName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, result));
                }
            });
        } else if (TextUtils.equals(apiName, API_WEBVIEW_CLOSE)) {
            // No callback is sent; the captured windowId goes into the posted Bundle so the event
            // names the calling window.
            BackgroundExecutor.post(2, () -> closeWebView(windowId));
        } else if (TextUtils.equals(apiName, API_WEBVIEW_STATUS_BAR_CHANGE)) {
            final String style = data.optString("style");
            BackgroundExecutor.post(2, () -> setStatusBarStyle(windowId, style));
        } else if (TextUtils.equals(apiName, API_BIZ_ROUTE)) {
            // openRoute runs on queue 2 and calls back only on success; a missing path or a
            // routing exception is swallowed and the page gets no reply.
            BackgroundExecutor.post(2, () -> openRoute(data, callback));
        } else if (TextUtils.equals(apiName, API_BASE_IMAGE_CROP_URL)) {
            cropImageUrls(data, callback);
        } else if (TextUtils.equals(apiName, API_BASE_REQUESTS)) {
            // url and method are required, since getString throws when either is missing, and any
            // failure before sending replies UNKNOWN_ERROR. Only method "GET", in that exact case,
            // has the body turned into a map and appended by RequestSigner.appendCommonParams; the
            // body is still passed to sendHttpRequest for every method.
            try {
                String url_ = data.getString("url");
                String method = data.getString("method");
                String id = data.optString("id");
                JSONObject body = data.optJSONObject("body");
                if (TextUtils.equals(method, "GET")) {
                    url_ = RequestSigner.appendCommonParams(url_, NetworkRequest.toMap(body), false);
                }
                sendHttpRequest(callback, url_, method, id, body);
            } catch (Exception e) {
                callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.UNKNOWN_ERROR, "未知异常2"));
            }
        } else if (TextUtils.equals(apiName, API_BASE_INFOFLOW_REQUEST)) {
            infoflowRequest(data, callback);
        } else if (TextUtils.equals(apiName, API_BASE_CANCEL_REQUEST)) {
            // A null data sends nothing and an empty id returns with no callback, whereas a
            // missing id key throws inside the try and still ends in an OK reply.
            if (data != null) {
                try {
                    String id = data.getString("id");
                    if (TextUtils.isEmpty(id)) {
                        return "";
                    }
                    NetworkRequest.cancelRequest(id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, ""));
            }
        } else if (TextUtils.equals(apiName, API_BASE_SHOW_TOAST)) {
            // No callback is sent for a toast, and an empty text shows nothing.
            String text = data.optString("text");
            if (!TextUtils.isEmpty(text)) {
                BackgroundExecutor.post(2, () -> showToast(text));
            }
        } else if (TextUtils.equals(apiName, API_BASE_SHOW_ALERT)) {
            String title = data.optString("title");
            String message = data.optString("message");
            String alertType = data.optString("alert_type");
            String cancelAction = data.optString("cancel_action");
            JSONArray optJSONArray = data.optJSONArray("actions");
            // One or two actions are accepted; none, more than two or a missing array returns with
            // no dialog and no callback. With a single action optString(1) yields "" for action2.
            if (optJSONArray == null || optJSONArray.length() <= 0 || optJSONArray.length() > 2) {
                return "";
            }
            String action1 = optJSONArray.optString(0);
            // An action is the cancel button only when cancel_action is non-empty and equals it
            // exactly; e.g. actions ["OK","Cancel"] with cancel_action "Cancel" give isCancel1
            // false and isCancel2 true.
            boolean isCancel1 = !TextUtils.isEmpty(cancelAction) && TextUtils.equals(action1, cancelAction);
            String action2 = optJSONArray.optString(1);
            boolean isCancel2 = !TextUtils.isEmpty(cancelAction) && TextUtils.equals(action2, cancelAction);
            // The top activity is read on the calling thread; when it is null the alert is dropped
            // without a callback.
            Activity topActivity = AppContext.getInstance().getTopActivity();
            if(topActivity != null) {
                BackgroundExecutor.post(2, () -> showAlertDialog(title, message, topActivity, action1, isCancel1, action2, isCancel2, alertType, callback));
            }
        } else if (TextUtils.equals(apiName, API_BASE_SELECT_IMAGE)) {
            BackgroundExecutor.post(2, () -> selectImage(data, callback));
        } else if (TextUtils.equals(apiName, API_BASE_UPLOAD_IMAGE)) {
            // 上传图片
            if (data == null) {
                callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, ""));
                return "";
            }
            // The path goes to ImageUtils.compressLargeImage before upload, and the upload then
            // reads the same path.
            String localPath = data.optString("path");
            // 压缩图片
            ImageUtils.compressLargeImage(localPath);
            // 创建上传参数列表
            List<MusUploadBean> requestBeans = new ArrayList<MusUploadBean>();
            // getBizId chooses the upload bucket from the current business environment on every
            // call.
            MusUploadBean bean = MusUploadBean.obtainDefault(getBizId(), localPath);
            bean.setMineType("image");
            requestBeans.add(bean);
            // 开始上传
            UploadCallback uploadCallback = new UploadCallback() {
                @Override
                public void onSuccess(List<MusUploadBean> list) {
                    // Only the first returned bean is reported, as url, width, height, format and
                    // size under data, with status 0 meaning success; a null or empty list is
                    // reported as UNKNOWN_ERROR with an empty payload.
                    if (list == null || list.isEmpty()) {
                        PlatformLog.i(TAG, "uploadImage " + "onUploadSuccess: list is null or empty");
                        callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.UNKNOWN_ERROR, ""));
                        return;
                    }
                    JSONObject response = new JSONObject();
                    try {
                        JSONObject data = new JSONObject();
                        data.put("url", list.get(0).getRemoteUrl());
                        data.put("width", list.get(0).getWidth());
                        data.put("height", list.get(0).getHeight());
                        data.put("format", list.get(0).getFormat());
                        data.put("size", list.get(0).getSize());

                        response.put("status", 0);
                        response.put("message", "");
                        response.put("data", data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PlatformLog.i(TAG, "uploadImage " + "onUploadSuccess: resultJson is " + response);
                    callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, response));
                }

                @Override
                public void onFailure(List<MusUploadBean> list, String code, String message) {
                    // MusUploader's code and message pass through unchanged as status and message,
                    // with bridge status UNKNOWN_ERROR, unlike success where status is the number
                    // 0.
                    JSONObject response = new JSONObject();
                    try {
                        response.put("status", code);
                        response.put("message", message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PlatformLog.i(TAG, "uploadImage " + "onUploadFail: resultJson is " + response);
                    callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.UNKNOWN_ERROR, response));
                }

                // Progress is not forwarded to the page.
                @Override
                public void onProgress(int id, int count, long totalSize, long transferredSize) {
                }
            };
            // The returned UploadRunnable is not stored in uploadTasks, so base.cancelUploadImage
            // cannot stop a single-image upload.
            MusUploader.getInstance().startUpload(requestBeans, uploadCallback);
        } else if (TextUtils.equals(apiName, API_BASE_UPLOAD_IMAGES)) {
            uploadImages(data, callback);
        } else if (TextUtils.equals(apiName, API_BASE_CANCEL_UPLOAD_IMAGE)) {
            // Looks up the task uploadImages stored under the same id; a null data or unknown id
            // does nothing, and no callback is sent in any case. Removing the entry after
            // cancelling makes a repeated cancel a no-op.
            if (data != null) {
                try {
                    String id = data.optString("id");
                    UploadRunnable uploadTask = uploadTasks.get(id);
                    if (uploadTask != null) {
                        MusUploader.getInstance().cancelUpload(uploadTask);
                        uploadTasks.remove(id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (TextUtils.equals(apiName, API_BASE_CLEAR_IMAGE)) {
            clearImage(data);
        } else if (TextUtils.equals(apiName, API_BASE_SHOW_KEYBOARD)) {
            // 无需处理
        } else if (TextUtils.equals(apiName, API_BASE_REPORT_ULOG)) {
            // The log report waits 5000 ms on queue 1 and sends nothing back to JS.
            BackgroundExecutor.postDelayed(1, () -> reportUlog(), 5000L);
        } else if (TextUtils.equals(apiName, API_BIZ_CHECK_LOCATION_PERMISSION)) {
            // checkLocationPermission runs on queue 2 and replies later with a grant flag.
            BackgroundExecutor.post(2, () -> checkLocationPermission(callback));
        } else if (TextUtils.equals(apiName, API_BIZ_GOTO_PERMISSION_SETTING)) {
            // Opens the app details settings screen when the permission service exists and replies
            // OK either way.
            IPermissionService permissionService = ServiceLocator.getInstance().getService(IPermissionService.class);
            if (permissionService != null) {
                permissionService.jumpToAppDetailsSetting(AppContext.getInstance().mContext);
            }
            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, ""));
        }  else if (TextUtils.equals(apiName, API_BIZ_GET_ENV)) {
            JSONObject result = new JSONObject();
            try {
                // Any exception while reading the env, including an unregistered IAppConfig,
                // leaves env out and the reply is still OK.
                IAppConfig iAppConfig = ServiceLocator.getInstance().getService(IAppConfig.class);
                String env = iAppConfig.getBizEnv();
                result.put("env", env);
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, result));
        } else if(TextUtils.equals(apiName, API_BASE_UELOG)) {
            if (data == null) {
                callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, ""));
                return "";
            }
            // level defaults to "i" and tag to "h5"; a level other than i, d, w, e or v logs
            // nothing but still replies OK.
            String level = data.optString("level", "i");
            String tag = data.optString("tag", "h5");
            String log = data.optString("log", "");

            switch (level) {
                case "i":
                    PlatformLog.i(tag, log);
                    break;
                case "d":
                    PlatformLog.d(tag, log);
                    break;
                case "w":
                    PlatformLog.w(tag, log);
                    break;
                case "e":
                    PlatformLog.e(tag, log);
                    break;
                case "v":
                    PlatformLog.v(tag, log);
                    break;

            }
            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, ""));
        } else if (TextUtils.equals(apiName, API_BASE_POST_MESSAGE)) {
            // WebView event 事件，DSL 也会向 Native 发送数据
            IWebContainerService webContainerService =
                    ServiceLocator.getInstance().getService(IWebContainerService.class);
            if (webContainerService != null) {
                try {
                    JSONObject message = new JSONObject();
                    // Only the nested data object is forwarded inside a CH_EVT_onReceiveMessage
                    // event; when it is missing, org.json's put with null leaves the message
                    // empty. No callback is sent when the web container service is absent.
                    message.put("data", data.optJSONObject("data"));
                    webContainerService.dispatchEvent("CH_EVT_onReceiveMessage", message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, ""));
            }
        } else if (TextUtils.equals(apiName, API_BIZ_SHOW_PUSH_GUIDE)) {
            showPushGuide(data, callback);
        } else if (TextUtils.equals(apiName, API_BASE_UPDATE_UT_ENTRY_PARAM)) {
            // value defaults to an empty string and is applied as the global entry property only
            // when IUTStat is registered; no callback is sent.
            final String value = data.optString("value", "");
            IUTStat utStat = ServiceLocator.getInstance().getService(IUTStat.class);
            if (utStat != null) {
                utStat.updateGlobalEntryProperty(value);
            }
        }
        // Every branch, including an unknown name, returns an empty synchronous result; real
        // answers go through callback.
        return "";
    }

    /**
     * 检查 API 的权限：页面须在应用的域名白名单内
     */
    @Override
    public boolean checkAuth(String apiName, String originUrl, String token) {
        // Authorization is decided entirely by JsSdkManager from the api name, origin and token;
        // this handler adds no rule of its own.
        return JsSdkManager.getInstance().checkAuth(apiName, originUrl, token);
    }

    private static void showToast(String text) {
        ToastHelper.showToast(AppContext.getInstance().mContext, text);
    }

    /**
     * Both title and message present selects TitleMessageDialog with separate views; otherwise a
     * MessageDialog shows whichever one is non-empty, e.g. title "" with message "Sure?" shows
     * "Sure?". The reply is sent only when the dialog's action listener fires, carrying the item
     * it receives.
     */
    private static void showAlertDialog(String title, String message, Activity activity, String action1, boolean isCancel1,
                                        String action2, boolean isCancel2, String alertType,
                                        IJsSDKCallback callback) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(message)) {
            MessageDialog messageDialog = new MessageDialog(activity);
            messageDialog.setMessage(TextUtils.isEmpty(title) ? message : title);
            messageDialog.setPrimaryAction(action1, isCancel1);
            messageDialog.setSecondaryAction(action2, isCancel2);
            messageDialog.setActionListener(item -> notifyAlertResult(alertType, callback, item));
            messageDialog.show();
        } else {
            TitleMessageDialog alertDialog = new TitleMessageDialog(activity);
            alertDialog.mTitleView.setText(title);
            alertDialog.mMessageView.setText(message);
            alertDialog.setPrimaryAction(action1, isCancel1);
            alertDialog.setSecondaryAction(action2, isCancel2);
            alertDialog.setActionListener(item -> notifyAlertAction(alertType, callback, item));
            alertDialog.show();
        }
    }

    /**
     * Replies OK with alert_type echoed from the page's request and action set to the item the
     * dialog listener reported.
     */
    private static void notifyAlertAction(String alertType, IJsSDKCallback callback, String item) {
        JSONObject result = new JSONObject();
        try {
            result.put("alert_type", alertType);
            result.put("action", item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, result));
    }

    /**
     * Builds the same reply as notifyAlertAction; the MessageDialog path uses this one.
     */
    private static void notifyAlertResult(String alertType, IJsSDKCallback callback, String item) {
        JSONObject result = new JSONObject();
        try {
            result.put("alert_type", alertType);
            result.put("action", item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, result));
    }

    /**
     * Replies with a result string: "2" when notifications are already enabled, "0" when the guide
     * dialog is posted, "1" when it was shown within the last 24 hours, and "-1" with
     * INVALID_PARAM for an empty msg.
     */
    private void showPushGuide(JSONObject data, IJsSDKCallback callback) {
        String message = data.optString("msg");
        if (TextUtils.isEmpty(message)) {
            JSONObject response = new JSONObject();
            try {
                response.put("result", "-1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, response));
        }
        // spmB and pageName default to "0" and feed both the exposure and the click tracking
        // events below.
        String spmB = data.optString("spmB", "0");
        String pageName = data.optString("pageName", "0");

        JSONObject extJson = data.optJSONObject("ext");
        final HashMap<String, String> extras = new HashMap<>();
        if (extJson != null) {
            Iterator<String> keys = extJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // ext values are flattened to strings with optString, so a number such as 3 is
                // sent as "3".
                String value = extJson.optString(key, "");
                extras.put(key, value);
            }
        }

        // The enabled check comes before the one-day limit, so users who already allow
        // notifications never refresh the stored timestamp.
        if (NotificationUtils.isNotificationEnabled(AppContext.getInstance().getTopActivity())) {
            JSONObject response = new JSONObject();
            try {
                response.put("result", "2");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, response));
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();
        // The last display time is kept as a millisecond string; e.g. shown at time T, a call at
        // T+23h gets result "1" and one at T+25h shows the guide again.
        String cacheTime = OperationConfig.getData("show_push_guide_timestamp");
        boolean isOverOneDay = true;
        if (!TextUtils.isEmpty(cacheTime)) {
            long time = Long.parseLong(cacheTime);
            if (currentTimeMillis - time < 24 * 60 * 60 * 1000L) { // 距离上次超过一天，才弹
                isOverOneDay = false;
            }
        }
        if (isOverOneDay) {
            // The timestamp is saved before the dialog is posted, so the 24-hour window starts
            // even if the dialog is never shown.
            OperationConfig.saveData("show_push_guide_timestamp", String.valueOf(currentTimeMillis)); // 更新时间戳
            BackgroundExecutor.post(2, new Runnable() {
                @Override
                public void run() {
                    // The dialog is built on queue 2 against whatever activity is on top at that
                    // moment, not the one current when execute ran.
                    Activity topActivity = AppContext.getInstance().getTopActivity();
                    MessageDialog messageDialog = new MessageDialog(topActivity);
                    messageDialog.setMessage("🔔开启系统通知\n" + message);
                    messageDialog.setPrimaryAction("算了", true);
                    messageDialog.setSecondaryAction("去开启", false);
                    messageDialog.setActionListener(choice -> {
                        handleGuideResult(messageDialog, choice);
                    });
                    messageDialog.show();

                    // The exposure event is recorded right after show, using the same page name,
                    // spmB and extras as the click event.
                    UTStatHelper.getInstance().exposure(pageName, "foodie", spmB, "push_pop", "open", "push_pop_expo", extras);
                }

                private void handleGuideResult(MessageDialog messageDialog, String choice) {
                    // Only the exact text "算了" counts as declining; any other choice dismisses,
                    // opens notification settings and records push_pop_click.
                    if (TextUtils.equals("算了", choice)) {
                        messageDialog.dismiss();
                    } else {
                        messageDialog.dismiss();
                        NotificationUtils.openNotificationSetting(AppContext.getInstance().getTopActivity());
                        UTStatControl utStatControl = new UTStatControl();
                        utStatControl.setPageName(pageName);
                        utStatControl.setSpmA("foodie");
                        utStatControl.setSpmB(spmB);
                        utStatControl.setSpmC("push_pop");
                        utStatControl.setSpmD("open");
                        utStatControl.setControlName("push_pop_click");
                        UTStatHelper.getInstance().statControl(utStatControl, extras);
                    }
                }
            });

            // Result "0" is sent right after posting, before the user chooses; the choice itself
            // is never reported to JS.
            JSONObject response = new JSONObject();
            try {
                response.put("result", "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, response));
        } else {
            JSONObject response = new JSONObject();
            try {
                response.put("result", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, response));
        }
    }

    /**
     * Sends grant as the number 1 or 0, always with bridge status OK.
     */
    private static void callbackPermissionGrant(IJsSDKCallback callback, boolean grant) {
        JSONObject result = new JSONObject();
        try {
            result.put("grant", grant ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, result));
    }

    /**
     * Reports grant 1 only after a location refresh completes, whether the permission was already
     * held or newly granted; the refreshed location is not sent. A denial reports 0 at once, and
     * nothing is sent when either the permission or location service is missing.
     */
    private void checkLocationPermission(IJsSDKCallback callback) {
        IPermissionService permissionService = ServiceLocator.getInstance().getService(IPermissionService.class);
        if (permissionService != null) {
            if (permissionService.checkSinglePermission("android.permission.ACCESS_COARSE_LOCATION") == 1) {
                ILocationService locationService = ServiceLocator.getInstance().getService(ILocationService.class);
                if (locationService != null) {
                    locationService.refreshLocation(location -> onLocationResult(callback, location));
                }
            } else {
                permissionService.request(
                        new String[]{"android.permission.ACCESS_COARSE_LOCATION"},
                        new IPermissionResultCallBack() {
                            @Override
                            public void onPermissionGranted(String... permissions) {
                                ILocationService locationService = ServiceLocator.getInstance().getService(ILocationService.class);
                                if (locationService != null) {
                                    locationService.refreshLocation(location -> notifyLocation(callback, location));
                                }
                            }

                            // Ignores the location; the reply only confirms that a refresh
                            // finished with the permission held.
                            private void notifyLocation(IJsSDKCallback callback, AMapLocation location) {
                                callbackPermissionGrant(callback, true);
                            }

                            @Override
                            public void onPermissionDenied(String... permissions) {
                                callbackPermissionGrant(callback, false);
                            }

                            @Override
                            public void onPermissionGranted() {

                            }

                            @Override
                            public void onRationalShow(String... permissions) {

                            }
                        }
                );
            }
        }
    }

    /**
     * Same reply as notifyLocation for the path where the permission was already held.
     */
    private void onLocationResult(IJsSDKCallback callback, AMapLocation location) {
        callbackPermissionGrant(callback, true);
    }


    /**
     * An absent IAppConfig is treated as release; the match is exact and case-sensitive, so "Test"
     * maps the same as any non-test environment.
     */
    private static String getBizId() {

        IAppConfig iAppConfig = ServiceLocator.getInstance().getService(IAppConfig.class);
        String bizEnv = iAppConfig == null ? "release" : iAppConfig.getBizEnv();
        //根据业务环境设置上传bizId,测试环境:uctest; 其他:food_community
        return "test".equals(bizEnv) ? "uctest" : "food_community";
    }

    /**
     * With storage permission held the picker opens directly; otherwise it asks first and, on
     * denial, sends the user to app settings instead of replying, so this method sends JS no
     * callback for a denial. Nothing happens without a permission service.
     */
    private void selectImage(final JSONObject data, final IJsSDKCallback callback) {
        IPermissionService permissionService = ServiceLocator.getInstance().getService(IPermissionService.class);
        if (permissionService != null) {
            if (permissionService.checkSinglePermission("android.permission.WRITE_EXTERNAL_STORAGE") == 1) {
                new ImagePickerJsApi().openImageSelector(data, callback);
            } else {
                permissionService.request(
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                        new IPermissionResultCallBack() {
                            @Override
                            public void onPermissionGranted() {

                            }

                            @Override
                            public void onPermissionGranted(String... permissions) {
                                new ImagePickerJsApi().openImageSelector(data, callback);
                            }

                            @Override
                            public void onPermissionDenied(String... permissions) {
                                permissionService.jumpToAppDetailsSetting(AppContext.getInstance().mContext);
                            }

                            @Override
                            public void onRationalShow(String... permissions) {

                            }
                        }
                );
            }
        }
    }

    /**
     * Needs data and a non-empty id, else INVALID_PARAM. Each image's localPath is compressed and
     * queued with the current bizId; a missing images array is caught, and whatever was collected
     * until then is still passed to startUpload.
     */
    private void uploadImages(final JSONObject data, final IJsSDKCallback callback) {
        if (data == null) {
            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, ""));
            return;
        }
        String id = data.optString("id");
        if (TextUtils.isEmpty(id)) {
            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, ""));
            return;
        }
        // 创建上传参数列表
        List<MusUploadBean> requestBeans = new ArrayList<>();

        try {
            JSONArray imagesArray = data.getJSONArray("images");
            for (int i = 0; i < imagesArray.length(); i++) {
                JSONObject image = imagesArray.getJSONObject(i);
                if (image != null) {
                    String localPath = image.optString("localPath");
                    // 压缩图片
                    ImageUtils.compressLargeImage(localPath);
                    // 创建上传参数并加入列表
                    MusUploadBean bean = MusUploadBean.obtainDefault(getBizId(), localPath);
                    bean.setMineType("image");
                    requestBeans.add(bean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UploadCallback uploadCallback = new UploadCallback() {
            @Override
            public void onSuccess(List<MusUploadBean> list) {
                // A null or empty result list is reported as UNKNOWN_ERROR with an empty payload.
                if (list == null || list.isEmpty()) {
                    PlatformLog.i(TAG, "uploadImages " + "onUploadSuccess: list is null or empty");
                    callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.UNKNOWN_ERROR, ""));
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    JSONArray imagesArray = new JSONArray();
                    // Every non-null bean is reported in the returned order under data.images,
                    // each with url, width, height, format and size; status 0 marks success.
                    for (MusUploadBean item : list) {
                        if (item == null) {
                            continue;
                        }
                        JSONObject object = new JSONObject();
                        object.put("url", item.getRemoteUrl());
                        object.put("width", item.getWidth());
                        object.put("height", item.getHeight());
                        object.put("format", item.getFormat());
                        object.put("size", item.getSize());
                        imagesArray.put(object);
                    }
                    JSONObject data = new JSONObject();
                    data.put("images", imagesArray);
                    response.put("status", 0);
                    response.put("message", "");
                    response.put("data", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PlatformLog.i(TAG, "uploadImages " + "onUploadSuccess: resultJson is " + response);
                callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, response));
            }

            @Override
            public void onFailure(List<MusUploadBean> list, String code, String message) {
                JSONObject response = new JSONObject();
                try {
                    // MusUploader's code and message pass through unchanged, with bridge status
                    // UNKNOWN_ERROR.
                    response.put("status", code);
                    response.put("message", message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PlatformLog.i(TAG, "uploadImages " + "onUploadFail: resultJson is " + response);
                callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.UNKNOWN_ERROR, response));
            }

            @Override
            public void onProgress(int id, int count, long totalSize, long transferredSize) {
            }
        };
        // The runnable is stored under the page's id so base.cancelUploadImage can cancel it; a
        // reused id overwrites the earlier task, which can then no longer be cancelled through
        // this map.
        UploadRunnable uploadTask = MusUploader.getInstance().startUpload(requestBeans, uploadCallback);
        uploadTasks.put(id, uploadTask);
    }

    /**
     * Deletes each listed localPath that exists, recursively, so a directory path goes with its
     * contents; no reply is sent and a missing images array is caught and ignored.
     */
    private static void clearImage(JSONObject data) {
        if (data == null) {
            return;
        }
        try {
            JSONArray imagesArray = data.getJSONArray("images");
            for (int i = 0; i < imagesArray.length(); i++) {
                String localPath = ((JSONObject) imagesArray.get(i)).optString("localPath");
                if (FileUtils.exists(localPath)) {
                    FileUtils.deleteRecursively(new File(localPath));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void reportUlog() {
        // Pending log output is flushed synchronously before uploading, then the upload is tagged
        // w_triggerid=feedback and stamped with DateUtils.now().
        ULogSetup.flushAppenderSync();
        ULogSetup.getInstance();
        Map<String, String> map = new HashMap<String, String>(4);
        map.put("w_triggerid", "feedback");
        ULogUploader.getInstance().uploadLogs(DateUtils.now(), map);
    }

    // 将Bitmap保存为本地图片文件，并返回文件路径
    private static String saveBitmapToFile(Bitmap bitmap) {
        // Files go under a shareData folder in the app's external files dir and are written as
        // JPEG at quality 100, named by the current millis.
        String fileName = "JPEG_" + System.currentTimeMillis() + ".jpg";
        String filePath = null;
        File file = new File(AppContext.getInstance().mContext.getExternalFilesDir(null) + "/shareData");
        boolean hasDir = true;
        if (!file.exists()) {
            hasDir = file.mkdirs();
        }
        if (hasDir) {
            File shareData = new File(file, fileName);
            // The path is set before writing, so it is returned even when compress or close
            // throws; null comes back only when the folder cannot be created.
            filePath = shareData.getAbsolutePath();
            try {
                OutputStream outputStream = new FileOutputStream(shareData);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return filePath;
    }

    // 下载图片为Bitmap并保存到本地
    private String downloadImageToFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            // get() blocks the calling thread until Glide decodes the image at its original size,
            // so this must not run where blocking is not allowed.
            Bitmap bitmap = (Bitmap) ((GlideRequests) Glide.with(AppContext.getInstance().mContext)).asBitmap()
                    .load(url)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            if (bitmap != null) {
                return saveBitmapToFile(bitmap);
            }
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        // An empty url, a null bitmap, or an execution or interrupt failure yields null.
        return null;
    }

    /**
     * content, title and sourceUrl (as shareUrl) default to empty strings; imageUrl is used as
     * filePath only when the download and save succeed. scene maps WECHAT_FRIEND and
     * WECHAT_TIMELINE to TargetScene, and any other value leaves scene unset. Any throwable is
     * logged and null returned.
     */
    private ShareContent buildShareContent(JSONObject data, String contentType) {
        if (data == null) {
            return null;
        }
        try {
            ShareContent.Builder builder = new ShareContent.Builder();
            builder.contentType = contentType;
            builder.content = data.optString("content", "");
            builder.title = data.optString("title", "");
            builder.shareUrl = data.optString("sourceUrl", "");
            if (data.has("imageUrl")) {
                String imagePath = downloadImageToFile(data.optString("imageUrl"));
                if (!TextUtils.isEmpty(imagePath)) {
                    builder.filePath = imagePath;
                }
            }
            if (data.has("scene")) {
                String scene = data.optString("scene");
                if (TextUtils.equals(scene, "WECHAT_FRIEND")) {
                    builder.scene = TargetScene.WECHAT_FRIEND;
                } else if (TextUtils.equals(scene, "WECHAT_TIMELINE")) {
                    builder.scene = TargetScene.WECHAT_TIMELINE;
                }
            }
            return builder.build();
        } catch (Throwable e) {
            PlatformLog.e("SharePlugin", "convert to ShareContent error", e);
            return null;
        }
    }

    /**
     * Renames the page's fields for the Flutter share dialog page, e.g. sourceUrl becomes
     * shareUrl, and sends the bundle as an event to /flutter/fullDialogFlutterFragment.
     */
    private static void openShareDialog(JSONObject data) {
        if (data == null) {
            return ;
        }
        Map<String, Object> processedParams = new HashMap<>();
        processedParams.put("title", data.optString("title"));
        processedParams.put("content", data.optString("content"));
        processedParams.put("shareUrl", data.optString("sourceUrl"));
        processedParams.put("imageUrl", data.optString("imageUrl"));

        Map<String, Object> interactParams = new HashMap<>();
        String interactData = data.optString("interactData");
        try {
            // interactData arrives as a JSON string; if toMap throws, the empty map created above
            // is kept, so the key is still present.
            interactParams = JsonHelper.toMap(interactData, Object.class);
        } catch (Exception e) {
            PlatformLog.i(TAG, "exception: " + e);
        }
        processedParams.put("interactData", interactParams);

        // The show* flags are 0 when absent; a present value goes through optInt.
        int showDislike = data.has("showDislike") ? data.optInt("showDislike") : 0;
        processedParams.put("showDislike", showDislike);

        processedParams.put("UMP_ROUTE_PRESENT", "1");

        int showEdit = data.has("showEdit") ? data.optInt("showEdit") : 0;
        processedParams.put("showEdit", showEdit);

        String editText = data.optString("editText");
        processedParams.put("editText", editText);

        int showDelete = data.has("showDelete") ? data.optInt("showDelete") : 0;
        processedParams.put("showDelete", showDelete);

        String deleteText = data.optString("deleteText");
        processedParams.put("deleteText", deleteText);

        Bundle bundle = FlutterBundleHelper.getInstance().createBundle("/flutter/shareDialogPage", null, processedParams);
        new NavigationImpl().sendEvent("/flutter/fullDialogFlutterFragment", bundle);
    }

    private static void openRoute(JSONObject data, IJsSDKCallback callback) {
        try {
            String pagePath = data.getString("path");
            JSONObject currentPageParams = data.optJSONObject("params");
            // params may be absent; BroadcastEvents.toMap converts whatever optJSONObject returned
            // into the page parameter map.
            Map<String, Object> pageParams = BroadcastEvents.toMap(currentPageParams);
            PageRouter.openPageWithParams(pagePath, pageParams);
            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, ""));
            // The log runs after the callback, so an exception here cannot stop the reply.
            PlatformLog.i(TAG, "route: " + data);
        } catch (Exception ignored) {
        }
    }

    /**
     * Works like base.request, but after GET signing it appends feed parameters: for each
     * comma-separated name in paramsKey with a non-empty value from FeedsDataSource,
     * "&name=value", plus "&ab_tag=..." when an AB tag exists. Values are appended as they are,
     * without URL encoding.
     */
    private void infoflowRequest(JSONObject data, IJsSDKCallback callback) {
        try {
            String urlStr = data.getString("url");
            String method = data.getString("method");
            String id = data.optString("id");
            JSONObject body = data.optJSONObject("body");
            if (TextUtils.equals(method, "GET")) {
                urlStr = RequestSigner.appendCommonParams(urlStr, NetworkRequest.toMap(body), false);
            }

            String paramStr = "";
            // An empty paramsKey splits into one empty name, which is still looked up.
            String[] paramsKeys = data.optString("paramsKey").split(",");
            for (String key : paramsKeys) {
                String paramValue = FeedsDataSource.Companion.getParamValue(key);
                if (paramValue != null && paramValue.length() > 0) {
                    paramStr += "&" + key + "=" + paramValue;
                }
            }
            String abTag = FeedsDataSource.Companion.getAbTestTag();
            if (abTag != null && !abTag.isEmpty()) {
                paramStr += "&ab_tag=" + abTag;
            }
            if (paramStr.length() > 0) {
                // E.g. "/x" with paramStr "&a=1&ab_tag=t" gains "?" and the leading "&" is
                // dropped, giving "/x?a=1&ab_tag=t"; "/x?b=2" gives "/x?b=2&a=1&ab_tag=t".
                if (urlStr.indexOf('?') < 0) {
                    urlStr += "?";
                }
                if (urlStr.endsWith("?")) {
                    urlStr += paramStr.substring(1);
                } else {
                    urlStr += paramStr;
                }
            }

            sendHttpRequest(callback, urlStr, method, id, body);
        } catch (Exception e) {
            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.UNKNOWN_ERROR, "未知异常2"));
        }
    }

    /**
     * The body is sent as a JSON string, or null when absent; id is the same value
     * base.cancelRequest passes to NetworkRequest.cancelRequest.
     */
    private static void sendHttpRequest(IJsSDKCallback callback, String url, String method, String id, JSONObject body) {
        NetworkRequest.send(method, url, id, body != null ? body.toString() : null,
                (string, request, response, exception) -> handleHttpResponse(callback, string, request, response, exception));
    }

    /**
     * Replies OK whenever a JSON object can be built; a body that is not a JSON object, or a null
     * string, ends in the catch and replies UNKNOWN_ERROR.
     */
    private static void handleHttpResponse(IJsSDKCallback callback, String string, HttpRequest request, HttpResponse response, HttpException exception) {
        try {
            JSONObject object;
            // An exception takes precedence even when a body arrived; e.g. an empty body with HTTP
            // 500 and no exception yields status 500 and message "返回码异常", and -1 is used only when
            // both response and exception are null.
            if (string.length() == 0 || exception != null) {
                // 请求失败时也返回一个带错误码的 Json 数据
                object = new JSONObject();
                if (exception != null) {
                    object.put("status", exception.errorCode());
                    object.put("message", exception.getLocalizedMessage());
                } else if (response != null) {
                    object.put("status", response.statusCode());
                    object.put("message", "返回码异常");
                } else {
                    object.put("status", -1);
                    object.put("message", "未知异常，没有response和HttpException");
                }
            } else {
                object = new JSONObject(string);
            }
            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, object));
        } catch (Exception e) {
            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.UNKNOWN_ERROR, "未知异常"));
        }
    }

    /**
     * With a positive scale both sizes are multiplied and rounded, e.g. width 100, height 50,
     * scale 1.5 gives 150x75; otherwise they are used as given and the fourth argument is true. A
     * missing scale reads as NaN, which fails scale > 0.
     */
    private static void cropImageUrls(final JSONObject data, final IJsSDKCallback callback) {
        JSONArray imagesArray = data.optJSONArray("images");
        int width = data.optInt("width");
        int height = data.optInt("height");
        float scale = (float) data.optDouble("scale");
        JSONObject response = new JSONObject();
        JSONArray results = new JSONArray();
        int len = imagesArray.length();
        try {
            for (int i = 0; i < len; i++) {
                String image = imagesArray.getString(i);
                int targetWidth = width;
                int targetHeight = height;
                if (scale > 0) {
                    targetWidth = Math.round(width * scale);
                    targetHeight = Math.round(height * scale);
                }
                String croppedImage = ImageLoader.buildImageUrlWithOptions(image, targetWidth, targetHeight, !(scale > 0), true, null, 0, 0);
                // A null crop result falls back to the original URL, keeping the output array the
                // same length and order as the input.
                results.put(croppedImage != null ? croppedImage : image);
            }
            response.put("images", results);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, response.toString()));
    }

    private static void closeWebView(int windowId) {
        Bundle data = new Bundle();
        data.putInt("windowID", windowId);
        // Posts web_jsapi_close with the window id for whatever listens on NavigationImpl; no
        // reply is sent.
        new NavigationImpl().post("web_jsapi_close", data);
    }

    private static void setStatusBarStyle(int windowId, String style) {
        Bundle data = new Bundle();
        data.putInt("windowID", windowId);
        // The style string is passed as given, including an empty one when the page sent none.
        data.putString("style", style);
        new NavigationImpl().post("web_jsapi_status_bar", data);
    }

    /**
     * Expands the requested parameter names as a uc_param_str query against the calling url,
     * passing whether isUrlInUcDomain accepts its host, then splits the returned query into a flat
     * JSON object.
     */
    private static void getUcParams(JSONObject data, String url, final IJsSDKCallback callback) {
        String barParams = "uc_param_str=" + data.optString("params");
        String finalWebParams = UCParamExpander.getUCParameter(url, barParams, UCParamExpander.isUrlInUcDomain(Uri.parse(url).getHost()), true);
        JSONObject result = new JSONObject();
        if (!TextUtils.isEmpty(finalWebParams)) {
            try {
                String[] parts = finalWebParams.split("&");
                for (String part : parts) {
                    if (TextUtils.isEmpty(part)) {
                        continue;
                    }
                    String[] splits = part.split("=");
                    // Only pairs that split into exactly two parts are kept, so "a=1&b=&c=x=y"
                    // yields just a:"1".
                    if (splits.length == 2) {
                        result.putOpt(splits[0], splits[1]);
                    }
                }
            } catch (Exception e) {
                // ignore
            }
        }

        callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, result));
    }

    private static String urlEncode(String source) {
        // Uses the platform-default-charset URLEncoder.encode overload; null or empty input
        // encodes to an empty string, and spaces become '+'.
        return URLEncoder.encode(TextUtils.isEmpty(source) ? "" : source);
    }
}
