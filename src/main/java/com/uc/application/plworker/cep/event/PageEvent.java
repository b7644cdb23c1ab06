/*
 * Matches UT actions against configured rules for page name, event ID, arg1, two extra fields and
 * required parameter values. Each matching action counts one completion and moves the last time,
 * and the first match also sets the first time. Other source types are ignored. Copies are rebuilt
 * from the stored pattern text and params and start with zero counters.
 */
package com.uc.application.plworker.cep.event;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.uc.application.plworker.cep.EventRecord;
import com.uc.application.plworker.cep.EventUtils;
import com.uc.application.plworker.cep.data.EventData;
import com.uc.application.plworker.cep.pattern.WildcardPattern;
import com.uc.application.plworker.utaction.model.ActionResult;

import java.util.Map;

/**
 * 可配置匹配项的事件，匹配项包括：页面名、事件ID、arg1及参数项
 */
public class PageEvent extends CompositeEvent {

    protected WildcardPattern pageNamePattern;
    protected WildcardPattern eventIdPattern;
    protected WildcardPattern arg1Pattern;
    protected WildcardPattern extra1Pattern;
    protected WildcardPattern extra2Pattern;
    protected JSONObject params;
    protected Map<String, String> paramMap;

    public PageEvent(String pageName, String eventId, String arg1,
                                String extra1, String extra2, JSONObject params) {
        super(null, null);
        this.pageNamePattern = new WildcardPattern(pageName);
        this.eventIdPattern = new WildcardPattern(eventId);
        this.arg1Pattern = new WildcardPattern(arg1);
        this.extra1Pattern = new WildcardPattern(extra1);
        this.extra2Pattern = new WildcardPattern(extra2);
        try {
            this.params = params;
            // Leaves paramMap null when params is null or empty, or when parsing throws, because
            // the exception is only printed.
            if (params != null && !params.isEmpty()) {
                paramMap = JSON.parseObject(params.toJSONString(), Map.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void accept(Object obj) {
        EventData data = (EventData) obj;
        process(data);
    }

    public void process(EventData data) {
        switch (data.getSourceType()) {
            case UT:
                ActionResult action = (ActionResult) data;
                EventRecord tree = toMatchData(action);
                if (!matches(tree)) {
                    break;
                }
                // For matches at times 100, 250 and 400, the first time is 100, the last time is
                // 400 and the count is 3.
                if (getCompletedCount() <= 0) {
                    setFirstTime(action.createTime);
                }
                setLastTime(action.createTime);
                incrementCompletedCount();
                break;
            default:
                break;
        }
    }

    @Override
    public final boolean hasCompleted() {
        // Becomes true after a single match and stays true until reset.
        return getCompletedCount() > 0;
    }

    @Override
    public void reset() {
        setFirstTime(0);
        setLastTime(0);
        setCompletedCount(0);
    }

    /**
     * Converts an action into the record shape that matches compares. The numeric event ID is
     * stored as text in version, and the action's argument map goes into extras.
     */
    protected static EventRecord toMatchData(ActionResult action) {
        EventRecord data = new EventRecord();
        data.pageName = action.mPageName;
        data.version = String.valueOf(action.eventId);
        data.arg1 = action.arg1;
        data.extras = action.getArgsMap();
        return data;
    }

    /**
     * Every configured pattern must match its field. The first failure returns false, and the
     * checks run in this order: page name, arg1, event ID, extra1, extra2.
     */
    protected final boolean matches(EventRecord record) {
        if (EventUtils.hasPattern(pageNamePattern)) {
            if (!EventUtils.matches(pageNamePattern, record.pageName)) {
                return false;
            }
        }
        if (EventUtils.hasPattern(arg1Pattern)) {
            if (!EventUtils.matches(arg1Pattern, record.arg1)) {
                return false;
            }
        }
        if (EventUtils.hasPattern(eventIdPattern)) {
            if (!EventUtils.matches(eventIdPattern, record.version)) {
                return false;
            }
        }
        if (EventUtils.hasPattern(extra1Pattern)) {
            if (!EventUtils.matches(extra1Pattern, record.sdkType)) {
                return false;
            }
        }
        if (EventUtils.hasPattern(extra2Pattern)) {
            if (!EventUtils.matches(extra2Pattern, record.eventIdText)) {
                return false;
            }
        }
        // * 匹配传入的每项参数，任意一项不完全符合则不匹配
        if (!EventUtils.isEmptyMap(paramMap)) {
            Map<String, String> extras = record.extras;
            // When the record has no extras, the parameter check is skipped entirely and the match
            // succeeds.
            if (extras != null) {
                // More required parameters than the record carries cannot all be present, so the
                // match fails early.
                if (paramMap.size() > extras.size()) {
                    return false;
                }
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) paramMap).entrySet()) {
                    String value = entry.getValue() == null ? null : String.valueOf(entry.getValue());
                    // Values rejected by isNotEmpty are not compared. For example, with params
                    // {a:"1"}, extras {a:"1", b:"2"} match and extras {a:"2"} do not.
                    if (EventUtils.isNotEmpty(value)) {
                        if (!EventUtils.safeEquals(value, extras.get(entry.getKey()))) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    public final String getPageName() {
        // Returns the text with any leading or trailing "%" already removed by the constructor.
        return pageNamePattern.pattern;
    }

    public final String getEventId() {
        return eventIdPattern.pattern;
    }

    public final String getArg1() {
        return arg1Pattern.pattern;
    }

    @Override
    public Event copy() {
        // Passes the same params object, so the copy shares it with the original.
        return new PageEvent(getPageName(), getEventId(), getArg1(), extra1Pattern.pattern, extra2Pattern.pattern, params);
    }
}
