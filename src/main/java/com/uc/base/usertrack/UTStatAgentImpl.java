/*
 * Implements StatAgent on top of the ITracker from TrackerHolder and keeps page state in the
 * StatGlobalInfo singleton: the current page info, its accumulated properties, and properties
 * waiting for the next page. Page calls follow a fixed order. They merge the page's own
 * properties, fold pending next-page properties into the current page, tell the tracker about the
 * page, and set "spm-cnt" and the caller's properties. When dropCurrentPage is true, they also
 * make the page current and queue an "spm-url" for the following page. pageDisappear notifies the
 * tracker and can drop the current page. statControl, custom, exposure and customAdver build hits
 * whose page name comes from decidePageName.
 */
package com.uc.base.usertrack;

import android.app.Activity;

import com.uc.base.usertrack.listener.PageLifeCycleListener;
import com.uc.base.usertrack.model.StatGlobalInfo;
import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;
import com.uc.common.util.string.StringUtil;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;
import java.util.Map;

public class UTStatAgentImpl implements StatAgent {

    private static final boolean DEBUG = false;

    private static final String TAG = "UTStatAgentImpl";

    /**
     * Suffix that turns a two-part page spm into the four-part "spm-cnt" value; e.g. "x.y" becomes
     * "x.y.0.0".
     */
    public static final String PAGE_SPM_TOKEN = ".0.0";


    @Override
    public void pageAppear(Object activity) {

        if (activity == null) {
            return;
        }

        // Only pageAppearBefore fires here, with null page info. No after callback follows, and
        // the current page in StatGlobalInfo is left unchanged.
        PageLifeCycleListener listener = StatGlobalInfo.getInstance().getPageLifeCycleListener();
        if (listener != null) {
            listener.pageAppearBefore(null);
        }
        TrackerHolder.getInstance().getTracker().pageAppearDonotSkip(activity);
    }

    @Override
    public void enter(Object activity, UtStatPageInfo utStatPageInfo, Map<String, String> properties, boolean dropCurrentPage) {
        // Same flow as the four-argument pageAppear, with these differences: it renames the page
        // with updatePageName instead of calling pageAppearDonotSkip, it fires only the after
        // callback, it keeps any pending spm-url, and it adds caller properties without getValid.
        if(activity == null){
            return;
        }
        if(utStatPageInfo == null){
            return;
        }

        StatGlobalInfo stat = StatGlobalInfo.getInstance();

        UtStatPageInfo currentPage = stat.getCurrentPageInfo();
        String currentPageName = "";
        if(currentPage != null){
            currentPageName = currentPage.pageName;
        }
        String pageName = utStatPageInfo.pageName;
        if(dropCurrentPage && currentPage != null){
            new StringBuilder("current page must be empty before page appear, current page:").append(currentPageName)
                    .append("page appear:").append(pageName);
        }
        if (utStatPageInfo.pageProperties != null) {
            StatGlobalInfo.getInstance().addCurrentPageProperties(utStatPageInfo.pageProperties);
        }

        
        // Pending next-page properties are handed to the tracker, merged into the current page and
        // then cleared, so they apply to this page only.
        Map<String, String> nextPageProperties = stat.getNextPageProperties();
        if(nextPageProperties != null && !nextPageProperties.isEmpty()){
            TrackerHolder.getInstance().getTracker().updateNextPageProperties(nextPageProperties);
            stat.addCurrentPageProperties(nextPageProperties);
            stat.clearNextPageProperties();
        }

        updatePageName(activity, pageName);

        Map<String, String> currentPageProperties = stat.getCurrentPageProperties();
        // getPageSpm fills empty parts from utStatPageInfo or the defaults; e.g. a page with spmA
        // "x" and spmB "y" yields "spm-cnt" = "x.y.0.0".
        String pageSpm = SpmHelper.getPageSpm("", "", utStatPageInfo);
        if (!StringUtil.isEmpty(pageSpm)) {
            currentPageProperties.put("spm-cnt", pageSpm+PAGE_SPM_TOKEN);
        }
        // Caller properties go in after spm-cnt, so a caller-supplied "spm-cnt" overrides the
        // computed one.
        if(properties != null){
            currentPageProperties.putAll(properties);
        }
        TrackerHolder.getInstance().getTracker().updatePageProperties(activity,currentPageProperties);

        // Runs after setCurrentPage. addNextPageSpm takes the first two spm parts from
        // StatGlobalInfo's current page info and queues them with ".0.0" as the next page's
        // "spm-url".
        if(dropCurrentPage){
            StatGlobalInfo.getInstance().setCurrentPage(utStatPageInfo);
            StatGlobalInfo.getInstance().addCurrentPageProperties(properties);

            
            addNextPageSpm("", "","0","0");
        }
        PageLifeCycleListener listener = StatGlobalInfo.getInstance().getPageLifeCycleListener();
        if(listener != null){
            listener.pageAppearAfter(utStatPageInfo);
        }


    }

