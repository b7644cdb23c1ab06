/*
 * Carries one network-quality reading: an effective connection type, TCP and HTTP round-trip
 * times, and downstream throughput. The values are set in the constructor, and no method changes
 * them afterwards. The getters return them, and toString prints them on one line.
 */
package com.uc.base.net.unet;

/**
 * 当前网络质量指标.
 */
public class NetworkQualityEstimatorInfo {
    private String effectiveConnectionType;
    private int tcpRtt;
    private int httpRtt;
    private int downStreamThroughput;


    public NetworkQualityEstimatorInfo(String effectiveConnectionType, int tcpRtt, int httpRtt, int downStreamThroughput) {
        this.effectiveConnectionType = effectiveConnectionType;
        this.tcpRtt = tcpRtt;
        this.httpRtt = httpRtt;
        this.downStreamThroughput = downStreamThroughput;
    }

    public String getEffectiveConnectionType() {
        return effectiveConnectionType;
    }

    public int getTcpRtt() {
        return tcpRtt;
    }

    public int getHttpRtt() {
        return httpRtt;
    }

    public int getDownStreamThroughput() {
        return downStreamThroughput;
    }

    @Override
    public String toString() {
        // One line for logs, e.g. "NQE ect:4G httpRtt:120 tcpRtt:80 downstreamThroughput:5000".
        // httpRtt is printed before tcpRtt, unlike the constructor's argument order.
        return "NQE ect:" + effectiveConnectionType + " httpRtt:" + httpRtt + " tcpRtt:" + tcpRtt
                + " downstreamThroughput:" + downStreamThroughput;
    }
}
