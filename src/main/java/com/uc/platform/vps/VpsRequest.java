package com.uc.platform.vps;

import java.util.HashMap;
import java.util.Map;

/** One POST to the Vps server: the message is serialized into body by the delegate when body is unset. */
public final class VpsRequest {
    public String url;
    /**
     * The map is fixed but its entries may be changed before sending.
     */
    public final Map<String, String> header = new HashMap<>();
    public byte[] body;
    public VpsMessage message;
}
