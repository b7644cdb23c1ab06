package com.uc.base.usertrack.viewtracker.pageview;

/**
 * Which half of a page show is left out: none, the appear, the disappear of the previous page,
 * or both.
 */
public enum PageViewIgnoreType {
    IGNORE_NONE,
    IGNORE_APPEAR,
    IGNORE_DISAPPEAR,
    /**
     * Covers both IGNORE_APPEAR and IGNORE_DISAPPEAR.
     */
    IGNORE_ALL
}
