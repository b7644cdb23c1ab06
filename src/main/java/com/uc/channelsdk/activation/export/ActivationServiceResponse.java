/*
 * A plain holder for one service's reply: the service name and its data as a string, each null
 * until set.
 */
package com.uc.channelsdk.activation.export;

/**
 * 服务器对某项服务信息的返回
 */
public class ActivationServiceResponse {
    private String serviceName;
    private String responseData;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }
}
