/*
 * Defines the interface through which the app drives a playback object owned by the kernel. It
 * covers loading a URI with headers, preparing, playing, pausing, stopping and seeking, full
 * screen and picture-in-picture, background and audio-only modes, state queries, frame capture and
 * raw commands. The nested ReflectiveMediaPlayer adapts any object that has methods with matching
 * names and parameter types. wrap resolves those methods once from the object's runtime class and
 * yields null if any lookup fails. Each interface call then invokes the cached Method on that
 * object through ReflectUtil, while bindSibling goes the other way and hands a controller to a
 * player's setSibling method.
 */
package com.uc.apollo.media;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import com.uc.apollo.annotation.KeepForRuntime;
import com.uc.apollo.util.ReflectUtil;

import java.lang.reflect.Method;
import java.util.Map;

/*内核-应用直接交互接口，将一些内核的功能暴露给应用*/
@KeepForRuntime
public interface MediaPlayerController {
    /**
     * Returns the object that calls are forwarded to; in ReflectiveMediaPlayer this is the player
     * object given to wrap.
     */
    Object getSibling();

    // 将播放器对应的sibling设为当前controller对应的sibling
    void setSibling(Object sibling);

    // 设置视频
    void setVideoURI(Uri uri, Map<String, String> headers);

    // 设置标题和页面地址
    void setTitleAndPageURI(String title, String pageUri);

    // 异步准备视频及所需资源
    void prepareAsync();

    // 开始播放
    void start();

    // 暂停播放
    void pause();

    // 停止播放
    void stop();

    // 打开或者关闭后台播放
    void setBGPlaying(boolean isBGPlay);

    // 打开或者关闭音频播放
    void setAudioMode(boolean isAudioMode);

    // 跳转到某时间点
    void seekTo(int msec);

    // 进入或退出全屏
    void enterFullScreen(boolean fullScreen);

    // 进入画中画
    void enterLittleWin();

    // 出画中画
    void exitLittleWin(int id);

    // 画中画
    void enterLittleWin(int x, int y, int width, int height, String overlay);

    // 画中画
    void enterLittleWin(int x, int y, int width, int height);

    // 画中画
    void enterLittleWin(int x, int y, int width, int height, int overlay);

    // 执行一些内核的命令
    boolean execCommand(int command, int arg1, int arg2, Object arg3);

    // 释放视频
    void destroy();

    // 视频是否正在播放
    boolean isPlaying();

    // 是否全屏播放
    boolean isFullScreen();

    // 视频总长度
    int getDuration();

    // 当前播放位置
    int getCurrentPosition();

    // 视频宽度
    int getVideoWidth();

    // 视频高度
    int getVideoHeight();

    // 截某帧图
    void getCurrentVideoFrame(Rect rect, int imageScaleOption);

    // 截某帧图
    Bitmap getCurrentVideoFrame();

    /**
     * Forwards every working interface call to mSibling by reflection, so the wrapped class needs
     * no compile-time link to this interface, only methods with the expected names and signatures.
     */
    class ReflectiveMediaPlayer implements MediaPlayerController {

        /**
         * Each Method field is resolved once in init against the sibling's runtime class and
         * reused on every call, avoiding a lookup per invocation.
         */
        private Method prepareAsyncMethod;
        private Method startMethod;
        private Method pauseMethod;
        private Method isPlayingMethod;
        private Method isFullScreenMethod;
        private Method getDurationMethod;
        private Method getCurrentPositionMethod;
        private Method seekToMethod;
        private Method getVideoWidthMethod;
        private Method getVideoHeightMethod;
        private Method getCurrentVideoFrameMethod;
        private Method stopMethod;
        private Method destroyMethod;
        private Method setVideoURIMethod;
        private Method setTitleAndPageURIMethod;
        private Method setSiblingMethod;
        private Method setBGPlayingMethod;
        private Method setAudioModeMethod;
        private Method enterFullScreenMethod;
        private Method enterLittleWinMethod;
        private Method enterLittleWinIntsMethod;
        private Method execCommandMethod;

        /**
         * Target of every reflective call; set only by the private constructor, which wrap uses.
         */
        private Object mSibling;

        /**
         * Returns null in two cases: a null sibling, or init failing because one of its lookups
         * threw NoSuchMethodException. A non-null result therefore has every cached Method field
         * resolved.
         */
        public static ReflectiveMediaPlayer wrap(Object sibling) {
            if (sibling == null) {
                return null;
            }

            final ReflectiveMediaPlayer player = new ReflectiveMediaPlayer(sibling);
            if (!player.init()) {
                return null;
            }

            return player;
        }

