/*
 * Interface the cache runtime must implement: it supplies identity values and properties, signing,
 * byte crypto, sending bytes to a URL, and an error callback. send may throw IOException and
 * otherwise returns a Result.
 */
package com.uc.ucache.base;

import java.io.IOException;

/**
 * ucache运行环境需实现的接口
 *  
 */
public interface CacheEnvironment {

    /**
     * 获取网络crypto
     */
    Crypto getCrypto();


    /**
     * 获取bid
     */
    String getBid();

    /**
     * 获取pfid
     */
    String getPfid();
    /**
     * 获取prd
     */
    String getPrd();

    /**
     * 获取app id
     */
    String getAppId();

    /**
     * get property
     */
    String getProperty(String property);
    /**
     * 获取签名
     */
    String getSign(String context);

    /**
     * 发送网络请求
     */
    Result send(String url, byte[] params) throws IOException;

    /**
     * 错误回调
     */
    void onError(Throwable thr);
    
    /**
     * 接口返回结果
     *
     */
    final static class Result {
        /**
         * ret carries the success flag and data the response bytes; the constructor stores both
         * unchecked.
         */
        public boolean ret;
        public byte[] data;
        public Result(boolean ret, byte[] data) {
            this.ret = ret;
            this.data = data;
        }
    }

    /**
     * crypto能力
     *
     */
    interface Crypto {
        byte[] encrypt(byte[] data);
        byte[] decrypt(byte[] data);
    }
}
