package com.uc.platform.vps;

/** The server's answer; statusCode is -1 when no response came back. */
public final class VpsResponse {
    /**
     * 0 in a new instance until the delegate sets it.
     */
    public int statusCode;
    public byte[] body;
}
