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
    void restoreScreen();

    ContainerMode getContainerMode();

    Activity getActivity();

    void setRequestedOrientation(int orientation);

    void enterFullscreen();

    boolean isFullscreen();

    boolean isLandscape();

    /**
     * May return null; Layer helpers treat null as no such layer.
     */
    Layer getLayer(final LayerType layerType);

    void setContainerMode(ContainerMode containerMode);

    void hideLoading();

    void showLoading();

    /**
     * PlayerCache.releasePlayer calls this instead of release, so the player stays cached.
     */
    void detach();

    boolean isAttached();

    void resetLayout();

    /**
     * Every Layer registers itself here in its constructor.
     */
    void addPlayerListener(PlayerListener listener);

    void removePlayerListener(PlayerListener listener);

    void setMute(boolean isMute);

    void onEvent(int eventId, Bundle arg);

    void addLayer(Layer layer);

    void setEnabledLayers(LayerType... layers);

    void attachView(ViewGroup parentView);

    void detachView(ViewGroup parentView);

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

    boolean canSeek();

    void attachActivity(Activity activity);

    void setVideoURI(final String url, final Map<String, String> headers);

    void pause();

    void play();

    /**
     * PlayerCache eviction calls this only when isReleased() is false.
     */
    void release();

    void seekTo(int msec);
}
