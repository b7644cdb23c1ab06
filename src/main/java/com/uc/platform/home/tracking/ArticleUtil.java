package com.uc.platform.home.tracking;

import com.uc.base.usertrack.UTStatHelper;
import com.uc.base.usertrack.model.UTStatControl;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking of the home page and its feed: each call sends one UT control event on the home page
 * (page_foodie_home, spm foodie.home.C.D), with "ev_ct" = "home".
 */
public final class ArticleUtil {

    private static final String PAGE_NAME = "page_foodie_home";
    private static final String SPM_A = "foodie";
    private static final String SPM_B = "home";

    /**
     * Whether the publisher last opened from the bottom bar is the pure-text one (long press on
     * the publish button) rather than the picture publisher.
     */
    private static boolean sPureTextPublish;

    private ArticleUtil() {
    }

    public static void setPureTextPublish(boolean pureText) {
        sPureTextPublish = pureText;
    }

    public static boolean isPureTextPublish() {
        return sPureTextPublish;
    }

    /**
     * The publish button of the bottom bar was tapped; pureText says which publisher it opens.
     */
    public static void trackPostButtonClick(boolean pureText) {
        sPureTextPublish = pureText;
        Map<String, String> props = new HashMap<>();
        props.put("pure_text", pureText ? "1" : "0");
        statControl("nav", "post", "post_click", props);
    }

    /**
     * The feed was refreshed; type is how: "auto", "pull", "slide" or "tabclick".
     */
    public static void trackRefresh(String type) {
        Map<String, String> props = new HashMap<>();
        props.put("refresh_type", type);
        statControl("feeds", "refresh", "refresh", props);
    }

    /**
     * A tab of the feed's navigator ("follow", "explore") was chosen.
     */
    public static void trackNavTab(String tab) {
        statControl("navigator", tab, "nav_tab_click", new HashMap<String, String>());
    }

    /**
     * A plain click on the home page, named by its control ("tabclick", "changecity", ...).
     */
    public static void trackClick(String name) {
        statControl("feeds", name, name + "_click", new HashMap<String, String>());
    }

    /**
     * A click on the feed's own views, such as the retry of the error page ("errorclick").
     */
    public static void track(String name) {
        statControl("feeds", name, name, new HashMap<String, String>());
    }

    public static void onSelectCityClick() {
        statControl("location", "city", "city_click", new HashMap<String, String>());
    }

    /**
     * The button of the empty follow list was tapped.
     */
    public static void followEmptyClick() {
        statControl("follow", "empty", "follow_empty_click", new HashMap<String, String>());
    }

    /**
     * Keeps a value (such as "homecity") as a global property of every later event.
     */
    public static void saveValue(String key, String value) {
        Map<String, String> globals = new HashMap<>();
        globals.put(key, value);
        UTStatHelper.getInstance().updateGlobalProperties(globals);
    }

    private static void statControl(String spmC, String spmD, String controlName, Map<String, String> props) {
        props.put("ev_ct", "home");
        UTStatControl control = new UTStatControl();
        control.setPageName(PAGE_NAME);
        control.setSpmA(SPM_A);
        control.setSpmB(SPM_B);
        control.setSpmC(spmC);
        control.setSpmD(spmD);
        control.setControlName(controlName);
        UTStatHelper.getInstance().statControl(control, props);
    }
}
