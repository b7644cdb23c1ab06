package com.uc.base.net.core;

/**
 * Encrypts a request body before it is sent.
 */
public interface BodyEncrypt {

    /**
     * Returns the bytes to send in place of body.
     */
    byte[] convert(byte[] body);
}
