/*
 * Static entry points let native code sign, encrypt and decrypt through one static delegate
 * installed by setDelegate; with no delegate each returns null.
 */
package com.alibaba.mbg.unet.internal;

import com.alibaba.mbg.unet.Api;

import unet.org.chromium.base.annotations.CalledByNative;

public class UNetCryptJni {

    @CalledByNative
    public static String sign(String signString) {
        // Reading the field once into a local keeps a concurrent setDelegate(null) between the
        // check and the call from causing a NullPointerException.
        UNetCryptDelegate cryptDelegate = UNetCryptJni.delegate;
        if (cryptDelegate == null) {
            return null;
        }
        return cryptDelegate.sign(signString);
    }

    @CalledByNative
    public static byte[] encrypt(byte[] data) {
        UNetCryptDelegate cryptDelegate = UNetCryptJni.delegate;
        if (cryptDelegate == null) {
            return null;
        }
        return cryptDelegate.encrypt(data);
    }

    @CalledByNative
    public static byte[] decrypt(byte[] data) {
        UNetCryptDelegate cryptDelegate = UNetCryptJni.delegate;
        if (cryptDelegate == null) {
            return null;
        }
        return cryptDelegate.decrypt(data);
    }

    @Api
    public interface UNetCryptDelegate {

        String sign(String signString);

        byte[] encrypt(byte[] data);

        byte[] decrypt(byte[] data);
    }

    /**
     * A single static delegate is shared by all callers; setDelegate replaces it, and null turns
     * every call into a null result.
     */
    private static UNetCryptDelegate delegate;

    public static void setDelegate(UNetCryptDelegate delegate) {
        UNetCryptJni.delegate = delegate;
    }
}
