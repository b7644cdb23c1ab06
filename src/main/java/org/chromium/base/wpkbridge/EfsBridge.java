/*
 * Drives an external reporting SDK only through reflection. Class handles are looked up by name on
 * first use and cached in static fields. The reporter object and its Method handles are public
 * fields that this class reads but never assigns. getConfigs and sendReport fall back to an empty
 * result or do nothing while those fields are null. Remote configs feed both getConfigs and
 * getServerTime, and sendReport builds a file of optional sections before handing it to the send
 * method.
 */
package org.chromium.base.wpkbridge;

import android.os.Message;
import android.os.SystemClock;
import android.util.Pair;
import android.webkit.ValueCallback;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Map;

import org.chromium.base.global_settings.GlobalSettings;
import org.json.JSONObject;

public class EfsBridge {
    public static String tag = "EfsWrapper";

    private static Class<?> jsonLogClass;
    private static Class<?> textFileClass;
    private static Class<?> textSectionClass;
    private static Class<?> kvSectionClass;
    private static Class<?> jsonSectionClass;
    private static Class<?> logProtocolClass;

    public static Class<?> builderClass;
    public static Class<?> reporterClass;
    public static Object reporter;
    public static Method registerCallbackMethod;
    public static Method publicParamsMethod;
    public static Method remoteConfigMethod;
    public static Method refreshConfigMethod;
    public static Method sendMethod;
    public static Method jsonSectionMethod;
    public static Method kvPutMethod;
    public static Method textSectionMethod;
    public static Method recordMethod;
    public static Method configsMethod;

    /**
     * -1 means no server time has been captured yet; both fields are filled together on the first
     * successful getServerTime call.
     */
    private static long serverTimeMillis = -1L;
    private static long elapsedBaseMillis = -1L;

    /**
     * Only a first message with what == 1 carrying a String is passed to native code as the
     * changed config. The second message of the pair is never read. Other messages, and any
     * exception while reading the pair, are dropped without effect.
     */
    public static final ValueCallback<Pair<Message, Message>> configChangeCallback = new ValueCallback() {
        @Override
        public final void onReceiveValue(Object paramObject) {
            Pair<Message, Message> pair = (Pair<Message, Message>) paramObject;
            try {
                Message message = pair.first;
                Object object = message.obj;
                if (message.what == 1 && (object instanceof String)) {
                    String str = (String) object;
                    "config change: ".concat(String.valueOf(str));
                    WPKStatsUtil.nativeOnConfigChanged(str);
                    return;
                }
                return;
            } catch (Exception e2) {
                String logTag = EfsBridge.tag;
                e2.getMessage();
                return;
            }
        }
    };

    /**
     * Invokes the configs method on the reporter and wraps the returned map in a JSONObject. A
     * missing reporter or method, or any failure in the call or the conversion, yields an empty
     * JSONObject, so callers never get null.
     */
    public static JSONObject getConfigs() {
        if (reporter != null) {
            Method configsMethod = EfsBridge.configsMethod;
            if (configsMethod != null) {
                try {
                    Map<String, String> map = (Map<String, String>) configsMethod.invoke(reporter);
                    JSONObject json = new JSONObject(map);
                    "configs: ".concat(String.valueOf(json.toString()));
                    return json;
                } catch (Exception e2) {
                    return new JSONObject();
                }
            }
        }
        return new JSONObject();
    }

