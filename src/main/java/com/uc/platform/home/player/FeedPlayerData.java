/*
 * Player config for one feed card: the card's list position, its article and the view group the
 * video embeds into. Its unique ID is the article's first video URL, and FeedPlayerManager
 * compares position, video URL and container to tell whether a new list still holds the playing
 * card.
 */
package com.uc.platform.home.player;

import android.view.ViewGroup;

import com.uc.platform.elite.player.PlayerConfig;
import com.uc.platform.home.feeds.data.bean.Article;

public final class FeedPlayerData extends PlayerConfig<Article> {
    /**
     * Index of the card in the feed, separate from the inherited playback position.
     */
    final int position;
    public final Article article;

    final ViewGroup container;

    public FeedPlayerData(int position, Article article, ViewGroup container) {
        this.position = position;
        this.article = article;
        this.container = container;
    }

    @Override
    public String getUniqueID() {
        // Two cards with the same first video URL share the same ID.
        return getVideoUrl();
    }

    public String getVideoUrl() {
        return article.videoUrl(0);
    }

    @Override
    public String toString() {
        return "FeedPlayerData{" +
                "playPosition=" + super.position +
                ", position=" + position +
                ", container=" + container +
                ", article=" + (article == null ? "null" : article.titleContent()) +
                '}';
    }
}
