package com.uc.platform.home.splash;

/**
 * @Description there are four types:
 *              the first type is EMPTY,
 *              the second type is IMAGE,
 *              the third type is NEW_PRODUCT,
 *              the fourth type is FEED_CONTENT
 */
public enum SplashType {
    /**
     * Stored by name in preferences; renaming breaks valueOf on saved data.
     */
    EMPTY, IMAGE, NEW_PRODUCT, FEED_CONTENT
}
