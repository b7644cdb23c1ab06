/*
 * Worker plugin that registers itself for app worker events when constructed and forwards each
 * event to its attached worker as a script message named "EVT_Global_Scene_Change_Notify". The
 * event's name, scene, sender and URL-encoded params go into the message data. destroy unregisters
 * the plugin and detaches the worker.
 */
package com.uc.application.plworker.framework.event;

import com.uc.application.plworker.Log;
import com.uc.application.plworker.ViewInfo;
import com.uc.application.plworker.util.MessageCodec;
import com.uc.application.plworker.plugin.BasePlugin;
import com.uc.common.util.string.StringUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class EventPlugin extends BasePlugin implements EventListener {
    private ViewInfo worker;

    public EventPlugin() {
        EventManager eventManager = EventManager.getInstance();
        // Registered under its hashCode with a weak reference, so the dispatcher does not keep the
        // plugin alive; destroy must remove the same key.
        eventManager.dispatcher.listeners.put(hashCode(), new WeakReference<>(this));
    }

    @Override
    public final String getPluginName() {
        return "EventPlugin";
    }

    @Override
    public void destroy() {
        EventManager eventManager = EventManager.getInstance();
        eventManager.dispatcher.listeners.remove(Integer.valueOf(hashCode()));
        this.worker = null;
    }

    @Override
    public final void attach(ViewInfo viewInfo) {
        this.worker = viewInfo;
    }

    @Override
    public final void onEvent(AppWorkerEvent event) {
        JSONObject data = new JSONObject();
        String name = event.eventName;
        String scene = event.sceneName;
        String sender = event.sender;
        String params = event.params;
        try {
            data.put("name", name);
            data.put("scene", scene);
            data.put("sender", sender);
            if (StringUtil.isNotEmpty(params)) {
                try {
                    // Params are omitted when empty. Otherwise they are URL-encoded with spaces as
                    // %20 instead of +, so "a b&c" becomes "a%20b%26c".
                    data.put("params", URLEncoder.encode(params, "UTF-8").replace("+", "%20"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The field is read once, so the null check and the evaluate call use the same worker.
        ViewInfo viewInfo = this.worker;
        JSONObject message = new JSONObject();
        try {
            message.put("event", "EVT_Global_Scene_Change_Notify");
            message.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.debug("JSFunctionHelper", message.toString());
        // Before attach or after destroy, the message is still built and logged but not sent.
        if (viewInfo != null) {
            viewInfo.evaluate(MessageCodec.buildOnMessageScript(message.toString()), "sendEvent");
        }
    }
}
