/*
 * Adapts a CryptDelegate to the UNet native crypt delegate interface by forwarding signRequest,
 * encrypt and decrypt unchanged and returning the delegate's results.
 */
package com.uc.base.net.unet.impl;

import com.alibaba.mbg.unet.internal.UNetCryptJni;
import com.uc.base.net.unet.CryptDelegate;

/**
 * Wraps a CryptDelegate into the native UNet crypt delegate interface
 */
class UnetCryptDelegateWrapper implements UNetCryptJni.UNetCryptDelegate {
    private CryptDelegate mDelegate;

    /**
     * The delegate is stored without a null check, so a null delegate makes every call throw
     * NullPointerException.
     */
    UnetCryptDelegateWrapper(CryptDelegate delegate) {
        mDelegate = delegate;
    }

    @Override
    public String signRequest(String request) {
        return mDelegate.signRequest(request);
    }

    @Override
    public String encrypt(String plainText) {
        return mDelegate.encrypt(plainText);
    }

    @Override
    public String decrypt(String cipherText) {
        return mDelegate.decrypt(cipherText);
    }
}
