/*
 * JNI bridge to the Falcon2 native library. The static methods load the library and set up or tear
 * down the SDK as a whole, handing native code the reporter, data-request, sensor and config
 * callbacks. Each instance owns one native context whose handle, returned by cCreateContext, is
 * passed to the per-context calls. initSDK must load the library before any instance is built,
 * because the constructor already calls a native method and would otherwise throw
 * UnsatisfiedLinkError. After release() the instance's handle refers to a destroyed context.
 */
package com.elverix.falcon2.cport;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import com.elverix.falcon2.base.DataRequest;
import com.elverix.falcon2.base.IAdditionalConfigProcessor;
import com.elverix.falcon2.base.IReporter;
import com.elverix.falcon2.base.ISensor;
import com.elverix.falcon2.base.OnDetectListener;
import com.elverix.falcon2.base.OnVoiceListener;
import com.elverix.falcon2.base.TouchEvent;

import java.io.File;

public class FalconNative {

    /**
     * Native handle returned by cCreateContext, set once in the constructor and never changed or
     * cleared afterwards.
     */
    private long contextId;

    /**
     * Its int result is passed through unchanged by initSDK, which uses -1 on its own only when
     * the library cannot be loaded.
     */
    private static native int cInitSDK(AssetManager assetManager,
                                       IReporter iReporter, DataRequest dataRequest,
                                       ISensor iSensor, IAdditionalConfigProcessor iAdditionalConfigProcessor);

    private static native void cUnInitSDK();

    /**
     * The returned long becomes the instance's contextId.
     */
    private static native long cCreateContext(
            OnVoiceListener listener, OnDetectListener dListener,
            int chipType, int drawMode);

    private static native void cDrawToFbo(long contextId, int fboId,
                                          int textureId, int width, int height);

    /**
     * The only draw entry with a timestamp; draw() returns its int result unchanged.
     */
    private static native int cDrawToTexture(long contextId, int fboId,
                                             int textureId, int width, int height, long timeStamp);

    private static native void cDraw(long contextId, int fboId,
                                     int width, int height);

    private static native void cDestroyContext(long id);

    private static native void cSetEffectUnitParam(long contextId, String effectId, String unitId,
                                                   boolean value);

    private static native void cSetEffectUnitParam(long contextId, String effectId, String unitId,
                                                   String value);

    private static native void cSetEffectUnitParam(long contextId, String effectId, String unitId,
                                                   float value);

    private static native void cDisableEffectById(long contextId, boolean enabled);

    private static native boolean cRemoveEffect(long contextId, long effectId);

    private static native void cContextResume(long contextId);

    private static native void cContextPause(long contextId);

    private static native void cContextRestart(long contextId);

    private static native void cClearPlayer(long contextId);

    /**
     * Returns a long effect id for the given source path; removeEffect takes this id.
     */
    private static native long cAddEffect(long contextId, String srcPath);

    /**
     * Public and static, so touch input reaches native code without a context instance or handle.
     */
    public static native void cTouchEvent(TouchEvent touchEvent);

    /**
     * Public because DefaultDataResult calls it to deliver request outcomes back into native code;
     * the last argument carries that class's extraId.
     */
    public static native void cOnResult(long callbackId, int code, String result, long contextId);

    /**
     * Engine-wide key/value settings, not tied to any context; the static setEngineParam and
     * getEngineParam wrap this pair.
     */
    private static native void cSetEngineParam(String key, String value);

    private static native String cGetEngineParam(String key);

    private static native void cSetContextParam(long contextId, int key, int value);

    private static native void cSetEffectPosition(long contextId, float x, float y, float z);

    private static native int cGetVersionCode();

