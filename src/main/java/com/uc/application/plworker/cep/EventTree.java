/*
 * Holds one task as a tree of Event matchers and reports to a callback when incoming actions
 * complete it. append ANDs each new event onto the root and turns page events into Action filters,
 * and listen then subscribes those filters on a background thread under the key taskName +
 * instanceId. Each dispatched ActionResult goes through onAction into rootEvent.accept. When the
 * root's last time advances, sendResult checks completion and every waiter before building the
 * JSON payload. The nested callbacks replay stored results, start listening, or drop the
 * subscription.
 */
package com.uc.application.plworker.cep;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.alibaba.fastjson.JSONObject;
import com.uc.application.plworker.Log;
import com.uc.application.plworker.utaction.ActionDispatcher;
import com.uc.application.plworker.utaction.model.Action;
import com.uc.application.plworker.utaction.model.ActionResult;
import com.uc.application.plworker.base.ResultCallback;
import com.uc.application.plworker.cep.script.StateBinding;
import com.uc.application.plworker.cep.event.Event;
import com.uc.application.plworker.cep.event.PageEvent;
import com.uc.application.plworker.cep.operator.AndEvent;
import com.uc.util.base.text.NumberParser;
import com.uc.util.base.thread.BackgroundExecutor;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 事件树表示了一次任务的配置
 */
public final class EventTree implements ActionDispatcher.ActionListener {
    /**
     * 任务名称
     */
    String taskName;
    /**
     * 任务标识
     */
    public String instanceId;
    /**
     * 事件树根节点
     */
    public Event rootEvent;
    /**
     * Receives name, instanceId and URL-encoded data; when it is null, sendResult reports nothing.
     */
    public ResultCallback<JSONObject> callback;

    public boolean enabled = true;

    /**
     * Holds one filter per appended PageEvent; listen reads this list when its background task
     * runs, so filters added afterwards are not subscribed by that call.
     */
    public List<Action> actions = new ArrayList<>();
    /**
     * Every binding here must match before a completed tree reports; an empty list adds no
     * condition.
     */
    public CopyOnWriteArrayList<StateBinding> waiters = new CopyOnWriteArrayList<>();

    /**
     * 是否允许事件匹配成功以后继续匹配
     */
    public boolean allowAfterComplete = false;
    /**
     * 是否先回放历史数据（数据库里记录的 UT 事件）再监听
     */
    public boolean allowHistory = false;

    public EventTree(String taskName, String instanceId) {
        this.taskName = taskName;
        this.instanceId = instanceId;
    }

    public EventTree(String taskName, String instanceId, Event rootEvent) {
        this.taskName = taskName;
        this.instanceId = instanceId;
        this.rootEvent = rootEvent;
    }

    private void addAction(Action action) {
        this.actions.add(action);
    }

    /**
     * Appending A, B, C in turn gives AndEvent(AndEvent(A, B), C); a null event is logged and
     * ignored, and the tree is returned for chaining.
     */
    public final EventTree append(Event event) {
        if (event == null) {
            Log.error("EventTree", "ignore, event is null");
            return this;
        }
        Event rootEvent = this.rootEvent;
        recordEvent(event);
        if (rootEvent == null) {
            this.rootEvent = event;
        } else {
            this.rootEvent = new AndEvent(rootEvent, event);
        }
        return this;
    }

    /**
     * Only PageEvents add a filter, carrying page name, arg1 and the event ID parsed as an int
     * with 0 as the fallback; other events add nothing.
     */
    public void recordEvent(Event event) {
        if (event instanceof PageEvent) {
            PageEvent pageEvent = (PageEvent) event;
            Action.ActionBuilder event2Builder = new Action.ActionBuilder();
            event2Builder.pageName = pageEvent.getPageName();
            event2Builder.eventId = NumberParser.parseInt(pageEvent.getEventId(), 0);
            event2Builder.arg1 = pageEvent.getArg1();
            addAction(event2Builder.build());
        }
    }