        /**
         * Leaves mSibling and all Method fields null because init is never run, so instances built
         * this way do not reach a player through the cached methods.
         */
        public ReflectiveMediaPlayer() {
        }

        private ReflectiveMediaPlayer(Object sibling) {
            mSibling = sibling;
        }

        /**
         * All lookups share one try block, so the first NoSuchMethodException skips the rest and
         * makes the result false. The wrapped class must therefore provide all of them, with no
         * partial success.
         */
        private boolean init() {
            try {
                final Class<?> mediaPlayerClass = mSibling.getClass();

                // Methods with no parameters are looked up by name alone; those with arguments
                // list the exact primitive or class types, for example seekTo(int), so a signature
                // like seekTo(long) would not match.
                prepareAsyncMethod = ReflectUtil.getMethod2(mediaPlayerClass, "prepareAsync");
                startMethod = ReflectUtil.getMethod2(mediaPlayerClass, "start");
                pauseMethod = ReflectUtil.getMethod2(mediaPlayerClass, "pause");
                isPlayingMethod = ReflectUtil.getMethod2(mediaPlayerClass, "isPlaying");
                isFullScreenMethod = ReflectUtil.getMethod2(mediaPlayerClass, "isFullScreen");
                seekToMethod = ReflectUtil.getMethod2(mediaPlayerClass, "seekTo", int.class);
                enterFullScreenMethod = ReflectUtil.getMethod2(mediaPlayerClass, "enterFullScreen", boolean.class);
                getCurrentVideoFrameMethod = ReflectUtil.getMethod2(mediaPlayerClass, "getCurrentVideoFrame", Rect.class, int.class);
                getDurationMethod = ReflectUtil.getMethod2(mediaPlayerClass, "getDuration");
                getCurrentPositionMethod = ReflectUtil.getMethod2(mediaPlayerClass, "getCurrentPosition");
                getVideoWidthMethod = ReflectUtil.getMethod2(mediaPlayerClass, "getVideoWidth");
                getVideoHeightMethod = ReflectUtil.getMethod2(mediaPlayerClass, "getVideoHeight");
                stopMethod = ReflectUtil.getMethod2(mediaPlayerClass, "stop");
                destroyMethod = ReflectUtil.getMethod2(mediaPlayerClass, "destroy");
                setVideoURIMethod = ReflectUtil.getMethod2(mediaPlayerClass, "setVideoURI", Uri.class, Map.class);
                setTitleAndPageURIMethod = ReflectUtil.getMethod2(mediaPlayerClass, "setTitleAndPageURI", String.class, String.class);
                enterLittleWinMethod = ReflectUtil.getMethod2(mediaPlayerClass, "enterLittleWin");
                // Only the five-int overload of enterLittleWin is resolved; both four-int and
                // five-int interface variants route through it.
                enterLittleWinIntsMethod = ReflectUtil.getMethod2(mediaPlayerClass, "enterLittleWin", int.class, int.class, int.class, int.class, int.class);
                execCommandMethod = ReflectUtil.getMethod2(mediaPlayerClass, "execCommand", int.class, int.class, int.class, Object.class);
                // These three use getMethod with an explicit Class array rather than getMethod2,
                // but a NoSuchMethodException from them is handled by the same catch.
                setSiblingMethod = ReflectUtil.getMethod(mediaPlayerClass, "setSibling", new Class[]{Object.class});
                setBGPlayingMethod = ReflectUtil.getMethod(mediaPlayerClass, "setBGPlaying", new Class[]{boolean.class});
                setAudioModeMethod = ReflectUtil.getMethod(mediaPlayerClass, "setAudioMode", new Class[]{boolean.class});
                return true;

            } catch (NoSuchMethodException ignored) {
                // The stack trace is printed and the error swallowed, so callers see the failure
                // only as a null from wrap.
                ignored.printStackTrace();
            }
            return false;
        }

        /**
         * Works in the opposite direction from wrap: it calls setSibling(Object) on the given
         * player object, passing the controller, with the method found by name and parameter types
         * at call time instead of from cached fields.
         */
        public static void bindSibling(Object mediaPlayer, MediaPlayerController player) {
            ReflectUtil.call(void.class, mediaPlayer, "setSibling", new Class[]{Object.class}, new Object[]{player});
        }

        @Override
        public Object getSibling() {
            return mSibling;
        }

        @Override
        public void setSibling(Object sibling) {
        }

        @Override
        public void setVideoURI(Uri videoUri, Map<String, String> playHeaders) {
            // Headers are passed through as given; the cached method was resolved with a Map
            // parameter, so any Map implementation is accepted.
            ReflectUtil.call(void.class, mSibling, setVideoURIMethod, videoUri, playHeaders);
        }

