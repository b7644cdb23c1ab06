/*
 * JNI entry points for echo cancellation in the aloha_audioengine native library, which the static
 * block loads once when the class is first initialised.
 */
package com.uc.aloha.echo.util;

/**
 * Aec处理工具类
 */
public class EchoUtil {

    static {
        System.loadLibrary("aloha_audioengine");
    }

    /**
      *AEC初始化方法
     */
    public static native int init(long delay);

    /**
     * AEC释放方法
     */
    public static native void free();
    /**
     * 回声消除方法
     */
    public static native int bufferFarendAndProcess(byte[] rawbyte_M, byte[] rawbyte_S, byte[] processedBuf, int size, int sampleRate, int channelCount, float atten, float micGain);
}
