/*
 * Holds, for one bundle name, JavaScript function references for its worker, preload, background
 * and render configuration.
 */
package com.uc.application.plworker.config;

import com.uc.application.plworker.bridge.JsFunctionRef;

/**
 * worker bundle配置信息
 */
public final class WorkerConfig {
    private String bundleName;
    public JsFunctionRef workerConfig;
    public JsFunctionRef preloadConfig;
    public JsFunctionRef backgroundConfig;
    public JsFunctionRef renderConfig;

    public WorkerConfig(String bundleName) {
        this.bundleName = bundleName;
    }
}
