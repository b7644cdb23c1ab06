package com.uc.platform.home.tracking;

import com.uc.platform.home.feeds.data.bean.Article;

/**
 * One card of the feed seen on screen: its list position, its article, when it was seen
 * (epoch milliseconds) and, for a stay, how long it was seen.
 */
public final class CardExposure {
    public final int position;
    public final Article article;
    public final long time;
    public long duration;

    /**
     * time is taken here, when the exposure is created; duration stays 0 until a caller sets it
     * after the stay ends.
     */
    public CardExposure(int position, Article article) {
        this.position = position;
        this.article = article;
        this.time = System.currentTimeMillis();
    }
}
