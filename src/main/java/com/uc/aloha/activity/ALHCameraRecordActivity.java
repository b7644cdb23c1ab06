/*
 * Runs the camera recording screen. onCreate builds a full-screen portrait RecordView and connects
 * a headset-plug receiver to it. It forwards any music already chosen in config as event 103, then
 * asks for camera, audio and storage permissions, and the camera view is attached only when the
 * permission helper calls back. A finished recording goes to ALHPublishActivity after a delay.
 * handleEvent answers the view's queries and passes every other id to the base class. mBindMusic
 * is the shared state: onMusicSelected writes it, and the publish hand-off and event 29 read it.
 */
package com.uc.aloha.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garbeto.media.shortvideo.info.VideoProbe;
import com.uc.aloha.ALHCameraConfig;
import com.uc.aloha.AlohaConfig;
import com.uc.aloha.R;
import com.uc.aloha.camera.IALHRecordFinishCallback;
import com.uc.aloha.core.PermissionHelper;
import com.uc.aloha.framework.base.EventHandler;
import com.uc.aloha.framework.base.Params;
import com.uc.aloha.framework.base.permission.PermissionRequest;
import com.uc.aloha.framework.base.runtime.AlohaRuntime;
import com.uc.util.base.thread.BackgroundExecutor;
import com.uc.aloha.framework.bean.ALHVideoInfo;
import com.uc.aloha.framework.material.MaterialBean;
import com.uc.aloha.framework.material.ModuleMaterialBean;
import com.uc.aloha.framework.material.MusicMaterialBean;
import com.uc.aloha.params.ParamKeys;
import com.uc.aloha.preload.PreloadRuntime;
import com.uc.aloha.stats.StatsReporter;
import com.uc.aloha.stats.ErrorStats;
import com.uc.aloha.stats.ShareStats;
import com.uc.aloha.util.HeadsetMonitor;
import com.uc.aloha.util.InitTask;
import com.uc.aloha.util.config.ConfigUtils;
import com.uc.aloha.view.RecordView;

import java.io.File;

public class ALHCameraRecordActivity extends AlohaBaseActivity {

    private FrameLayout mContentFrame;
    private RecordView recordView;
    private PermissionHelper mPermissionHelper;
    /**
     * Music bound through onMusicSelected while the recorder reported state 0; it stays null until
     * then and becomes null again if a null bean is selected.
     */
    private MusicMaterialBean mBindMusic;
    /**
     * Holds the type argument of the most recent onMusicSelected call.
     */
    public int bindType;
    /**
     * Created in onCreate after the early-exit check; its connected flag is true between onResume
     * and onPause.
     */
    private HeadsetMonitor headsetMonitor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation and the no-title feature are set before super.onCreate, because
        // requestWindowFeature must come before any content view is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Returning here leaves recordView, headsetMonitor and mPermissionHelper null, so
        // onDestroy checks each of them before use.
        if (shouldFinishEarly()) {
            return;
        }

        mContentFrame = new FrameLayout(this);
        setContentView(mContentFrame);

        this.headsetMonitor = new HeadsetMonitor(this.getApplicationContext());

        // The view gets this activity both as its context and as the host it sends events to, plus
        // the config the base class supplies.
        this.recordView = new RecordView(this, this.config, this);
        // The callback is set before the receiver is registered. ACTION_HEADSET_PLUG is a sticky
        // broadcast, so registering delivers the current plug state at once and needs a target.
        headsetMonitor.callback = this.recordView.getHeadsetHelperCallback();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        headsetMonitor.mContext.registerReceiver(headsetMonitor.headsetReceiver, filter);

