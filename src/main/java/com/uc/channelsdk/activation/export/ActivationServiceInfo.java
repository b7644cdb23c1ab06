/*
 * A plain holder with getters and setters for one service entry; its three fields have the same
 * names as those of ProtocolField.ServiceInfo.
 */
package com.uc.channelsdk.activation.export;

/**
 * SDK 使用方随激活请求上报的服务信息
 */
public class ActivationServiceInfo {
    private String serviceName;
    private String serviceMessage;
    /**
     * False when never set.
     */
    private boolean shouldMatch;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceMessage() {
        return serviceMessage;
    }

    public void setServiceMessage(String serviceMessage) {
        this.serviceMessage = serviceMessage;
    }

    public boolean isShouldMatch() {
        return shouldMatch;
    }

    public void setShouldMatch(boolean shouldMatch) {
        this.shouldMatch = shouldMatch;
    }
}
