/*
 * Drives ActivityLayerHost against a Robolectric activity and checks the Canvas inside the
 * window's AppLayerViewContainer. Each test builds PopRequests through request(), which logs every
 * showing and removal callback into the shared events list. It attaches a LayerView to each
 * request, calls show and hide on the host, and reads the result back through canvas(). The
 * assertions require a canvas to keep one view per level and draw higher levels later. A replaced
 * view must be destroyed, hiding a request that no longer owns its level must change nothing, and
 * a second host on the same activity must use the container canvas() finds.
 */
package com.uc.application.plworker.applayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.uc.application.plworker.ResIds;
import com.uc.application.plworker.TestConfigService;
import com.uc.application.plworker.applayer.impl.DefaultLayerConfigItem;
import com.uc.application.plworker.applayer.layermanager.ActivityLayerHost;
import com.uc.application.plworker.applayer.layermanager.LayerManager;
import com.uc.application.plworker.applayer.layermanager.PopRequest;
import com.uc.application.plworker.applayer.layermanager.view.AppLayerBaseView;
import com.uc.application.plworker.applayer.layermanager.view.AppLayerViewContainer;
import com.uc.application.plworker.applayer.layermanager.view.Canvas;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * App layers: a layer request is shown over the activity's page at its level, and hiding it takes
 * it off again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LayerHostTest {
    /**
     * Rebuilt in setUp for every test, so no layer or container carries over between tests.
     */
    private Activity activity;
    private LayerManager manager;
    /**
     * Filled by the listener that request() installs, as "showing <uuid>" or "removed <uuid>" in
     * callback order; JUnit creates a new test instance per test, so the list starts empty each
     * time.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Layer view whose only addition is the destroyed flag, which lets a test see when the host
     * has torn a view down, for example when a newer request takes its level.
     */
    static final class LayerView extends AppLayerBaseView<Object, PopRequest> {
        boolean destroyed;

        LayerView(Context context) {
            super(context);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Set only after the base teardown has returned.
            destroyed = true;
        }
    }

    @Before
    public void setUp() {
        TestConfigService.install();
        // setup() takes the activity through create, start and resume, so its window exists before
        // a host looks up or adds the container.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new LayerManager();
    }

    /**
     * The key is fixed; the level picks the canvas slot and the uuid is what the listener writes,
     * so request("b", 5) logs "showing b" once shown.
     */
    private PopRequest<Activity> request(String uuid, int level) {
        DefaultLayerConfigItem config = new DefaultLayerConfigItem();
        config.uuid = uuid;
        config.level = level;
        final PopRequest<Activity> request = new PopRequest<>(activity, "key", config);
        request.listener = new PopRequest.StatusListener() {
            @Override
            public void onShowing(PopRequest r) {
                events.add("showing " + r.getUuid());
            }

            @Override
            public void onRemoved(PopRequest r) {
                events.add("removed " + r.getUuid());
            }
        };
        return request;
    }

    private Canvas canvas() {
        // Looked up by id in the window rather than taken from a host, so every host on the
        // activity is checked against the same container.
        AppLayerViewContainer container = activity.getWindow().findViewById(ResIds.ViewIds.layermanager_penetrate_webview_container_id);
        return container.getCanvas();
    }

    @Test
    public void aLayerIsShownOverThePageAtItsLevel() {
        ActivityLayerHost host = new ActivityLayerHost(manager, activity);
        PopRequest<Activity> low = request("a", 1);
        LayerView lowView = new LayerView(activity);
        // attach ties the view to its request before show; a request shown without it stays
        // pending, as the last test checks.
        lowView.attach(activity, low);
        PopRequest<Activity> high = request("b", 5);
        LayerView highView = new LayerView(activity);
        highView.attach(activity, high);

        // High is shown before low, so the child order asserted below comes from the level, not
        // from the order of the show calls.
        host.show(high);
        host.show(low);

        Canvas canvas = canvas();
        assertSame(lowView, canvas.getLayerView(1));
        assertSame(highView, canvas.getLayerView(5));
        // The higher level is drawn last, over the lower one.
        assertSame(highView, canvas.getChildAt(canvas.getChildCount() - 1));
        // The canvas's parent must be visible once a layer is shown.
        assertEquals(View.VISIBLE, ((View) canvas.getParent()).getVisibility());
        // Callbacks follow the show order, not the level order.
        assertEquals("[showing b, showing a]", events.toString());
    }

    @Test
    public void aNewRequestReplacesTheLayerAtItsLevelAndHidingClearsIt() {
        ActivityLayerHost host = new ActivityLayerHost(manager, activity);
        PopRequest<Activity> first = request("a", 2);
        LayerView firstView = new LayerView(activity);
        firstView.attach(activity, first);
        PopRequest<Activity> second = request("b", 2);
        LayerView secondView = new LayerView(activity);
        secondView.attach(activity, second);

        host.show(first);
        // Same level 2 as first, so second takes the slot and firstView must be destroyed.
        host.show(second);
        assertSame(secondView, canvas().getLayerView(2));
        assertTrue(firstView.destroyed);

        // Hiding the older request leaves the newer one.
        host.hide(first);
        assertSame(secondView, canvas().getLayerView(2));

        host.hide(second);
        assertNull(canvas().getLayerView(2));
        // Only the hide of the request that owns the slot clears it and reports the removal.
        assertTrue(events.contains("removed b"));
    }

    @Test
    public void hidingAnOlderRequestLeavesTheNewerOneAsItIs() {
        ActivityLayerHost host = new ActivityLayerHost(manager, activity);
        PopRequest<Activity> first = request("a", 2);
        new LayerView(activity).attach(activity, first);
        PopRequest<Activity> second = request("b", 2);
        LayerView secondView = new LayerView(activity);
        secondView.attach(activity, second);
        host.show(first);
        host.show(second);
        // Drops the events from the two shows, so only what hide(first) produces is checked.
        events.clear();

        host.hide(first);
        assertFalse(secondView.destroyed);
        // The events list is the failure message, so a failing run shows what was logged.
        assertTrue(events.toString(), events.isEmpty());
    }

    @Test
    public void aRequestWithoutAViewWaitsAndHostsShareOneOverlay() {
        ActivityLayerHost host = new ActivityLayerHost(manager, activity);
        PopRequest<Activity> pending = request("a", 3);
        // No view is attached, so level 3 stays empty and no showing event is sent.
        host.show(pending);
        assertNull(canvas().getLayerView(3));
        assertTrue(events.isEmpty());

        // A second host on the same manager and activity.
        ActivityLayerHost other = new ActivityLayerHost(manager, activity);
        PopRequest<Activity> shown = request("b", 4);
        new LayerView(activity).attach(activity, shown);
        other.show(shown);
        // Level 4 appears in the container canvas() looks up, so the second host reuses the
        // existing overlay.
        assertTrue(canvas().getLayerView(4) != null);
    }
}
