/*
 * Boots the uPaaS task against local servers and checks what its RMB channels and UNet engine do.
 * startUPaas runs first in every test except the last one. It starts the platform, the CMS switch,
 * the app config, the ulog uploader and the channel manager, installs the fake RMB server and the
 * native UNet host, runs the task, and returns only once the channel state is 1. Tests push
 * messages through the server's HTTP endpoint and read back receipts, feed the manager duplicates
 * directly, or issue UNet requests. State outlives a test in this JVM, so the uploader init is
 * guarded and the server's availability is restored.
 */
package com.uc.platform.app.base.booter.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.mbg.unet.internal.UNetJni;
import com.alibaba.mbg.unet.internal.UNetNative;
import com.alibaba.mbg.unet.internal.UNetSettingsJni;
import com.rallevo.upload.ServerFileUploader;
import com.rallevo.upload.ULogUploader;
import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.LocalServer;
import com.uapp.chihuo.server.LogUploadApi;
import com.uapp.chihuo.server.RmbApi;
import com.uc.base.net.rmbsdk.GmsTopicInfo;
import com.uc.base.net.rmbsdk.RmbExecutor;
import com.uc.base.net.rmbsdk.RmbManager;
import com.uc.base.net.rmbsdk.RmbMessageData;
import com.uc.base.net.unet.HttpRequest;
import com.uc.base.net.unet.HttpRequestInfo;
import com.uc.base.net.unet.HttpResponse;
import com.uc.base.net.unet.impl.UnetEngineFactory;
import com.uc.flutter.boost.DartSide;
import com.uc.platform.app.feature.channel.ChannelManager;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.sdk.cms.CMSService;
import com.uc.sdk.cms.TestPlatform;
import com.uc.sdk.ulog.LogInternal;
import com.uc.sdk.ulog.ULogSetup;
import com.uc.unet_plugin.UNetPluginNative;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

