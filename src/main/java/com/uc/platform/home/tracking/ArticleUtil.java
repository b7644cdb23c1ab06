package com.uc.platform.home.tracking;

import com.uc.base.usertrack.UTStatHelper;
import com.uc.base.usertrack.model.UTStatControl;
import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.data.bean.BannerItem;

import java.util.HashMap;
import java.util.List;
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
        // This also records pureText, so isPureTextPublish reports the last tapped publisher
        // without a call to setPureTextPublish.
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
        // The tab name becomes spm D.
        statControl("navigator", tab, "nav_tab_click", new HashMap<String, String>());
    }

    /**
     * A plain click on the home page, named by its control ("tabclick", "changecity", ...).
     */
    public static void trackClick(String name) {
        // Spm D is the name, and the control name adds "_click": "changecity" gives spm D
        // "changecity" and control "changecity_click".
        statControl("feeds", name, name + "_click", new HashMap<String, String>());
    }

    /**
     * A click on the feed's own views, such as the retry of the error page ("errorclick").
     */
    public static void track(String name) {
        // The name is both spm D and the control name, without "_click".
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
        // Sent to UT as global properties, not as an event of its own.
        UTStatHelper.getInstance().updateGlobalProperties(globals);
    }

    /**
     * A click on a card of the feed: the page is the channel's own (its page info), spm C is
     * "card", spm D names the part tapped ("default", "like", "more", ...); the article's id,
     * reco id, type and position go with the extra properties.
     */
    public static void trackClick(UtStatPageInfo pageInfo, int position, String controlName, String spmD,
                                  Article article, Map<String, String> extra) {
        Map<String, String> props = articleProps(position, article);
        if (extra != null) {
            // Extras go in after the article's fields, so an extra with the same key wins.
            props.putAll(extra);
        }
        UTStatControl control = new UTStatControl();
        // Page name, spm A and spm B each fall back to the home value on their own. A page info
        // with only a name still gets spm A "foodie" and spm B "home".
        control.setPageName(pageInfo != null && pageInfo.pageName != null ? pageInfo.pageName : PAGE_NAME);
        control.setSpmA(pageInfo != null && pageInfo.spmA != null ? pageInfo.spmA : SPM_A);
        control.setSpmB(pageInfo != null && pageInfo.spmB != null ? pageInfo.spmB : SPM_B);
        control.setSpmC("card");
        control.setSpmD(spmD);
        control.setControlName(controlName);
        // Put last, so ev_ct is "home" even when extra holds another value.
        props.put("ev_ct", "home");
        UTStatHelper.getInstance().statControl(control, props);
    }

    /**
     * A click on the activity line of a card.
     */
    public static void track(int position, Article article, Map<String, String> extra) {
        Map<String, String> props = articleProps(position, article);
        if (extra != null) {
            props.putAll(extra);
        }
        statControl("card", "act", "act_click", props);
    }

    /**
     * A click on a topic card (or a topic of the banner) on the given page.
     */
    public static void trackTopicCardClick(String pageName, String spmB, int position, Map<String, String> extra) {
        Map<String, String> props = new HashMap<>();
        if (extra != null) {
            props.putAll(extra);
        }
        // Put after the extras, so position and ev_ct replace those keys from extra.
        props.put("position", String.valueOf(position));
        props.put("ev_ct", "home");
        UTStatControl control = new UTStatControl();
        control.setPageName(pageName != null ? pageName : PAGE_NAME);
        // Spm A stays "foodie" whatever page is given.
        control.setSpmA(SPM_A);
        control.setSpmB(spmB != null ? spmB : SPM_B);
        control.setSpmC("topic");
        control.setSpmD("card");
        control.setControlName("topic_card_click");
        UTStatHelper.getInstance().statControl(control, props);
    }

    /**
     * A banner of the feed was tapped.
     */
    public static void trackBannerClick(BannerItem item) {
        Map<String, String> props = new HashMap<>();
        props.put("banner_index", String.valueOf(item.getIndex()));
        // A null title or path is sent as an empty string.
        props.put("banner_title", item.getTitle() == null ? "" : item.getTitle());
        props.put("banner_url", item.getPath() == null ? "" : item.getPath());
        statControl("banner", "item", "banner_click", props);
    }

    /**
     * Banners of the feed's banner card came into sight: one exposure each.
     */
    public static void reportBannerExposure(List<BannerItem> items) {
        for (BannerItem item : items) {
            Map<String, String> props = new HashMap<>();
            props.put("banner_index", String.valueOf(item.getIndex()));
            props.put("banner_title", item.getTitle() == null ? "" : item.getTitle());
            props.put("banner_url", item.getPath() == null ? "" : item.getPath());
            exposure("banner", "banner_expo", props);
        }
    }

    /**
     * Cards of the home or follow feed came into sight: one exposure each.
     */
    public static void trackCardExposures(List<CardExposure> exposures) {
        for (CardExposure exposure : exposures) {
            // Exposures go on the home page with spm D "card".
            exposure("card", "card_expo", articleProps(exposure.position, exposure.article));
        }
    }

    /**
     * Topic cards of the topic list came into sight.
     */
    public static void trackTopicExposures(List<CardExposure> exposures) {
        for (CardExposure exposure : exposures) {
            Map<String, String> props = articleProps(exposure.position, exposure.article);
            // exposure.article must not be null here, even though articleProps accepts null.
            props.put("topic_title", exposure.article.getTitle() == null ? "" : exposure.article.getTitle());
            exposure("topic", "topic_card_expo", props);
        }
    }

    /**
     * The article's item type as the video stats send it.
     */
    public static String getItemType(Article article) {
        // The same value as item_type in articleProps.
        return String.valueOf(article.getItemType());
    }

    /**
     * The article's title as the video stats send it: the video title, empty when it has none.
     */
    public static String getItemTitle(Article article) {
        return article.titleContent() == null ? "" : article.titleContent();
    }

    /**
     * The topic page's share button was tapped; extra holds the topic's title.
     */
    public static void statShare(Map<String, String> extra) {
        // Copied, so adding ev_ct leaves the caller's map alone; extra must not be null.
        statControl("topic", "share", "share_click", new HashMap<>(extra));
    }

    /**
     * A click on the topic page, named by its control, spm C and spm D (the activity banner).
     */
    public static void statClick(String controlName, String spmC, String spmD) {
        // Arguments come in the order control, spm C, spm D, unlike statControl's order of spm C,
        // spm D, control.
        statControl(spmC, spmD, controlName, new HashMap<String, String>());
    }

    /**
     * The topic page's sort was switched to sortType ("hot" or "new").
     */
    public static void statSortSwitch(String sortType, Map<String, String> extra) {
        // Copied as in statShare, so extra must not be null.
        statControl("sort", sortType, "sort_switch", new HashMap<>(extra));
    }

    /**
     * The topic page's publish button was tapped.
     */
    public static void trackPublishClick(Map<String, String> extra) {
        statControl("topic", "publish", "publish_click", new HashMap<>(extra));
    }

    /**
     * A null article gives only the position.
     */
    private static Map<String, String> articleProps(int position, Article article) {
        Map<String, String> props = new HashMap<>();
        props.put("position", String.valueOf(position));
        if (article != null) {
            props.put("item_id", article.getId() == null ? "" : article.getId());
            props.put("reco_id", article.getRecoid() == null ? "" : article.getRecoid());
            props.put("item_type", String.valueOf(article.getItemType()));
        }
        return props;
    }

    private static void exposure(String spmC, String controlName, Map<String, String> props) {
        props.put("ev_ct", "home");
        // Always the home page, with spm D "card".
        UTStatHelper.getInstance().exposure(PAGE_NAME, SPM_A, SPM_B, spmC, "card", controlName, props);
    }

    /**
     * Writes ev_ct into props, so callers pass a map of their own, and any ev_ct they set is
     * replaced.
     */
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
