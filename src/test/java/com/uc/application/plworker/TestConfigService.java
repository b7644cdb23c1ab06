/*
 * Implements ConfigService over a string map and records every stat call as text. install
 * registers a factory with Services that hands out one shared instance, so tests read values and
 * stats from the same object the workers use.
 */
package com.uc.application.plworker;

import com.uc.base.module.service.IServiceFactory;
import com.uc.base.module.service.Services;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test data: the host side of the workers, with its config values in a map and the stats it is
 * given kept for the test to read.
 */
public final class TestConfigService implements ConfigService {
    /**
     * A ConcurrentHashMap, so workers on other threads can read while a test writes; it rejects
     * null keys and values.
     */
    public final Map<String, String> values = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, so a test calling toString gets a stable snapshot while other threads keep
     * adding.
     */
    public final List<String> stats = new CopyOnWriteArrayList<>();

    /**
     * Registers a factory that always returns this one instance; api.cast throws if asked for a
     * type the service does not implement.
     */
    public static TestConfigService install() {
        final TestConfigService service = new TestConfigService();
        Services.register(ConfigService.class, new IServiceFactory() {
            @Override
            public <T> T createService(Class<T> api) {
                return api.cast(service);
            }
        });
        return service;
    }

    private String value(String key, String defaultValue) {
        String value = values.get(key);
        // A missing key yields the caller's default; the three lookup methods below share this
        // path.
        return value != null ? value : defaultValue;
    }

    @Override public String getParam(String key, String defaultValue) { return value(key, defaultValue); }
    @Override public String getConfig(String key, String defaultValue) { return value(key, defaultValue); }
    @Override public String getConfigValue(String key, String defaultValue) { return value(key, defaultValue); }
    @Override public void addConfigListener(String key, com.uc.application.plworker.base.EventListener listener) { }
    /**
     * Debug is on only when "debug" maps to exactly "1".
     */
    @Override public boolean isDebug() { return "1".equals(values.get("debug")); }
    @Override public boolean isWorkerInitParamsEnabled() { return false; }
    @Override public boolean isMessageEncodeEnabled() { return false; }
    @Override public String getBidSuffix() { return ""; }
    @Override public String getJsEngineSoPath() { return ""; }
    @Override public String getJsiSoPath() { return ""; }
    /**
     * The entry is the event name followed by the map's toString: commitStat("x", {step=js_cmd})
     * stores "x{step=js_cmd}", which is why tests can search for "step=js_cmd".
     */
    @Override public void commitStat(String event, Map<String, String> params) { stats.add(event + params); }
    /**
     * Only page, event id, arg1 and params go into the entry; arg2 and arg3 are dropped.
     */
    @Override public void commitStat(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> params) { stats.add(page + eventId + arg1 + params); }
    @Override public String transformUrl(String url) { return url; }
    @Override public void stat(String event, Map<String, String> params) { stats.add(event + params); }
    @Override public void log(String tag, String message) { }
}
