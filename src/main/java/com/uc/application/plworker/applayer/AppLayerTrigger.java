/*
 * Creates and tracks pop requests for web layers: showPopRequest builds a
 * PenetrateWebViewContainer and a PopRequest, registers the request under its config uuid, and on
 * the main thread finds or creates the matching host in the shared LayerManager and shows the
 * request there. As each request's status listener it forwards showing and removal to AppLayer.
 * removeRequest and destroy take requests out of the map and pass them to LayerManager.dispatch
 * with a close reason.
 */
package com.uc.application.plworker.applayer;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.uc.application.plworker.Log;
import com.uc.application.plworker.applayer.api.LayerConfigItem;
import com.uc.application.plworker.applayer.impl.PenetrateWebViewContainer;
import com.uc.application.plworker.applayer.layermanager.ActivityLayerHost;
import com.uc.application.plworker.applayer.layermanager.ActivityLayerRegistry;
import com.uc.application.plworker.applayer.layermanager.LayerSink;
import com.uc.application.plworker.applayer.layermanager.LayerManager;
import com.uc.application.plworker.applayer.layermanager.PopRequest;
import com.uc.application.plworker.applayer.layermanager.ViewGroupLayerHost;
import com.uc.application.plworker.applayer.layermanager.ViewGroupLayerRegistry;
import com.uc.application.plworker.applayer.util.AppLayerUtils;
import com.uc.base.usertrack.SpmHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 层管理器对外的Controller类，做一些业务的处理
 */

public final class AppLayerTrigger implements PopRequest.StatusListener {

    public static final class SingletonHolder {
        private static AppLayerTrigger INSTANCE = new AppLayerTrigger();

        /**
         * 实例
         *
         * @return {@link AppLayerTrigger}
         */
        public static AppLayerTrigger getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Keyed by config uuid; a second request with the same uuid replaces the first here.
     */
    private ConcurrentHashMap<String, PopRequest> popRequests = new ConcurrentHashMap<String, PopRequest>();

    /**
     * 显示弹窗
     *
     * @param configItem  弹窗的配置信息
     * @param worker      worker标识
     * @param activity    当前Activity
     * @param containView 容器
     */

    final void showPopRequest(LayerConfigItem configItem, String worker, Activity activity, ViewGroup containView) {

        // 页面不一致时，Activity层不再关联当前Activity
        Activity layerActivity = activity;
        // On a page mismatch only layerActivity is cleared; the key and container still use the
        // passed activity, so the Activity host is looked up and built with null.
        if (configItem != null && !TextUtils.isEmpty(configItem.getSceneName())) {
            String currentPageName = SpmHelper.getCurrentPageName();
            boolean equals = TextUtils.equals(currentPageName, configItem.getSceneName());
            if (!equals) {
                Log.error("AppLayerTriggerService", "checkConsistency() error because params not match, pageName = [" + configItem.getSceneName() + "], currentPageName = [" + currentPageName + "]");
                layerActivity = null;
            }
        }

        // Without an activity nothing is created or registered.
        if (activity == null) {
            return;
        }
        String key;
        // subLevel 1 or 2 hosts the layer in the given ViewGroup; any other value hosts it on the
        // Activity.
        if (configItem.getSubLevel() == 1 || configItem.getSubLevel() == 2) {
            key = AppLayerUtils.buildIdentity(containView, null);
        } else {
            key = AppLayerUtils.buildIdentity(activity, null);
        }
        if (LayerManager.instance == null) LayerManager.instance = new LayerManager();

        // 创建容器
        PenetrateWebViewContainer container = new PenetrateWebViewContainer(activity);
        container.setConfigItem(configItem);
        PopRequest popRequest = null;
        if (configItem.getSubLevel() == 1 || configItem.getSubLevel() == 2) {
            popRequest = new PopRequest<ViewGroup>(containView, key, configItem);
        } else {
            popRequest = new PopRequest<Activity>(activity, key, configItem);
        }

        popRequest.view = container;
        popRequest.listener = this;
        popRequest.label = worker;
        // Registration and onPrepop happen on any thread, but hosting and showing below run only
        // on the main looper, so a call from another thread leaves the request registered but not
        // shown by this method.
        container.attach(activity, popRequest);
        popRequests.put(configItem.getUuid(), popRequest);
        AppLayer.onPrepop();

        LayerManager layerManager = LayerManager.getInstance();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            LayerSink selectedLayer = null;
            if (popRequest.config.getSubLevel() == 1
                    || popRequest.config.getSubLevel() == 2) {
                // Reuses the host cached for this key or creates one, caching it only when the
                // registry has a map for the view; onTargetChanged then points it at the current
                // target, and resolveHost picks the host that shows the request, possibly none.
                LayerSink viewLayer = layerManager.viewGroupRegistry.findViewGroupHost(containView, key);
                if (viewLayer == null) {
                    viewLayer = new ViewGroupLayerHost(layerManager, containView);
                    String layerKey = ViewGroupLayerRegistry.viewCacheKey(key);
                    Map<String, LayerSink> layerMap = layerManager.viewGroupRegistry.getViewGroupCache(containView);
                    if (layerMap != null) {
                        layerMap.put(layerKey, viewLayer);
                    }
                }
                viewLayer.onTargetChanged(containView);
                selectedLayer = layerManager.viewGroupRegistry.resolveHost(popRequest);
            } else {
                LayerSink activityLayer = layerManager.activityRegistry.findActivityHost(layerActivity, key);
                if (activityLayer == null) {
                    activityLayer = new ActivityLayerHost(layerManager, layerActivity);
                    String layerKey = ActivityLayerRegistry.appCacheKey(key);
                    Map<String, LayerSink> layerMap = layerManager.activityRegistry.getActivityCache(layerActivity);
                    if (layerMap != null) {
                        layerMap.put(layerKey, activityLayer);
                    }
                }
                activityLayer.onTargetChanged(layerActivity);
                selectedLayer = layerManager.activityRegistry.resolveHost(
                        popRequest);
            }
            // 展示弹窗
            if (selectedLayer != null) {
                selectedLayer.show(popRequest);
            }
        }
    }

    /**
     * 移除一个弹窗
     */
    final boolean removeRequest(String identifier, String reason) {
        if (TextUtils.isEmpty(identifier)) {
            Log.error("AppLayerTriggerService", "remove appayer error because params invalid");
            return false;
        }
        // Removing before dispatch means a repeated call for the same identifier dispatches once
        // and then returns false.
        PopRequest request = popRequests.remove(identifier);
        if (request != null) {
            request.closeReason = reason;
            LayerManager.getInstance().dispatch(request);
            return true;
        }
        return false;
    }

    @Override
    public final void onShowing(PopRequest request) {
        AppLayer.onPopped(request);
    }

    @Override
    public final void onRemoved(PopRequest request) {
        AppLayer.onDismissed();
    }

    /**
     * Collects matching uuids first and then removes each through removeRequest with the reason
     * "worker destroy"; a request matches when its label, set to the worker name in
     * showPopRequest, equals workerName.
     */
    public final void destroy(String workerName) {
        // 移除所有该Worker的pop请求
        List<String> pops = new ArrayList<String>();
        for (Map.Entry<String, PopRequest> next : popRequests.entrySet()) {
            PopRequest popRequest = next.getValue();
            if (TextUtils.equals(workerName, popRequest.label)) {
                pops.add(popRequest.getUuid());
            }
        }
        if (pops.isEmpty()) {
            return;
        }
        for (String s : pops) {
            removeRequest(s, "worker destroy");
        }
    }
}
