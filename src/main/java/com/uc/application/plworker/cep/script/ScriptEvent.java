/*
 * Builds a named group of events from a JSON array by copying events from EventCache by name and
 * storing each copy under its type. For every page-event copy, it subscribes a matching Action to
 * ActionDispatcher on a background thread. Each delivered action is passed to every event in the
 * group. The type whose event has the latest last time becomes selectedType.
 */
package com.uc.application.plworker.cep.script;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.uc.application.plworker.utaction.ActionDispatcher;
import com.uc.application.plworker.utaction.ActionDispatcher.ActionListener;
import com.uc.application.plworker.cep.cache.EventCache;
import com.uc.application.plworker.cep.event.Event;
import com.uc.application.plworker.cep.event.PageEvent;
import com.uc.application.plworker.utaction.model.Action;
import com.uc.util.base.text.NumberParser;
import com.uc.util.base.thread.BackgroundExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ScriptEvent<T extends Event> implements ActionListener {

    String namespace = null;
    private HashMap<String, Event> eventsByType = new HashMap<>();
    String suffix;
    private String prefix;
    String selectedType;

    public ScriptEvent(String namespace, String selected,
                                JSONArray events,
                       String suffix, String prefix) {
        this.namespace = namespace;
        this.suffix = suffix;
        this.prefix = prefix;
        initEvents(selected, events);
    }

    /**
     * Skips entries with no type or no actionName, as well as names for which EventCache returns
     * no copy. A repeated type replaces the earlier event in the map, but the earlier action is
     * still subscribed.
     */
    private void initEvents(String selected, JSONArray jsEvents) {
        this.selectedType = selected;
        List<Action> actions = new ArrayList<>();
        for (int i = 0; i < jsEvents.size(); i++) {
            JSONObject js = jsEvents.getJSONObject(i);
            String type = js.getString("type");
            String actionName = js.getString("actionName");
            if (TextUtils.isEmpty(type) || TextUtils.isEmpty(actionName)) {
                continue;
            }
            // * event映射名称，统一添加前缀
            if (!TextUtils.isEmpty(prefix)) {
                actionName = prefix + actionName;
            }
            Event copy = EventCache.Holder.INSTANCE.copyOf(actionName);
            if (copy != null) {
                eventsByType.put(type, copy);
                if (copy instanceof PageEvent) {
                    PageEvent pageEvent = (PageEvent) copy;
                    final Action.ActionBuilder builder = new Action.ActionBuilder();
                    builder.pageName = pageEvent.getPageName();
                    // Event IDs passed to NumberParser.parseInt use 0 as the fallback.
                    builder.eventId = NumberParser.parseInt(pageEvent.getEventId(), 0);
                    builder.arg1 = pageEvent.getArg1();
                    actions.add(builder.build());
                }
            }
        }
        // Subscription runs later on the executor, so the constructor returns before any
        // subscription exists, and actions sent before then are not delivered to this listener.
        BackgroundExecutor.post(2, new Runnable() {
            @Override
            public final void run() {
                for (Action action : actions) {
                    // 以namespace + suffix作为名称标识
                    ActionDispatcher.getInstance().subscribe(namespace + suffix, action, ScriptEvent.this);
                }
            }
        });
    }

    @Override
    public final void onAction(Action action) {
        // Because maxTime starts at 0, selectedType changes only when some event has a last time
        // above 0. For last times {a:300, b:500}, the result is b. On a tie, the event that comes
        // first in HashMap iteration order is kept.
        long maxTime = 0;
        for (Map.Entry<String, Event> entry : eventsByType.entrySet()) {
            Event event = entry.getValue();
            event.accept(action);
            if (event.getLastTime() > maxTime) {
                maxTime = event.getLastTime();
                selectedType = entry.getKey();
            }
        }
    }
}
