/*
 * Matches UT actions the way PageEvent does. On each new match it passes the matched action,
 * converted to JSON, to a worker callback.
 */
package com.uc.application.plworker.cep.event;

import com.alibaba.fastjson.JSONObject;
import com.uc.application.plworker.bridge.JsFunctionRef;
import com.uc.application.plworker.cep.data.EventData;
import com.uc.application.plworker.utaction.model.ActionResult;

/**
 * 带回调的动作事件：匹配方式同 PageEvent，每次匹配成功都把这条 UT 动作交给 worker 的回调函数
 */
public class ActionEvent extends PageEvent {

    private final JsFunctionRef callback;
    private final String extra1;
    private final String extra2;

    public ActionEvent(String pageName, String eventId, String arg1,
                       String extra1, String extra2, JSONObject params, JsFunctionRef callback) {
        super(pageName, eventId, arg1, extra1, extra2, params);
        this.callback = callback;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }

    @Override
    public void process(EventData data) {
        // A new match is detected by comparing the completed count before and after the parent's
        // processing; for example, 2 before and 3 after fires the callback once.
        int before = getCompletedCount();
        super.process(data);
        if (getCompletedCount() > before && callback != null) {
            // Every EventData reaching this event must be an ActionResult for this cast to
            // succeed.
            callback.callFunction(((ActionResult) data).toJsonObject());
        }
    }

    @Override
    public Event copy() {
        // Builds a new instance from the same fields, so the copy shares the callback and the
        // params object.
        return new ActionEvent(getPageName(), getEventId(), getArg1(), extra1, extra2, params, callback);
    }
}
