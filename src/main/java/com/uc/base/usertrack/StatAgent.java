/*
 * Declares page calls keyed by an activity object, some with page info, extra properties and a
 * flag to drop the current page, and event calls addressed by page name, the four spm parts, arg1
 * and properties.
 */
package com.uc.base.usertrack;

import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;

import java.util.Map;

/**
 * What UTStatHelper reports through: page appear/disappear bookkeeping, clicks, exposures and
 * custom events (UTStatAgentImpl).
 */
public interface StatAgent {

    void pageAppear(Object activity);

    void enter(Object activity, UtStatPageInfo utStatPageInfo, Map<String, String> properties, boolean dropCurrentPage);

    void pageAppear(Object activity, UtStatPageInfo utStatPageInfo, Map<String, String> properties, boolean dropCurrentPage);

    void updatePageName(Object activity, String pageName);

    /**
     * Unlike the page appear calls, this one takes no page info or properties, only the drop flag.
     */
    void pageDisappear(Object activity, boolean isDropCurrentPage);

    void statControl(String pageName, String spmA, String spmB, String spmC, String spmD, String arg1, Map<String, String> properties);

    void addNextPageSpm(String spmA, String spmB, String spmC, String spmD);

    void addNextPageProperties(Map<String, String> properties);

    void updatePageProperties(Object activity, Map<String, String> properties);

    void custom(String pageName, String arg1, Map<String, String> properties);

    void exposure(String pageName, String spmA, String spmB, String spmC, String spmD, String arg1, Map<String, String> properties);

    /**
     * The only call with a numeric event id; it takes three args where the other event calls take
     * one.
     */
    void customAdver(String pageName, int eventId, String arg1, String arg2, String arg3, Map<String, String> properties);
}