/** The uPaaS boot task over the UNet library host: the RMB channels it opens get the messages the server pushes; the
 *  Flutter UNet plugin binds to the UNet it starts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UPaasInitTaskTest {

    /**
     * Polls up to 200 times, idling the main looper and sleeping 50 ms each round (about 10 s). It
     * never throws on timeout; it returns the final evaluation so the caller asserts on it.
     */
    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /**
     * Posts app_id chihuo with the channel and data to the fake server's push endpoint. It returns
     * the reply's "ret" object, which carries the number of devices reached and the pushid used to
     * look up receipts.
     */
    private static JSONObject push(String channel, String data) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                LocalServer.get().baseUrl() + RmbApi.PREFIX + "/push").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(new JSONObject().put("app_id", "chihuo").put("channel_id", channel).put("data", data)
                .toString().getBytes(StandardCharsets.UTF_8));
        // Reading the input stream sends the request and blocks until the server replies.
        String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new JSONObject(reply).getJSONObject("ret");
    }

    /**
     * Publishes enable_channel_reActive as "1" (under "c1") and waits until the CMS client reports
     * "1" instead of the default "0", so later boot steps read the switch as on.
     */
    private static void startCms(Application app) throws Exception {
        TestHost.cmsServer();
        TestHost.publishValue("enable_channel_reActive", "c1", "1");
        TestHost.startCms();
        await(() -> "1".equals(CMSService.getInstance().getParamConfig("enable_channel_reActive", "0")));
    }

    @Test
    public void channelsOpenAndPushedMessagesReachTheirListeners() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startUPaas();
        // Saved so the ERROR push below can be undone in the finally block.
        int level = LogInternal.getLogLevel();
        // The device id the fake server keys channel registrations by.
        String ds = UNetSettingsJni.native_utdid();
        assertTrue(await(() -> RmbApi.registeredChannels("chihuo", ds).contains("event_biz_channel")
                && RmbApi.registeredChannels("chihuo", ds).contains("uc_wpk_ulog")));

        // the ulog channel's listener hands the message to the log uploader, which sets the level it names
        JSONObject ulog = push("uc_wpk_ulog", "{\"level\":\"ERROR\"}");
        // A count of 1 means only this device, which opened the channel, received the message.
        assertEquals(1, ulog.getInt("devices"));
        try {
            // The ERROR level named in the pushed data must show up as log level 4.
            assertTrue(await(() -> LogInternal.getLogLevel() == 4));
        } finally {
            // Restored even on failure, so later tests in this JVM log at their usual level.
            ULogSetup.setLogLevel(level);
        }
        // Receipts are looked up by pushid. Status 0 is an accepted delivery, and its ret echoes
        // the channel it came in on.
        List<JSONObject> receipts = RmbApi.receipts(ulog.getString("pushid"));
        assertEquals(0, receipts.get(0).getInt("status"));
        assertEquals("uc_wpk_ulog", receipts.get(0).getJSONObject("ret").getString("channel_id"));

        JSONObject biz = push("event_biz_channel", "{\"event\":\"reactive\"}");
        // The biz receipt is sent asynchronously, so the test waits for it; optString avoids an
        // exception if the reply has no pushid.
        assertTrue(await(() -> !RmbApi.receipts(biz.optString("pushid")).isEmpty()));
        assertEquals(0, RmbApi.receipts(biz.getString("pushid")).get(0).getInt("status"));

        // a channel the device did not open reaches no device
        assertEquals(0, push("not_opened", "x").getInt("devices"));
        Set<String> channels = RmbApi.registeredChannels("chihuo", ds);
        // Exactly the two opened channels; pushing to not_opened did not register it.
        assertEquals(2, channels.size());

        // when the UPaaS server goes away the channel state drops to disconnected (0)
        RmbApi.setUpaasAvailable(false);
        // Each wait makes sure the state really changed before the next step depends on it.
        assertTrue(await(() -> RmbManager.getInstance().getChannelState() == 0));
        // back up, so the connection of this JVM stops retrying for the tests after this one
        RmbApi.setUpaasAvailable(true);
        assertTrue(await(() -> RmbManager.getInstance().getChannelState() == 1));

        // the Flutter UNet plugin's library binds to this UNet: Dart's nativeInitUNetPlugin is answered
        UNetPluginNative.install(app);
        // A new engine with the generated plugins registered, so the UNet plugin's method channel
        // exists.
        FlutterEngine engine = new FlutterEngine(app);
        GeneratedPluginRegistrant.registerWith(engine);
        DartSide.Answer bound = DartSide.invoke(engine, "uc.flutter.io/unet_plugin", "nativeInitUNetPlugin", null);
        // bound.value stays NO_ANSWER until Dart's call is replied to; a null errorCode means the
        // reply was a success.
        assertTrue(await(() -> bound.value != DartSide.NO_ANSWER));
        assertEquals(null, bound.errorCode);
    }

    /** The uPaaS task over the UNet library host, with the log uploader its ulog channel hands on to; returns once the channel is up. */
    private static void startUPaas() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        TestPlatform.start(app);
        startCms(app);
        ServiceLocator.getInstance().getService(IAppConfig.class).init(app);
        // the uploader as ULogUploadTest starts it (one per class loader)
        String uploadUrl = LogUploadApi.install();
        LogUploadApi.registerApp("chihuo", "secret-ok");
        // A later test in the same JVM finds the uploader already set and reuses it.
        if (!ULogUploader.isInit()) {
            ULogSetup.Builder builder = new ULogSetup.Builder(app);
            builder.logDir = new File(app.getFilesDir(), "ulog-test").getAbsolutePath();
            ULogUploader.init(new ULogUploader(app, builder.build(), "chihuo", "ulog", "1.0.0", "chihuo", "secret-ok", "190101",
                    "user/1", new HashMap<String, String>(), true,
                    new ServerFileUploader(uploadUrl, "chihuo", "secret-ok", "1.0.0", "default", "190101", "utdid-1")));
        }
        // the channel boot task runs before uPaaS: it sets up the activation SDK the event channel's listener calls
        ChannelManager.init(app);
        RmbApi.install();
        // Points the task at the fake UPaaS server instead of a real address.
        System.setProperty("upaas_server_address", RmbApi.upaasUrl());
        // The native UNet host must be installed before the task starts the engine.
        UNetNative.install(app);
        new UPaasInitTask("uPaaS").run();
        // Fails the calling test if the channel never reaches state 1 within the await window.
        assertTrue("connected", await(() -> RmbManager.getInstance().getChannelState() == 1));
    }

    @Test
    public void aMessageDeliveredAgainWithItsPushIdIsAckedAsDuplicate() throws Exception {
        startUPaas();
        String ds = UNetSettingsJni.native_utdid();
        assertTrue(await(() -> RmbApi.registeredChannels("chihuo", ds).contains("event_biz_channel")));

        // the UPaaS connection hands the same message (same pushid) over twice
        String message = new JSONObject().put("appid", "chihuo").put("pushid", "again1").put("serviceid", "event_biz_channel")
                .put("version", 1).put("msg", new JSONObject().put("data", "{\"event\":\"reactive\"}").put("msg_type", 0)).toString();
        // Two deliveries with different message ids (9001, 9002) but the same pushid again1.
        RmbManager.getInstance().onMessage(new UNetJni.UpaasMessage(9001, "application/json", message));
        RmbManager.getInstance().onMessage(new UNetJni.UpaasMessage(9002, "application/json", message));
        // One receipt per delivery: the first has status 0, and the second has status 1, which
        // marks it as a duplicate of the first.
        assertTrue(await(() -> RmbApi.receipts("again1").size() == 2));
        assertEquals(0, RmbApi.receipts("again1").get(0).getInt("status"));
        assertEquals(1, RmbApi.receipts("again1").get(1).getInt("status"));
    }

    @Test
    public void aSyncUnetRequestCanceledWhileWaitingReturnsTheAbort() throws Exception {
        startUPaas();
        CountDownLatch arrived = new CountDownLatch(1);
        CountDownLatch answer = new CountDownLatch(1);
        // Signals when the request arrives, then holds the reply up to 30 s or until answer is
        // released.
        LocalServer.get().register("/held", exchange -> {
            arrived.countDown();
            try {
                answer.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            LocalServer.replyJson(exchange, 200, "{}");
        });
        HttpRequestInfo.Builder builder = new HttpRequestInfo.Builder();
        builder.url(LocalServer.get().baseUrl() + "/held");
        HttpRequest request = UnetEngineFactory.getInstance().getEngine().getRequest(builder.buildInfo());
        // the caller cancels once the server holds the request, while execute() waits for the answer
        new Thread(() -> {
            try {
                arrived.await();
                request.cancel();
            } catch (InterruptedException ignored) {
                // the test ended
            }
        }).start();
        HttpResponse[] response = new HttpResponse[1];
        // execute() blocks, so it runs on its own thread and the one-element array carries the
        // result back to the test thread.
        new Thread(() -> response[0] = request.execute()).start();
        try {
            assertTrue("execute returned", await(() -> response[0] != null));
            // The request returns with error code -3 instead of the server's reply.
            assertEquals(-3, response[0].error().errorCode());
        } finally {
            // Releases the held handler so the server thread does not sit out the 30 s.
            answer.countDown();
        }
    }

    @Test
    public void aSyncUnetRequestWithBytesAndAFileToUploadReturnsAnUploadError() throws Exception {
        startUPaas();
        HttpRequestInfo.Builder builder = new HttpRequestInfo.Builder();
        builder.url(LocalServer.get().baseUrl() + "/two-bodies").method("POST")
                .upload("a".getBytes(StandardCharsets.UTF_8)).upload(new File("b.txt"));
        HttpRequest request = UnetEngineFactory.getInstance().getEngine().getRequest(builder.buildInfo());
        HttpResponse[] response = new HttpResponse[1];
        new Thread(() -> response[0] = request.execute()).start();
        assertTrue("execute returned", await(() -> response[0] != null));
        // execute() returns error code -1003 for this request.
        assertEquals(-1003, response[0].error().errorCode());
    }

    @Test
    public void aTopicPulledEveryFiveMinutesWaitsFiveMinutesForItsTimedPull() throws Exception {
        // the topic settings of the server's business response, as RmbManager hands them on
        new GmsTopicInfo("net_topic").onRegistered("sub", 0, RmbMessageData.MSG_TYPE_GMS_PERSIST, 300, 10, 0);
        Looper rmb = RmbExecutor.get().getHandler().getLooper();
        // Waits until the looper holds a task scheduled after the current uptime, that is, the
        // timed pull.
        TestHost.waitFor(() -> shadowOf(rmb).getLastScheduledTaskTime().toMillis() > SystemClock.uptimeMillis());
        // The delay is 300_000 ms: the 300 passed in, taken as seconds, times 1000, which is five
        // minutes.
        assertEquals(300_000, shadowOf(rmb).getLastScheduledTaskTime().toMillis() - SystemClock.uptimeMillis());
    }
}
