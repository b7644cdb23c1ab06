/*
 * Lets a worker script define named actions, compose them into event trees and submit those trees
 * for matching, with each call reached from JavaScript through the JSIInterface methods.
 * registerAction, registerActionWithFunction and registerState store events in shared registries
 * under keys scoped by this module's category and pageName. createEvent or createEventWithAST then
 * builds an EventTree and registers it in EventTreeRegistry under an instance id, which the caller
 * passes to every later call. The operator methods fold more cached actions into the tree's
 * rootEvent, and submit either replays stored history through the DAO or starts listening.
 * Completion comes back through onResult, which forwards the data to the owning worker;
 * unRegisterEvent drops the tree.
 */
package com.uc.application.plworker.module;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.uc.application.plworker.JSIInterface;
import com.uc.application.plworker.Log;
import com.uc.application.plworker.ViewInfo;
import com.uc.application.plworker.WebViewManager;
import com.uc.application.plworker.base.ResultCallback;
import com.uc.application.plworker.bridge.JsFunctionRef;
import com.uc.application.plworker.bridge.ValueMarker;
import com.uc.application.plworker.bridge.WorkerModule;
import com.uc.application.plworker.cep.EventTree;
import com.uc.application.plworker.cep.EventTreeFactory;
import com.uc.application.plworker.cep.EventTreeRegistry;
import com.uc.application.plworker.cep.cache.EventCache;
import com.uc.application.plworker.cep.event.ActionEvent;
import com.uc.application.plworker.cep.event.Event;
import com.uc.application.plworker.cep.event.PageEvent;
import com.uc.application.plworker.cep.event.source.EventSourceType;
import com.uc.application.plworker.cep.operator.CountEvent;
import com.uc.application.plworker.cep.operator.FollowedByEvent;
import com.uc.application.plworker.cep.operator.OrEvent;
import com.uc.application.plworker.cep.operator.TimedFollowedByEvent;
import com.uc.application.plworker.cep.operator.UnlessEvent;
import com.uc.application.plworker.cep.parser.CepParser;
import com.uc.application.plworker.cep.script.StateBinding;
import com.uc.application.plworker.cep.script.ScriptEvent;
import com.uc.application.plworker.cep.script.EventRegistry;
import com.uc.application.plworker.utaction.model.Action;
import com.uc.application.plworker.utaction.dao.UtActionDaoProvider;
import com.uc.application.plworker.util.MessageCodec;
import com.uc.util.base.thread.BackgroundExecutor;

import java.util.List;

/**
 * 事件驱动模块
 */
public class CEPModule extends WorkerModule implements ValueMarker, ResultCallback {

    /**
     * Receives a finished task's data, which must be a JSONObject because of the cast, and wraps
     * it under the "EVT_Global_Task_Completed_Notify" event name before sending it to the worker.
     */
    @Override
    public final void onResult(Object data) {
        JSONObject jo = (JSONObject) data;
        JSONObject resultInfo = new JSONObject();
        resultInfo.put("event", "EVT_Global_Task_Completed_Notify");
        resultInfo.put("data", jo);

        final String resultStr = resultInfo.toString();
        // The worker is found by this module's workerId; if it no longer exists the message is
        // dropped, but it is still logged below.
        ViewInfo viewInfo = WebViewManager.getInstance().findWorker(workerId);
        if (viewInfo != null) {
            // 通知worker
            viewInfo.evaluate(MessageCodec.buildOnMessageScript(resultStr), "sendEvent");
        }
        logInfo("CEPModule", "onResult, postMessageToWorker:" + resultStr);
    }


    /**
     * Scopes a name to this module, e.g. category "a", pageName "home" and name "click" give
     * "a-home-click", so the same action name used by two pages does not collide in the shared
     * caches.
     */
    private String qualifyName(String name) {
        return getPrefix() + name;
    }

    /**
     * 获取前缀
     */
    private String getPrefix() {
        return category + '-' + pageName + '-';
    }

