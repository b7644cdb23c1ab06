// Stand-in for the WPK data-flow SDK (UC, not served): logs are kept in memory; nothing is uploaded.
package com.uc.wpk;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The SDK core that WpkFactory reaches by reflection: the config, the values set and each instance's log messages are kept in memory. */
public final class UCDataFlow {
    private static final List<UCDataFlow> instances = new ArrayList<>();
    private static final Map<Integer, Object> values = new HashMap<>();
    private static final List<Integer> handled = new ArrayList<>();
    private static volatile Map config;

    private final Map instanceConfig;
    private final List<Message> logs = new ArrayList<>();

    private UCDataFlow(Map instanceConfig) {
        this.instanceConfig = instanceConfig;
    }

    public static void init(Map initConfig) {
        config = initConfig;
    }

    public static Map getConfig() {
        return config;
    }

    public static Object createLogInstance(Map instanceConfig) {
        UCDataFlow flow = new UCDataFlow(instanceConfig);
        synchronized (instances) {
            instances.add(flow);
        }
        return flow;
    }

    /** The instances made so far for a log type. */
    public static List<UCDataFlow> getInstances(String logType) {
        List<UCDataFlow> found = new ArrayList<>();
        synchronized (instances) {
            for (UCDataFlow flow : instances) {
                if (logType.equals(flow.instanceConfig.get("log_type"))) {
                    found.add(flow);
                }
            }
        }
        return found;
    }

    /** Keeps a copy, since the sender may recycle its message. */
    public void onReceiveValue(Message message) {
        synchronized (logs) {
            logs.add(Message.obtain(message));
        }
    }

    public List<Message> getLogs() {
        synchronized (logs) {
            return new ArrayList<>(logs);
        }
    }

    public static Object get(int valueType, Object key) {
        synchronized (values) {
            return values.get(valueType);
        }
    }

    public static void set(int valueType, Object value, Object callback) {
        synchronized (values) {
            values.put(valueType, value);
        }
    }

    /** Config updates and record closes: only their codes are kept. */
    public static void handleMessage(Message message) {
        synchronized (handled) {
            handled.add(message.what);
        }
    }

    public static List<Integer> getHandled() {
        synchronized (handled) {
            return new ArrayList<>(handled);
        }
    }

    static void access$4300(Object flow, Object detail, String level, String message) {
        WpkLogger.log("WPK." + level, message);
    }
}
