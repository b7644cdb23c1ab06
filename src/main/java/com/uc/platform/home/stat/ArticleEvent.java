package com.uc.platform.home.stat;

import com.uc.platform.home.feeds.data.bean.Article;

/**
 * An article of the feed was acted on: position is its place in the list (-1 when its detail page
 * is opened).
 */
public final class ArticleEvent {
    /**
     * -1 marks the detail page, so this is not always a list index.
     */
    public final int position;
    public final Article article;

    public ArticleEvent(int position, Article article) {
        this.position = position;
        this.article = article;
    }
}