    @Override
    public void pageAppear(Object activity, UtStatPageInfo utStatPageInfo,
                           Map<String, String> properties, boolean dropCurrentPage) {
        if(activity == null){
            return;
        }
        if(utStatPageInfo == null){
            return;
        }

        StatGlobalInfo stat = StatGlobalInfo.getInstance();

        UtStatPageInfo currentPage = stat.getCurrentPageInfo();
        String currentPageName = "";
        if(currentPage != null){
            currentPageName = currentPage.pageName;
        }
        String pageName = utStatPageInfo.pageName;
        if(dropCurrentPage && currentPage != null){
            new StringBuilder("current page must be empty before page appear, current page:").append(currentPageName)
                    .append("page appear:").append(pageName);
        }

        // Unlike enter, both listener callbacks fire, around all the tracker updates.
        PageLifeCycleListener listener = StatGlobalInfo.getInstance().getPageLifeCycleListener();
        if (listener != null) {
            listener.pageAppearBefore(utStatPageInfo);
        }

        if (utStatPageInfo.pageProperties != null) {
            StatGlobalInfo.getInstance().addCurrentPageProperties(utStatPageInfo.pageProperties);
        }

        
        // A pending "spm-url" is dropped when the current page properties already hold one, so the
        // merge below does not bring in the queued value. If it was the only pending entry, the
        // next block is skipped and nothing is cleared.
        Map<String, String> nextPageProperties = stat.getNextPageProperties();
        if(nextPageProperties != null && !nextPageProperties.isEmpty()
                && stat.getCurrentPageProperties()!=null && stat.getCurrentPageProperties().containsKey("spm-url")){
            nextPageProperties.remove("spm-url");
        }

        if(nextPageProperties != null && !nextPageProperties.isEmpty()){
            TrackerHolder.getInstance().getTracker().updateNextPageProperties(nextPageProperties);
            stat.addCurrentPageProperties(nextPageProperties);
            stat.clearNextPageProperties();
        }

        // Reports the appearance under utStatPageInfo.pageName through the DonotSkip variant.
        TrackerHolder.getInstance().getTracker().pageAppearDonotSkip(activity, pageName);
        Map<String, String> currentPageProperties = stat.getCurrentPageProperties();
        String pageSpm = SpmHelper.getPageSpm("", "", utStatPageInfo);
        if(!StringUtil.isEmpty(pageSpm)){
            currentPageProperties.put("spm-cnt", pageSpm+PAGE_SPM_TOKEN);
        }
        if(properties != null){
            // Caller properties are sanitized before they reach the tracker.
            currentPageProperties.putAll(SpmHelper.getValid(properties));
        }
        TrackerHolder.getInstance().getTracker().updatePageProperties(activity, currentPageProperties);
        if(dropCurrentPage){
            StatGlobalInfo.getInstance().setCurrentPage(utStatPageInfo);
            StatGlobalInfo.getInstance().addCurrentPageProperties(properties);
            
            addNextPageSpm("", "","0","0");
        }

        if(listener != null){
            listener.pageAppearAfter(utStatPageInfo);
        }
    }

    @Override
    public void updatePageName(Object activity, String pageName) {
        TrackerHolder.getInstance().getTracker().updatePageName(activity, pageName);
    }

    @Override
    public void pageDisappear(Object activity, boolean isDropCurrentPage) {
        if (activity == null) {
            return;
        }
        StatGlobalInfo stat = StatGlobalInfo.getInstance();

        // A current activity must be set in StatGlobalInfo; without one the method returns before
        // notifying the listener or the tracker, whatever activity was passed.
        Activity activityObj = stat.getCurrentActivity();
        // Captured before any clearing, so both listener callbacks receive the page that is
        // disappearing even after the current page is dropped.
        UtStatPageInfo disappearPageInfo = stat.getCurrentPageInfo();

        if(activityObj == null){
            UtStatPageInfo currentPageInfo = stat.getCurrentPageInfo();
            String currentPage = "";
            String disappearPage = "";
            if(currentPageInfo != null){
                currentPage = currentPageInfo.pageName;
            }
            if(disappearPageInfo != null){
                disappearPage = disappearPageInfo.pageName;
            }
            new StringBuilder("current page must not be empty, check previous page showcurrent page is :").append(currentPage)
                    .append(", but page disappear:").append(disappearPage);
            return;
        }
        

        PageLifeCycleListener listener = StatGlobalInfo.getInstance()
                .getPageLifeCycleListener();
        if (listener != null) {
            listener.pageDisappearBefore(disappearPageInfo);
        }

        TrackerHolder.getInstance().getTracker().pageDisAppear(activity);

        // Cleared only after the tracker has been told, and before pageDisappearAfter runs.
        if (isDropCurrentPage) {
            StatGlobalInfo.getInstance().setCurrentPage(null);
            StatGlobalInfo.getInstance().clearCurrentPageProperties();
        }

        if (listener != null) {
            listener.pageDisappearAfter(disappearPageInfo);
        }
    }

