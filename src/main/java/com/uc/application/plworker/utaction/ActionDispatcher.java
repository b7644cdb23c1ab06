package com.uc.application.plworker.utaction;

import com.uc.application.plworker.utaction.model.Action;
import com.uc.application.plworker.utaction.model.ActionResult;
import com.uc.util.base.text.NumberParser;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each UT action the app records to the listeners (event trees, script events) subscribed to
 * an equal Action. Subscriptions are kept by the subscriber's key, so removing the key drops all of
 * that subscriber's actions.
 */
public final class ActionDispatcher {

    public interface ActionListener {
        void onAction(Action action);
    }

    static final class Subscription {
        final Action action;
        final ActionListener listener;

        Subscription(Action action, ActionListener listener) {
            this.action = action;
            this.listener = listener;
        }
    }

    private static final ActionDispatcher INSTANCE = new ActionDispatcher();

    /**
     * Key to that subscriber's subscriptions; the lists are copy-on-write so send can iterate them
     * while others subscribe.
     */
    public final Map<String, List<Subscription>> subscriptions = new ConcurrentHashMap<>();

    public static ActionDispatcher getInstance() {
        return INSTANCE;
    }

    public final void subscribe(String key, Action action, ActionListener listener) {
        List<Subscription> list = subscriptions.get(key);
        // A key's list is created on its first subscription.
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subscriptions.put(key, list);
        }
        // The same action and listener can be added twice, and send still calls that listener
        // once.
        list.add(new Subscription(action, listener));
    }

    /**
     * Each listener hears the action once, however many of its subscribed actions it matches.
     */
    public final void send(ActionResult result) {
        // Listeners are collected before any is called, so each runs once and subscriptions a
        // listener changes do not alter this send.
        List<ActionListener> targets = new ArrayList<>();
        for (List<Subscription> list : subscriptions.values()) {
            for (Subscription subscription : list) {
                // A subscription matches when its Action equals the result; contains compares
                // listeners by equals.
                if (subscription.action.equals(result) && !targets.contains(subscription.listener)) {
                    targets.add(subscription.listener);
                }
            }
        }
        for (ActionListener listener : targets) {
            listener.onAction(result);
        }
    }

    /**
     * Takes one UT hit as the app sends it (PAGE, EVENTID, ARG1 and the hit's other properties;
     * "spm-cnt" a.b.c.d gives spm b, c and d), stamps it with the current time and sends it.
     */
    public final ActionResult record(Map<String, String> hit) {
        if (hit == null) {
            // A null hit sends nothing and returns null.
            return null;
        }
        ActionResult result = new ActionResult();
        result.setPageName(hit.get("PAGE"));
        // EVENTID is parsed with 0 as the fallback value.
        result.eventId = NumberParser.parseInt(hit.get("EVENTID"), 0);
        result.setArg1(hit.get("ARG1"));
        String spm = hit.get("spm-cnt");
        if (spm != null) {
            // Example: "a.b.c.d" gives spmB "b", spmC "c" and spmD "d"; "a.b" leaves spmC and spmD
            // null. Without spm-cnt these fields are not touched.
            String[] parts = spm.split("\\.");
            result.spmB = parts.length > 1 ? parts[1] : null;
            result.spmC = parts.length > 2 ? parts[2] : null;
            result.spmD = parts.length > 3 ? parts[3] : null;
        }
        // args keep every other property, spm-cnt included; PAGE, EVENTID and ARG1 are dropped
        // because they have their own fields.
        Map<String, String> args = new HashMap<>(hit);
        args.remove("PAGE");
        args.remove("EVENTID");
        args.remove("ARG1");
        result.argsJson = JSON.toJSONString(args);
        // Stamped when recorded, not with any time carried in the hit.
        result.createTime = System.currentTimeMillis();
        // Listeners run on the caller's thread before record returns.
        send(result);
        return result;
    }
}
