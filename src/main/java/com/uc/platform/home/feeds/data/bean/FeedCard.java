package com.uc.platform.home.feeds.data.bean;

/**
 * One entry of the home list (item_home): a title and the detail line under it.
 */
public class FeedCard {

    private String title;

    private String detail;

    /**
     * Both fields are fixed at construction, since the class has no setters.
     */
    public FeedCard(String title, String detail) {
        this.title = title;
        this.detail = detail;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }
}
