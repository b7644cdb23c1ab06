package com.uc.base.usertrack.viewtracker.pageview;

/**
 * The page view config kept in a view's tag: the UT tag and what part of the page show to leave
 * out.
 */
public class PageViewConfig {
    public String tag;
    /**
     * A config that sets only a tag leaves nothing out.
     */
    public PageViewIgnoreType ignoreType = PageViewIgnoreType.IGNORE_NONE;
}
