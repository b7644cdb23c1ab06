/*
 * Acts as the record screen's event hub: events it does not answer itself are forwarded to the
 * host. The lifecycle delegate ties camera visibility and recording to onResume and onPause.
 * Recording is a two-state machine, idle and recording, moved only by startRecord and stopRecord.
 * startRecord needs cameraReady, which only event 23 sets, so presses before that change nothing.
 */
package com.uc.aloha.view;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garbeto.media.ui.RenderCameraView;
import com.uc.aloha.ALHCameraConfig;
import com.uc.aloha.camera.IALHRecordFinishCallback;
import com.uc.aloha.framework.base.EventHandler;
import com.uc.aloha.framework.base.Params;
import com.uc.aloha.framework.base.MessageListener;
import com.uc.aloha.framework.material.MusicMaterialBean;
import com.uc.aloha.params.ParamKeys;
import com.uc.aloha.util.HeadsetMonitor;

/**
 * The record screen: the camera preview (attached once the permissions are granted), the record
 * button, the bound music's title. The button's press starts a recording and its release (or the
 * time limit) ends it; the renderer in this tree has no recording output, so a recording ends
 * without a file and the finish callback is not called.
 */
public class RecordView extends RelativeLayout implements EventHandler, MessageListener {
    public static final int STATE_IDLE = 0;
    public static final int STATE_RECORDING = 1;

    private final EventHandler host;
    public final RenderCameraView cameraView;
    private final CameraRecordButton recordButton;
    private final TextView musicLabel;
    public Object eventTarget;
    public final LifecycleDelegate lifecycleDelegate = new LifecycleDelegate();
    private IALHRecordFinishCallback finishCallback;
    /**
     * The music bound by event 6, or null after event 36.
     */
    private MusicMaterialBean boundMusic;
    private boolean cameraReady;
    /**
     * Last plug state reported through the headset callback and returned by isHeadsetPlugged.
     */
    private boolean headsetPlugged;
    /**
     * Always STATE_IDLE or STATE_RECORDING. It is also the value answered to event 107.
     */
    private int state = STATE_IDLE;

    public RecordView(Activity activity, ALHCameraConfig config, EventHandler host) {
        super(activity);
        this.host = host;
        this.eventTarget = this;
        cameraView = new RenderCameraView(activity, false);
        musicLabel = new TextView(activity);
        musicLabel.setTextColor(0xFFFFFFFF);
        musicLabel.setOnClickListener(v -> {
            // The music picker opens only while idle and only from an AlohaBaseActivity, limited
            // to the configured maximum music duration.
            if (state == STATE_IDLE && activity instanceof com.uc.aloha.activity.AlohaBaseActivity) {
                ((com.uc.aloha.activity.AlohaBaseActivity) activity).openMusicSelect(1, config.getMaxMusicDuration());
            }
        });
        LayoutParams top = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        top.addRule(CENTER_HORIZONTAL);
        addView(musicLabel, top);
        recordButton = new CameraRecordButton(activity, this);
        // Press-down starts and a return to STATE_NONE stops. Any other press state leaves the
        // recording as it is.
        recordButton.setOnPressListener(pressState -> {
            if (pressState == CameraRecordButton.IOnPressListener.STATE_PRESS_DOWN) {
                startRecord();
            } else if (pressState == CameraRecordButton.IOnPressListener.STATE_NONE) {
                stopRecord();
            }
        });
        LayoutParams bottom = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bottom.addRule(ALIGN_PARENT_BOTTOM);
        bottom.addRule(CENTER_HORIZONTAL);
        addView(recordButton, bottom);
    }

    public void setALHRecordFinishCallback(IALHRecordFinishCallback callback) {
        finishCallback = callback;
    }

    /**
     * The callback's second argument is ignored; only the plug state is stored.
     */
    public HeadsetMonitor.Callback getHeadsetHelperCallback() {
        return (plugged, shown) -> headsetPlugged = plugged;
    }

    private void startRecord() {
        // Ignored until permissions are granted, and while already recording, so a repeated
        // press-down cannot restart a recording.
        if (!cameraReady || state == STATE_RECORDING) {
            return;
        }
        state = STATE_RECORDING;
    }

    private void stopRecord() {
        if (state != STATE_RECORDING) {
            return;
        }
        state = STATE_IDLE;
        // The button is reset here so it drops its pressed look whether the stop came from a
        // release, a hidden screen, back or pause.
        recordButton.resetState();
    }

    /** 107: the record state (PARAM_STATE, 0 idle / 1 recording) in result. */
    @Override
    public boolean handleEvent(int id, Params args, Params result) {
        if (id == 107 && result != null) {
            result.put(ParamKeys.PARAM_STATE, state);
            return true;
        }
        // All other events, and 107 without a result, go to the host, and the host's answer is
        // returned.
        return host.handleEvent(id, args, result);
    }

    /**
     * 1/2 shown/hidden (a hidden screen stops recording), 6 music bound (PARAM_1 title, PARAM_3
     * the music), 36 music removed, 23 permissions granted (the camera can record), 7 back (true
     * when it only stopped a recording).
     */
    @Override
    public boolean handleIgnoredEvent(int id, Params args, Params result) {
        switch (id) {
            case 2:
                stopRecord();
                return true;
            case 6:
                // args must not be null for event 6. A value under PARAM_3 that is not a
                // MusicMaterialBean fails the cast.
                boundMusic = (MusicMaterialBean) args.get(ParamKeys.PARAM_3, false);
                musicLabel.setText((String) args.get(ParamKeys.PARAM_1, false));
                return true;
            case 36:
                boundMusic = null;
                musicLabel.setText(null);
                return true;
            case 23:
                cameraReady = true;
                return true;
            case 7:
                if (state == STATE_RECORDING) {
                    stopRecord();
                    return true;
                }
                // Answers false when idle, so the caller handles back itself.
                return false;
            default:
                return false;
        }
    }

    /** The record button's messages change nothing here. */
    @Override
    public boolean handleMessage(int type, Params args, Params result) {
        return false;
    }

    public boolean isHeadsetPlugged() {
        return headsetPlugged;
    }

    /** Shows the camera while the screen is in front. */
    public final class LifecycleDelegate {
        public void onResume() {
            cameraView.setVisibility(VISIBLE);
        }

        public void onPause() {
            // Stops any recording before the camera is hidden.
            stopRecord();
            cameraView.setVisibility(INVISIBLE);
        }

        public void onDestory() {
            finishCallback = null;
        }
    }
}
