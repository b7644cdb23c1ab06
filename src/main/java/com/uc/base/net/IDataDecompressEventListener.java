/*
 * Callbacks that bracket one decompression of response data, keyed by URL and compression type,
 * with failure details reported at the end.
 */
package com.uc.base.net;

public interface IDataDecompressEventListener {
    /**
     * 数据解压开始时回调
     */
    void onDataDecompressStart(String url, String compressType);

    /**
     * 数据解压结束时回调
     */
    void onDataDecompressEnd(String url, String compressType, int failedReason, String errMsg);
}