        mContentFrame.addView(this.recordView,
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        recordView.setALHRecordFinishCallback(new IALHRecordFinishCallback() {
            @Override
            public void onFinish(ALHVideoInfo videoInfo) {
                // Recordings without a file path are dropped and nothing is published.
                if (videoInfo == null || TextUtils.isEmpty(videoInfo.getPath())) {
                    return;
                }
                // Runs on executor queue 2 after 1000 ms. It starts the activity from the
                // application context, which is why FLAG_ACTIVITY_NEW_TASK is required.
                BackgroundExecutor.postDelayed(2, new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setClass(AlohaRuntime.getAppContext(), ALHPublishActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("from", 1);
                        intent.putExtra("config", config);
                        // For a module config, the video is tagged as type 2 and linked to the
                        // module's video material id. This needs getVideoMaterialBean() to be set
                        // whenever isModuleConfig holds.
                        if (config != null && ConfigUtils.isModuleConfig(config)) {
                            videoInfo.setType(2);
                            videoInfo.setVideoStuffId(config.getModuleMaterialBean().getVideoMaterialBean().getId());
                        }
                        intent.putExtra("video_info", videoInfo);
                        // Music goes along only when it was bound but not marked as record-bound.
                        // For example, a bean chosen with type 2 in onMusicSelected keeps that
                        // flag unset and arrives here as music_info.
                        if (mBindMusic != null && !mBindMusic.isRecordBindMusic()) {
                            intent.putExtra("music_info", mBindMusic);
                        }
                        AlohaRuntime.getAppContext().startActivity(intent);
                    }
                }, 1000L);
            }
        });

        // Preselected music is sent as event 103 with source 3 to this activity's own handleEvent,
        // which passes it to the base class. The music can be a module's music when the module has
        // no video, or a plain MusicMaterialBean.
        if (config != null) {
            if (config.getModuleMaterialBean() != null) {
                ModuleMaterialBean moduleMaterialBean = config.getModuleMaterialBean();
                if (moduleMaterialBean != null) {
                    MusicMaterialBean musicMaterialBean = moduleMaterialBean.getMusicMaterialBean();
                    // A module that also carries a video material does not preselect its music.
                    if (musicMaterialBean != null && moduleMaterialBean.getVideoMaterialBean() == null) {
                        Params m = Params.obtain();
                        m.put(ParamKeys.PARAM_MUSIC, moduleMaterialBean.getMusicMaterialBean());
                        m.put(ParamKeys.PARAM_SOURCE, 3);
                        handleEvent(103, m, null);
                        // The Params object is recycled right after the synchronous call returns,
                        // so a handler must not keep a reference to m.
                        m.recycle();
                    }
                }
            } else if (config.getMaterialBean() instanceof MusicMaterialBean) {
                MaterialBean materialBean = config.getMaterialBean();
                Params m = Params.obtain();
                m.put(ParamKeys.PARAM_MUSIC, materialBean);
                m.put(ParamKeys.PARAM_SOURCE, 3);
                handleEvent(103, m, null);
                m.recycle();
            }
        }

