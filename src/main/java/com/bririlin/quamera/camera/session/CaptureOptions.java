package com.bririlin.quamera.camera.session;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.bririlin.quamera.camera.camera.Camera2CameraImpl;
import com.bririlin.quamera.camera.camera.CameraOpener;
import com.bririlin.quamera.camera.camera.CameraState;

/**
 * A user's camera session: made ACTIVE, it opens the camera its selector picks for its capture
 * stage; closed, it lets the camera go. The selector is set by the maker after construction, so
 * the camera is opened on the next turn of the main thread.
 */
public class CaptureOptions implements IUserCameraSession {

    private final CameraOpener opener;
    private final CaptureStage captureStage;
    public CameraSelector cameraSelector;
    public volatile State state;
    private final MutableLiveData<CameraState> stateLiveData = new MutableLiveData<>();
    private Camera2CameraImpl camera;
    /**
     * Kept as one instance so close removes the same observer that open added.
     */
    private final Observer<CameraState> stateForwarder = stateLiveData::setValue;

    public CaptureOptions(CameraOpener opener, CaptureStage captureStage) {
        this.opener = opener;
        this.captureStage = captureStage;
        // ACTIVE before the open runs, so isOpened is true at once and a close in between stops
        // the open.
        state = State.ACTIVE;
        // Posting lets the maker set cameraSelector first, and runs open on the main thread, where
        // LiveData.setValue is allowed.
        new Handler(Looper.getMainLooper()).post(this::open);
    }

    private void open() {
        // A session closed before its turn came opens nothing.
        if (state != State.ACTIVE) {
            return;
        }
        // With no selector or a failed open, no camera is held; only the CLOSED state is reported.
        if (cameraSelector == null || !opener.openCamera(cameraSelector, captureStage)) {
            state = State.INACTIVE;
            stateLiveData.setValue(CameraState.CLOSED);
            return;
        }
        camera = opener.camera;
        camera.stateLiveData.observeForever(stateForwarder);
    }

    /**
     * True once the session asked for its camera and has not let it go.
     */
    public final boolean isOpened() {
        return state == State.ACTIVE;
    }

    /**
     * The state of the session's camera.
     */
    public final MutableLiveData<CameraState> getState() {
        return stateLiveData;
    }

    /**
     * Brings the session in line with a user who stopped using the camera: an ACTIVE session
     * closes; answers true if it did.
     */
    public final boolean refresh() {
        if (state != State.ACTIVE) {
            return false;
        }
        close();
        return true;
    }

    @Override
    public final void close() {
        state = State.INACTIVE;
        // Clearing the field first makes a second close do nothing but set INACTIVE.
        Camera2CameraImpl camera = this.camera;
        this.camera = null;
        if (camera != null) {
            // Called on the main thread, like open.
            camera.stateLiveData.removeObserver(stateForwarder);
            camera.close();
            stateLiveData.setValue(CameraState.CLOSED);
        }
    }
}