    /**
     * 定义事件动作
     *
     * @param name   动作的名字
     * @param params 动作的链接参数
     */
    @JSIInterface
    public void registerAction(String name, JSONObject params) {
        logInfo("CEPModule", "registerAction " + name + " params " + (params == null ? " null " : params.toString()));
        String key = qualifyName(name);
        // The "type" value picks the event source; only UT is turned into a cached event.
        String type = params.getString("type");
        switch (EventSourceType.getTypeByValue(type)) {
            case UT:
                convertToUTEvent(params, key, null);
                break;
            // After the error is reported, control falls into default, so an unknown type
            // registers nothing.
            case UNKNOWN:
                reportError("registerAction error, data type no impl");
            default:
                break;
        }
    }

    /**
     * 定义事件动作
     *
     * @param name     动作的名字
     * @param params   动作的链接参数
     * @param callback 回调，由actionEvent触发
     */
    @JSIInterface
    public void registerActionWithFunction(String name, JSONObject params, JsFunctionRef callback) {
        logInfo("CEPModule", "registerActionWithFunction " + name + " params " + (params == null ? " null " : params.toString()));
        String key = qualifyName(name);
        // Unlike registerAction, no type check is made, and because a callback is passed, the
        // cached event is always an ActionEvent.
        convertToUTEvent(params, key, callback);
    }

    /**
     * 创建一个Event
     *
     * @param eventName 事件的名字
     * @param actionName 动作的名字
     * @return 返回这个事件的实例ID
     */
    @JSIInterface
    public String createEvent(String eventName, String actionName) {
        // The tree is created and registered even when the action lookup fails, so the caller
        // still gets a usable instance id for a tree with no action appended.
        EventTree eventTree = EventTreeFactory.createTree(eventName, this);

        EventCache cache = EventCache.Holder.INSTANCE;
        // Returns null when no action was registered under this qualified name for the current
        // category and page.
        Event event = cache.copyOf(qualifyName(actionName));
        if (event != null) {
            eventTree.append(event);
        } else {
            reportError("createEvent error, eventName is " + eventName + " actionName " + actionName);
        }

        String instanceId = eventTree.instanceId;
        EventTreeRegistry.Holder.INSTANCE.register(instanceId, eventTree);
        return instanceId;
    }

    /**
     * 创建一个Event
     *
     * @param eventName 事件的名字
     * @param condition  条件AST
     * @return 返回这个事件的实例ID
     */
    @JSIInterface
    public String createEventWithAST(String eventName, JSONObject condition) {
        String ast = condition.getString("ast");
        // qualifyName("") yields only the prefix, e.g. "a-home-", which the parser receives along
        // with the AST.
        CepParser cepParser = new CepParser(qualifyName(""));

        Event event = cepParser.parse(ast);
        if (event != null) {
            EventTree eventTree = EventTreeFactory.createTree(eventName, this, event);

            // Actions collected by the parser go into the tree's actions, which submit later
            // passes to the history queries.
            List<Action> actions = cepParser.resultEvents;
            if (actions != null && actions.size() > 0) {
                eventTree.actions.addAll(actions);
            }
            String instanceId = eventTree.instanceId;
            EventTreeRegistry.Holder.INSTANCE.register(instanceId, eventTree);
            return instanceId;
        } else {
            reportError("createEvent error, eventName is " + eventName);
        }

        // "-1" signals a parse failure; later calls with it fail hasRegisteredEvent unless some
        // tree is registered under that id.
        return "-1";
    }

    /**
     * 与运算符
     * @param instanceId 实例ID
     * @param actionName 动作的名字
     * @return 当前模块实例引用
     */
    @JSIInterface
    public CEPModule and(String instanceId, String actionName) {
        EventCache cache = EventCache.Holder.INSTANCE;
        Event event = cache.copyOf(qualifyName(actionName));
        // and reuses append, the same step createEvent uses, instead of wrapping rootEvent the way
        // the other operators do.
        if (hasRegisteredEvent(instanceId)) {
            EventTree eventTree = EventTreeRegistry.Holder.INSTANCE.find(instanceId);
            eventTree.append(event);
        } else {
            reportError("and operator error, name is " + actionName);
        }
        return this;
    }

