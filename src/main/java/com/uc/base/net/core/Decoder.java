package com.uc.base.net.core;

/**
 * Decrypts a response body before it is parsed. A null result is a decode error.
 */
public interface Decoder {

    /**
     * Null is a decode error; an empty array means a decoded empty body.
     */
    byte[] decode(byte[] body, int length);
}
