/*
 * Drives PreviewController on its own, without an activity, against the one fake back camera
 * registered by CameraHost. open resets the camera library, builds a controller with a fresh
 * CameraVideoView, marks it running, asks for a camera by facing and waits until a session exists
 * and reports any state. The first test checks the open state, a snapshot's size and that
 * stopPreview closes the session; the second asks for a facing no camera has and finds the session
 * closed.
 */
package com.uc.platform.home.publisher.camera.preview.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static com.uapp.chihuo.host.TestHost.waitFor;

import android.app.Application;

import com.bririlin.quamera.camera.camera.CameraState;
import com.bririlin.quamera.camera.session.CameraSelector;
import com.bririlin.quamera.render.photo.ExportPhoto;
import com.bririlin.quamera.render.view.CameraVideoView;
import com.uc.platform.home.publisher.camera.CameraHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/** The preview's camera: it opens the camera its facing picks, and a shot is a frame of the preview. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class PreviewControllerTest {

    private PreviewController open(CameraSelector.CameraLenFacing facing) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        CameraHost.addBackCamera(app);
        PreviewController controller = new PreviewController(app);
        controller.videoView = new CameraVideoView(app);
        // Set by hand since no lifecycle drives the controller here.
        controller.running = true;
        controller.openCamera(facing);
        // Waits for any state, not only OPEN, so the facing with no camera also returns.
        waitFor(() -> controller.session != null && controller.session.getState().getValue() != null);
        return controller;
    }

    @Test
    public void theBackCameraOpensAndAShotIsAPortraitFrame() throws Exception {
        PreviewController controller = open(CameraSelector.CameraLenFacing.LEN_FACING_BACK);
        assertEquals(CameraState.OPEN, controller.session.getState().getValue());
        // The camera's preview surface feeds the view's render.
        waitFor(() -> controller.videoView.getRender().textureSource != null);

        AtomicReference<ExportPhoto> shot = new AtomicReference<>();
        // The snapshot arrives through this callback; the AtomicReference carries it back to the
        // test thread.
        controller.takeSnapshot(shot::set);
        waitFor(() -> shot.get() != null);
        // The 960x720 camera buffer, upright.
        assertEquals(720, shot.get().width);
        assertEquals(960, shot.get().height);
        assertNotNull(shot.get().bitmap);

        // Paused, the session lets the camera go.
        controller.stopPreview();
        // The close is awaited because stopPreview returns before the session reports CLOSED.
        waitFor(() -> controller.session.getState().getValue() == CameraState.CLOSED);
    }

    @Test
    public void aFacingNoCameraHasLeavesTheSessionClosed() throws Exception {
        // Only a back camera is registered, so this facing, spelled as the enum has it, matches
        // none.
        PreviewController controller = open(CameraSelector.CameraLenFacing.LEN_FACING_FONT);
        assertEquals(CameraState.CLOSED, controller.session.getState().getValue());
        assertFalse(controller.session.isOpened());
    }
}
