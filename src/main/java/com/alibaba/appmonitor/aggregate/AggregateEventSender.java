/*
 * Turns one aggregated stat event and its dimension values into a pooled event with id 6699 and
 * queues it as a log entry. reportAggregate fills the event's args from the common args and the
 * dimension map. It then serializes the meta, the original event id and the stat event's JSON
 * under a key chosen by the event type, and passes the event to sendEvent. sendEvent converts the
 * event to a LogEntry, adds it to LogStoreManager and offers the event back to the pool. The stat
 * event, the data array and the event all go back to the pool, so callers must not use them after
 * the call.
 */
package com.alibaba.appmonitor.aggregate;

import com.alibaba.analytics.core.model.LogEntry;
import com.alibaba.analytics.core.model.LogField;
import com.alibaba.analytics.core.store.LogStoreManager;
import com.alibaba.appmonitor.background.CommonArgsProvider;
import com.alibaba.appmonitor.background.MetaProvider;
import com.alibaba.appmonitor.event.Event;
import com.alibaba.appmonitor.event.EventType;
import com.alibaba.appmonitor.event.StatEvent;
import com.alibaba.appmonitor.model.UTDimensionValueSet;
import com.alibaba.appmonitor.pool.PoolFactory;
import com.alibaba.appmonitor.pool.ReuseJSONArray;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends aggregated stat events as 6699 events.
 */
public final class AggregateEventSender {

    /**
     * report the aggregate event and recycle it to pool.
     */
    public static void reportAggregate(UTDimensionValueSet _dimensionValues, StatEvent _statEvent) {
        // With no event id nothing is sent, and the stat event is not offered back to the pool.
        Integer eventId = _dimensionValues.getEventId();
        if(null != eventId){
            EventType eventType = EventType.getEventType(eventId);
    
            Event event = PoolFactory.getInstance().poll(Event.class);
            event.eventId = 6699;
            event.arg1 = _statEvent.module;
            event.arg2 = _statEvent.monitorPoint;
            event.args.putAll(CommonArgsProvider.getCommonArgs());
            if (_dimensionValues.getMap() != null) {
                event.args.putAll(_dimensionValues.getMap());
                // commitDay is removed after the dimension map is copied, so a commitDay dimension
                // never reaches the event's args.
                event.args.remove("commitDay");
            }
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("meta", MetaProvider.getMeta());
            data.put("_event_id", eventId);
            // the stat event goes back to the pool once its data is in the array
            ReuseJSONArray dataArray = PoolFactory.getInstance().poll(ReuseJSONArray.class);
            dataArray.add(_statEvent.toJSONObject());
            PoolFactory.getInstance().offer(_statEvent);
            data.put("data", dataArray);
            // The payload has the form {"meta":…, "_event_id":id, "data":[statJson]}; it is a
            // string by this point, so the pooled array can be reused afterwards.
            event.args.put(eventType.getAggregateEventArgsKey(), JSON.toJSONString(data));
            event.args.put(LogField.EVENTID.toString(), "6699");
    
            // send the event
            sendEvent(event);
    
            PoolFactory.getInstance().offer(dataArray);
        }
    }
    
    public static void sendEvent(Event event) {
        // The numeric event id becomes its string form, so a 6699 event is logged as "6699".
        LogEntry utdcEvent = new LogEntry(event.page, String.valueOf(event.eventId),
                event.arg1, event.arg2, event.arg3, event.args);
        LogStoreManager.getInstance().add(utdcEvent);
        // The event returns to the pool only after the LogEntry is built from its fields; callers
        // must not use it after sendEvent.
        PoolFactory.getInstance().offer(event);
    }
}
