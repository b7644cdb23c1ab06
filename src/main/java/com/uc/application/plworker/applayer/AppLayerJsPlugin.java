/*
 * Carries actions from a layer's page to its PenetrateWebViewContainer, held weakly so the plugin
 * does not keep a dismissed container alive. handle checks that the container still exists and
 * matches the requested level, applies the page-name check to display, reports each action to
 * stats and to the owning worker as an EVT_AppLayer_Action_Notify event, then runs it and answers
 * through the LayerCallback. Any throwable is logged and turned into callback.error with false.
 */
package com.uc.application.plworker.applayer;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.uc.application.plworker.Log;
import com.uc.application.plworker.ViewInfo;
import com.uc.application.plworker.WebViewManager;
import com.uc.application.plworker.applayer.api.AppLayerPlugin;
import com.uc.application.plworker.applayer.api.LayerCallback;
import com.uc.application.plworker.applayer.impl.PenetrateWebViewContainer;
import com.uc.application.plworker.base.WorkerInfo;
import com.uc.application.plworker.util.MessageCodec;
import com.uc.application.plworker.stats.AppLayerStats;
import com.uc.base.usertrack.SpmHelper;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONTokener;

public final class AppLayerJsPlugin implements AppLayerPlugin {

    private final WeakReference<PenetrateWebViewContainer> containerRef;

    public AppLayerJsPlugin(PenetrateWebViewContainer container) {
        this.containerRef = new WeakReference<PenetrateWebViewContainer>(container);
    }

    /**
     * 分发JS动作
     */
    @Override
    public final boolean handle(String action, final String params, int level, LayerCallback callback) {
        // Returns true once an action is handled, even when it answered with an error; false for a
        // lost container, a level mismatch, an unknown action or an exception.
        try {
            final PenetrateWebViewContainer container = containerRef.get();
            if (container == null
                    || container.getConfigItem() == null
                    || container.getConfigItem().getLevel() != level) {
                AppLayerStats.reportAppLayer(null, getUrl(), "other", "", "unknown_error");
                return false;
            }

            String pageName = container.getConfigItem().getSceneName();
            WorkerInfo info = container.getConfigItem().getBaseData();

            // Display on a page other than the layer's scene is refused: the worker is told it
            // failed, the layer is closed, the callback errors, and the call still returns true.
            if (TextUtils.equals("display", action) && !TextUtils.isEmpty(pageName)) {
                String currentPageName = SpmHelper.getCurrentPageName();
                if (!TextUtils.equals(pageName, currentPageName)) {
                    reportAction(action, params, container, "fail");
                    closeContainer(callback, params, container);
                    callback.error("pageName is not match");
                    String dt = "current_page_name " + currentPageName + " page_name " + pageName;
                    AppLayerStats.reportAppLayer(info, getUrl(), "display_intercept", "", dt);
                    return true;
                }
            }

            // Every accepted action is reported before it runs, so the worker sees it even if the
            // action then fails.
            AppLayerStats.reportAppLayer(info, getUrl(), "js_cmd", action, "");
            reportAction(action, params, container, null);

            if ("close"
                    .equals(action)) {
                return closeContainer(callback, params, container);
            } else if ("navToUrl".equals(action)) {//navigateToUrl
                AppLayer appLayer = AppLayer.getInstance();
                if (appLayer == null) {
                    callback.error();
                    return true;
                }
                JSONObject jo = JSON.parseObject(params);
                String url = jo.getString("url");
                boolean mustCloseCurrentWeb = jo.getBooleanValue("close");
                String reason = jo.getString("reason");
                boolean onlyCloseCurr = jo
                        .getBooleanValue("onlyCloseCurr");

                appLayer.popDelegate.navigateTo(url);//navigateToUrl
                // With close set the layer is dismissed at once; otherwise only the reason is
                // cached on the container for a later close.
                if (mustCloseCurrentWeb) {
                    container.dismissOnMainThread(reason);
                } else {
                    container.setCacheCloseReason(reason);
                }
                callback.onComplete();
                return true;
            } else if ("setModalThreshold".equals(action)) {//setModalThreshold
                // Parsed with org.json here; the threshold scales to an alpha of 0 to 255 and is
                // truncated, so 0.5 gives 127.
                org.json.JSONObject jsonObject = (org.json.JSONObject) new JSONTokener(params).nextValue();
                double modalThreshold = jsonObject.getDouble("modalThreshold");
                container.setPenetrateAlpha((int) (modalThreshold * 255));
                Log.debug("AppLayerJSPlugin.jsSetModalThreshold?params= ", params);
                callback.onComplete();
                return true;
            } else if ("increaseReadTimes".equals(action)) {
                // Only confirms that a config and the shared AppLayer exist; no count is changed
                // here.
                if (container.getConfigItem() == null) {
                    callback.error("configuration item is null");
                    return true;
                } else if (AppLayer.getInstance() == null) {
                    callback.error("AppLayer is null");
                    return true;
                } else {
                    callback.onComplete();
                }
                return true;
            } else if ("display".equals(action)) {
                container.show();
                callback.onComplete();
                return true;
            } else if ("info".equals(action) || "getInfo".equals(action)) {
                // Answers with an empty JSON object when the config has no statInfo.
                JSONObject statInfo = container.getConfigItem().getInfo();
                callback.onMessage(statInfo != null ? statInfo.toString() : "{}");
                return true;
            } else {
                // setAlphaMode is acknowledged without any change.
                if ("setAlphaMode".equals(action)) {
                    callback.onComplete();
                    return true;
                } else if ("isSoundOff".equals(action)) {
                    Context context = container.getContext();
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    int voiceVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                    int systemVolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
                    int alarmOff = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                    int musicOff = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    int alarmVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
                    JSONObject ret = new JSONObject();
                    // The flag is true when the system, ring (alarmOff) or music volume is 0;
                    // voice-call and alarm volumes are reported but do not affect it.
                    ret.put("predictiveSoundOff", systemVolume == 0 || alarmOff == 0 || musicOff == 0);
                    ret.put("voice", voiceVolume);
                    ret.put("system", systemVolume);
                    ret.put("ring", alarmOff);
                    ret.put("music", musicOff);
                    ret.put("alarm", alarmVolume);
                    callback.onMessage(ret.toString());
                    return true;
                }
                // Unknown actions answer with an error and return false.
                callback.error();
                return false;
            }
        } catch (Throwable e) {
            Log.error(e.toString(), e);
            callback.error();
            return false;
        }
    }

