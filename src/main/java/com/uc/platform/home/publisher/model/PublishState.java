package com.uc.platform.home.publisher.model;

/**
 * 发布动作状态机
 */
public enum PublishState {
    /**
     * 发布中
     */
    EPublishState_Posting,

    /**
     * 发布失败
     */
    EPublishState_Failed,

    /**
     * 发布成功
     */
    EPublishState_Success
}
