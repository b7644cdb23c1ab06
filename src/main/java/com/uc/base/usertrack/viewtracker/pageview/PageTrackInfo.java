package com.uc.base.usertrack.viewtracker.pageview;

import java.util.HashMap;

/**
 * A page's tracking values: its name, category and section and the page's event parameters.
 */
public class PageTrackInfo {
    /**
     * params is final and never null. The name, category and section start as null.
     */
    public final HashMap<String, String> params = new HashMap<>();
    public String pageName;
    public String pageCategory;
    public String pageSection;
}
