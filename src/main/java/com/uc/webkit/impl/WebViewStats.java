/*
 * Counts six kinds of WebView events in a process-wide singleton and hands them to StatsUtil.
 * recordPending only increments firstEventCount, while each other record method increments its own
 * counter and then reports at once. A report therefore carries whatever firstEventCount gathered
 * since the previous report. Reporting zeroes every counter whether or not a commit happens.
 */
package com.uc.webkit.impl;

import com.uc.core.stat.StatsUtil;

import org.chromium.base.global_settings.GlobalSettings;

public final class WebViewStats {
    static WebViewStats INSTANCE;

    private int firstEventCount;

    private int secondEventCount;

    private int thirdEventCount;

    private int fourthEventCount;

    private int fifthEventCount;

    private int sixthEventCount;

    int pendingCount;

    private WebViewStats() {

        this.firstEventCount = 0;
        this.secondEventCount = 0;
        this.thirdEventCount = 0;
        this.fourthEventCount = 0;
        this.fifthEventCount = 0;
        this.pendingCount = 0;
        this.sixthEventCount = 0;
    }

    static {
        INSTANCE = new WebViewStats();
    }

    private void resetCounters() {
        this.firstEventCount = 0;
        this.secondEventCount = 0;
        this.thirdEventCount = 0;
        this.fourthEventCount = 0;
        this.fifthEventCount = 0;
        this.pendingCount = 0;
        this.sixthEventCount = 0;
    }

    private void reportCounters() {
        // When analyticsEnabled reads true, the counts are discarded without a commit.
        if (GlobalSettings.getInstance().analyticsEnabled.get()) {
            resetCounters();
            return;
        }

        StatsUtil.EventStats counter = new StatsUtil.EventStats();
        counter.firstEventCount = this.firstEventCount;
        counter.secondEventCount = this.secondEventCount;
        counter.fourthEventCount = this.fourthEventCount;
        counter.thirdEventCount = this.thirdEventCount;
        counter.fifthEventCount = this.fifthEventCount;
        counter.sixthEventCount = this.sixthEventCount;
        counter.pendingCount = this.pendingCount;

        // The counts are copied into the EventStats before the reset, so committing after it still
        // sends the gathered values.
        resetCounters();
        counter.commit();
    }

    public final void recordPending() {
        // Does not report; the count waits for the next call to any other record method.
        this.firstEventCount++;
    }

    public final void recordSecond() {
        // For example, three recordPending calls followed by recordSecond commit first=3 and
        // second=1, then leave every counter at 0.
        this.secondEventCount++;
        reportCounters();
    }

    public final void recordThird() {
        this.thirdEventCount++;
        reportCounters();
    }

    public final void recordFourth() {
        this.fourthEventCount++;
        reportCounters();
    }

    public final void recordFifth() {
        this.fifthEventCount++;
        reportCounters();
    }

    public final void recordSixth() {
        this.sixthEventCount++;
        reportCounters();
    }
}
