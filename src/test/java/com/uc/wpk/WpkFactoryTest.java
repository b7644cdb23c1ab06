/*
 * Drives the static WpkFactory API and checks the results through UCDataFlow's static accessors.
 * The factory keeps a static initialized flag, so a @Before hook clears it by reflection and each
 * test starts from a factory that has not been initialized. The test polls with await instead of
 * asserting right after onReceiveValue, because the handover to the data-flow core does not finish
 * within that call. The helper maps build the start config (appid, app_secret, context) and the
 * config for each log (log_kind, log_type).
 */
package com.uc.wpk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Message;
import android.webkit.ValueCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** WpkFactory: after initialize, a log instance hands each log message over the worker thread to the
 *  data-flow core; the checks on the start and on log kinds and types. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WpkFactoryTest {

    @Before
    public void resetFactory() throws Exception {
        // initialized.set(null, ...) works only because the field is static, which the null target
        // requires; setAccessible lets the write through whatever access the field is declared
        // with.
        Field initialized = WpkFactory.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
    }

    private static Map<String, Object> startConfig() {
        Map<String, Object> config = new HashMap<>();
        config.put("appid", "wpk-app");
        config.put("app_secret", "wpk-secret");
        config.put("context", RuntimeEnvironment.getApplication());
        return config;
    }

    private static Map<String, Object> logConfig(int kind, String type) {
        Map<String, Object> config = new HashMap<>();
        config.put("log_kind", kind);
        config.put("log_type", type);
        return config;
    }

    /**
     * Polls every 10 ms for up to 5000 ms until the supplier gives a non-null value, then returns
     * the last value read. That value is null on timeout, so callers fail on an assertion with a
     * message instead of hanging.
     */
    private static <T> T await(java.util.function.Supplier<T> value) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        T found = value.get();
        while (found == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            found = value.get();
        }
        return found;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void logMessagesReachTheDataFlowCore() throws Exception {
        WpkFactory.initialize(startConfig());
        // After a full start, key 1 is expected to read Boolean.TRUE; the test of a failed start
        // expects Boolean.FALSE for the same key.
        assertEquals(Boolean.TRUE, WpkFactory.getValue(1, null));

        ValueCallback<Message> instance = WpkFactory.createLogInstance(logConfig(0, "jserr"));
        assertNotNull(instance);
        Message message = Message.obtain();
        message.what = 7;
        Bundle data = new Bundle();
        data.putString("msg", "undefined is not a function");
        message.setData(data);
        instance.onReceiveValue(message);

        // Yields null until a UCDataFlow for jserr exists and its first instance holds a log, so
        // await keeps polling through both stages.
        List<Message> logs = await(() -> {
            List<UCDataFlow> flows = UCDataFlow.getInstances("jserr");
            return flows.isEmpty() || flows.get(0).getLogs().isEmpty() ? null : flows.get(0).getLogs();
        });
        assertNotNull("log not handed over", logs);
        assertEquals(7, logs.get(0).what);
        assertEquals("undefined is not a function", logs.get(0).getData().getString("msg"));
        // The appid from startConfig must reach the data-flow core's own config, not only the
        // factory.
        assertEquals("wpk-app", UCDataFlow.getConfig().get("appid"));

        WpkFactory.setValue(9, "custom", null);
        // setValue is also handed over without waiting, so the read of key 9 is polled as well.
        assertEquals("custom", await(() -> UCDataFlow.get(9, null)));
    }

    @Test
    public void aStartWithoutSecretOrContextLeavesTheFactoryDown() {
        Map<String, Object> config = startConfig();
        config.remove("app_secret");
        // Neither a config without app_secret nor a null config may throw; both must leave key 1
        // at FALSE and make createLogInstance return null.
        WpkFactory.initialize(config);
        WpkFactory.initialize(null);
        assertEquals(Boolean.FALSE, WpkFactory.getValue(1, null));
        assertNull(WpkFactory.createLogInstance(logConfig(0, "jserr")));
    }

    @Test
    public void logKindsAndTypesAreChecked() {
        WpkFactory.initialize(startConfig());
        // Kind 2 is rejected even with a type that kind 0 accepts further down.
        assertNull(WpkFactory.createLogInstance(logConfig(2, "perf")));
        // A type that only adds a suffix to an accepted type is still rejected under kind 0.
        assertNull(WpkFactory.createLogInstance(logConfig(0, "perf-main")));
        // A config with neither key must give null rather than an exception.
        assertNull(WpkFactory.createLogInstance(new HashMap<String, Object>()));
        // a file kind (1) log type is made once per process; kind 0 may repeat
        assertNotNull(WpkFactory.createLogInstance(logConfig(1, "filelog")));
        assertNull(WpkFactory.createLogInstance(logConfig(1, "filelog")));
        assertNotNull(WpkFactory.createLogInstance(logConfig(0, "perf")));
        assertNotNull(WpkFactory.createLogInstance(logConfig(0, "perf")));
    }

    @Test
    public void tokensAreSixteenAlphanumericCharacters() {
        String token = (String) WpkFactory.getValue(2, null);
        assertTrue(token.matches("[a-zA-Z0-9]{16}"));
        assertNull(WpkFactory.getValue(2, 1));
        assertNull(WpkFactory.getValue(5, null));
        // The token read with argument 2 must differ from the one read with null, while argument 1
        // gives null.
        assertFalse(token.equals(WpkFactory.getValue(2, 2)));
    }
}
