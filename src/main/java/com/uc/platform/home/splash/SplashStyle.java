package com.uc.platform.home.splash;

/**
 * @Description there are three style:
 *              the first style is half view.
 *              the second style is full view, use title bar
 *              the third style is full view, no title bar
 */
public enum SplashStyle {
    /**
     * Order matters to SplashActivity, which compares ordinals.
     */
    HALF, FULL, NO_TITLE_FULL
}
