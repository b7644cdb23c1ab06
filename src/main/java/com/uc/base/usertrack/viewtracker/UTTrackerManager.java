package com.uc.base.usertrack.viewtracker;

import android.view.View;

import com.uc.base.usertrack.viewtracker.click.ViewConfig;
import com.uc.base.usertrack.viewtracker.click.ViewDelegate;
import com.uc.base.usertrack.viewtracker.pageview.PageViewConfig;
import com.uc.base.usertrack.viewtracker.pageview.PageViewIgnoreType;

import java.util.HashMap;
import java.util.Map;

/**
 * Static entry points: attach tracking config to views, or commit click, exposure, custom and
 * page-view events directly by tag.
 */
@SuppressWarnings("unchecked") public class UTTrackerManager {

    /**
     * One shared accessibility delegate is set on every tagged view; it handles clicks for all of
     * them.
     */
    private static ViewDelegate mDelegate = new ViewDelegate();

    public static void setUtDataProvider(UTDataProvider utDataProvider) {
        DataProcess.setUtDataProvider(utDataProvider);
    }

    /**
     * 设置标记点击事件的tag
     *
     * @param targetView the target view
     * @param utTag      tag
     */
    public static void setClickTagParam(View targetView, String utTag) {
        // Plain tag with both config flags false and no params.
        setClickTagParam(targetView, new ViewConfig(utTag, false, false), null);
    }

    /**
     * 设置标记点击事件的tag和参数,参数可为null
     *
     * @param targetView the target view
     * @param config     tag config
     * @param paramsMap  参数,可为null
     */
    public static void setClickTagParam(View targetView, ViewConfig config, HashMap<String, Object> paramsMap) {

        //tag和paramsMap都可以为null
        if (config == null) return;

        // A null targetView is ignored by CommonHelper here, but setAccessibilityDelegate below
        // would then throw.
        CommonHelper.setViewClickTag(targetView, config);

        // Params merge into any already on the view rather than replacing them, so repeated calls
        // accumulate keys.
        addClickTagParam(targetView, paramsMap);

        targetView.setAccessibilityDelegate(mDelegate);
    }

    /**
     * 设置标记点击事件的tag和参数,参数可为null
     *
     * @param targetView the target view
     * @param utTag      tag
     * @param paramsMap  参数
     */
    public static void setClickTagParam(View targetView, String utTag, HashMap<String, Object> paramsMap, boolean spmC,
                                        boolean spmCD) {
        ViewConfig config = new ViewConfig(utTag, spmC, spmCD);
        setClickTagParam(targetView, config, paramsMap);
    }
    
    /**
     * 添加点击事件的参数
     */
    public static void addClickTagParam(View targetView, HashMap<String, Object> paramsMap) {
        addTagParam(targetView, -9001, paramsMap);
    }

    /**
     * 添加tag参数
     *
     * @param targetView the target view
     * @param paramKey   tag key
     * @param paramsMap  参数
     */
    private static void addTagParam(View targetView, int paramKey, HashMap<String, Object> paramsMap) {
        // Read-merge-write: existing entries are kept and incoming keys overwrite them. A null
        // paramsMap still stores an empty map if none existed.
        HashMap<String, Object> clickParams = CommonHelper.getViewParam(targetView, paramKey);
        if (clickParams == null) {
            clickParams = new HashMap<String, Object>();
        }
        if (paramsMap != null) {
            clickParams.putAll(paramsMap);
        }

        CommonHelper.setViewParam(targetView, paramKey, clickParams);
    }

    /**
     * Set the page view config
     *
     * @param targetView the view to set up
     * @param tag        the tag for this view
     * @param paramsMap  the parameters for this view
     * @param ignoreType control the pv report
     */
    public static void setPageViewTagParam(View targetView, String tag, HashMap<String, Object> paramsMap, PageViewIgnoreType ignoreType) {

        PageViewConfig config = new PageViewConfig();
        config.ignoreType = ignoreType;
        config.tag = tag;

        // Unlike setClickTagParam, no delegate is attached; page views are committed when
        // processPageViewParams is called for this view.
        CommonHelper.setViewTag(targetView, -9102, config);

        addPageViewTagParam(targetView, paramsMap);
    }

	public static void addExposureTagParam(View targetView, HashMap<String, String> paramsMap)
	{
		
	}
	
	public static void setExposureTagParam(View targetView, String tag, HashMap<String, String> paramsMap)
	{
		
	}

    /**
     * 增加PageView的参数
     *
     * @param targetView the target view
     * @param paramsMap  parameters map
     */
    public static void addPageViewTagParam(View targetView, HashMap<String, Object> paramsMap) {
        addTagParam(targetView, -9101, paramsMap);
    }

    /**
     * 提交标记点击控件的点击事件
     *
     * @param tag The UT tag
     */
    public static void statClickWithTag(String tag) {
        statClickWithTag(tag, null, false);
    }

    /**
     * @param tag          The UT tag
     * @param paramsMap    The extra parameters
     * @param jumpNextPage The jumpToNextPage tag
     */
    public static void statClickWithTag(String tag, Map<String, Object> paramsMap, boolean jumpNextPage) {
        // Built from a bare tag, so default ViewConfig values apply except the jump flag.
        ViewConfig viewConfig = new ViewConfig();
        viewConfig.setTag(tag);
        viewConfig.setJumpNextPage(jumpNextPage);
        DataProcess.commitClickParams(viewConfig, paramsMap);
    }

    /**
     * @param viewConfig the tag ViewConfig
     * @param paramsMap  the extra params
     */
    public static void statClickWithTag(ViewConfig viewConfig, Map<String, Object> paramsMap)
    {
        DataProcess.commitClickParams(viewConfig, paramsMap);
    }

    /**
     * 提交曝光事件.
     *
     * @param tag
     *          The UT tag
     */
    public static void exposureWithTag(String tag) {
        exposureWithTag(tag, null);
    }

    /**
     * @param tag        the tag
     * @param paramsMap  the extra params
     */
    public static void exposureWithTag(String tag, Map<String, Object> paramsMap) {
        // Only the tag is set; other ViewConfig fields keep their defaults, including the jump
        // flag.
        ViewConfig viewConfig = new ViewConfig();
        viewConfig.setTag(tag);
        DataProcess.commitExposureParams(viewConfig, paramsMap);
    }

    /**
     * @param viewConfig the tag ViewConfig
     * @param paramsMap the extra params
     */
    public static void exposureWithTag(ViewConfig viewConfig, Map<String, Object> paramsMap)
    {
        DataProcess.commitExposureParams(viewConfig, paramsMap);
    }

    /**
     * 按tag提交自定义事件
     */
    public static void customAdverWithTag(String tag, Map<String, Object> paramsMap) {
        // Reports under the rule's page name with the fixed event id 19999; unknown tags are
        // ignored.
        DataProcess.commitCustomParams(tag, paramsMap);
    }

}
