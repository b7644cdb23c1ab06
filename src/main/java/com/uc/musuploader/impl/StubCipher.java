/*
 * Placeholder CryptoHelper: every method ignores its input and returns an empty byte array or an
 * empty string, so no real encryption or decryption takes place.
 */
package com.uc.musuploader.impl;

import com.uc.musuploader.api.CryptoHelper;

/**
 * 实际使用需要定制实现方式
 */
public final class StubCipher implements CryptoHelper {

    @Override
    public final byte[] encryptBytes(byte[] data) {
        return new byte[0];
    }

    @Override
    public final byte[] decrypt(byte[] encrypted) {
        return new byte[0];
    }

    @Override
    public final String encryptText(String plainText) throws SecurityException {
        return "";
    }
}
