/*
 * Opens and closes the publisher's activities. open first offers the request to the interceptor
 * chain and only starts a page if no interceptor handles it; startPublisher maps the open type to
 * an activity class, tags the bundle with a numeric source value derived from the ext params'
 * "from" entry, and finishes the route activity that launched it. activeActivities is a shared
 * static list that finishByType and close walk to finish pages.
 */
package com.uc.platform.home.publisher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.platform.home.R;
import com.uc.platform.home.publisher.base.PublisherBaseActivity;
import com.uc.platform.home.publisher.camera.CameraActivity;
import com.uc.platform.home.publisher.checklist.ChecklistActivity;
import com.uc.platform.home.publisher.editor.EditorActivity;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.publish.PublishActivity;
import com.uc.platform.home.publisher.route.PublisherRouteActivity;
import com.uc.platform.home.publisher.selector.SelectorActivity;
import com.uc.platform.home.publisher.share.ShareActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发布器辅助类，用于启动发布器编辑页面前的初始化准备工作
 */
public final class PublisherHelper {

    /**
     * Source-only marker with no listed values, so any int is accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OpenType {}

    /**
     * May be null; both methods that read it check before iterating.
     */
    public static ArrayList<PublisherBaseActivity> activeActivities;

    public static void open(@NonNull Context context, @OpenType int openType, @Nullable Bundle params) {
        // 发布拦截
        if (PublisherInterceptors.intercept(context, openType, params)) {
            return;
        }

        startPublisher(context, openType, params);

    }

    /**
     * 启动发布器页面，bundle中会补充来源参数 publisher_from_out
     *
     * @param context  调起发布器的页面
     * @param openType 打开的页面类型
     * @param bundle   启动参数
     */
    public static void startPublisher(@NonNull Context context, @OpenType int openType,
        @Nullable Bundle bundle) {
        Class<?> cls = activityClassOf(openType);
        Intent intent = new Intent(context, cls);

        if (bundle != null) {
            // The bundle is nested under "publisher_bundle" rather than spread into the intent
            // extras; a null bundle adds no extra.
            intent.putExtra("publisher_bundle", attachFromParam(bundle));
        }

        context.startActivity(intent);
        // The enter animation can only be overridden when the context is an Activity.
        if (context instanceof Activity) {
            ((Activity) context)
                .overridePendingTransition(R.anim.publisher_camera_filter_anim_bottom_in, android.R.anim.fade_out);
        }

        // The route activity is finished after the new page starts; the liveness check avoids
        // finishing it twice.
        if (context instanceof PublisherRouteActivity) {
            PublisherRouteActivity routeActivity = (PublisherRouteActivity) context;
            if (!routeActivity.isDestroyed() && !routeActivity.isFinishing()) {
                routeActivity.finish();
            }
        }
    }

    /**
     * 关闭特定的页面
     */
    public static void finishByType(int type) {
        if (activeActivities == null) {
            return;
        }
        for (PublisherBaseActivity activity : activeActivities) {
            if (activity == null) {
                continue;
            }
            // Every matching page is finished, not just the first.
            if (activity.getType() == type) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭发布器
     */
    public static void close() {
        if (activeActivities == null || activeActivities.isEmpty()) {
            return;
        }
        // Pages already finishing or destroyed are skipped; DraftKeys is cleared after the
        // remaining pages are told to finish.
        List<PublisherBaseActivity> activities = activeActivities;
        for (PublisherBaseActivity activity : activities) {
            if (activity.isFinishing() || activity.isDestroyed()) {
                continue;
            }
            activity.finish();
        }
        DraftKeys.getInstance().clear();
    }

    @Nullable
    private static Bundle attachFromParam(@Nullable Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        HashMap<String, String> extParam = (HashMap<String, String>) bundle.getSerializable(
            "publisher_ext_params");
        // Example: no ext map gives "", which falls back to "home" and value 1; from "topic" gives
        // 5. A publisher_from_out already in the bundle is kept, not overwritten.
        String from = extParam != null ? extParam.get("from") : "";
        from = TextUtils.isEmpty(from) ? "home" : from;
        int openType = fromToOpenType(from);
        if (!bundle.containsKey("publisher_from_out")) {
            bundle.putInt("publisher_from_out", openType);
        }
        return bundle;
    }

    // 将来源映射为 publisher_from_out 的取值
    private static int fromToOpenType(String from) {
        // from is never null here because attachFromParam replaces null or empty with "home", and
        // a null switch string would throw. Unknown values map to 1.
        switch (from) {
            case "detail":
                return 3;
            case "list":
                return 4;
            case "topic":
                return 5;
            case "userfeed":
                return 6;
            case "home":
            default:
                return 1;
        }
    }

    @NonNull
    private static Class<?> activityClassOf(@OpenType int openType) {
        // Types 2 to 6 pick a specific page; any other value, including 1, opens the selector.
        switch (openType) {
            case 2:
                return CameraActivity.class;
            case 3:
                return EditorActivity.class;
            case 4:
                return PublishActivity.class;
            case 5:
                return ShareActivity.class;
            case 6:
                return ChecklistActivity.class;
            default:
                return SelectorActivity.class;
        }
    }

    /**
     * 不经过拦截，直接打开发布页
     *
     * @param context  调起发布器的页面
     * @param openType 打开的页面
     */
    public static void openDefault(@NonNull Context context, @OpenType int openType) {
        // Opens the page for openType with no bundle, skipping the interceptor chain.
        startPublisher(context, openType, null);
    }
}
