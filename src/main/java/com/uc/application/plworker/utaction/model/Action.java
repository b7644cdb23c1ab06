/*
 * Names a UT event to look up by event id, arg1 and page name, and serves as the query key passed
 * to UtActionDao. The setters and the builder replace the "" defaults only with non-null values,
 * so those paths never leave a null page name or arg1. In equals an empty arg1 or page name acts
 * as a wildcard, and hashCode uses only eventId to stay consistent with that.
 */
package com.uc.application.plworker.utaction.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * UT 事件实体.
 */
public class Action {

    /**
     * Ut 事件id.
     */
    public int eventId;

    /**
     * 页面名.
     */
    public String mPageName = "";

    /**
     * 要获取的事件 arg1.
     */
    public String arg1 = "";

    public final int getEventId() {
        return eventId;
    }

    public final String getPageName() {
        return mPageName;
    }

    public final void setPageName(String pageName) {
        if (pageName != null) {
            mPageName = pageName;
        }
    }

    public final String getArg1() {
        return arg1;
    }

    public final void setArg1(String arg1) {
        if (arg1 != null) {
            this.arg1 = arg1;
        }
    }

    public JSONObject toJsonObject() {
        JSONObject obj = new JSONObject();
        obj.put("pageName", mPageName);
        // The event id is written as a string, not a number.
        obj.put("eventId", String.valueOf(eventId));
        obj.put("arg1", arg1);
        return obj;
    }

    /**
     * eventId 相同，(若有 arg1)arg1 相同，且(若有 pageName)pageName相同，才是同一个Action.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Action)) {
            return false;
        }
        Action another = (Action) o;
        if (eventId != another.eventId) {
            return false;
        }
        // Only this object's arg1 acts as a wildcard. An Action with arg1 "" equals one with "x",
        // but the one with "x" does not equal it.
        if (!TextUtils.isEmpty(arg1) && !TextUtils.equals(arg1, another.arg1)) {
            return false;
        }
        // Page names match when either side is empty, so this part holds in both directions.
        return TextUtils.isEmpty(mPageName) || TextUtils.isEmpty(another.mPageName)
                || mPageName.equals(another.mPageName);
    }

    @Override
    public int hashCode() {
        // The page name and arg1 are left out because an empty one matches any other.
        return eventId;
    }

    /**
     * Action构造器.
     */
    public static final class ActionBuilder {
        public int eventId;
        public String pageName;
        public String arg1;

        /**
         * Null builder fields leave the "" defaults in place because the setters skip null.
         */
        public final Action build() {
            Action action = new Action();
            action.eventId = eventId;
            action.setPageName(pageName);
            action.setArg1(arg1);
            return action;
        }
    }
}
