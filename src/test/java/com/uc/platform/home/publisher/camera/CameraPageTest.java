/*
 * Runs the publisher's camera activity under Robolectric against the single back-facing fake
 * camera that CameraHost registers before each test. setUp points the app-wide context singleton
 * at the test application, resets the camera library, installs the host's legacy media store and
 * empties the draft singleton; tearDown empties the draft again so a shot from one test is never
 * counted by the next. open grants the camera permission, clears the shared tap throttle, builds
 * the activity through its start-up and blocks until the preview has a texture source. started
 * waits for the page to finish and returns the class it launched. Tests then tap the shutter or a
 * filter and check the draft, the next page or the name shown.
 */
package com.uc.platform.home.publisher.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.uapp.chihuo.host.TestHost.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bririlin.quamera.render.view.CameraVideoView;
import com.uapp.chihuo.host.LegacyMediaStore;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.editor.clip.view.ThrottledClickListener;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.model.checklist.PublisherChecklistShopModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;


/** The publisher's camera page: the preview opens the camera, a shot goes on into the post, filters switch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class CameraPageTest {

    /**
     * The Robolectric application, kept so the helpers can grant permissions and build intents
     * against it.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both fields of the app-wide context singleton are set before any page is built, since
        // nothing else in these tests fills them.
        AppContext.getInstance().mContext = app;
        AppContext.getInstance().mApplication = app;
        // Registers camera "0", facing back with sensor orientation 90, after closing and dropping
        // the camera library's process-wide manager, so each test's page reads the camera list
        // afresh.
        CameraHost.addBackCamera(app);
        LegacyMediaStore.install();
        // Every assertion below counts images in the current draft and expects exactly one, so the
        // draft must start empty here.
        DraftKeys.getInstance().clear();
    }

    @After
    public void tearDown() {
        DraftKeys.getInstance().clear();
    }

    private CameraActivity open(Intent intent) throws InterruptedException {
        // Granted before the activity is built; the last test shows that without this permission
        // the page finishes at once.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // taps share a throttle, timed by the test clock that an earlier test in this JVM may have moved on
        ReflectionHelpers.setStaticField(ThrottledClickListener.class, "lastClickTime", 0L);
        // setup() drives the activity through create, start and resume, so the preview and the
        // filter panel exist once it returns.
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        CameraVideoView preview = activity.findViewById(R.id.view_publisher_camera_preview);
        // The camera's preview surface feeds the preview's render.
        waitFor(() -> preview.getRender().textureSource != null);
        // Returns only once the preview is fed, so a shutter tap right after has a frame to take.
        return activity;
    }

    private static String started(CameraActivity activity) throws InterruptedException {
        // Leaving the camera page is how a shot ends, so the next started intent is read only
        // after the activity is finishing.
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Fails the test if the page finished without starting another activity, rather than
        // throwing on the null below.
        assertNotNull(next);
        return next.getComponent().getClassName();
    }

    @Test
    public void aShotGoesOnToThePublishPageAsThePostsPicture() throws Exception {
        CameraActivity activity = open(new Intent(app, CameraActivity.class));
        // The filter panel opens with the page and hands its names to the filter pager.
        ViewPager2 pager = activity.findViewById(R.id.vp_publisher_camera_filter);
        // Fourteen is the original plus the thirteen filters; the count is awaited because the
        // panel hands its names to the pager after the page is up.
        waitFor(() -> pager.getAdapter().getItemCount() == 14);

        activity.findViewById(R.id.iv_publisher_camera_take_photo).performClick();
        assertEquals("com.uc.platform.home.publisher.publish.PublishActivity", started(activity));
        // With no shop position in the intent the shot goes to the post's own image list.
        assertEquals(1, DraftKeys.getInstance().getCurrentModel().getImageResources().size());
    }

    @Test
    public void aShotForAChecklistShopGoesBackToTheChecklist() throws Exception {
        // Starts a draft and gives it one shop so that position 0, passed below, names a shop that
        // exists.
        DraftKeys.getInstance().beginPublish("normal");
        DraftKeys.getInstance().getCurrentModel().getChecklistModel().getShopModels().add(new PublisherChecklistShopModel());
        Bundle params = new Bundle();
        // The shop position travels inside the bundle stored under "publisher_bundle", not as a
        // top-level extra.
        params.putInt("publisher_shop_position", 0);
        CameraActivity activity = open(new Intent(app, CameraActivity.class).putExtra("publisher_bundle", params));

        activity.findViewById(R.id.iv_publisher_camera_take_photo).performClick();
        assertEquals("com.uc.platform.home.publisher.checklist.ChecklistActivity", started(activity));
        // The picture lands on shop 0 and the page returns to the checklist instead of going on to
        // publish.
        assertEquals(1, DraftKeys.getInstance().getCurrentModel().getChecklistModel().getShopModels().get(0)
                .getImageResourceModels().size());
    }

    @Test
    public void aFilterPickedInThePanelIsNamedOverThePreview() throws Exception {
        CameraActivity activity = open(new Intent(app, CameraActivity.class));
        RecyclerView filters = activity.findViewById(R.id.rv_publisher_editor_filter);
        // An exact 4000 by 300 layout is needed for the list to bind view holders; without it
        // findViewHolderForAdapterPosition returns null.
        filters.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        filters.layout(0, 0, 4000, 300);
        ViewPager2 pager = activity.findViewById(R.id.vp_publisher_camera_filter);
        waitFor(() -> pager.getAdapter().getItemCount() == 14);

        // Position 1 is the first filter after the original at position 0.
        filters.findViewHolderForAdapterPosition(1).itemView.performClick();
        TextView name = activity.findViewById(R.id.tv_publisher_camera_filter_name);
        // The pager follows the pick; the name is read only once it has reached page 1.
        waitFor(() -> pager.getCurrentItem() == 1);
        assertEquals("薄荷", name.getText().toString());
        assertEquals(View.VISIBLE, name.getVisibility());
    }

    @Test
    public void withoutTheCameraPermissionThePageCloses() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // Built without open, which would grant the permission that this test denies.
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // Runs the work posted during start-up, where the permission check ends the page.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
