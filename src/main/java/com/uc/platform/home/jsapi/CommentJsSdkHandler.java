/*
 * Answers web-page bridge calls for the comment panel, article and user state broadcasts, and
 * info-flow page signals. `execute` matches `apiName` case-insensitively. The comment panel branch
 * hands the callback to `CommentDialogs`, which answers later. The cache-clear and article-update
 * branches answer OK at the end of the call. The info-flow branches only post events tagged with
 * the calling window id and never answer.
 */
package com.uc.platform.home.jsapi;

import android.os.Bundle;

import com.uc.base.jssdk.IJsSDKCallback;
import com.uc.base.jssdk.JSApiResult;
import com.uc.base.jssdk.JsSdkManager;
import com.uc.base.jssdk.handler.IJsSdkHandler;
import com.uc.flutter.broadcast.BroadcastEvents;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.home.web.comment.CommentDialogs;
import com.uc.util.base.text.NumberParser;

import org.json.JSONObject;

public final class CommentJsSdkHandler implements IJsSdkHandler {

    @Override
    public final boolean shouldInvokeInMainThread(String apiName) {
        // Returns true for every API name, since the branches open dialogs and post navigation
        // events.
        return true;
    }

    @Override
    public final boolean checkAuth(String apiName, String pageUrl, String pagePackage) {
        return JsSdkManager.getInstance().checkAuth(apiName, pageUrl, pagePackage);
    }

    @Override
    public final String execute(String apiName, JSONObject params, int fromWindowID, String pagePackage, IJsSDKCallback callback) {
        JSApiResult apiResult = null;
        if (NumberParser.equalsIgnoreCase(apiName, "comment.openInputPanel")) {
            // No result is set here. The callback is passed on so the dialog can reply when input
            // finishes.
            CommentDialogs.showCommentDialog(params, callback);
        } else if (NumberParser.equalsIgnoreCase(apiName, "comment.cleanTextInputCache")) {
            // Clears the shared static draft text kept by `CommentDialogs`.
            CommentDialogs.pendingText = null;
            apiResult = new JSApiResult(JSApiResult.JsResultStatus.OK, "");
        } else if (NumberParser.equalsIgnoreCase(apiName, "comment.updateArticleInfo")) {
            JSONObject data = params.optJSONObject("data");
            // Without a "data" object nothing is posted, but the call still answers OK.
            if(data != null) {
                // A missing "field_type" reads as 0 and so maps to `EVENT_ARTICLE_LIKE`. Unlisted
                // values such as 6, 15–17, 20, 21 or above 25 leave `event` null, and the bundle
                // is still posted with a null event name.
                int fieldType = data.optInt("field_type");
                JSONObject inputParams = data.optJSONObject("input_params");
                String event = null;
                // Map the H5 field type to the native event name
                if (fieldType == 0) {
                    event = "EVENT_ARTICLE_LIKE";
                } else if (fieldType == 1) {
                    event = "EVENT_USER_FOLLOW";
                } else if (fieldType == 2) {
                    event = "EVENT_SHOP_WANNA";
                } else if (fieldType == 3) {
                    event = "EVENT_SHOP_EAT";
                } else if (fieldType == 4) {
                    event = "EVENT_USER_FANS";
                } else if (fieldType == 5) {
                    event = "EVENT_VPS_RESULT";
                } else if (fieldType == 7) {
                    event = "EVENT_ARTICLE_DELETE";
                } else if (fieldType == 8) {
                    event = "EVENT_ARTICLE_ADD";
                } else if (fieldType == 9) {
                    event = "EVENT_LIST_COLLECT";
                }else if(fieldType == 10) {
                    event = "EVENT_ARTICLE_COMMENT";
                }else if(fieldType == 11) {
                    event = "update_shop_rate_result";
                }else if(fieldType == 12) {
                    event = "EVENT_ARTICLE_SHOP_SELECT";
                }else if(fieldType == 13) {
                    event = "EVENT_USER_TAG_RESULT";
                }else if(fieldType == 14) {
                    event = "event_type_update_user_info";
                }else if(fieldType == 18) {
                    event = "EVENT_SHOP_FANBU";
                }else if(fieldType == 19) {
                    event = "EVENT_BIND_INVITE_CODE_SUCCESS";
                }else if (fieldType == 22) {
                    event = "EVENT_RECEIVE_FANPIAO";
                } else if (fieldType == 23) {
                    event = "EVENT_FILTER_MILLION_SHOP";
                } else if (fieldType == 24) {
                    event = "EVENT_TAB_ITEM_CLICK";
                } else if (fieldType == 25) {
                    event = "EVENT_GET_SPECIAL_DISCOUNT";
                }

                Bundle bundle = new Bundle();
                bundle.putString("key_event", event);
                // The H5 "input_params" object is converted to a map so it can travel as a
                // serializable bundle value.
                bundle.putSerializable("key_data", BroadcastEvents.toMap(inputParams));
                new NavigationImpl().post("broadcast_event_from_h5", bundle);
            }
            apiResult = new JSApiResult(JSApiResult.JsResultStatus.OK, "");
        } else if (NumberParser.equalsIgnoreCase(apiName, "infoflow.onPageReady")) {
            Bundle config = new Bundle();
            // Carries the calling window id so listeners can tell which web window became ready.
            // This branch and the next never invoke the callback.
            config.putInt("windowID", fromWindowID);
            new NavigationImpl().post(
                    "infoflow_jsapi_on_page_ready", config);
        } else if (NumberParser.equalsIgnoreCase(apiName, "infoflow.retry")) {
            Bundle config = new Bundle();
            config.putInt("windowID", fromWindowID);
            new NavigationImpl().post(
                    "infoflow_jsapi_retry", config);
        }
        if (apiResult != null) {
            callback.onExecuted(apiResult);
        }
        return "";
    }
}
