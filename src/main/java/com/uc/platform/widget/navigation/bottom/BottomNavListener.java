/*
 * Callbacks for a page being shown, hidden or reset, for tab selection with its source flags, and
 * for navigation requests.
 */
package com.uc.platform.widget.navigation.bottom;

public interface BottomNavListener {
    void onPageShown();

    void onPageHidden();

    void onPageReset();

    void onTabSelected(int position, boolean byUserTap, boolean delayDispatch);

    void onNavigate(String url, String title);
}
