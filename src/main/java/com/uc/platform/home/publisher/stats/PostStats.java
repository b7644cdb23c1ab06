/*
 * Builds the analytics payloads for post publishing. Each report starts from commonParams, which
 * adds a fixed event category and a source label derived from the current draft's origin code. The
 * report then adds its own keys and sends the map through Analytics as either a custom event or a
 * control event. Methods that take a params map copy its entries over the common ones, so a
 * caller's source or ev_ct replaces the defaults. Each call reads the current draft model through
 * DraftKeys without null checks, so a draft with an extra model must exist when reporting.
 */
package com.uc.platform.home.publisher.stats;

import com.uc.platform.framework.util.Analytics;
import com.uc.platform.home.publisher.manager.DraftKeys;

import java.util.HashMap;
import java.util.Map;

public final class PostStats {

    /**
     * Maps origin codes 1 through 7 to a source label; any other code, such as 0 or 8, yields an
     * empty string. For example, code 3 gives detail and code 7 gives longpress.
     */
    public static String getFrom() {
        int from = DraftKeys.getInstance().getCurrentModel().getExtraModel().getOutFrom();
        String fromStr = "";
        switch (from) {
            case 1:
                fromStr = "home";
                break;
            case 2:
                fromStr = "others";//其他
                break;
            case 3:
                fromStr = "detail";
                break;
            case 4:
                fromStr = "list";
                break;
            case 5:
                fromStr = "topic";//话题
                break;
            case 6:
                fromStr = "userfeed";//个人笔记页
                break;
            case 7:
                fromStr = "longpress";//长按
                break;

        }
        return fromStr;
    }

    public static Map<String, String> commonParams() {
        // A fresh map on each call, so reports can add keys without affecting one another.
        Map<String, String> params = new HashMap<>();
        params.put("ev_ct", "post");
        params.put("source", getFrom());
        return params;
    }

    public static void reportPostResult(String result) {
        Map<String, String> params = commonParams();
        params.put("result", result);
        Analytics.custom("", "interact_post_result", params);
    }

    /**
     * errorCode is already a String, so String.valueOf only changes a null into the text null; a
     * null msg is put into the map as is.
     */
    public static void reportPostError(String result,String msg,String errorCode){
        Map<String, String> params = commonParams();
        params.put("result", result);
        params.put("message", msg);
        params.put("error_code", String.valueOf(errorCode));
        Analytics.custom("", "interact_post_result", params);
    }

    public static void reportPostBlock(String limit){
        Map<String, String> params = commonParams();
        params.put("limit", limit);
        // Unlike the custom events, this goes out as a control event with null page and section
        // values and nav/post as its tag pair.
        Analytics.statControl(null, "interact_post_block",
                null, null,
                "nav", "post", params);
    }

    public static void reportImageResult(String result, int imageSize) {
        Map<String, String> params = commonParams();
        params.put("result", result);
        params.put("image_size", String.valueOf(imageSize));
        Analytics.custom("", "image_post_result", params);
    }

    public static void reportActivityStart(Map<String, String> params) {
        Map<String, String> common = commonParams();
        // Caller entries override matching common keys, and the caller's own map is left
        // unchanged.
        common.putAll(params);
        Analytics.custom("", "pub_activity_start", common);
    }

    public static void reportImageComplete(Map<String, String> params) {
        Map<String, String> common = commonParams();
        common.putAll(params);
        Analytics.custom("", "upload_image_complete", common);
    }

    public static void reportActivityRequest(Map<String, String> params) {
        Map<String, String> common = commonParams();
        common.putAll(params);
        Analytics.custom("", "pub_activity_request", common);
    }

    public static void reportDishClick(boolean isMore){
        Map<String, String> params = commonParams();
        String type = "dish";
        // isMore only picks the type value: true sends more, false sends dish.
        if(isMore){
            type = "more";
        }
        params.put("type", type);
        Analytics.statControl(null, "post_inner_click", null, null, "dish", "click", params);
    }

    /**
     * The exam prompt shown before a first post; params carry the shop as res_id when one was given.
     */
    public static void reportExamShow(Map<String, String> params) {
        Map<String, String> common = commonParams();
        common.putAll(params);
        Analytics.custom("", "post_exam_show", common);
    }

    public static void reportExamClick(Map<String, String> params) {
        Map<String, String> common = commonParams();
        common.putAll(params);
        Analytics.custom("", "post_exam_click", common);
    }

    public static void reportPostShoot(Map<String, String> params){
        Map<String, String> common = commonParams();
        common.putAll(params);
        // The only report here that names a page and a section, with shoot as both tag values.
        Analytics.statControl("page_foodie_postselect", "post_inner_click",
                "foodie", "postselect",
                "shoot", "shoot", common);
    }
}
