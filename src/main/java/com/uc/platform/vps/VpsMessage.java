package com.uc.platform.vps;

/** A message of the Vps protocol: protobuf wire bytes that the delegate sends as the request body. */
public interface VpsMessage {
    /**
     * Must return the full protobuf encoding the request body needs.
     */
    byte[] toByteArray();
}
