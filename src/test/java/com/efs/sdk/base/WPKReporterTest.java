/*
 * Robolectric tests of the reporter's send path. A log sent through the reporter is expected to
 * reach the registered log listeners and then the uploader, with the app id and the added headers.
 * The tests also cover "WA" logs, a listener that throws, sending turned off, the synchronous send
 * and a first start with an empty app id. Each test uses the reporter from setUp and finds results
 * by polling the uploader's sent list.
 */
package com.efs.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.efs.sdk.base.core.log.LogDecorator;
import com.efs.sdk.base.core.send.LogSender;
import com.efs.sdk.base.http.HttpResponse;
import com.efs.sdk.base.module.stat.StatManager;
import com.efs.sdk.base.protocol.ILogProtocol;
import com.efs.sdk.base.protocol.record.EfsJSONLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The WPK reporter: logs sent before and after its background setup go through the plugins and the
 *  app's log listeners to the sender, with the headers the app added; "wa" logs, a failing listener,
 *  sending switched off and a bad start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WPKReporterTest {

    /**
     * Listeners may run on another thread while the test thread reads this list, and a
     * CopyOnWriteArrayList allows concurrent add and contains.
     */
    private final List<ILogProtocol> heard = new CopyOnWriteArrayList<>();
    private WPKReporter reporter;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        WPKConfig config = new WPKConfig();
        config.mLogSendDelayMills = 0;
        config.mEnableWaStat = true;
        // The test expects createInstanceEx to return an existing reporter unchanged, so settings
        // are also applied to getConfig() after the call.
        reporter = WPKReporter.createInstanceEx(app, "wpk-app", "wpk-secret", false, config);
        reporter.getConfig().mEnableSendLog = true;
        reporter.addLogListener(heard::add);
    }

    private static EfsJSONLog log(String type, String key, Object value) {
        EfsJSONLog log = new EfsJSONLog(type);
        log.putMap(Collections.singletonMap(key, value));
        return log;
    }

    /**
     * Polls every 10 ms for up to 5 s and matches by identity, so only the same log object counts.
     * It returns null on timeout so that the caller's assertNotNull fails with its message.
     */
    private static LogDecorator awaitSent(ILogProtocol protocol) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline) {
            for (LogDecorator decorator : LogSender.Holder.getInstance().uploader.getSent()) {
                if (decorator.protocol == protocol) {
                    return decorator;
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void sentLogReachesListenersAndSenderWithTheHeaders() throws Exception {
        reporter.addHeader("bver", "1.2.0");
        reporter.setUid("u-1");
        EfsJSONLog log = log("perf", "w_type", "anr");
        reporter.send(log);

        LogDecorator sent = awaitSent(log);
        assertNotNull("not sent", sent);
        assertEquals("wpk-app", sent.appId);
        assertEquals("1.2.0", sent.headers.get("bver"));
        // The test expects response code -1 here, the same code the synchronous test expects.
        assertEquals(-1, sent.sendState.response.code);
        assertTrue(heard.contains(log));
        assertEquals("u-1", reporter.getConfig().mUid);
        // the stat reporter is started, and its timer ticks after the first send delay
        assertNotNull(StatManager.reporter);
        long deadline = System.currentTimeMillis() + 5000;
        while (StatManager.reporter.getTicks() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertEquals(1, StatManager.reporter.getTicks());
        // A second createInstanceEx with different arguments is expected to return the reporter
        // already created.
        assertSame(reporter, WPKReporter.createInstanceEx(app, "other", "other", true));
    }

    @Test
    public void waLogsSkipTheListenersButAreSent() throws Exception {
        EfsJSONLog wa = log("WA", "ev", "pv");
        reporter.send(wa);
        assertNotNull(awaitSent(wa));
        // This check runs after the log was seen sent, so listeners would already have had their
        // turn.
        assertTrue(!heard.contains(wa));
    }

    @Test
    public void aFailingListenerStopsNeitherTheOthersNorTheSend() throws Exception {
        List<ILogProtocol> after = new CopyOnWriteArrayList<>();
        // The throwing listener is registered before `after`, so the check below shows that its
        // exception does not stop later listeners or the send.
        reporter.addLogListener(protocol -> { throw new IllegalStateException("listener fails"); });
        reporter.addLogListener(after::add);
        EfsJSONLog log = log("crash", "k", "v");
        reporter.send(log);
        assertNotNull(awaitSent(log));
        assertTrue(after.contains(log));
    }

    @Test
    public void withSendingOffListenersStillHearTheLog() throws Exception {
        WPKConfig off = new WPKConfig();
        off.mEnableSendLog = false;
        WPKConfig before = reporter.getConfig();
        reporter.updateConfig(off);
        // The assertion below expects a null config to be ignored, keeping the one set just
        // before.
        reporter.updateConfig(null);
        assertSame(off, reporter.getConfig());
        try {
            EfsJSONLog log = log("perf", "k", "off");
            reporter.send(log);
            long deadline = System.currentTimeMillis() + 5000;
            while (!heard.contains(log) && System.currentTimeMillis() < deadline) {
                Thread.sleep(10);
            }
            assertTrue(heard.contains(log));
            Thread.sleep(100);
            // The 100 ms pause gives a send the chance to happen, and then a single pass with no
            // waiting checks that nothing reached the uploader.
            assertEquals(null, awaitSentNow(log));
        } finally {
            // Restores the original config so the shared reporter sends again in later tests.
            reporter.updateConfig(before);
        }
    }

    /**
     * Checks the sent list once without waiting, so null means only that nothing has been sent so
     * far.
     */
    private static LogDecorator awaitSentNow(ILogProtocol protocol) {
        for (LogDecorator decorator : LogSender.Holder.getInstance().uploader.getSent()) {
            if (decorator.protocol == protocol) {
                return decorator;
            }
        }
        return null;
    }

    @Test
    public void syncSendGoesStraightToTheUploader() {
        HttpResponse response = reporter.sendSyncImmediately("wpk-app", 5, "{\"a\":1}", false, null);
        assertEquals(-1, response.code);
        List<LogDecorator> sent = LogSender.Holder.getInstance().uploader.getSent();
        // The last entry in the sent list is taken as this call's record, so the call is expected
        // to reach the uploader before it returns.
        assertEquals("{\"a\":1}", sent.get(sent.size() - 1).getBody());
        assertEquals(5, sent.get(sent.size() - 1).getRequestType());
    }

    @Test
    public void aFirstStartWithoutAppIdOrSecretFails() throws Exception {
        Field instance = WPKReporter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object kept = instance.get(null);
        // Clearing the static field through reflection makes createInstanceEx act as a first
        // start.
        instance.set(null, null);
        try {
            WPKReporter.createInstanceEx(app, "", "wpk-secret", false);
            fail("started without an app id");
        } catch (RuntimeException expected) {
            assertEquals(null, WPKReporter.getInstance());
        } finally {
            instance.set(null, kept);
        }
    }
}
