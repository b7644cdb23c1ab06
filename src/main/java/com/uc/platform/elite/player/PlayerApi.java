package com.uc.platform.elite.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.Map;

public interface PlayerApi {
    /**
     * 判断播放器是否已释放
     */
    boolean isReleased();

    /**
     * 退出全屏
     */
    void restorePosition();

    ContainerMode getContainerMode();

    Activity getActivity();

    void notifyEvent(int event);

    void ensureVideoView();

    boolean isPrepared();

    boolean isPaused();

    /**
     * True once the video played to its end, until it is played or sought again.
     */
    boolean isCompleted();

    /**
     * Plays the video again from its start.
     */
    void replay();

    /**
     * May return null; Layer helpers treat null as no such layer.
     */
    Layer getLayer(final LayerType layerType);

    void setContainerMode(ContainerMode containerMode);

    void removeLayerView();

    void fadeIn();

    /**
     * PlayerCache.releasePlayer calls this instead of release, so the player stays cached.
     */
    void releaseVideoView();

    boolean isVideoViewReleased();

    void updateViewParent();

    /**
     * Every Layer registers itself here in its constructor.
     */
    void addListener(PlayerListener listener);

    void setListener(PlayerListener listener);

    void setMuted(boolean isMuted);

    void dispatchEvent(int event, Bundle bundle);

    void setLayer(Layer layer);

    void addLayers(LayerType... types);

    void setEmbedContainer(ViewGroup container);

    void setFullscreenContainer(ViewGroup container);

    int getDuration();

    int getCurrentPosition();

    /**
     * 获取当前倍速
     */
    PlaySpeed getPlaySpeed();

    /**
     * 设置当前播放速度
     *
     * @param speed
     */
    void setPlaySpeed(PlaySpeed speed);

    boolean isPlaying();

    boolean isPlayable();

    void setActivity(Activity activity);

    /**
     * A looping player starts again from 0 on completion, after event 3, and then sends event 1007.
     */
    void setLooping(boolean looping);

    void setVideoURI(final String url, final Map<String, String> headers);

    void pause();

    void play();

    /**
     * PlayerCache eviction calls this only when isReleased() is false.
     */
    void release();

    void seekTo(int msec);
}
