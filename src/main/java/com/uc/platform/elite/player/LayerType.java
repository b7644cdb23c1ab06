package com.uc.platform.elite.player;

/**
 * 层级类型
 *
 */
public enum LayerType {
    /**
     * 底层 视频图层
     */
    bottom,
    /**
     * 弹幕层
     */
    danmaku,
    /**
     * 手势层
     */
    gesture,
    /**
     * 视频播放控制层
     */
    playback,
    /**
     * 播放锁
     */
    lock,
    /**
     * 加载层
     */
    loading,
    /**
     * 结束层，播放完毕
     */
    finish,
    /**
     * 非wifi环境网络播放提示层
     */
    network_tips,
    /**
     * 浮窗层
     */
    floating,
    /**
     * 定制层
     */
    custom
}
