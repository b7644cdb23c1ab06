/*
 * Contract to ask whether the home page is showing and to open it.
 */
package com.uc.platform.service.module.home;

public interface IHomeProvider {
    /**
     * 判断当前是否是首页
     */
    boolean isHome();

    /**
     * 打开首页
     */
    void openHome();
}
