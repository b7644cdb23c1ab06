package com.uc.application.plworker.config;

/**
 * Hears a change of the host's worker config, by its change code.
 */
public interface ConfigChangeListener {
    /**
     * Called with the change code of each config change the host reports.
     */
    void onConfigChanged(int type);
}