        // Unlike the block above, this line needs config to be non-null, because getPackageName is
        // called on it directly.
        mPermissionHelper = new PermissionHelper(this, config.getPackageName(), new PermissionHelper.Callback() {

            // Lives in this callback instance. It makes the stats updates and event 23 happen
            // once, while the camera-view attach check above runs on every callback.
            boolean firstCallback = true;

            @Override
            public void onPermissionsGranted(boolean success) {
                RecordView view = ALHCameraRecordActivity.this.recordView;
                // attach the camera view underneath the other record controls
                if (view.cameraView.getParent() == null) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    view.addView(view.cameraView, 0, params);
                }
                if (firstCallback) {
                    firstCallback = false;
                    // A callback with success false switches the share stats from scene 0 / from
                    // 1, set in onCreate, to scene 1 / from 2.
                    if (!success) {
                        ShareStats.setScene(1);
                        ShareStats.setFrom(2);
                    }

                    // Error stage moves from 1 (permissions requested) to 2 (recorder ready);
                    // onResume later sets it to 3.
                    ErrorStats.setStage(2);
                    StatsReporter.reportRecordReady();
                    if (ALHCameraRecordActivity.this.recordView != null) {
                        ALHCameraRecordActivity.this.recordView.handleIgnoredEvent(23, null, null);
                    }
                }
            }

            @Override
            public void onPermissionDenied() {
                finish();
            }
        });

        // These defaults are written before the request is made, so the permission callback can
        // override them.
        ShareStats.setScene(0);
        ShareStats.setFrom(1);

        ErrorStats.setStage(1);
        StatsReporter.reportRecordStart();
        PermissionRequest permissionRequest = new PermissionRequest();
        permissionRequest.title = AlohaRuntime.getAppContext().getString(R.string.permission_request_title);
        permissionRequest.desc = AlohaRuntime.getAppContext().getString(R.string.permission_request_content);
        // All four permissions go into one request and are handled by one callback pair.
        permissionRequest.addPermission(this, Manifest.permission.CAMERA);
        permissionRequest.addPermission(this, Manifest.permission.RECORD_AUDIO);
        permissionRequest.addPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionRequest.addPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mPermissionHelper.request(permissionRequest);
        // Preloading and InitTask on executor queue 1 start right after the request is sent,
        // without waiting for the permission result.
        PreloadRuntime.Instance.getInstance().preload();
        BackgroundExecutor.post(1, new InitTask());
    }


    @Override
    protected final void onMusicSelected(MusicMaterialBean musicMaterialBean, int type) {
        bindType = type;
        final Params m = Params.obtain();
        recordView.handleEvent(107, null, m);
        int status = ((Integer) m.get(ParamKeys.PARAM_STATE, false)).intValue();
        if (status == 0) {
            mBindMusic = musicMaterialBean;
            if (mBindMusic != null) {
                // Any type other than 2 marks the bean as record-bound, which keeps it out of the
                // music_info extra when publishing.
                if (type != 2) {
                    mBindMusic.setRecordBindMusic(true);
                }

                Params m2 = Params.obtain();
                m2.put(ParamKeys.PARAM_1, musicMaterialBean.getTitle());
                m2.put(ParamKeys.PARAM_2, musicMaterialBean.getCover_url());
                m2.put(ParamKeys.PARAM_3, mBindMusic);
                // Event 6 gives the view the title, the cover URL and the bean itself.
                recordView.handleIgnoredEvent(6, m2, null);
                m2.recycle();
            } else {
                // Reached when a null bean is selected with state 0. mBindMusic has just been set
                // to null, so event 36 tells the view the music was removed.
                if (mBindMusic == null) {
                    recordView.handleIgnoredEvent(36, null, null);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers under runtime key 1 and binds this activity as the current one.
        AlohaRuntime.register(1, this);
        AlohaRuntime.bindActivity(this);
        StatsReporter.reportResume();
        mPermissionHelper.onResume();
        RecordView view = this.recordView;
        if (view != null) {
            // The event target is told about the resume (event 1) only when it implements
            // EventHandler.
            if (view.eventTarget instanceof EventHandler) {
                ((EventHandler) view.eventTarget).handleIgnoredEvent(1, null, null);
            }
            if (view.lifecycleDelegate != null) {
                view.lifecycleDelegate.onResume();
            }
        }
        // The headset monitor is marked connected only while the activity is resumed.
        headsetMonitor.connected = true;
        ErrorStats.setStage(3);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause stats are skipped in debug builds.
        if (!AlohaConfig.isDebug) {
            StatsReporter.reportPause();
        }
        RecordView view = this.recordView;
        if (view != null) {
            // The order is the reverse of onResume: the lifecycle delegate pauses before the event
            // target gets event 2.
            if (view.lifecycleDelegate != null) {
                view.lifecycleDelegate.onPause();
            }
            if (view.eventTarget instanceof EventHandler) {
                ((EventHandler) view.eventTarget).handleIgnoredEvent(2, null, null);
            }
        }
        headsetMonitor.connected = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HeadsetMonitor monitor = this.headsetMonitor;
        if (monitor != null) {
            // Matches the registerReceiver call in onCreate. The monitor is non-null only when
            // onCreate passed the early-exit check.
            monitor.mContext.unregisterReceiver(monitor.headsetReceiver);
        }
        if (mPermissionHelper != null) {
            mPermissionHelper.onDestroy();
        }
        RecordView view = this.recordView;
        if (view != null) {
            if (view.lifecycleDelegate != null) {
                view.lifecycleDelegate.onDestory();
            }
            if (view.cameraView != null) {
                view.cameraView.release();
            }
        }
        // Finish stage 2 is recorded only when the config exists, the activity did not exit early,
        // and the runtime has no running task and no active session.
        if (config != null && !shouldFinishEarly() && !AlohaRuntime.hasRunningTask()
                && !AlohaRuntime.hasActiveSession()) {
            ErrorStats.setFinishStage(2);
        }
        AlohaRuntime.onDestory();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final boolean handleEvent(int id, Params arg1, Params arg2) {
        boolean has = false;
        switch (id) {
            case 14:
                finish();
                has = true;
                break;
            case 29:
                arg2.put(ParamKeys.PARAM_STATE, mBindMusic);
                has = true;
                break;
            case 67:
                AudioManager audioManager = (AudioManager) headsetMonitor.mContext.getSystemService(Context.AUDIO_SERVICE);
                arg2.put(ParamKeys.PARAM_STATE, audioManager.isWiredHeadsetOn());
                has = true;
                break;
            case 68:
                AudioManager audio_manager = (AudioManager) headsetMonitor.mContext.getSystemService(Context.AUDIO_SERVICE);
                int max = audio_manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int current = audio_manager.getStreamVolume(AudioManager.STREAM_MUSIC);
                arg2.put(ParamKeys.PARAM_STATE, current > max * 2 / 3);
                has = true;
                break;
        }
        return has || super.handleEvent(id, arg1, arg2);
    }

    @Override
    public final boolean handleIgnoredEvent(int id, Params args, Params reply) {
        return false;
    }

    @Override
    public final int validateVideoFile(String path) {
        int result = 0;
        try {
            File f = new File(path);
            if (!f.exists() || !f.isFile() || TextUtils.isEmpty(path)
                    || !path.toLowerCase().endsWith(".mp4")) {
                Toast.makeText(this, AlohaRuntime.getAppContext().getString(R.string.select_video_fail1), Toast.LENGTH_SHORT).show();
                result = 1;
            } else {
                VideoProbe probe = new VideoProbe(path);
                // Without a config the minimum is 5000 ms. A 4000 ms clip then fails, and the
                // toast shows 5000/1000 = 5 seconds.
                long minDuration = config == null ? 5000L : config.getMinRecordDuration();
                if (probe.duration < minDuration) {
                    Toast.makeText(this, String.format(AlohaRuntime.getAppContext().getString(R.string.select_video_fail2), minDuration / 1000L), Toast.LENGTH_SHORT).show();
                    result = 1;
                    ErrorStats.setErrorCode(6);
                    StatsReporter.reportVideoSelectError(29);
                } else if (probe.duration > config.getMaxUploadDuration()) {
                    Toast.makeText(this, String.format(AlohaRuntime.getAppContext().getString(R.string.select_video_fail3), config.getMaxUploadDuration() / 60000L), Toast.LENGTH_SHORT).show();
                    result = 2;
                    ErrorStats.setErrorCode(5);
                    StatsReporter.reportVideoSelectError(28);
                } else if (AlohaConfig.isDebug && Math.min(probe.width, probe.height) > 1080) {
                    Toast.makeText(this, AlohaRuntime.getAppContext().getString(R.string.select_video_fail4), Toast.LENGTH_SHORT).show();
                    result = 3;
                    ErrorStats.setErrorCode(12);
                    StatsReporter.reportVideoSelectError(30);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = 4;
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final RecordView view = this.recordView;
            if (view != null) {
                // The view gets the first chance at the back key through event 7. When it consumes
                // the key, no stats are sent and the default back handling does not run.
                boolean backResult = view.handleIgnoredEvent(7, null, null);
                if (backResult) {
                    return true;
                }
            }
            StatsReporter.reportKey(0, 25);
        }
        return super.onKeyDown(keyCode, event);
    }
}
