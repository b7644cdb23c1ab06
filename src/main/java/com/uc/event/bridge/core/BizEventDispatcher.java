package com.uc.event.bridge.core;

import com.uc.application.plworker.framework.event.AppWorkerEvent;
import com.uc.application.plworker.framework.event.EventManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridges business events raised by native code (links, pushes) to the app workers, whose event
 * dispatcher hands them to every registered listener, or keeps them until dispatching starts.
 */
public final class BizEventDispatcher {

    /**
     * A scene change: the "scene" entry names the scene, the other entries travel as JSON params.
     */
    public static void dispatchScene(Map<String, Object> params) {
        // A copy, so removing "scene" leaves the caller's map as it was.
        Map<String, Object> rest = new HashMap<>(params);
        Object scene = rest.remove("scene");
        AppWorkerEvent event = new AppWorkerEvent();
        // A missing scene becomes "", never the text "null".
        event.sceneName = scene == null ? "" : String.valueOf(scene);
        event.params = new JSONObject(rest).toString();
        EventManager.getInstance().dispatcher.dispatchEvent(event);
    }

    /**
     * A named event with its params as JSON.
     */
    public static void dispatch(String eventName, Map<String, Object> params) {
        AppWorkerEvent event = new AppWorkerEvent();
        event.eventName = eventName;
        // With null params, event.params is left unset.
        if (params != null) {
            event.params = new JSONObject(params).toString();
        }
        EventManager.getInstance().dispatcher.dispatchEvent(event);
    }
}
