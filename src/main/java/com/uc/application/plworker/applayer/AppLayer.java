/*
 * Public entry for showing and removing web layers: showAppLayer checks the caller's JSON config
 * against the current page and the level rules, fills a DefaultLayerConfigItem, and passes it with
 * the top activity to the AppLayerTrigger singleton. The trigger calls onPrepop before hosting,
 * onPopped once the layer is showing, which loads the page and starts the per-level stat timer,
 * and onDismissed on removal. The first AppLayer constructed becomes the shared instance, whose
 * popDelegate handles navigation requested from layer pages.
 */
package com.uc.application.plworker.applayer;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.uc.application.plworker.ConfigService;
import com.uc.application.plworker.Log;
import com.uc.application.plworker.applayer.api.LayerController;
import com.uc.application.plworker.applayer.api.LayerConfigItem;
import com.uc.application.plworker.applayer.impl.DefaultLayerConfigItem;
import com.uc.application.plworker.applayer.impl.PenetrateWebViewContainer;
import com.uc.application.plworker.applayer.layermanager.LayerManager;
import com.uc.application.plworker.applayer.layermanager.PopRequest;
import com.uc.application.plworker.base.WorkerInfo;
import com.uc.application.plworker.stats.AppLayerStats;
import com.uc.application.plworker.stats.LayerStat;
import com.uc.application.plworker.stats.LayerStatsCollector;
import com.uc.base.usertrack.SpmHelper;
import com.uc.base.module.service.Services;

import java.util.UUID;

/**
 * 主要是用于对外api的封装
 */
public final class AppLayer {

    public static AppLayer getInstance() {
        return sInstance;
    }

    private static AppLayer sInstance;


    /**
     * Added to 999 so each level-999 request gets its own level: 999, then 1000, then 1001.
     */
    private static int levelCounter = 0;
    public LayerController popDelegate;

    /**
     * The first instance becomes the shared one; later instances keep their own delegate but never
     * replace sInstance or LayerManager.instance.
     */
    public AppLayer(LayerController popDelegate) {
        this.popDelegate = popDelegate;
        if (sInstance == null) {
            sInstance = this;
        }
        LayerManager layerManager = new LayerManager();
        if (LayerManager.instance == null) {
            LayerManager.instance = layerManager;
        }
    }

    /**
     * 显示布局容器
     *
     * @param url        布局容器要完全的url，包括参数
     * @param jo         布局容器的配置信息
     */
    public final String showAppLayer(String name, String url, JSONObject jo, WorkerInfo workerInfo) {
        // Returns "-1" when the config is null, the page name differs from the current page, or
        // url or identifier is empty; otherwise returns the generated "applayer_" id.
        Log.debug("AppLayer", "showAppLayer() called with: url = [" + url + "], configJo = [" + jo + "]");

        if (jo == null) {
            Log.error("AppLayer", "showAppLayer() called error with: url = [" + url + "]");
            return "-1";
        }

        String pageName = jo.getString("pageName");

        AppLayerStats.reportAppLayer(workerInfo, url, "show", "", "");

        // An empty pageName skips the page check, so the layer may show on any page.
        if (!TextUtils.isEmpty(pageName)) {
            String currentPageName = SpmHelper.getCurrentPageName();
            if (!TextUtils.equals(currentPageName, pageName)) {
                String dt = "current_page_name " + currentPageName + " page_name " + pageName;
                Log.error("AppLayer", "showAppLayer() error because params not match," + dt);
                AppLayerStats.reportAppLayer(workerInfo, url, "show_intercept", "", dt);
                return "-1";
            }
        }

        String layerId = "applayer_" + UUID.randomUUID().toString();
        int level = jo.getIntValue("level");
        int displayType = jo.getIntValue("displayType");
        int loadType = jo.getIntValue("loadType");
        boolean disableLongClick = jo.getBooleanValue("disableLongClick");
        JSONObject info = jo.getJSONObject("statInfo");
        String identifier = jo.getString("identifier");
        DefaultLayerConfigItem configItem = new DefaultLayerConfigItem();
        configItem.url = url;
        configItem.uuid = identifier;
        configItem.level = level;
        // Set only when the key is present, so DefaultLayerConfigItem's default modalThreshold stays otherwise.
        if (jo.containsKey("threshold")) {
            configItem.modalThreshold = jo.getDoubleValue("threshold");
        }
        configItem.info = info;
        configItem.sceneName = pageName;
        configItem.baseData = workerInfo;
        configItem.subLevel = displayType;
        configItem.loadType = loadType;
        configItem.tag = layerId;
        // The identifier becomes the config uuid, which also keys the trigger's pending-request
        // map that removeAppLayer searches.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(configItem.uuid)) {
            String dt = "params illegal " + configItem.uuid;
            Log.error("AppLayer", "showAppLayer() error because " + dt);
            AppLayerStats.reportAppLayer(workerInfo, url, "show_intercept", "", dt);
            return "-1";
        }

