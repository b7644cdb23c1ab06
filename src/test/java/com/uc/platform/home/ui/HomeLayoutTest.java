/*
 * Builds the home layout in a Robolectric activity, wraps the inflated root in its generated
 * binding, and gives the bottom bar four tabs and a publish icon. Every listener callback is
 * recorded as a short string in events. Each test drives the bar by clicks or by setSelectedItem
 * and compares the recorded sequence with one string assertion. setUp already leaves one callback
 * in events, so the tests that count selections clear it first.
 */
package com.uc.platform.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.uc.platform.home.R;
import com.uc.platform.home.databinding.ActivityHomeBindingImpl;
import com.uc.platform.widget.navigation.bottom.BottomNavListener;
import com.uc.platform.widget.navigation.bottom.BottomNavigationView;
import com.uc.platform.widget.navigation.bottom.BottomTabIndex;
import com.uc.platform.widget.navigation.bottom.BottomTabItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The home screen's layout: its binding finds the pager and the bottom bar, and the bar's tab rules
 *  (a tap selects, a second tap resets, the pager's echo is silent, the publish button reports). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeLayoutTest {

    /**
     * Callbacks in arrival order, each encoded as one string, so a whole sequence compares as a
     * single toString value; for example, a user's second tap on tab 1 records tab1:reset:user.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private ActivityHomeBindingImpl binding;
    private BottomNavigationView bar;

    @Before
    public void setUp() {
        // setup() takes the bare activity through create, start and resume, which gives a themed
        // context to inflate with and to host the root.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null parent means no container supplies layout params; the binding below wraps this
        // root rather than inflating a second copy.
        View root = LayoutInflater.from(activity).inflate(R.layout.activity_home, null);
        binding = new ActivityHomeBindingImpl(null, root);
        activity.setContentView(root);
        // The bar is taken from the binding, so the tests check the same instance the binding
        // exposes.
        bar = binding.navigation;
        // Tabs are appended to the bar's own list, and the order of the adds fixes their positions
        // 0 to 3.
        bar.getTabItems().add(new BottomTabItem("首页", R.drawable.home_tab_unselected, R.drawable.home_tab_selected));
        bar.getTabItems().add(new BottomTabItem("找餐厅", R.drawable.restaurant_tab_unselected, R.drawable.restaurant_tab_selected));
        bar.getTabItems().add(new BottomTabItem("消息", R.drawable.message_tab_unselected, R.drawable.message_tab_selected));
        bar.getTabItems().add(new BottomTabItem("我的", R.drawable.me_tab_unselected, R.drawable.me_tab_selected));
        bar.publishItem = new BottomTabIndex(R.drawable.postmain);
        // onPageShown is recorded as publish and onPageHidden as publishText, which are the names
        // the publish test expects.
        bar.setOnBottomNavigationItemListener(new BottomNavListener() {
            @Override public void onPageShown() { events.add("publish"); }
            @Override public void onPageHidden() { events.add("publishText"); }
            @Override public void onPageReset() { events.add("reset"); }
            @Override public void onTabSelected(int position, boolean isReset, boolean fromUser) {
                // A programmatic selection of tab 3 records tab3 with no flags, while a user's
                // repeat tap on tab 1 records tab1:reset:user.
                events.add("tab" + position + (isReset ? ":reset" : "") + (fromUser ? ":user" : ""));
            }
            @Override public void onNavigate(String url, String title) { events.add("nav " + url); }
        });
        // An exact 1080 by 1920 measure gives the bar real dimensions for its tab and icon
        // children.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    }

    @Test
    public void bindingFindsPagerAndBarAndTheBarShowsTheTabsAroundThePublishButton() {
        assertNotNull(binding.pager);
        assertSame(binding.pager, binding.getRoot().findViewById(R.id.pager_container));
        assertEquals(4, bar.getItemViews().size());
        // four tabs and the publish button in the middle
        assertEquals(5, bar.getChildCount());
        // Five children with the icon at index 2 put tabs 0 and 1 before it and tabs 2 and 3 after
        // it.
        assertSame(bar.publishIconView, bar.getChildAt(2));
        assertEquals(0, bar.getCurrentItem());
        // After setup the only callback is one reset, with no tab selection, while the current
        // item is 0.
        assertEquals("[reset]", events.toString());
        // The bubble id comes from the shared res module's R, not the home module's; the third
        // tab's bubble starts hidden.
        TextView bubble = bar.getItemViews().get(2).findViewById(com.uc.platform.res.R.id.bottom_navigation_item_bubble);
        assertNotNull(bubble);
        assertEquals(View.GONE, bubble.getVisibility());
    }

    @Test
    public void aTapSelectsASecondTapResetsAndThePagerEchoIsSilent() {
        // Drops the reset recorded during setUp so that only this test's calls are compared.
        events.clear();
        bar.getItemViews().get(1).performClick();
        bar.getItemViews().get(1).performClick();
        // Passing false takes the non-user path: re-selecting the current tab 1 records nothing,
        // while moving to 3 records a plain tab3.
        bar.setSelectedItem(1, false);
        bar.setSelectedItem(3, false);
        assertEquals("[tab1:user, tab1:reset:user, tab3]", events.toString());
        assertEquals(3, bar.getCurrentItem());
    }

    @Test
    public void publishButtonOpensThePublisherAndALongPressPublishesText() {
        events.clear();
        // A tap maps to onPageShown and a long press to onPageHidden; no tab callback fires for
        // the icon.
        bar.publishIconView.performClick();
        bar.publishIconView.performLongClick();
        assertEquals("[publish, publishText]", events.toString());
    }
}
