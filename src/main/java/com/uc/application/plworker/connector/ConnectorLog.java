/*
 * Writes connector messages to the config service log under the AppWorkerLog tag, as "[tag],
 * message = [msg]", only when the appworker_enable_connector_log setting equals "1", its default.
 */
package com.uc.application.plworker.connector;

import com.uc.application.plworker.ConfigService;
import com.uc.base.module.service.Services;

/**
 * Connector Log
 */

public final class ConnectorLog {
    public static void logConnectorMessage(String tag, String msg) {
            boolean enable = "1".equals(Services.get(ConfigService.class).getConfigValue("appworker_enable_connector_log", "1"));
            if (enable) {
                ConfigService cs = Services.get(ConfigService.class);
                if (cs != null) {
                    cs.log("AppWorkerLog", "[" + tag + "], message = [" + msg + "]");
                }
            }
    }
}
