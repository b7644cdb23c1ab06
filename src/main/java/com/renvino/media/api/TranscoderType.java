/*
 * Enumerates three transcoder kinds: hybrid, hardware codec and software codec.
 */
package com.renvino.media.api;

/**
 * 转码器类型
 */
public enum TranscoderType {
    HYBRID,
    /**
     * 硬编解码
     */
    HARD,
    /**
     * 软编解码
     */
    SOFT,
}