    /**
     * Builds one text file named fileName and sends it. Each section is added only when its input
     * is non-null and non-empty, so a call with all three inputs empty still sends a file with no
     * sections.
     */
    public static void sendReport(String fileName, Map<String, String> kvs, JSONObject json, String text) {
        // Reporting is only allowed when the setting is "1"
        String reportSwitch = GlobalSettings.getInstance().getU4StateLineSwitch();
        // A null setting counts as disabled.
        if (reportSwitch == null || !"1".equals(reportSwitch)) return;
        if (reporter == null) return;
        Class<?> textFileCls = getTextFileClass();
        if (textFileCls == null) return;

        // Get needed classes and methods
        try {
            // The constructor and all three section factories take a single String, the file or
            // section name, so one parameter array serves all four lookups.
            Class<?>[] ctorParams = new Class[]{String.class};
            Constructor<?> ctor = textFileCls.getDeclaredConstructor(ctorParams);
            Method createKv = textFileCls.getMethod("createAndAddKVSection", ctorParams);
            Method createText = textFileCls.getMethod("createAndAddTextSection", ctorParams);
            Method createJson = textFileCls.getMethod("createAndAddJSONSection", ctorParams);
            // Sending is the last step, so any exception in a lookup, invocation or section step
            // skips the send and the report is lost.
            Object textFileInstance = ctor.newInstance(fileName);

            if (kvs != null && !kvs.isEmpty()) {
                Object kvSection = createKv.invoke(textFileInstance, "kv_data");
                Class<?> kvSectionCls = getKvSectionClass();
                if (kvSectionCls != null) {
                    Method putMethod = kvSectionCls.getMethod("put", String.class, Object.class);
                    for (Map.Entry<String, String> e : kvs.entrySet()) {
                        // Every key gets the prefix w_; for example, key net is stored as w_net.
                        putMethod.invoke(kvSection, "w_" + e.getKey(), e.getValue());
                    }
                }
            }

            // length() counts top-level keys, so an empty object {} adds no section.
            if (json != null && json.length() > 0) {
                Object jsonSection = createJson.invoke(textFileInstance, "json_data");
                Class<?> jsonSectionCls = getJsonSectionClass();
                if (jsonSectionCls != null) {
                    Method setBodyMethod = jsonSectionCls.getMethod("setBody", String.class);
                    setBodyMethod.invoke(jsonSection, json.toString());
                }
            }

            if (text != null && !text.isEmpty()) {
                Object textSection = createText.invoke(textFileInstance, "text_data");
                Class<?> textSectionCls = getTextSectionClass();
                if (textSectionCls != null) {
                    Method setBodyMethod = textSectionCls.getMethod("setBody", String.class);
                    setBodyMethod.invoke(textSection, text);
                }
            }

            if (sendMethod != null) {
                sendMethod.invoke(reporter, textFileInstance);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns wall time aligned to the server. On first use it reads stm and ctm from the configs,
     * with ctm as the elapsed-realtime base, then adds the time elapsed since ctm to stm. For
     * example, stm=1000000, ctm=5000 and a current elapsedRealtime of 8000 give 1003000. If either
     * value is missing, the device clock is returned and nothing is cached, so the next call tries
     * again.
     */
    public static long getServerTime() {
        if (elapsedBaseMillis == -1L) {
            JSONObject json = getConfigs();
            long sTime = json.optLong("stm", -1L);
            if (sTime == -1L) {
                return System.currentTimeMillis();
            }
            long elapsed = json.optLong("ctm", -1L);
            if (elapsed == -1L) {
                return System.currentTimeMillis();
            }
            serverTimeMillis = sTime;
            elapsedBaseMillis = elapsed;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        return elapsedRealtime - elapsedBaseMillis + serverTimeMillis;
    }

    /**
     * Each of these getters looks up its class by name once and caches it. On
     * ClassNotFoundException it returns null, and because null is never cached, the next call
     * tries the lookup again.
     */
    static Class<?> getJsonLogClass() {
        if (jsonLogClass != null) return jsonLogClass;
        try {
            jsonLogClass = Class.forName("com.efs.sdk.base.protocol.record.EfsJSONLog");
        } catch (ClassNotFoundException e) {
            e.getMessage();
        }
        return jsonLogClass;
    }

    private static Class<?> getTextFileClass() {
        if (textFileClass != null) return textFileClass;
        try {
            textFileClass = Class.forName("com.efs.sdk.base.protocol.file.EfsTextFile");
        } catch (ClassNotFoundException e) {
            e.getMessage();
        }
        return textFileClass;
    }

    private static Class<?> getKvSectionClass() {
        if (kvSectionClass != null) return kvSectionClass;
        try {
            kvSectionClass = Class.forName("com.efs.sdk.base.protocol.file.section.KVSection");
        } catch (ClassNotFoundException e) {
            e.getMessage();
        }
        return kvSectionClass;
    }

    private static Class<?> getTextSectionClass() {
        if (textSectionClass != null) return textSectionClass;
        try {
            textSectionClass = Class.forName("com.efs.sdk.base.protocol.file.section.TextSection");
        } catch (ClassNotFoundException e) {
            e.getMessage();
        }
        return textSectionClass;
    }

    private static Class<?> getJsonSectionClass() {
        if (jsonSectionClass != null) return jsonSectionClass;
        try {
            jsonSectionClass = Class.forName("com.efs.sdk.base.protocol.file.section.JSONSection");
        } catch (ClassNotFoundException e) {
            e.getMessage();
        }
        return jsonSectionClass;
    }

    public static Class<?> getLogProtocolClass() {
        if (logProtocolClass != null) return logProtocolClass;
        try {
            logProtocolClass = Class.forName("com.efs.sdk.base.protocol.ILogProtocol");
        } catch (ClassNotFoundException e) {
            e.getMessage();
        }
        return logProtocolClass;
    }

    /**
     * Tries the nested Builder by its binary name first. If that fails, it scans the declared
     * nested classes of reporterCls for one whose simple name is Builder. Returns null when both
     * fail, or when the lookup fails and reporterCls is null.
     */
    public static Class<?> findBuilderClass(Class<?> reporterCls) {
        try {
            return Class.forName("com.efs.sdk.base.EfsReporter$Builder");
        } catch (Exception e) {
            if (reporterCls != null) {
                for (Class<?> member : reporterCls.getDeclaredClasses()) {
                    if ("Builder".equals(member.getSimpleName())) return member;
                }
            }
        }
        return null;
    }
}
