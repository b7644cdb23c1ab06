/*
 * Public entry point that forwards every instance call to an IFalcon chosen by FalconBuilder, and
 * owns the process-wide SDK state. initSDK and unInitSDK switch the static isSDKInit flag under
 * INIT_LOCK. The static helpers and the builder check that flag, and they do nothing, return null
 * or return a fallback when the SDK is not up. Falcon instances therefore need to be built after
 * initSDK succeeds to get a working engine.
 */
package com.elverix.falcon2;

import android.content.Context;
import android.view.MotionEvent;

import com.elverix.falcon2.base.DefaultAdditionalConfigProcessor;
import com.elverix.falcon2.base.DefaultSensor;
import com.elverix.falcon2.base.IClock;
import com.elverix.falcon2.base.TouchEvent;
import com.elverix.falcon2.cport.FalconNative;

public class Falcon implements IFalcon {

    /**
     * 全局资源锁
     */
    private static final Object INIT_LOCK = new Object();
    /**
     * 是否已经加载SDK Jni和引擎
     */
    static boolean isSDKInit = false;
    /**
     * Either a DefaultFalcon or an EmptyFalcon, fixed at construction by FalconBuilder.
     */
    private IFalcon proxy;
    /**
     * This is stored by the first initSDK call that reaches the native init, even when that init
     * then fails.
     */
    private static Context application;

    Falcon(IFalcon proxy) {
        this.proxy = proxy;
    }

    @Override
    public int setEffect(String effectPath) {
        return proxy.setEffect(effectPath);
    }

    @Override
    public void addEffect(String effectPath) {
        proxy.addEffect(effectPath);
    }

    @Override
    public void addEffect(Effect effect) {
        proxy.addEffect(effect);
    }

    @Override
    public void setBeautyParam(BeautyParam param) {
        proxy.setBeautyParam(param);
    }

    @Override
    public void removeEffect(String effect) {
        proxy.removeEffect(effect);
    }

    @Override
    public void disableEffect(String effect, boolean disable) {
        proxy.disableEffect(effect, disable);
    }

    @Override
    public void setParam(int p, int v) {
        proxy.setParam(p, v);
    }

    @Override
    public void setEffectPosition(String effect, float x, float y, float z) {
        proxy.setEffectPosition(effect, x, y, z);
    }

    @Override
    public void setTimer(IClock timer) {
        proxy.setTimer(timer);
    }

    @Override
    public int glProcess(final int textureId, final int width, final int height, int encodeTexId) {
        return proxy.glProcess(textureId, width, height, encodeTexId);
    }

    @Override
    public void glDestroy() {
        proxy.glDestroy();
    }

    @Override
    public State getState() {
        return proxy.getState();
    }

    @Override
    public void init() {
        proxy.init();
    }

    @Override
    public void restart() {
        proxy.restart();
    }

    @Override
    public void pause() {
        proxy.pause();
    }

    @Override
    public void resume() {
        proxy.resume();
    }

    public static int getVersionCode() {
        // Before init, or after unInitSDK, this returns a fixed constant instead of asking the
        // native side.
        if (isSDKInit) {
            return FalconNative.getVersionCode();
        }
        return 21500;
    }

    /**
     * SDK初始化
     */
    public static int initSDK(Context context) {
        return initSDK(context, null);
    }

    /**
     * SDK初始化
     */
    public static int initSDK(Context context, Config cfg) {
        // The lock makes concurrent first calls run the native init once, and keeps unInitSDK from
        // interleaving with it.
        synchronized (INIT_LOCK) {
            if (!isSDKInit) {
                application = context.getApplicationContext();
                int result = 0;
                if (cfg == null) {
                    result = FalconNative.initSDK(context.getApplicationContext(), null, null,
                            new DefaultSensor(), new DefaultAdditionalConfigProcessor());
                } else {
                    // cfg.check() runs before the native call, so its checks apply before any
                    // engine setup.
                    cfg.check();
                    result = FalconNative.initSDK(context.getApplicationContext(), cfg.reporter,
                            cfg.requester, cfg.sensor, cfg.processor);
                }
                // A nonzero result leaves the flag false, so a later initSDK call tries again.
                if (result == 0) {// Falcon 引擎初始化成功
                    isSDKInit = true;
                }
                return result;
            }
            // An already initialized SDK returns 0 without using this context or cfg.
            return 0;
        }
    }

    /**
     * SDK反初始化
     */
    public static void unInitSDK() {
        synchronized (INIT_LOCK) {
            if (isSDKInit) {
                // Clearing the flag lets a later initSDK call run the native init again.
                FalconNative.unInitSDK();
                isSDKInit = false;
            }
        }
    }

    public static void setExtraData(String key, String value) {
        // Before init, the value is dropped silently, which also affects runnables queued by
        // DefaultPreTreatment.
        if (isSDKInit) {
            FalconNative.setEngineParam(key, value);
        }
    }

    public static String getExtraData(String key) {
        if (isSDKInit) {
            return FalconNative.getEngineParam(key);
        }
        return null;
    }

    /**
     * Coordinates are divided by the view size, so a touch at x=540 in a 1080-wide view sends 0.5.
     */
    public static void postMotionEvent(MotionEvent event, int width, int height) {
        if (isSDKInit) {
            TouchEvent touchEvent = new TouchEvent();
            touchEvent.x = event.getX() / width;
            touchEvent.y = event.getY() / height;

            // DOWN maps to 1 and MOVE to 2; UP, CANCEL and every other action map to 0.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchEvent.actionType = 1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchEvent.actionType = 2;
                    break;
                default:
                    touchEvent.actionType = 0;
                    break;
            }
            FalconNative.cTouchEvent(touchEvent);
        }
    }

    public static Context getApplicationContext() {
        return application;
    }
}
