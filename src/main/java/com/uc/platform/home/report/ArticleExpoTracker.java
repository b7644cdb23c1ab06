/*
 * Measures how long an article is shown, leaving out paused spans, and reports the total at the
 * end. The constructor takes the article's pending exposure record out of ArticleReporter, and
 * onStart uses that record's time as the first reference point. onPause closes a span and onResume
 * opens a new one. onEnd adds the last open span and reports only when a record was found. The
 * intended order is onStart, then any onPause/onResume pairs, then onEnd.
 */
package com.uc.platform.home.report;

import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.tracking.CardExposure;

public final class ArticleExpoTracker {
    public Article article;
    public CardExposure exposureInfo;
    public long lastTimestamp;
    public long mStartTime;
    public long totalDuration;
    private boolean mPaused;

    public ArticleExpoTracker(Article article) {
        this.article = article;
        this.exposureInfo = ArticleReporter.InstanceHolder.getInstance().findExposure(article);
        ArticleReporter.InstanceHolder.getInstance().removeExposure(this.exposureInfo);
        new StringBuilder("articleExpoInfo").append(this.exposureInfo);
    }

    public final void onStart() {
        this.mStartTime = System.currentTimeMillis();
        if (this.exposureInfo != null) {
            // The first span starts at the exposure's recorded time rather than at the current
            // time, so time shown before onStart is counted too.
            this.lastTimestamp = this.exposureInfo.time;
        }
    }

    public final void onPause() {
        long currentTimeMillis = System.currentTimeMillis();
        // If the clock has moved backwards, the span counts as 0 instead of a negative value: with
        // lastTimestamp 5000 and now 4000, lastTimestamp becomes 4000 and 0 is added.
        if (currentTimeMillis < this.lastTimestamp) {
            this.lastTimestamp = currentTimeMillis;
        }
        // For example, resuming at 1000 and pausing at 4000 adds 3000 ms.
        this.totalDuration += currentTimeMillis - this.lastTimestamp;
        this.lastTimestamp = currentTimeMillis;
        this.mPaused = true;
        new StringBuilder("onPause:").append(this.totalDuration);
    }

    public final void onResume() {
        this.lastTimestamp = System.currentTimeMillis();
        this.mPaused = false;
        new StringBuilder("onResume:").append(this.totalDuration);
    }

    public final void onEnd() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis < this.lastTimestamp) {
            this.lastTimestamp = currentTimeMillis;
        }
        // Time since onPause is not counted, so ending while paused adds nothing.
        if (!this.mPaused) {
            this.totalDuration += currentTimeMillis - this.lastTimestamp;
        }
        if (this.exposureInfo != null) {
            // Reports the accumulated milliseconds along with the article, passing true as the
            // third argument.
            ArticleReporter.InstanceHolder.getInstance().reportArticleEvent(this.article, this.totalDuration, true);
        }
        new StringBuilder("onEnd:").append(this.totalDuration);
    }
}