        // Levels 1 to 9 pass unchanged and 999 is remapped through levelCounter; any other level,
        // such as 0 or 10, is reported and not shown, yet the generated id is returned instead of
        // "-1".
        if (configItem.level != 999) {
            if (configItem.level <= 0 || configItem.level > 9) {
                String dt = "level illegal " + configItem.level;
                AppLayerStats.reportAppLayer(workerInfo, url, "show_intercept", "", dt);
                Log.error("AppLayer", "showAppLayer() error because " + dt);
                return layerId;
            }
        } else {
            configItem.level = 999 + (levelCounter++);
        }

        // 获取栈顶Activity
        Activity activity = ActivityTracker.getInstance().getTopActivity();

        // 非默认的展示方式统一重置为0
        if (configItem.subLevel != 0) {
            // Any non-zero displayType is reset to 0, so with the null containView below the
            // trigger always takes its Activity-host path.
            Services.get(ConfigService.class);
            configItem.subLevel = 0;
        }

        AppLayerTrigger.SingletonHolder.getInstance().showPopRequest(configItem, name, activity, null);
        return layerId;
    }

    /**
     * Looks up the config identifier, not the returned layer id; false for an empty identifier or
     * when no request is pending under it.
     */
    public static boolean removeAppLayer(String identifier, String reason) {
        return AppLayerTrigger.SingletonHolder.getInstance().removeRequest(identifier, reason);
    }

    public final void notifyDisplayed(PopRequest mPopRequest) {
        Log.debug("AppLayer", "display.notify");
        Log.debug("AppLayer", "onDisplayed");
    }

    protected static void onPrepop() {
        Log.debug("AppLayer", "onPrepop");
    }

    /**
     * Acts only when the request's view is a PenetrateWebViewContainer with a config; any other
     * request is ignored.
     */
    protected static void onPopped(PopRequest request) {
        if (request != null
                && request.view instanceof PenetrateWebViewContainer
                && request.config != null) {

            PenetrateWebViewContainer container = (PenetrateWebViewContainer) request.view;
            LayerConfigItem configItem = request.config;
            Log.debug("AppLayer", "onPopped");
            String url = configItem.getUrl();
            // Load type 1 loads the config's base html with the url as its base; any other value loads the plain url.
            if (configItem.getLoadType() == 1) {
                container.loadDataWithBaseUrl(url, configItem.getBaseHtml());
            } else {
                container.loadUrl(url);
            }

            // One LayerStat per level: putIfAbsent returns the existing stat, or null when the new
            // one was inserted, so orDefault ends as the mapped stat; a repeated level resets its
            // start time, url and timer.
            LayerStatsCollector collector = LayerStatsCollector.SingletonHolder.getInstance();
            int level = configItem.getLevel();
            LayerStat layerStat = new LayerStat(level, collector);
            LayerStat orDefault = collector.layerStats.putIfAbsent(level, layerStat);
            if (orDefault == null) {
                orDefault = layerStat;
            }
            if (orDefault != null) {
                orDefault.startTime = SystemClock.uptimeMillis();
                orDefault.mUrl = url;
                orDefault.timer.start(orDefault, orDefault.startTime);
            }
        }

    }

    protected static void onDismissed() {
        Log.debug("AppLayer", "onDismissed");
    }
}
