// Stand-in for ANet's request as it crosses the service (anetwork AIDL, Alibaba's network SDK, not served).
package anetwork.channel.aidl;

import java.util.Map;

public final class ParcelableRequest {
    public String url;
    public String method = "GET";
    public Map<String, String> headers;
    public byte[] bodyEntry;
    public int connectTimeout = 15000;
    public int readTimeout = 15000;
    public String seqNo;
}
