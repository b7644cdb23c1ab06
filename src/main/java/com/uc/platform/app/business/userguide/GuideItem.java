/*
 * Holds one guide page's image resource id, which GuidePagerAdapter loads into that page.
 */
package com.uc.platform.app.business.userguide;

public final class GuideItem {
    int imageResId;

}
