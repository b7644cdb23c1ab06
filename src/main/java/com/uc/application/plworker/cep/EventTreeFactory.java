/*
 * Builds EventTrees and ScriptEvents, giving each a decimal ID string from one static counter
 * shared by both kinds. Creating a tree, then an event, then a tree therefore yields "1", "2",
 * "3".
 */
package com.uc.application.plworker.cep;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.uc.application.plworker.base.ResultCallback;
import com.uc.application.plworker.cep.script.ScriptEvent;
import com.uc.application.plworker.cep.event.Event;

public final class EventTreeFactory {
    /**
     * Starts at 1; each call returns the current value and then increments it.
     */
    private static volatile int nextId = 1;

    private static int nextId() {
        return nextId++;
    }

    /**
     * The tree starts with no root; events are added later through append.
     */
    public static EventTree createTree(String taskName, ResultCallback<JSONObject> callback) {
        EventTree eventTree = new EventTree(taskName, String.valueOf(nextId()));
        eventTree.callback = callback;
        return eventTree;
    }

    public static EventTree createTree(String taskName, ResultCallback<JSONObject> callback, Event rootEvent) {
        EventTree eventTree = new EventTree(taskName, String.valueOf(nextId()), rootEvent);
        eventTree.callback = callback;
        return eventTree;
    }

    public static ScriptEvent createEvent(String eventName, String eventTag, JSONArray jsonArray, String ruleId) {
        return new ScriptEvent<>(eventName, eventTag, jsonArray, String.valueOf(nextId()), ruleId);
    }
}
