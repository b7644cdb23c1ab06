package com.uc.musuploader.api;

/**
 * 负责数据的加解密
 */
public interface CryptoHelper {

    /**
     * 对文本进行加密
     * @param original 原始文本
     */
    String encryptText(String original) throws SecurityException;

    /**
     * 对数据进行加密
     */
    byte[] encryptBytes(byte[] data);
    /**
     * 数据解密
     */
    byte[] decrypt(byte[] data);
}
