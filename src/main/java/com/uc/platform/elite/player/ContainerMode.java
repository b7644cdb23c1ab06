package com.uc.platform.elite.player;

/**
 * 组件容纳器模式
 *
 */
public enum ContainerMode {
    /**
     * 未定义（dummy），不设置
     */
    undefine,
    /**
     * 窗口模式（某个view内部）
     */
    embed,
    /**
     * 全屏模式：竖屏全屏
     */
    fullscreen_portrait,
    /**
     * 全屏模式：横屏全屏
     */
    fullscreen_landscape;
}
