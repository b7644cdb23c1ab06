/*
 * Host-side contract the worker code relies on, looked up through Services as Log does. It covers
 * config lookup with caller-supplied fallbacks, listeners on config keys, feature switches, native
 * library paths, stats and logging.
 */
package com.uc.application.plworker;

import java.util.Map;

/**
 * The host's side of the workers, found through Services: config values (getParam, getConfig,
 * getConfigValue, getString, with their defaults), stats, logs and the debug switch.
 */
public interface ConfigService {
    String getParam(String key, String defaultValue);

    String getConfig(String key, String defaultValue);

    String getConfigValue(String key, String defaultValue);

    /**
     * The listener gets the event name and a string payload through EventListener.onEvent.
     */
    void addConfigListener(String key, com.uc.application.plworker.base.EventListener listener);

    boolean isDebug();

    boolean isWorkerInitParamsEnabled();

    boolean isMessageEncodeEnabled();

    String getBidSuffix();

    String getJsEngineSoPath();

    String getJsiSoPath();

    /**
     * A free-form record with an event name and string params; the overload below takes UT-style
     * fields instead.
     */
    void commitStat(String event, Map<String, String> params);

    /**
     * A UT-style record: page, event id, three args and the params.
     */
    void commitStat(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> params);

    /**
     * Rewrites a URL a worker fetches (the host adds its environment parameters).
     */
    String transformUrl(String url);

    void stat(String event, Map<String, String> params);

    void log(String tag, String message);
}
