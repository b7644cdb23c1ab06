package com.uc.base.net.core;

import java.util.Map;

/**
 * What an IClient reports while its request runs.
 */
public interface INetListener {

    void onHttpStatusMessage(String statusLine, int statusCode, String statusMessage);

    void onHttpError(int errorId, String errorMsg);

    void onHttpHeaderReceived(Map<String, String> headers);

    /**
     * Carries the body together with its length, the same pair that Decoder.decode takes.
     */
    void onHttpBodyReceived(byte[] body, int length);

    void onHttpRequestCancel();
}
