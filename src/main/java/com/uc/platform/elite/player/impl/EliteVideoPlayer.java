/*
 * Wraps a VideoView behind the PlayerApi interface, combining playback control, layer views and
 * container switching for one player. Callbacks from the video view become integer event codes
 * with optional Bundle extras, which dispatchEvent passes to every added listener and then to the
 * single set listener. A ContainerManager holds the activity, root view, layers and the embed and
 * fullscreen containers, and setContainerMode moves the root view between those containers while
 * adjusting orientation and window flags. The video view can be dropped by releaseVideoView and
 * rebuilt on demand by ensureVideoView, whereas release() ends the player for good: the playback
 * methods that check released then return early or yield a default.
 */
package com.uc.platform.elite.player.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.uc.platform.elite.player.ContainerMode;
import com.uc.platform.elite.player.Layer;
import com.uc.platform.elite.player.LayerType;
import com.uc.platform.elite.player.PlayerApi;
import com.uc.platform.elite.player.PlayerConfig;
import com.uc.platform.elite.player.PlayerListener;
import com.uc.platform.elite.player.PlayerManager;
import com.uc.platform.elite.player.PlaySpeed;
import com.uc.platform.elite.player.VideoView;
import com.uc.platform.elite.util.FlagUtils;
import com.uc.platform.elite.util.ScreenUtils;
import com.uc.platform.elite.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class EliteVideoPlayer implements PlayerApi {

    /**
     * Null between releaseVideoView and the next ensureVideoView; isVideoViewReleased reports
     * exactly that state.
     */
    VideoView videoView;
    /**
     * Set true by onPrepared and reset only in releaseVideoView; the buffering callbacks stay
     * silent until it is true.
     */
    boolean prepared = false;
    /**
     * Set by pause() and on completion, cleared by play() and onPlay, so it follows both caller
     * commands and engine callbacks.
     */
    boolean paused = false;
    /**
     * Set on completion and cleared by play() and seekTo(), so seeking after the end counts as
     * leaving the completed state.
     */
    boolean completed = false;

    private final ContainerManager container;
    private final PlayerConfig config;
    private Layer currentLayer; // 当前层

    // 单独设置的监听器
    private PlayerListener listener;
    // 添加的监听器
    private final List<PlayerListener> listeners = new ArrayList<>();

    /**
     * Assigned true only in release() and never reset in this class, so a released player stays
     * released.
     */
    private boolean released = false;
    private boolean looping = false;

    /**
     * The container is created before initVideoView because that method attaches the new video
     * view through it; layers from the controller are added only after the video view exists.
     */
    public EliteVideoPlayer(Activity activity, PlayerManager controller, PlayerConfig config) {
        this.config = config;
        container = new ContainerManager(activity, this);
        initVideoView(activity);
        container.addLayers(controller);
    }

    private void initVideoView(Context context) {
        // Every callback below forwards to dispatchEvent with its own code, so listeners see
        // engine events in the order the video view reports them.
        videoView = new PlayerVideoView(context, new VideoView.VideoViewListener() {

            @Override
            public void onRelease() {
                dispatchEvent(1, null);
            }

            @Override
            public void onErrorMessage(int errType, int errCode, String errMsg) {
                Bundle bundle = new Bundle();
                bundle.putInt("err_type", errType);
                bundle.putInt("err_code", errCode);
                bundle.putString("err_msg", errMsg);
                dispatchEvent(2, bundle);
            }

            @Override
            public void onCompletion() {
                // Position 0 is stored so that a later restorePosition starts from the beginning
                // instead of the end.
                savePosition(0);
                completed = true;
                dispatchEvent(3, null);
                paused = true;
                // Trace with looping on: completed and paused are first set true and code 3 is
                // sent, then seekTo clears completed, play clears paused, and code 1007 follows,
                // so listeners see the end event before the restart.
                if (looping) {
                    seekTo(0);
                    play();
                    notifyEvent(1007);
                }
            }

            @Override
            public void onProgressTick() {
                // Each tick stores the current position in the config, which is what
                // restorePosition seeks back to.
                savePosition(getCurrentPosition());
                dispatchEvent(4, null);
            }

            @Override
            public void onPause() {
                dispatchEvent(5, null);
            }

            @Override
            public void onPlay() {
                dispatchEvent(6, null);
                paused = false;
            }

            @Override
            public void onSeek(int position) {
                savePosition(position);
                Bundle bundle = new Bundle();
                bundle.putInt("seek_to_position", position);
                dispatchEvent(19, bundle);
            }

            @Override
            public void onPrepared(int width, int height) {
                Bundle bundle = new Bundle();
                bundle.putInt("video_width", width);
                bundle.putInt("video_height", height);
                dispatchEvent(7, bundle);
                prepared = true;
            }

            @Override
            public void onVideoInfo(int duration) {
                Bundle bundle = new Bundle();
                bundle.putInt("cached_duration", duration);
                dispatchEvent(8, bundle);
            }

            @Override
            public void onBufferStart() {
                // Buffering reports are suppressed before preparation, so the initial load never
                // produces code 9; start and end share that code and differ only in is_buffering.
                if (prepared) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_buffering", true);
                    dispatchEvent(9, bundle);
                }
            }

            @Override
            public void onBufferEnd() {
                if (prepared) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_buffering", false);
                    dispatchEvent(9, bundle);
                }
            }

            @Override
            public void onProgressChanged(int percent) {
                Bundle bundle = new Bundle();
                bundle.putInt("buffering_percent", percent);
                dispatchEvent(11, bundle);
            }

            @Override
            public void onBitrateChanged(int speed) {
                Bundle bundle = new Bundle();
                bundle.putInt("buffering_speed", speed);
                dispatchEvent(12, bundle);
            }

            @Override
            public void onFirstFrame() {
                // The view was hidden with alpha 0 at creation, and an AlphaAnimation is
                // multiplied by the view's own alpha, so alpha must be 1 before fadeIn or the 0 to
                // 1 animation would stay invisible.
                videoView.asView().setAlpha(1);
                fadeIn();
                dispatchEvent(13, null);
            }

            @Override
            public void onVideoRotation(int costTime) {
                Bundle bundle = new Bundle();
                bundle.putInt("cost_time", costTime);
                dispatchEvent(14, bundle);
            }

            @Override
            public void onSeekComplete() {
                dispatchEvent(15, null);
            }

            @Override
            public void onSeekable(boolean result) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("switch_video_uri_result", result);
                dispatchEvent(16, bundle);
            }

        });
        container.addLayerView(videoView.asView(), true);
        // Kept transparent until onFirstFrame, so nothing is shown before the first decoded frame.
        videoView.asView().setAlpha(0);
    }

    void savePosition(int position) {
        // With no config, positions are not stored and restorePosition does nothing.
        if (config != null) {
            config.position = position;
        }
    }

    @Override
    public void release() {
        // The video view is torn down first; the flag is set afterwards, and listeners are cleared
        // only after that, so events fired during the teardown still reach them.
        releaseVideoView();
        released = true;

        listeners.clear();
        listener = null;
        PlayerCache pool = PlayerCache.SingletonHolder.getInstance();
        // The cache entry is removed only when the config carries a non-empty unique ID.
        if (config != null && !TextUtils.isEmpty(config.getUniqueID())) {
            pool.playerCache.remove(config.getUniqueID());
        }
    }

    @Override
    public boolean isReleased() {
        return released;
    }

    @Override
    public void releaseVideoView() {
        if (videoView == null) {
            return;
        }

        videoView.release();
        ViewUtils.removeFromParent(videoView.asView());
        videoView = null;
        // Layers are disabled with the view gone; ensureVideoView re-adds the types still listed
        // in container.enabledLayers.
        container.disableAllLayers();
        prepared = false;
    }

    @Override
    public boolean isVideoViewReleased() {
        return videoView == null;
    }

    @Override
    public void ensureVideoView() {
        if (videoView != null) {
            return;
        }

        // The rebuilt view is attached to the container's current activity, and layers are
        // restored after it, matching the order used by the constructor.
        initVideoView(container.mActivity);
        addLayers(container.enabledLayers.toArray(new LayerType[0]));
    }

    @Override
    public void setActivity(Activity activity) {
        // Only a different activity triggers a reset: the mode becomes undefine so the next
        // setContainerMode call cannot return early on an equal mode, and that activity's window
        // state is saved for the later exit from fullscreen.
        if (container.mActivity != activity) {
            container.containerMode = ContainerMode.undefine;
            container.saveWindowState(activity);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public Activity getActivity() {
        return container.mActivity;
    }

    @Override
    public void setEmbedContainer(ViewGroup container) {
        this.container.embedContainer = container;
        // Embed params always fill the embed container in both directions.
        this.container.embedParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void setFullscreenContainer(ViewGroup container) {
        this.container.fullscreenContainer = container;
    }

    @Override
    public void setContainerMode(ContainerMode mode) {
        // Repeating the current mode does nothing, including sending no event.
        if (container.containerMode == mode) {
            return;
        }
        boolean changed = true;
        // Each fullscreen mode needs fullscreenContainer; without it changed stays false and the
        // mode, layers and events are left untouched.
        if (mode == ContainerMode.fullscreen_landscape) {
            if (container.fullscreenContainer != null) {
                ScreenUtils.setFullScreenOrientation(container.mActivity, true);
                ViewUtils.addView(container.rootView, container.fullscreenContainer);
            } else {
                changed = false;
            }
        } else if (mode == ContainerMode.fullscreen_portrait) {
            if (container.fullscreenContainer != null) {
                ScreenUtils.setFullScreenOrientation(container.mActivity, false);
                ViewUtils.addView(container.rootView, container.fullscreenContainer);
            } else {
                changed = false;
            }
        } else if (container.embedContainer != null && container.embedParams != null) {
            // 退出全屏，恢复方向和窗口标志
            Activity activity = container.mActivity;
            int windowFlags = container.savedWindowFlags;
            int uiVisibility = container.savedSystemUiVisibility;
            int orientation = container.savedOrientation;
            // The saved orientation is requested again only when it differs from the current
            // request.
            if (activity.getRequestedOrientation() != orientation) {
                activity.setRequestedOrientation(orientation);
            }
            // The restore applies only when the saved flags did not already include
            // FLAG_FULLSCREEN. In that case it is cleared and FLAG_FORCE_NOT_FULLSCREEN is added.
            if (!FlagUtils.hasFlag(windowFlags, WindowManager.LayoutParams.FLAG_FULLSCREEN)) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }
            // The saved visibility is written back to the decor view whenever at least one of
            // these three navigation or immersive bits was absent from it.
            boolean uiChanged = false;
            if (!FlagUtils.hasFlag(uiVisibility, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)) {
                uiVisibility &= ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                uiChanged = true;
            }
            if (!FlagUtils.hasFlag(uiVisibility, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)) {
                uiVisibility &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                uiChanged = true;
            }
            if (!FlagUtils.hasFlag(uiVisibility, View.SYSTEM_UI_FLAG_IMMERSIVE)) {
                uiVisibility &= ~View.SYSTEM_UI_FLAG_IMMERSIVE;
                uiChanged = true;
            }
            if (uiChanged) {
                activity.getWindow().getDecorView().setSystemUiVisibility(uiVisibility);
            }
            ViewUtils.addViewWithParams(container.rootView, container.embedContainer, container.embedParams);
        } else {
            changed = false;
        }
        // Layers are told of the new mode before the controller event is sent; landscape sends
        // 1001, portrait 1002, embed 1003, and any other mode sends no event.
        if (changed) {
            container.containerMode = mode;
            for (Layer layer : container.layers) {
                layer.onContainerModeChanged(mode);
            }
            if (mode == ContainerMode.fullscreen_landscape) {
                container.controller.notifyEvent(1001);
                return;
            }
            if (mode == ContainerMode.fullscreen_portrait) {
                container.controller.notifyEvent(1002);
                return;
            }
            if (mode == ContainerMode.embed) {
                container.controller.notifyEvent(1003);
            }
        }
    }

    @Override
    public void updateViewParent() {
        ViewParent parent = container.rootView.getParent();
        // Only a root view that already has a parent is moved, and only when that parent is not
        // the container matching the current mode; in undefine mode nothing is moved.
        if (parent != null) {
            if (container.containerMode == ContainerMode.embed && container.embedContainer != null
                    && container.embedParams != null && parent != container.embedContainer) {
                ViewUtils.addViewWithParams(container.rootView, container.embedContainer, container.embedParams);
                return;
            }
            if ((container.containerMode == ContainerMode.fullscreen_portrait
                    || container.containerMode == ContainerMode.fullscreen_landscape)
                    && container.fullscreenContainer != null && parent != container.fullscreenContainer) {
                ViewUtils.addView(container.rootView, container.fullscreenContainer);
            }
        }
    }

    @Override
    public ContainerMode getContainerMode() {
        return container.containerMode;
    }

    @Override
    public void addListener(PlayerListener listener) {
        // Duplicates are rejected via contains, which compares with equals, so a listener added
        // twice is still called once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void setListener(PlayerListener listener) {
        // Replaces any earlier single listener; passing null removes it.
        this.listener = listener;
    }

    @Override
    public void notifyEvent(int event) {
        dispatchEvent(event, null);
    }

    @Override
    public void dispatchEvent(int event, Bundle bundle) {
        // 添加的监听器; a listener may release the player, which clears the list
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onEvent(event, bundle);
        }
        // 单独设置的监听器
        if (listener != null) {
            listener.onEvent(event, bundle);
        }
    }

    @Override
    public void addLayers(LayerType... types) {
        container.setEnabledLayers(types);
    }

    @Override
    public Layer getLayer(LayerType type) {
        // Linear scan that returns the first layer of the given type, or null when none matches.
        for (Layer layer : container.layers) {
            if (layer.getLayerType() == type) {
                return layer;
            }
        }
        return null;
    }

    @Override
    public void setLayer(Layer layer) {
        // Passing the already current layer is ignored, so its view is not detached and re-added.
        if (layer == null || currentLayer == layer) {
            return;
        }
        // The previous layer's view is detached before the new one is attached, keeping one
        // current layer view from this path.
        removeLayerView();
        currentLayer = layer;
        container.addLayerView(currentLayer.getContainer(), false);
    }

    @Override
    public void removeLayerView() {
        // The currentLayer reference is kept, so a later setLayer with that same layer returns at
        // the equality check.
        if (currentLayer != null) {
            ViewUtils.removeFromParent(currentLayer.getContainer());
        }
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void play() {
        if(released) {
            return;
        }
        ensureVideoView();
        videoView.play();
        paused = false;
        completed = false;
    }

    @Override
    public boolean isPlaying() {
        if (released) {
            return false;
        }
        // After releaseVideoView but before release(), even this query rebuilds the video view;
        // the other getters that call ensureVideoView behave the same way.
        ensureVideoView();
        return videoView.isPlaying();
    }

    @Override
    public void pause() {
        if(released) {
            return;
        }
        ensureVideoView();
        videoView.pause();
        paused = true;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public int getDuration() {
        if (released) {
            return 0;
        }
        ensureVideoView();
        return videoView.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        if (released) {
            return 0;
        }
        ensureVideoView();
        return videoView.getCurrentPosition();
    }

    @Override
    public void seekTo(int position) {
        if(released) {
            return;
        }
        ensureVideoView();
        videoView.seekTo(position);
        // Any seek, including the seek to 0 on loop or replay, clears the completed flag.
        completed = false;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public void replay() {
        // Seeking before play restarts from 0 even after completion; both calls do nothing once
        // the player is released.
        seekTo(0);
        play();
    }

    @Override
    public boolean isPlayable() {
        if (released) {
            return false;
        }
        ensureVideoView();
        // Playability is taken as the video view's ability to seek.
        return videoView.canSeek();
    }

    @Override
    public void setVideoURI(String uri, Map<String, String> headers) {
        if (released) {
            return;
        }
        ensureVideoView();
        videoView.setVideoURI(uri, headers);
        Bundle bundle = new Bundle();
        bundle.putString("video_uri", uri);
        // Code 17 is sent only after the URI has been handed to the video view, and carries it
        // under video_uri.
        dispatchEvent(17, bundle);
    }

    @Override
    public void setPlaySpeed(PlaySpeed speed) {
        if (released) {
            return;
        }
        ensureVideoView();
        videoView.setPlaySpeed(speed);
        dispatchEvent(18, null);
    }

    @Override
    public PlaySpeed getPlaySpeed() {
        if (released) {
            // Once released the speed is reported as X100 without touching any view.
            return PlaySpeed.X100;
        }
        ensureVideoView();
        return videoView.getPlaySpeed();
    }

    @Override
    public void setMuted(boolean isMuted) {
        if (released) {
            return;
        }
        ensureVideoView();
        videoView.setMute(isMuted);
    }

    @Override
    public void restorePosition() {
        if (config != null) {
            // Seeks to the last position saved by progress ticks, seeks or completion; a completed
            // video therefore resumes at 0.
            seekTo(config.position);
        }
    }

    @Override
    public void fadeIn() {
        // Does nothing while the video view is released; the 300 ms animation leaves the view's
        // own alpha as it was.
        if (videoView != null) {
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(300);

            videoView.asView().startAnimation(animation);
        }
    }

}
