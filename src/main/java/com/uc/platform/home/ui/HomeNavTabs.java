/*
 * Defines the four bottom navigation tabs as index-aligned data. The title and icon list, the
 * fragment list and the id-to-index mapping all use the same positions: 0 home, 1 restaurant, 2
 * message and 3 user center. A change to one of them must be mirrored in the others. getTabIndex
 * and getTabId convert between string ids and those positions.
 */
package com.uc.platform.home.ui;

import androidx.fragment.app.Fragment;

import com.uc.platform.home.R;
import com.uc.platform.home.feeds.ui.FeedsFragment;
import com.uc.platform.home.foodie.FoodieMessageTabPage;
import com.uc.platform.home.foodie.FoodieRestaurantPage;
import com.uc.platform.home.foodie.FoodieUserCenterPage;
import com.uc.platform.widget.navigation.bottom.BottomTabItem;

import java.util.Arrays;
import java.util.List;

public final class HomeNavTabs {

    public static List<BottomTabItem> navTabs = Arrays.asList(
            new BottomTabItem("首页", R.drawable.home_tab_unselected,
                    R.drawable.home_tab_selected),
            new BottomTabItem("找餐厅", R.drawable.restaurant_tab_unselected,
                    R.drawable.restaurant_tab_selected),
            new BottomTabItem("消息", R.drawable.message_tab_unselected,
                    R.drawable.message_tab_selected),
            new BottomTabItem("我的", R.drawable.me_tab_unselected,
                    R.drawable.me_tab_selected));

    /**
     * Unknown ids fall back to index 0, as "home" does. A null tab throws NullPointerException,
     * because a String switch dereferences its value.
     */
    public static int getTabIndex(String tab) {
        switch (tab) {
            case "usercenter":
                return 3;
            case "message":
                return 2;
            case "restaurant":
                return 1;
            case "home":
            default:
                return 0;
        }
    }

    /**
     * Builds new fragment instances on every call, in the same order as navTabs.
     */
    public static List<Fragment> getTabFragments() {
        return Arrays.asList(
                new FeedsFragment(),
                new FoodieRestaurantPage(),
                new FoodieMessageTabPage(),
                new FoodieUserCenterPage()
        );
    }

    /**
     * Inverse of getTabIndex for 1 to 3; any other index, including negatives, yields "home".
     */
    public static String getTabId(int index) {
        switch (index) {
            case 1:
                return "restaurant";
            case 2:
                return "message";
            case 3:
                return "usercenter";
            default:
                return "home";
        }
    }
}
