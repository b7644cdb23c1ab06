package com.uc.platform.account.stats;

import com.uc.platform.framework.util.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录跟踪
 */
public final class AccountTracker {

    /**
     * Track startup page.
     *
     * @param pageType the page type
     * @param eventName the event name
     * @param eventParams the event params
     */
    public static void trackStartupPage(String pageType, String eventName, Map<String, String> eventParams) {
        // Each page tracker sends ev_ct=register as its only event parameter.
        Analytics.statControl("page_foodie_startup", pageType, "foodie", "foodie", "auth", eventName, buildEventParams(null));
    }

    /**
     * Track login page.
     *
     * @param pageType the page type
     * @param eventName the event name
     * @param eventParams the event params
     */
    public static void trackLoginPage(String pageType, String eventName, Map<String, String> eventParams) {
        Analytics.statControl("page_foodie_login", pageType, "foodie", "login", "login", eventName, buildEventParams(null));
    }

    /**
     * Track phone page.
     *
     * @param pageType the page type
     * @param location the location
     * @param eventName the event name
     * @param eventParams the event params
     */
    public static void trackPhonePage(String pageType, String location, String eventName, Map<String, String> eventParams) {
        Analytics.statControl("page_foodie_phone", pageType, "foodie", "phone", location, eventName, buildEventParams(null));
    }

    /**
     * Track phone entry.
     *
     * @param pageType the page type
     * @param location the location
     * @param eventName the event name
     * @param eventParams the event params
     */
    public static void trackPhoneEntry(String pageType, String location, String eventName, Map<String, String> eventParams) {
        // This uses the same page name and segment as trackPhonePage, so entry events are reported
        // under page_foodie_phone too.
        Analytics.statControl("page_foodie_phone", pageType, "foodie", "phone", location, eventName, buildEventParams(null));
    }

    /**
     * Track one key login.
     *
     * @param pageType the page type
     * @param eventName the event name
     * @param eventParams the event params
     */
    public static void trackOneKeyLogin(String pageType, String eventName, Map<String, String> eventParams) {
        Analytics.statControl("page_foodie_onekey", pageType, "foodie", "onekey", "onekey", eventName, buildEventParams(null));
    }

    /**
     * Track portrait page.
     *
     * @param pageType the page type
     * @param location the location
     * @param eventName the event name
     * @param eventParams the event params
     */
    public static void trackPortraitPage(String pageType, String location, String eventName, Map<String, String> eventParams) {
        Analytics.statControl("page_foodie_portrait", pageType, "foodie", "portrait", location, eventName, buildEventParams(null));
    }

    /**
     * Track custom event.
     *
     * @param eventId     the event id
     * @param eventParams the event params
     */
    public static void trackCustomEvent(String eventId, Map<String, String> eventParams) {
        // This path passes the caller's params through, merged over the default ev_ct.
        Analytics.custom("", eventId, buildEventParams(eventParams));
    }

    /**
     * Build event params map.
     *
     * @param eventParams the event params
     * @return the map
     */
    public static Map<String, String> buildEventParams(Map<String, String> eventParams) {
        // The capacity of 4 only sizes the initial table. The map grows if more entries are added.
        Map<String, String> params = new HashMap<>(4);
        // ev_ct is put first so that putAll can override it. A caller key "ev_ct" replaces
        // "register".
        params.put("ev_ct", "register");
        // Null params give a map holding only ev_ct.
        if (eventParams != null) {
            params.putAll(eventParams);
        }
        return params;
    }

}
