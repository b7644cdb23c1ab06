/*
 * Scaling modes whose ordinal goes to VideoView; VideoPlayerImpl passes FIT.
 */
package com.uc.platform.elite.legacy;

public enum VideoScaleMode {

    /** 全屏黑边显示 */
    FIT,
    /** 全屏无黑边显示，强制视频拉伸填充屏幕 */
    FIT_WITH_STRETCH,
    /** 全屏无黑边显示，视频不会拉伸，多余的部分会被裁掉 */
    FIT_WITH_CROPPING
}
