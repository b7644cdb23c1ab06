/*
 * Matches UT actions with the pattern rules inherited from PageEvent and keeps every matching
 * action in a list. After each match it sends the whole list to a script callback. It counts a
 * completion and updates the first and last times only when the callback's result passes the check
 * on nO() and field a. Because reset clears the list, the callback sees the actions gathered since
 * the last reset.
 */
package com.uc.application.plworker.cep.event;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.jsi.standard.js.f;
import com.alibaba.jsi.standard.js.w;
import com.uc.application.plworker.bridge.JsFunctionRef;
import com.uc.application.plworker.cep.EventRecord;
import com.uc.application.plworker.cep.data.EventData;
import com.uc.application.plworker.utaction.model.ActionResult;

import java.util.ArrayList;
import java.util.List;

public final class BatchEvent extends PageEvent {

    private final JsFunctionRef handler;
    /**
     * Grows by one for each matching action and is emptied only by reset.
     */
    private List<ActionResult> collected = new ArrayList<>();

    @Override
    public final void accept(Object obj) {
        EventData data = (EventData) obj;
        process(data);
    }

    public BatchEvent(String pageName, String eventId, String arg1,
                      String extra1, String extra2, JSONObject params,
                      JsFunctionRef handler) {
        // The extra1 and extra2 arguments are dropped, and null is passed in their place.
        super(pageName, eventId, arg1, null, null, params);
        this.handler = handler;
    }

    @Override
    public final void process(EventData data) {
        switch (data.getSourceType()) {
            case UT:
                ActionResult action = (ActionResult) data;
                EventRecord record = toMatchData(action);
                if (!matches(record)) {
                    break;
                }

                collected.add(action);
                // The full list is serialized again on every match, so the third match sends a
                // "data" array of three objects.
                JSONArray array = new JSONArray();
                for (ActionResult result : collected) {
                    array.add(result.toJsonObject());
                }
                JSONObject obj = new JSONObject();
                obj.put("data", array);
                w result = null;
                if (handler != null) {
                    result = handler.callFunction(obj);
                }
                // Both a missing handler and a null result end processing without counting a
                // completion.
                if (result == null || !result.nO()) {
                    break;
                }
                f jsPr = (f) result;
                if (jsPr.a) {
                    // The first time is set only before any completion has been counted, while the
                    // last time moves forward on every one.
                    if (getCompletedCount() <= 0) {
                        setFirstTime(action.createTime);
                    }
                    setLastTime(action.createTime);
                    incrementCompletedCount();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void reset() {
        super.reset();
        collected.clear();
    }

    @Override
    public final Event copy() {
        // The copy starts with an empty list and zero counters, but it shares the same params
        // object and handler.
        return new BatchEvent(getPageName(), getEventId(), getArg1(), null, null, params, handler);
    }
}
