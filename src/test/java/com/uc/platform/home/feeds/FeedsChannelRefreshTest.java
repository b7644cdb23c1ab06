/*
 * Wires the shared AppContext, the test platform and the local feed server, then inflates
 * feeds_channel in a real Activity with a FeedsChannelPresenter bound to it. The root is measured
 * and laid out at 1080x1920, so the PullToRefreshLayout has real sizes. drag() feeds it one
 * synthetic finger gesture and runs the main looper, and the tests then read the layout's state
 * and currentOffsetTop along with the analytics hits whose refresh_type is "pull".
 */
package com.uc.platform.home.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.uapp.chihuo.server.FeedApi;
import com.uc.platform.app.base.service_imp.BizConfigService;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.home.R;
import com.uc.platform.home.databinding.FeedsChannelBindingImpl;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.ui.base.PullToRefreshLayout;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTTracker;
import com.uc.sdk.cms.TestPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Pull-down refresh of a feed channel (feeds_channel with FeedsChannelBindingImpl): pulled past the
 * header's height and let go, the list holds at the header and the channel refreshes from the top,
 * counted as a "pull" refresh; a shorter pull springs back without refreshing; a refresh the
 * channel starts itself is not counted as a pull.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedsChannelRefreshTest {

    private FeedsChannelBindingImpl binding;
    private PullToRefreshLayout refreshLayout;
    private UTTracker tracker;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The AppContext singleton is filled in before the binding and presenter are created.
        AppContext.getInstance().mApplication = app;
        AppContext.getInstance().mContext = app;
        TestPlatform.start(app);
        // the channel's data comes from the feed server
        FeedApi.install();
        // Points BizConfigService at the local feed server before the presenter exists, so the
        // channel's loads reach it.
        System.setProperty(BizConfigService.BASE_URL, FeedApi.baseUrl());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.feeds_channel, null);
        binding = new FeedsChannelBindingImpl(null, root);
        binding.setPresenter(new FeedsChannelPresenter());
        binding.executePendingBindings();
        activity.setContentView(root);
        // No frame is drawn here, so the root is measured and laid out by hand; without this,
        // refreshHeight and the offsets would have no real size to work against.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        refreshLayout = binding.refreshLayout;
        tracker = UTAnalytics.getInstance().getDefaultTracker();
        // Hits sent during setup are dropped, so pullRefreshes() counts only what the test itself
        // caused.
        tracker.clearSentHits();
    }

    private void drag(float fromY, float toY) {
        // Every event shares downTime t; the moves are timed at t+10 through t+100 and the up at
        // t+120.
        long t = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten equal steps: for a pull from 100 to 100 + 4·refreshHeight, each move goes
            // 0.4·refreshHeight further down.
            float y = fromY + (toY - fromY) * i / 10f;
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 500, toY, 0));
        // Runs the callbacks and animations that the release posted, so the assertions see the
        // layout as it settles.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> pullRefreshes() {
        List<String> found = new ArrayList<>();
        for (Map<String, String> hit : tracker.getSentHits()) {
            // Only hits with refresh_type "pull" are kept; refreshes of any other type are
            // ignored.
            if ("pull".equals(hit.get("refresh_type"))) {
                found.add(hit.get("refresh_type"));
            }
        }
        return found;
    }

    @Test
    public void aLongPullRefreshesTheChannelAndIsCountedAsAPull() {
        // The list must sit directly inside the refresh layout, or the drag would never reach it.
        assertTrue(binding.recyclerView.getParent() == refreshLayout);
        // A finger travel of four header heights, well past the threshold.
        drag(100, 100 + 4 * refreshLayout.refreshHeight);
        assertEquals(3, refreshLayout.state);
        // An offset equal to refreshHeight means the list is held at the header while the channel
        // refreshes.
        assertEquals(refreshLayout.refreshHeight, refreshLayout.currentOffsetTop);
        assertEquals(1, pullRefreshes().size());

        // the channel's hideLoading: the list goes back up
        refreshLayout.finishRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, refreshLayout.state);
        assertEquals(0, refreshLayout.currentOffsetTop);
    }

    @Test
    public void aShortPullSpringsBackWithoutRefreshing() {
        // A finger travel of exactly one header height, which these tests treat as too short to
        // refresh.
        drag(100, 100 + refreshLayout.refreshHeight);
        assertEquals(0, refreshLayout.state);
        assertEquals(0, refreshLayout.currentOffsetTop);
        assertTrue(pullRefreshes().isEmpty());
    }

    @Test
    public void aRefreshTheChannelStartsIsNotCountedAsAPull() {
        // The listener is called directly, with no gesture, as a refresh the channel starts
        // itself.
        refreshLayout.refreshListener.onRefresh(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pullRefreshes().isEmpty());
    }
}