    @Override
    public void statControl(String pageName, String spmA, String spmB, String spmC,
                            String spmD, String arg1, Map<String, String> properties) {

        String sureEventPage = decidePageName(pageName);

        UTHitBuilders.UTControlHitBuilder builder = null;
        if(!StringUtil.isEmpty(sureEventPage)){
            builder = new UTHitBuilders.UTControlHitBuilder(sureEventPage, arg1);
        }else{
            new StringBuilder("find empty page in click action:").append(stackTraceToString(new RuntimeException()));
            // Builder without an event page, used only when no page name could be decided.
            builder = new UTHitBuilders.UTControlHitBuilder(arg1);
        }

        Map<String, String> send = new HashMap<String, String>();

        // Adds "spm" only when spmC and spmD are set; e.g. spmC "btn" and spmD "1" with no current
        // page give sDefaultSPMA + ".unknown.btn.1". Sanitized caller properties are added
        // afterwards and win on a key clash.
        SpmHelper.prepareSpm(spmA, spmB, spmC, spmD, send);
        if(properties != null){
            send.putAll(SpmHelper.getValid(properties));
        }

        builder.setProperties(send);

        TrackerHolder.getInstance().getTracker().send(builder.build());

    }

    /**
     * Returns the argument when it is non-empty, otherwise the current page name, otherwise
     * sDefaultPageName.
     */
    private String decidePageName(String pageName){
        if(StringUtil.isEmpty(pageName)){
            pageName = SpmHelper.getCurrentPageName();
        }
        if(StringUtil.isEmpty(pageName)){
            pageName = SpmHelper.sDefaultPageName;
        }
        return pageName;
    }

    @Override
    public void addNextPageSpm(String spmA, String spmB, String spmC, String spmD) {
        // Queues the full four-part spm as the next page's "spm-url", which the next enter or
        // pageAppear merges into the current page.
        String spm = SpmHelper.getSpm(spmA, spmB, spmC, spmD);
        StatGlobalInfo.getInstance().addNextPageProperty("spm-url", spm);
    }

    @Override
    public void addNextPageProperties(Map<String, String> properties) {
        // Sanitizing also turns null into an empty map before it reaches StatGlobalInfo.
        properties = SpmHelper.getValid(properties);
        StatGlobalInfo.getInstance().addNextPageProperties(properties);
    }

    @Override
    public void updatePageProperties(Object activity, Map<String, String> properties) {
        // Null properties are ignored. Otherwise the sanitized map is merged over the tracker's
        // existing properties for the activity and also added to StatGlobalInfo's current page
        // properties.
        if (properties == null)
            return;

        properties = SpmHelper.getValid(properties);

        
        Map<String, String> currentPageProperties = TrackerHolder.getInstance().getTracker().getPageProperties(activity);
        if(currentPageProperties!=null){
            currentPageProperties.putAll(properties);
            TrackerHolder.getInstance().getTracker().updatePageProperties(activity, currentPageProperties);
        }else{
            TrackerHolder.getInstance().getTracker().updatePageProperties(activity, properties);
        }

        
        StatGlobalInfo.getInstance().addCurrentPageProperties(properties);
    }

    @Override
    public void custom(String pageName, String arg1, Map<String, String> properties){

        // The event page is set from decidePageName, and properties are sanitized when given.
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(arg1);
        String truePageName = decidePageName(pageName);
        builder.setEventPage(truePageName);
        if(properties != null){
            builder.setProperties(SpmHelper.getValid(properties));
        }
        TrackerHolder.getInstance().getTracker().send(builder.build());
    }

    @Override
    public void exposure(String pageName, String spmA, String spmB, String spmC,
                         String spmD, String arg1, Map<String, String> properties){
        Map<String, String> send = new HashMap<String, String>();
        SpmHelper.prepareSpm(spmA, spmB, spmC, spmD, send);
        if(properties != null){
            send.putAll(SpmHelper.getValid(properties));
        }
        String key = decidePageName(pageName);
        // Sent as a 2201 hit with arg1 as the first argument and empty second and third arguments.
        UTOriginalCustomHitBuilder lHitBuilder = new UTOriginalCustomHitBuilder(key, 2201, arg1,"", "", send);
        TrackerHolder.getInstance().getTracker().send(lHitBuilder.build());
    }

    @Override
    public void customAdver(String pageName, int eventId, String arg1, String arg2,
                            String arg3, Map<String, String> properties){
        String key = decidePageName(pageName);
        // getValid turns null into an empty map, so the builder always receives a map.
        properties = SpmHelper.getValid(properties);
        UTOriginalCustomHitBuilder build = new UTOriginalCustomHitBuilder(key, eventId, arg1, arg2, arg3, properties);
        TrackerHolder.getInstance().getTracker().send(build.build());
    }

    /**
     * Joins the toString of each stack frame, each followed by a newline.
     */
    private String stackTraceToString(Exception e1){
        StringBuilder s = new StringBuilder();
        StackTraceElement[] elements = e1.getStackTrace();
        for(StackTraceElement e:elements){
            s.append(e.toString());
            s.append("\n");
        }
        return s.toString();
    }
}
