/*
 * Covers the two ways out of the exit prompt on a publish page that holds two device pictures.
 * leave does the shared part: it routes from the home screen through picture picking and
 * labelling, presses back until the prompt appears, and checks the prompt's title. The "keep" test
 * must see a draft with both pictures saved. The "discard" test first lets auto save write a draft
 * and then must see it removed. In both tests the page must be finishing afterwards.
 */
package com.uc.platform.home.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.uapp.chihuo.host.TestHost;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.interceptor.ExamRouteInterceptor;
import com.uc.platform.home.publisher.publish.PublishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Leaving the publish page with pictures asks whether to keep the draft; each choice does what it says. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35, shadows = com.uapp.chihuo.host.ShadowNumericAddresses.class)
public class PublishExitTest extends PublishTestBase {

    /**
     * The publish page that leave opened, kept so that each test can check it is finishing after
     * the choice.
     */
    private PublishActivity page;

    /** Opens the publish page with two pictures and leaves it with the back key; answers the dialog that asks. */
    private Dialog leave() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The router and the granted camera and storage permissions let the picker open without a
        // permission prompt getting in the way.
        TestHost.startRouter(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Two pictures, red and green, are put on the device; the keep test counts both in the
        // saved draft.
        PublisherFlowTest.devicePictures(app, Color.RED, Color.GREEN);
        // Registers the lifecycle callback on the app context, which the publisher's flow is given
        // before any of its pages start.
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle bundle = new Bundle();
        // FORCE_IGNORE_EXAM skips the exam interceptor, so the route goes straight to the picker.
        bundle.putBoolean(ExamRouteInterceptor.FORCE_IGNORE_EXAM, true);
        PublisherHelper.open(home, 1, bundle);
        page = PublisherFlowTest.pickLabelAndPublish(home, "Noodles");
        // the first back key may only close the keyboard
        for (int i = 0; i < 2 && ShadowDialog.getLatestDialog() == null; i++) {
            page.getOnBackPressedDispatcher().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否保留此次编辑？",
                ((TextView) dialog.findViewById(R.id.tv_publisher_publish_exit_title)).getText().toString());
        return dialog;
    }

    @Test
    public void keepSavesTheDraftAndCloses() throws Exception {
        Dialog dialog = leave();
        // The draft is removed after the prompt is showing, so one that appears afterwards can
        // only have come from the keep button.
        DraftStore.getInstance().clear("normal");
        TestHost.findText(dialog.getWindow().getDecorView(), "保留").performClick();
        // The save happens off the click, so the draft is polled for.
        waitFor(() -> DraftStore.getInstance().loadDraft("normal") != null);
        assertEquals(2, DraftStore.getInstance().loadDraft("normal").getImageResources().size());
        assertTrue(page.isFinishing());
    }

    @Test
    public void discardDropsTheDraftAndCloses() throws Exception {
        Dialog dialog = leave();
        // the page's auto save has kept the draft meanwhile
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        waitFor(() -> DraftStore.getInstance().loadDraft("normal") != null);
        TestHost.findText(dialog.getWindow().getDecorView(), "不保留").performClick();
        assertTrue(page.isFinishing());
        // The check comes right after the click with no wait, so discarding must remove the draft
        // by the time the click returns.
        assertNull(DraftStore.getInstance().loadDraft("normal"));
    }
}