    /**
     * 或运算符
     * @param instanceId 实例ID
     * @param actionName 动作的名字
     * @return 当前模块实例引用
     */
    @JSIInterface
    public CEPModule or(String instanceId, String actionName) {
        EventCache cache = EventCache.Holder.INSTANCE;
        Event event = cache.copyOf(qualifyName(actionName));
        if (hasRegisteredEvent(instanceId)) {
            EventTree eventTree = EventTreeRegistry.Holder.INSTANCE.find(instanceId);
            // A missing action is only logged and this is returned, so a chained call sequence
            // keeps going.
            if (event == null) {
                Log.error("EventTree", "ignore, event is null");
                return this;
            }
            eventTree.recordEvent(event);
            // The operators fold to the left: the first event becomes the root, and each later
            // call wraps the current root R as OrEvent(R, event), so R then B then C gives
            // Or(Or(R, B), C).
            if (eventTree.rootEvent == null) {
                eventTree.rootEvent = event;
            } else {
                eventTree.rootEvent = new OrEvent(eventTree.rootEvent, event);
            }
        } else {
            reportError("or operator error, name is " + actionName);
        }
        return this;
    }

    /**
     * 非运算符
     * @param instanceId 实例ID
     * @param actionName 动作的名字
     * @return 当前模块实例引用
     */
    @JSIInterface
    public CEPModule not(String instanceId, String actionName) {
        EventCache cache = EventCache.Holder.INSTANCE;
        Event event = cache.copyOf(qualifyName(actionName));
        if (hasRegisteredEvent(instanceId)) {
            EventTree eventTree = EventTreeRegistry.Holder.INSTANCE.find(instanceId);
            if (event == null) {
                Log.error("EventTree", "ignore, event is null");
                return this;
            }
            eventTree.recordEvent(event);
            // Same fold as or, with the current root as the first operand of UnlessEvent.
            if (eventTree.rootEvent == null) {
                eventTree.rootEvent = event;
            } else {
                eventTree.rootEvent = new UnlessEvent(eventTree.rootEvent, event);
            }
        } else {
            reportError("not operator error, name is " + actionName);
        }
        return this;
    }

    /**
     * 有序多条件约束
     * @param instanceId 实例ID
     * @param actionName 动作的名字
     * @return 当前模块实例引用
     */
    @JSIInterface
    public CEPModule followedBy(String instanceId, String actionName) {
        EventCache cache = EventCache.Holder.INSTANCE;
        Event event = cache.copyOf(qualifyName(actionName));
        if (hasRegisteredEvent(instanceId)) {
            EventTree eventTree = EventTreeRegistry.Holder.INSTANCE.find(instanceId);
            if (event == null) {
                Log.error("EventTree", "ignore, event is null");
                return this;
            }
            eventTree.recordEvent(event);
            // Same fold, with the existing root as the earlier part of FollowedByEvent and the new
            // event as the later part.
            if (eventTree.rootEvent == null) {
                eventTree.rootEvent = event;
            } else {
                eventTree.rootEvent = new FollowedByEvent(eventTree.rootEvent, event);
            }
        } else {
            reportError("followedBy operator error, name is " + actionName);
        }
        return this;
    }


    /**
     * on条件约束
     * @param instanceId 实例ID
     * @param actionName 动作的名字
     * @return 当前模块实例引用
     */
    @JSIInterface
    public CEPModule on(String instanceId, String actionName) {
        EventCache cache = EventCache.Holder.INSTANCE;
        Event event = cache.copyOf(qualifyName(actionName));
        if (hasRegisteredEvent(instanceId)) {
            EventTree eventTree = EventTreeRegistry.Holder.INSTANCE.find(instanceId);
            if (event == null) {
                Log.error("EventTree", "ignore, event is null");
                return this;
            }
            eventTree.recordEvent(event);
            // Same fold, using TimedFollowedByEvent with the current root first.
            if (eventTree.rootEvent == null) {
                eventTree.rootEvent = event;
            } else {
                eventTree.rootEvent = new TimedFollowedByEvent(eventTree.rootEvent, event);
            }
        } else {
            reportError("onAction operator error, name is " + actionName);
        }
        return this;
    }

