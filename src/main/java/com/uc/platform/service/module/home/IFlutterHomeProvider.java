/*
 * Contract for a provider that opens the home page, with a single method.
 */
package com.uc.platform.service.module.home;

public interface IFlutterHomeProvider {
    /**
     * 打开首页
     */
    void openHome();
}
