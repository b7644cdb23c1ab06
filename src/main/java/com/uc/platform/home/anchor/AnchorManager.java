/*
 * Tracks one AnchorView popup at a time through a singleton. show adds a new popup to the anchor's
 * parent and keeps it invisible until a posted layout step centers it horizontally and sets its
 * vertical position. dismiss removes the popup 100 ms later, and the field is cleared only if no
 * newer popup has replaced it. deleteFeed posts a delete request for one content id; on success it
 * reads the id back from the sent body and announces EVENT_ARTICLE_DELETE through NavigationImpl
 * and BroadcastEvents.
 */
package com.uc.platform.home.anchor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.flutter.broadcast.BroadcastEvents;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.toast.ToastHelper;
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.publisher.utils.CodecUtils;
import com.uc.platform.home.util.NetworkRequest;
import com.uc.platform.service.module.config.IBizConfigService;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.util.base.thread.BackgroundExecutor;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class AnchorManager {

    /**
     * The holder class creates the instance on the first getInstance call, and JVM class
     * initialization makes that happen only once.
     */
    public static final class InstanceHolder {
        private static final AnchorManager INSTANCE = new AnchorManager();
        public static AnchorManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The popup currently tracked, or null. show sets it, and removeAnchor clears it only when the
     * removed view is still this one.
     */
    private AnchorView anchorView;

    private AnchorManager() {}

    /**
     * 显示锚点弹框
     */
    public final void show(@NonNull Article article,
                           @NonNull View anchor, float y) {
        // The old popup only gets a delayed removal. Because the field is replaced right after,
        // removeAnchor later leaves the new popup alone.
        if (anchorView != null) {
            dismiss();
        }
        // 初始化锚点控件, 但是此时宽高都为0
        anchorView = new AnchorView(anchor.getContext());
        // 更新数据
        anchorView.setArticle(article);
        // 隐藏Tooltip直到它布局好
        anchorView.setVisibility(View.INVISIBLE);
        // 将锚点View加入指定view
        ViewGroup viewGroup = (ViewGroup) anchor.getParent();
        // The anchor's parent must be a ViewGroup. Adding the popup there puts it in the same
        // coordinate space as anchor.getY.
        viewGroup.addView(anchorView);
        if (anchorView == null) {
            return;
        }
        // Layout is posted because the new view has zero size until it is measured, and
        // layoutAnchor needs its width and height.
        anchorView.post(() -> AnchorManager.this.layoutAnchor(viewGroup, anchor, y));
    }

    private void layoutAnchor(ViewGroup container, @NonNull View anchor, float y) {
        // Stops if the popup was removed before the posted layout ran.
        if (anchorView == null) {
            return;
        }
        // 居中对齐
        float x = (container.getWidth() - anchorView.getWidth()) * 1f / 2;
        // y对齐
        float newY = anchor.getY() + y - anchorView.getHeight();
        // Example: container 1080 wide and popup 600 wide gives x = 240. With anchor.getY() = 500,
        // y = 40 and popup height 200, newY = 340, so the popup's bottom sits at 540.
        anchorView.setX(x);
        anchorView.setY(newY);
        anchorView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏锚点弹框
     */
    public final void dismiss() {
        if (anchorView == null) {
            return;
        }
        final AnchorView view = anchorView;
        // Captures this instance so the delayed removal targets it even if show replaces the field
        // within the 100 ms.
        view.postDelayed(() -> removeAnchor(view), 100L);
    }

    /**
     * Removes the given menu; the field is cleared only if no newer menu has replaced it.
     */
    private void removeAnchor(AnchorView view) {
        // A view that has already been detached is not removed again.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (anchorView == view) {
            anchorView = null;
        }
    }

    /**
     * 更新条目信息
     */
    public final void updateArticle(@NonNull Article article) {
        if (anchorView == null) {
            return;
        }
        // The article is swapped in only when the unique ids match. setArticle is not called, so
        // the buttons keep the state chosen for the earlier article.
        if (anchorView.article != null &&
                TextUtils.equals(anchorView.article.getUniqueId(), article.getUniqueId())) {
            anchorView.article = article;
        }
    }


    public final void deleteFeed(@NonNull String contentId) {
        PlatformLog.i("AnchorManager", "deleteFeed: contentId is " + contentId);
        String userId = AccountSDKAPI.getAccountInfo().getUid();
        String[] contentIds = {contentId};
        // Gson serializes the private fields by name, giving {"userId":...,
        // "contentIds":[contentId]}.
        UgcDeleteData data = new UgcDeleteData(userId, contentIds);
        Gson gson = new Gson();
        String json = gson.toJson(data);
        if (TextUtils.isEmpty(json)) {
            return;
        }

        IBizConfigService configService = ServiceLocator.getInstance().getService(IBizConfigService.class);
        String url = null;
        // Without the config service, url stays null. A base URL without a trailing slash gets
        // one, so "x" and "x/" both become "x/api/v1/user/content/ugc/del".
        if (configService != null) {
            String ucBaseUrl = configService.getUCBaseUrl();
            StringBuilder builder = new StringBuilder(ucBaseUrl);
            if (!TextUtils.isEmpty(ucBaseUrl) && !ucBaseUrl.endsWith("/")) {
                builder.append("/");
            }
            builder.append("api/v1/user/content/ugc/del");
            url = builder.toString();
        }
        NetworkRequest.post(url, json, (resultString, httpRequest, httpResponse, exception) -> {
            PlatformLog.i("AnchorManager", "deleteFeed: resultString is " + resultString);
            // An empty body or a missing response ends the callback without any message.
            if (TextUtils.isEmpty(resultString) || httpResponse == null) {
                return;
            }
            JSONObject resultObject = null;
            try {
                resultObject = new JSONObject(resultString);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            if (resultObject != null) {
                // optInt gives 0 when "status" is absent, so a JSON body with no status is treated
                // as success.
                int status = resultObject.optInt("status");
                // A non-zero status shows the server message, or the fallback string, and stops.
                // If the body is not JSON, the callback has already returned before this check.
                if (status != 0) {
                    String msg = resultObject.optString("message", AppContext.getInstance().mContext.getString(R.string.meal_allowance_dynamic_does_not_support_deletion));
                    BackgroundExecutor.post(2, () -> showToast(msg));
                    return;
                }
            }
            // The id to announce is recovered from the uploaded request bytes: CodecUtils decrypts
            // them and they are parsed back into UgcDeleteData. Only the first content id is used.
            String requestData = CodecUtils.decrypt(new String(httpRequest.requestInfo().uploadBytes()));
            PlatformLog.i("AnchorManager", "deleteFeed: requestBody is " + requestData);
            if (TextUtils.isEmpty(requestData)) {
                return;
            }
            UgcDeleteData ugcDeleteData = gson.fromJson(requestData, UgcDeleteData.class);
            if (ugcDeleteData == null) {
                return;
            }
            String deleteContentId = ugcDeleteData.getDeleteId();
            PlatformLog.i("AnchorManager", "deleteFeed: deleteContentId is " + deleteContentId);
            if (TextUtils.isEmpty(deleteContentId)) {
                return;
            }
            // The same map, with "content_id" set, goes to both the in-app dispatch and
            // BroadcastEvents.
            Bundle bundle = new Bundle();
            HashMap<String, Object> dataMap = new HashMap<>();
            dataMap.put("content_id", deleteContentId);
            bundle.putSerializable("key_data", dataMap);
            new NavigationImpl().dispatch("EVENT_ARTICLE_DELETE", bundle);
            BroadcastEvents.broadcastFromNative("EVENT_ARTICLE_DELETE", dataMap);
        });
    }

    /**
     * Builds the toast on the current top activity rather than on a view's context.
     */
    private static void showToast(String toastMsg) {
        ToastHelper.create(AppContext.getInstance().getTopActivity(), toastMsg, Toast.LENGTH_SHORT).show();
    }
}
