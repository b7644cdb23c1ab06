/*
 * Result callbacks for an upgrade check: one component is ready, the check failed with a status
 * and message, or a map of checked components keyed by string.
 */
package com.uc.upgrade.model;

import java.util.Map;

/**
 * 组件更新监听器
 *
 */
public interface UpgradeListener {
    void onComponentReady(UpgradeParam param, ComponentInfo info);
    void onFailure(UpgradeParam param, int status, String message);
    void onComponentsReady(UpgradeParam param, Map<String, ComponentInfo> checkComponents);
}