    /**
     * Falls back to an empty string after the container is collected, so stats can still be
     * reported.
     */
    private String getUrl() {
        if (containerRef != null && containerRef.get() != null) {
            return containerRef.get().getUrl();
        }
        return "";
    }

    /**
     * The identifier falls back to the url when no config is set, and result is added only when
     * given, such as "fail" for a refused display; the target worker is the pop request's label.
     */
    private void reportAction(String action, String params, PenetrateWebViewContainer container, String result) {
        String url = container.getUrl();
        String workerId = container.getPopRequest().label;
        JSONObject eventJo = new JSONObject();
        eventJo.put("url", url);
        eventJo.put("action", action);
        eventJo.put("params", JSON.parseObject(params));
        eventJo.put("identifier", container.getConfigItem() != null ? container.getConfigItem().getUuid() : url);
        if (!TextUtils.isEmpty(result)) {
            eventJo.put("result", result);
        }
        sendEvent(workerId, "EVT_AppLayer_Action_Notify", eventJo);
        Log.debug("AppLayerJSPlugin", eventJo.toJSONString());
    }

    /**
     * Dismisses first, then errors only if no AppLayer exists; returns true either way.
     */
    private static boolean closeContainer(LayerCallback callback, String params, PenetrateWebViewContainer container) throws JSONException {
        JSONObject jo = JSON.parseObject(params);
        String reason = jo.getString("reason");
        boolean onlyCloseCurr = jo.getBooleanValue("onlyCloseCurr");
        container.dismissOnMainThread(reason);
        if (AppLayer.getInstance() == null) {
            callback.error();
            return true;
        }
        callback.onComplete();
        return true;
    }

    /**
     * Wraps the data as an event/data object and runs the onMessage script in the worker's view;
     * nothing is sent when no worker has that id.
     */
    private static void sendEvent(String workerId, String event, JSONObject params) {
        JSONObject wrapper = new JSONObject();
        wrapper.put("event", event);
        wrapper.put("data", params);
        String mergedParams = wrapper.toString();
        ViewInfo viewInfo = WebViewManager.getInstance().findWorker(workerId);
        if (viewInfo != null) {
            viewInfo.evaluate(MessageCodec.buildOnMessageScript(mergedParams), "sendEvent");
        }
    }

}
