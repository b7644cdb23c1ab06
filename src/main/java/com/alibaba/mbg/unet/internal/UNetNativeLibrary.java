/*
 * Holds the native library's name, version string, supported ABIs and build identifiers as
 * constants that are read by reflection, so renaming any field breaks those lookups. ABIS and
 * BUILD_IDS both hold three entries.
 */
package com.alibaba.mbg.unet.internal;

import unet.org.chromium.base.annotations.UsedByReflection;

@UsedByReflection("unet-sdk")
public class UNetNativeLibrary {
    @UsedByReflection("unet-sdk")
    public static final String VERSION = "7.0.1.0-doh-20f457e";
    @UsedByReflection("unet-sdk")
    public static final String NAME = "unet";
    @UsedByReflection("unet-sdk")
    public static final String[] ABIS = new String[] {
        "arm64-v8a", "x86_64", "armeabi-v7a"
    };
    @UsedByReflection("unet-sdk")
    public static final String[] BUILD_IDS = new String[] {
        "99878b6f635bbf399774ee04fcca24ef12e5f436", "54feeb37ecb6c9ef579a98e40f2175bf690d61f9", "bc608d06aa333bcae99b9e94afd6af01c8ebce41"
    };
}