    /**
     * Loads libFalcon2 through System.loadLibrary. It returns false without trying below API 18
     * (JELLY_BEAN_MR2), and returns false after printing the stack trace when linking fails.
     */
    private static boolean loadLibrary(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                System.loadLibrary("Falcon2");
                return true;
            } catch (UnsatisfiedLinkError error) {
                error.printStackTrace();
                File soFile = new File(context.getApplicationInfo().nativeLibraryDir + "/" + "lib" + "Falcon2" + ".so");
                new StringBuilder().append(" ").append(soFile.getAbsolutePath()).append(" exists=").append(soFile.exists());
            }
        }
        return false;
    }

    /**
     * Loads the library first and returns -1 if that fails, so no native method is reached.
     * Otherwise native init receives the app's AssetManager with the four callbacks, and its int
     * result is returned.
     */
    public static int initSDK(Context context, IReporter iReporter, DataRequest dataRequest,
                              ISensor iSensor, IAdditionalConfigProcessor iAdditionalConfigProcessor) {
        if (!loadLibrary(context)) {
            return -1;
        }
        return cInitSDK(context.getAssets(), iReporter, dataRequest, iSensor, iAdditionalConfigProcessor);
    }

    /**
     * Counterpart of initSDK with no load check; calling it before the library is loaded throws
     * UnsatisfiedLinkError.
     */
    public static void unInitSDK() {
        cUnInitSDK();
    }

    /**
     * Creates the native context immediately; chipType, drawMode and both listeners go to native
     * code unchanged.
     */
    public FalconNative(OnVoiceListener iAudioDataListener, OnDetectListener iVisionListener, int chipType, int drawMode) {
        contextId = cCreateContext(iAudioDataListener, iVisionListener, chipType, drawMode);
    }

    /**
     * Attaches the effect at path to this context and returns its native id.
     */
    public long addEffect(String path) {
        return cAddEffect(contextId, path);
    }

    public boolean removeEffect(long effectId) {
        return cRemoveEffect(contextId, effectId);
    }

    public void changeEffectState(long effectId, boolean enable) {
        cDisableEffectById(effectId, enable);
    }

    public void setEffectParam(long effectId, String typeId, String unitId, float value) {
        cSetEffectUnitParam(effectId, typeId, unitId, value);
    }

    public void setEffectParam(long effectId, String typeId, String unitId, boolean value) {
        cSetEffectUnitParam(effectId, typeId, unitId, value);
    }

    public void setEffectParam(long effectId, String typeId, String unitId, String value) {
        cSetEffectUnitParam(effectId, typeId, unitId, value);
    }

    /**
     * Calls the native texture draw with this context's handle and returns its int result
     * unchanged.
     */
    public int draw(int fboId, int textureId, int width, int height, long timeStamp) {
        return cDrawToTexture(contextId, fboId, textureId, width, height, timeStamp);
    }

    /**
     * Integer key/value setting scoped to this context, unlike the static engine parameters.
     */
    public void setContextParam(int key, int value) {
        cSetContextParam(contextId, key, value);
    }

    public void drawToFbo(int id, int fboId, int width, int height) {
        cDrawToFbo(contextId, id, fboId, width, height);
    }

    public void setEffectPosition(long effectId, float x, float y, float z) {
        cSetEffectPosition(effectId, x, y, z);
    }

    /**
     * Like pause() and resume(), this only forwards to the matching native call with this handle;
     * no state is kept on the Java side.
     */
    public void restart() {
        cContextRestart(contextId);

    }

    public void clearPlayer() {
        cClearPlayer(contextId);
    }

    public void pause() {
        cContextPause(contextId);
    }

    public void resume() {
        cContextResume(contextId);
    }

    /**
     * Destroys the native context. contextId is not cleared, so no other method of this instance
     * may be called afterwards.
     */
    public void release() {
        cDestroyContext(contextId);
    }

    /**
     * Engine-wide setting shared by every context and stored on the native side; getEngineParam
     * reads it back by the same key.
     */
    public static void setEngineParam(String key, String value) {
        cSetEngineParam(key, value);
    }

    public static String getEngineParam(String key) {
        return cGetEngineParam(key);
    }

    /**
     * Version reported by the native library; the library must already be loaded through initSDK.
     */
    public static int getVersionCode() {
        return cGetVersionCode();
    }
}