        @Override
        public void setTitleAndPageURI(String title, String pageURI) {
            ReflectUtil.call(void.class, mSibling, setTitleAndPageURIMethod, title, pageURI);
        }

        @Override
        public void prepareAsync() {
            ReflectUtil.call(void.class, mSibling, prepareAsyncMethod);
        }

        @Override
        public void start() {
            ReflectUtil.call(void.class, mSibling, startMethod);
        }

        @Override
        public void pause() {
            ReflectUtil.call(void.class, mSibling, pauseMethod);
        }

        @Override
        public void stop() {
            ReflectUtil.call(void.class, mSibling, stopMethod);
        }

        @Override
        public void seekTo(int msec) {
            // The position is in milliseconds and is boxed to an Integer for the reflective call,
            // matching the int.class signature resolved in init.
            ReflectUtil.call(void.class, mSibling, seekToMethod, msec);
        }

        @Override
        public void setBGPlaying(boolean isBackgroundPlay) {
            ReflectUtil.call(void.class, mSibling, setBGPlayingMethod, isBackgroundPlay);
        }

        @Override
        public void setAudioMode(boolean isAudioMode) {
            ReflectUtil.call(void.class, mSibling, setAudioModeMethod, isAudioMode);
        }

        @Override
        public void enterFullScreen(boolean isFull) {
            ReflectUtil.call(void.class, mSibling, enterFullScreenMethod, isFull);
        }

        @Override
        public void enterLittleWin() {
            ReflectUtil.call(void.class, mSibling, enterLittleWinMethod);
        }

        @Override
        public void exitLittleWin(int id) {
        }

        @Override
        public void enterLittleWin(int x, int y, int width, int height, String overlay) {

        }

        @Override
        public void enterLittleWin(int x, int y, int width, int height) {
            // Fills the fifth int argument (overlay) with 0. For example, enterLittleWin(10, 20,
            // 320, 180) becomes the call (10, 20, 320, 180, 0) on the sibling.
            ReflectUtil.call(void.class, mSibling, enterLittleWinIntsMethod, x, y, width, height, 0);
        }

        @Override
        public void enterLittleWin(int x, int y, int width, int height, int overlay) {
            // The overlay value is forwarded unchanged as the fifth argument of the same resolved
            // method.
            ReflectUtil.call(void.class, mSibling, enterLittleWinIntsMethod, x, y, width, height, overlay);
        }

        @Override
        public void destroy() {
            ReflectUtil.call(void.class, mSibling, destroyMethod);
        }

        @Override
        public boolean isPlaying() {
            // The boolean.class argument tells ReflectUtil what result type to return; the result
            // is then unboxed to the primitive return type.
            return ReflectUtil.call(boolean.class, mSibling, isPlayingMethod);
        }

        @Override
        public boolean isFullScreen() {
            return ReflectUtil.call(boolean.class, mSibling, isFullScreenMethod);
        }

        @Override
        public int getDuration() {
            // Returned as an int, in whatever unit the sibling's getDuration uses; seekTo in this
            // interface takes milliseconds.
            return ReflectUtil.call(int.class, mSibling, getDurationMethod);
        }

        @Override
        public int getCurrentPosition() {
            return ReflectUtil.call(int.class, mSibling, getCurrentPositionMethod);
        }

        @Override
        public int getVideoWidth() {
            return ReflectUtil.call(int.class, mSibling, getVideoWidthMethod);
        }

        @Override
        public int getVideoHeight() {
            return ReflectUtil.call(int.class, mSibling, getVideoHeightMethod);
        }

        @Override
        public void getCurrentVideoFrame(Rect rect, int imageScaleOption) {
            // The call names int.class as the result type, but the value is discarded because this
            // interface method returns void.
            ReflectUtil.call(int.class, mSibling, getCurrentVideoFrameMethod, rect, imageScaleOption);
        }

        @Override
        public Bitmap getCurrentVideoFrame() {
            // Unlike the other calls, this overload has no cached Method field; the no-argument
            // getCurrentVideoFrame is looked up by name on each call. It is a different method
            // from the (Rect, int) variant resolved in init.
            return ReflectUtil.call(Bitmap.class, mSibling, "getCurrentVideoFrame", new Class[]{}, new Object[]{});
        }

        @Override
        public boolean execCommand(int type, int arg1, int arg2, Object obj) {
            // All four arguments are forwarded unchanged, with the Object argument passed through
            // as is. The boolean result of the sibling's execCommand is returned directly.
            return ReflectUtil.call(boolean.class, mSibling, execCommandMethod, type, arg1, arg2, obj);
        }
    }
}