    /**
     * 开启、关闭历史数据
     * @param instanceId 实例ID
     * @param allowHistory 启用历史数据
     * @return 当前模块实例引用
     */
    @JSIInterface
    public CEPModule allowHistoryData(String instanceId, boolean allowHistory) {
        if (hasRegisteredEvent(instanceId)) {
            EventTree eventTree = EventTreeRegistry.Holder.INSTANCE.find(instanceId);
            Log.debug("EventTree", "allowHistoryData() called with: flag = [" + allowHistory + "]");
            // Only sets the flag; an "allowHistory" key in submit's options overrides it.
            eventTree.allowHistory = allowHistory;
        } else {
            reportError("allowHistoryData call error");
        }
        return this;
    }

    /**
     * 提交Event到Native
     *
     * @param instanceId 实例ID
     * @param options 提交选项：allowHistory、allowNotifyMul、startTime、limitCount
     */
    @JSIInterface
    public void submit(String instanceId, JSONObject options) {
        logInfo("CEPModule", "submit() called with: instanceId = [" + instanceId);
        if (hasRegisteredEvent(instanceId)) {
            EventTree eventTree = EventTreeRegistry.Holder.INSTANCE.find(instanceId);
            // Keys absent from options keep the tree's current values; "allowNotifyMul" is stored
            // as allowAfterComplete.
            if (options != null && options.containsKey("allowHistory")) {
                eventTree.allowHistory = options.getBooleanValue("allowHistory");
            }
            if (options != null && options.containsKey("allowNotifyMul")) {
                eventTree.allowAfterComplete = options.getBooleanValue("allowNotifyMul");
            }

            // With history on, the tree is handed to a DAO query whose callback wraps a
            // SimpleCallback; listen is only called directly in the else branch.
            if (eventTree.allowHistory) {
                EventTree.SimpleCallback callback = new EventTree.SimpleCallback(eventTree);
                // -1 means unset; only positive values select a narrower query below.
                long startTime = -1;
                int limitCount = -1;
                if (options != null) {
                    if (options.containsKey("startTime")) {
                        startTime = options.getLong("startTime");
                    }

                    if (options.containsKey("limitCount")) {
                        limitCount = options.getInteger("limitCount");
                    }
                }

                // Query choice: startTime 1000 with limitCount 5 uses the limited query; startTime
                // 0 or below queries all actions and ignores limitCount; startTime 1000 with
                // limitCount 0 queries since startTime only.
                if (startTime > 0 && limitCount > 0) {
                    UtActionDaoProvider.Holder.INSTANCE.getDao().queryAllActionsSinceLimit(eventTree.actions,
                            new EventTree.InnerCallback(eventTree, callback), startTime, limitCount);
                } else if (startTime <= 0) {
                    UtActionDaoProvider.Holder.INSTANCE.getDao().queryAllActions(eventTree.actions,
                            new EventTree.CompletableCallback(eventTree, callback));
                } else {
                    UtActionDaoProvider.Holder.INSTANCE.getDao().queryAllActionsSince(eventTree.actions,
                            new EventTree.StartTimeCallback(eventTree, callback), startTime);
                }
            } else {
                eventTree.listen();
            }
        } else {
            reportError("submit call error, Please check your code");
        }
    }

    /**
     * A tree counts as registered only if the registry returns one and it reports matching the
     * same id.
     */
    private boolean hasRegisteredEvent(String instanceId) {
        EventTree eventTree = EventTreeRegistry.Holder.INSTANCE.find(instanceId);
        return eventTree != null && eventTree.matchesInstance(instanceId);
    }