    /**
     * Reports only when the root has completed and allCompleted agrees; data is the result's JSON
     * URL-encoded as UTF-8, e.g. {"a":1} becomes %7B%22a%22%3A1%7D.
     */
    void sendResult(ActionResult result) {
        if (rootEvent != null && rootEvent.hasCompleted()) {
            final boolean triggered = allCompleted();
            if (callback != null && triggered) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", taskName);
                jsonObject.put("instanceId", instanceId);
                try {
                    jsonObject.put("data", URLEncoder.encode(result.toJsonObject().toJSONString(), "UTF-8"));
                } catch (Exception e) {
                    // If encoding fails, data is left out but the callback still gets name and
                    // instanceId.
                    e.printStackTrace();
                }
                callback.onResult(jsonObject);
            }
        }
    }

    /**
     * 事件监听总入口
     */
    @Override
    public void onAction(Action action) {
        Log.debug("EventTree", "onSend() called with: action = [" + action.toString() + "]");
        // By default a completed tree ignores further actions; allowAfterComplete lets it keep
        // matching and report again.
        if (rootEvent.hasCompleted() && !allowAfterComplete) {
            Log.debug("EventTree", "onSend() called with: action intercept = [" + " event is completed taskName is " + taskName + " instanceId is " + instanceId + "]");
            return;
        }

        if (action instanceof ActionResult) {
            ActionResult result = (ActionResult) action;
            Log.debug("EventTree", "tryTrigger: " + result.toJsonObject().toString());
            if (rootEvent != null) {
                boolean triggered = false;
                // previousTimestamp stays 0 before the first completion, so any positive last time
                // after accept counts as new; afterwards only a later time does, e.g. 1000 then
                // 1500 reports, while 1000 again does not.
                long previousTimestamp = 0;
                if (rootEvent.hasCompleted()) { // 之前触发过，检测是否有新的匹配
                    previousTimestamp = rootEvent.getLastTime();
                }
                rootEvent.accept(result);
                if (rootEvent.getLastTime() > previousTimestamp) { // 有更新
                    triggered = true;
                }
                if (triggered) {
                    sendResult(result);
                }
                Log.debug("EventTree", "trigger: result " + rootEvent.hasCompleted());
            } else {
                Log.error("EventTree", "tryTrigger: " + result.toJsonObject().toString());
            }
        }
    }

    /**
     * 实例是否匹配
     */
    public final boolean matchesInstance(String instanceId) {
        // A tree without a root never matches; TextUtils.equals also counts two null IDs as equal.
        return TextUtils.equals(this.instanceId, instanceId) && rootEvent != null;
    }

    /**
     * Task "buy" with instance "7" subscribes under "buy7", the same key DestroyChecker later
     * removes.
     */
    public void listen() {
        BackgroundExecutor.post(2, new Runnable() {
            @Override
            public final void run() {
                for (Action action : actions) {
                    ActionDispatcher.getInstance().subscribe(taskName + instanceId, action, EventTree.this);
                }
            }
        });
    }

    /**
     * 是否全部完成了
     */
    private boolean allCompleted() {
        // Turns false at the first waiter that fails, and the && then short-circuits, e.g. waiters
        // true, false, true give false and the third is never queried.
        boolean triggered = true;
        if (!waiters.isEmpty()) {
            for (StateBinding binding : waiters) {
                if (!(triggered && binding.matchesCurrentAction())) {
                    triggered = false;
                }
            }
        }
        return triggered;
    }

    /**
     * Feeds each stored result to the root in order and signals the optional callback with true.
     * It then runs sendResult once with the last result, or with null for a null or empty list.
     */
    public static class InnerCallback implements ValueCallback {
        final EventTree eventTree;
        final ResultCallback callback;
        public InnerCallback(EventTree eventTree, ResultCallback callback) {
            super();
            this.eventTree = eventTree;
            this.callback = callback;
        }

        @Override
        public final void onReceiveValue(Object value) {
            List<ActionResult> arrayList = (List<ActionResult>) value;

            ActionResult result = null;
            if (arrayList != null && !arrayList.isEmpty()) {
                for (ActionResult actionResult0 : arrayList) {
                    result = actionResult0;
                    eventTree.rootEvent.accept(result);
                }
            }
            if (callback != null) {
                callback.onResult(true);
            }
            eventTree.sendResult(result);
            Log.debug("EventTree", "onResult() called with: value = [" + eventTree.rootEvent.hasCompleted() + "]");
        }
    }

    /** The full history, replayed as InnerCallback does. */
    public static final class CompletableCallback extends InnerCallback {
        public CompletableCallback(EventTree eventTree, ResultCallback callback) {
            super(eventTree, callback);
        }
    }

    /** The history since a start time, replayed as InnerCallback does. */
    public static final class StartTimeCallback extends InnerCallback {
        public StartTimeCallback(EventTree eventTree, ResultCallback callback) {
            super(eventTree, callback);
        }
    }

    /**
     * Starts live listening when any result arrives, ignoring its data.
     */
    public static final class SimpleCallback implements ResultCallback {
        final EventTree eventTree;
        public SimpleCallback(EventTree eventTree) {
            super();
            this.eventTree = eventTree;
        }

        @Override
        public final void onResult(Object data) {
            eventTree.listen(); // 订阅消息。
        }
    }

    /**
     * Drops the dispatcher's subscription entry for this tree, using the same key listen
     * subscribed under.
     */
    public static final class DestroyChecker implements Runnable {
            final EventTree eventTree;
            public DestroyChecker(EventTree eventTree) {
                super();
                this.eventTree = eventTree;
            }

            @Override
            public final void run() {
                ActionDispatcher dispatcher = ActionDispatcher.getInstance();
                String cacheKey = eventTree.taskName + eventTree.instanceId;
                dispatcher.subscriptions.remove(cacheKey);
            }
    }
}
