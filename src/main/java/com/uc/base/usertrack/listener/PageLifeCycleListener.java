package com.uc.base.usertrack.listener;

import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;

/**
 * Told before and after each page appear and disappear that UTStatHelper reports
 * (UTStatHelper.registerPageLifeCycleListener); the page info may be null.
 */
public interface PageLifeCycleListener {

    void pageAppearBefore(UtStatPageInfo pageInfo);

    void pageAppearAfter(UtStatPageInfo pageInfo);

    void pageDisappearBefore(UtStatPageInfo pageInfo);

    void pageDisappearAfter(UtStatPageInfo pageInfo);
}
