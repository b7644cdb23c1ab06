/*
 * Java binding to a native encoder: loading the class loads the LLVO native library, and every
 * method but the constructor is a native call that returns an int. Besides video frames passed as
 * a ByteBuffer, it takes audio packets as a byte array.
 */
package com.renvino.media.codec.encode;

import java.nio.ByteBuffer;

public class X264Encoder {

    static {
        // Runs once, when the class is initialized. If the library cannot be loaded, the error
        // propagates and the class cannot be used.
        System.loadLibrary("LLVO");
    }

    public X264Encoder() {

    }

    public native int init(
            int reqBitRate, int audioBitRate,
            int frameRate, int iFrameInterval,
            int width, int height, String outputFile,
            String title);

    public native int start();

    public native int stop();

    public native int encodeVideoFrame(
            ByteBuffer yuvRawFrame,
            int formatType,
            int rotateDegree,
            int length,
            int skipFrame,
            long writeLength);

    public native int muxerAudioPacket(byte[] cpacket, int cpacketSize,
                                              long findex);

    public native int isCompleted();
}
