package com.alibaba.mbg.unet.internal;

import com.alibaba.mbg.unet.Api;

import unet.org.chromium.base.annotations.JNINamespace;

/**
 * Kept through shrinking so native code finds it; the JNI namespace is unet.
 */
@Api
@JNINamespace("unet")
public class UNetLibraryLoader {
    /**
     * Initializes the loaded native library on the init thread; the library must be loaded first.
     */
    public static void nativeUNetInitOnInitThread() { UNetNative.initOnInitThread(); }
}