    /**
     * 将worker的数据结构，转为EventCache格式
     * @param params 动作参数
     * @param eventKey 事件缓存的key
     * @param callback 回调，可为空
     */
    private void convertToUTEvent(JSONObject params, String eventKey, JsFunctionRef callback) {
        if (TextUtils.isEmpty(eventKey)) {
            reportError("key is null");
            return;
        }
        // params must be non-null here; "data" holds the page, event and argument fields.
        JSONObject data = params.getJSONObject("data");
        String pageName = "";
        String eventId = "";
        String arg1 = "";
        JSONObject bizArgs = null;
        JSONObject rule = null;

        // 1 means an action matches on a single occurrence.
        int triggerThreshold = 1;

        // A parse failure is caught and printed; fields read before it keep their values and the
        // rest stay at "", null or 1.
        try {
            pageName = data.getString("pageName");
            eventId = data.getString("eventId");
            arg1 = data.getString("arg1");
            bizArgs = data.getJSONObject("bizArgs");
            rule = params.getJSONObject("rule");
            if (rule != null && rule.containsKey("trigger")) {
                JSONObject trigger = rule.getJSONObject("trigger");
                // getIntValue gives 0 when the key is missing, and 0 is not above 1, so the result
                // is a plain PageEvent.
                triggerThreshold = trigger.getIntValue("triggerThreshold");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Event event = null;
        if (callback == null) {
            // A threshold above 1 wraps the page event in a CountEvent, e.g. triggerThreshold 3
            // gives CountEvent(pageEvent, null, 3); with a callback the threshold is ignored.
            if (triggerThreshold > 1) {
                event = new CountEvent(new PageEvent(pageName, eventId, arg1, null, null, bizArgs), null, triggerThreshold);
            } else {
                event = new PageEvent(pageName, eventId, arg1, null, null, bizArgs);
            }

        } else {
            event = new ActionEvent(pageName, eventId, arg1, null, null, bizArgs, callback);
        }

        EventCache cache = EventCache.Holder.INSTANCE;
        // The key is the qualified name that createEvent and the operators later look up.
        cache.register(eventKey, event);
        logInfo("CEPModule", "convertToUTEvent: success, " + eventKey);
    }

    /**
     * 注册状态
     */
    @JSIInterface
    public void registerState(String name, JSONObject params) {
        logInfo("CEPModule", "registerState " + name + " params " + (params == null ? " null " : params.toString()));
        String defaultState = params.getString("defaultState");
        JSONArray describe = params.getJSONArray("describe");
        // describe must be a non-empty array; defaultState may be null.
        if (describe == null || describe.size() <= 0) {
            reportError("registerState error, params is illegal");
            return;
        }
        ScriptEvent scriptEvent = EventTreeFactory.createEvent(name, defaultState, describe, getPrefix());

        EventRegistry cache = EventRegistry.Holder.instance;
        // Stored under the qualified name, which bindState reads back using the same unqualified
        // name.
        cache.events.put(qualifyName(name), scriptEvent);
    }

    /**
     * 绑定状态
     */
    @JSIInterface
    public void bindState(String instanceId, String eventKey,
                          String callbackId, JSONObject extra) {
        logInfo("CEPModule", "bindState " + eventKey + " params " + (extra == null ? " null " : extra.toString()));
        EventRegistry cache = EventRegistry.Holder.instance;
        // eventKey is the unqualified name given to registerState.
        ScriptEvent scriptEvent = cache.events.get(qualifyName(eventKey));
        if (hasRegisteredEvent(instanceId) && scriptEvent != null) {
            EventTree eventTree = EventTreeRegistry.Holder.INSTANCE.find(instanceId);
            StateBinding binding = new StateBinding(scriptEvent, callbackId);
            // The binding pairs the script event with the JavaScript callbackId and is kept in the
            // tree's waiters.
            eventTree.waiters.add(binding);
        } else {
            reportError("bindState error, params is illegal");
        }
    }

    /**
     * 解绑状态管理器
     */
    @JSIInterface
    public void unRegisterEvent(String instanceId) {
        EventTreeRegistry factory = EventTreeRegistry.Holder.INSTANCE;
        // Removed straight from the trees map by id, without the matchesInstance check; an unknown
        // id does nothing.
        EventTree eventTree = factory.trees.remove(instanceId);
        if (eventTree != null) {
            // Actions and callback are cleared before a DestroyChecker for the tree is posted to
            // the background executor.
            eventTree.actions.clear();
            eventTree.callback = null;
            BackgroundExecutor.post(2, new EventTree.DestroyChecker(eventTree));
        }
    }
}
