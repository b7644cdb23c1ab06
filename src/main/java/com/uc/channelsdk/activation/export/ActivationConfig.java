/*
 * Activation settings layered on the base SDKConfig. Two switches, both off by default, are read
 * through their getters: one for multi-segment reporting and one for sending the activation
 * request by hand.
 */
package com.uc.channelsdk.activation.export;

import com.uc.channelsdk.base.export.SDKConfig;

/**
 * 激活 SDK 配置
 */
public class ActivationConfig extends SDKConfig {
    /**
     * 是否分段上报：激活请求之后，收集到足够信息时再用会话令牌补充上报
     */
    private boolean requestMultiSegment = false;
    /**
     * 是否由宿主手动触发激活请求 (Bridge#onReadyToSendActivationRequest)，否则在 initSession 时自动发送
     */
    private boolean activationRequestManual = false;

    /**
     * The appKey goes to SDKConfig unchanged; both switches keep their false defaults until set.
     */
    public ActivationConfig(String appKey) {
        super(appKey);
    }

    public boolean isRequestMultiSegment() {
        return requestMultiSegment;
    }

    public void setRequestMultiSegment(boolean requestMultiSegment) {
        this.requestMultiSegment = requestMultiSegment;
    }

    public boolean isActivationRequestManual() {
        return activationRequestManual;
    }

    public void setActivationRequestManual(boolean activationRequestManual) {
        this.activationRequestManual = activationRequestManual;
    }
}
