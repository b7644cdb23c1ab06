/*
 * Tests the channel feature in three parts. ChannelInfo reads the install channel from
 * "channel_info" and the saved match from "channel_sp_file"; a FileSharedPreferences file can be
 * read back after its main file is deleted. The activation request goes through the Bridge to a
 * local HttpServer set as the SDK's server URL, and it may go out only once. UCLinkParser accepts
 * only links of the scheme ChannelManager.init registers, and it splits them into action,
 * parameters and source package.
 */
package com.uc.platform.app.feature.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.prefs.FileSharedPreferences;
import com.sun.net.httpserver.HttpServer;
import com.uc.channelsdk.activation.export.Bridge;
import com.uc.channelsdk.activation.export.UCLink;
import com.uc.channelsdk.activation.export.UCLinkParser;
import com.uc.channelsdk.base.export.ChannelGlobalSetting;
import com.uc.platform.framework.base.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** The channel job: ChannelInfo keeps the install channel and bid, the activation request goes out once
 *  through the SDK's own HTTP code; and the UCLink rules it rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelActivationTest {

    @Test
    public void channelInfoKeepsTheInstallChannelAndTheSavedMatch() {
        Application app = RuntimeEnvironment.getApplication();
        // The install channel is stored under "ch" in "channel_info".
        FileSharedPreferences.getSharedPreferences(app, "channel_info").edit().putString("ch", "store_a").commit();
        // The saved match is kept in a separate file under its own keys, and its values differ
        // from the install ones so the assertions can tell them apart.
        FileSharedPreferences.getSharedPreferences(app, "channel_sp_file").edit()
                .putString("key_channel_ch", "promo_b").putString("key_channel_bid", "4711").commit();

        ChannelInfo.init(app);

        assertEquals("store_a", ChannelInfo.getChannel());
        // The bid is 37209 although 4711 is saved: getBid and getSavedBid read different sources.
        assertEquals("37209", ChannelInfo.getBid());
        assertEquals("promo_b", ChannelInfo.getSavedChannel());
        assertEquals("4711", ChannelInfo.getSavedBid());
    }

    @Test
    public void savedMatchIsReadFromTheBackupWhenItsFileIsLost() {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "prefs/saved_match");
        file.getParentFile().mkdirs();
        // Opened with true, the mode the test relies on to keep a second copy of each write.
        new FileSharedPreferences(file, true).edit().putString("key_channel_ch", "promo_b").commit();
        // Removes the main file, so the read below can only succeed from that second copy.
        assertTrue(file.delete());

        assertEquals("promo_b", new FileSharedPreferences(file, true).getString("key_channel_ch", null));
    }

    @Test
    public void activationRequestIsSentOnceToTheServerSetting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        List<String> activations = new CopyOnWriteArrayList<>();
        List<String> encryptHeaders = new CopyOnWriteArrayList<>();
        // Port 0 lets the system choose a free port on loopback; the real port is read back into
        // the server URL below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            // Only requests to /v4/sdkActive that carry a body count as activations; every request
            // gets the same reply, so other SDK calls do not fail.
            if (path.startsWith("/v4/sdkActive") && body.length > 0) {
                activations.add(path);
                encryptHeaders.add(exchange.getRequestHeaders().getFirst("Accept-Encrypt"));
            }
            // A fixed match reply with result 10 and the same ch and bid as the install values.
            byte[] reply = "{\"matchResult\":{\"result\":10,\"ch\":\"store_a\",\"bid\":\"37209\"}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        try {
            // The server URL must be set before the channel code starts so that every request goes
            // to the local server.
            ChannelGlobalSetting.getInstance().setServerUrl("http://127.0.0.1:" + server.getAddress().getPort());
            ChannelInfo.init(app);
            ChannelManager.init(app);
            // ChannelManager.startActivation's own steps, up to its DeviceIdentifier.getOaid() (not yet built)
            Bridge.getInstance().setPackageVersionObserver(new PackageVersionListener());
            Bridge.getInstance().updatePackageInfo("ch", ChannelInfo.getChannel());
            Bridge.getInstance().updatePackageInfo("bid", ChannelInfo.getBid());

            // The first call starts the request and returns true; the second returns false, which
            // is the once-only rule under test.
            assertTrue(Bridge.getInstance().onReadyToSendActivationRequest());
            assertFalse(Bridge.getInstance().onReadyToSendActivationRequest());

            // Waits up to 10 s in 50 ms steps for the first activation to arrive on the server
            // thread.
            long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
            while (activations.isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
            }
            // The extra wait and the looper idle give a second, duplicate request time to arrive,
            // so the count of one means something.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, activations.size());
            assertEquals("rsa_aes;CHIHUO", encryptHeaders.get(0));
        } finally {
            // Stops at once with no grace period, even when an assertion failed.
            server.stop(0);
        }
    }

    @Test
    public void chihuoLinkParsesIntoItsActionAndParameters() {
        // Registers the chihuo scheme; without it the parser would treat these links as foreign.
        ChannelManager.init(RuntimeEnvironment.getApplication());

        // The url parameter is encoded twice in the link; getParameterValue returns it with one
        // layer removed, as the assertion shows.
        UCLink link = UCLinkParser.parseUCLink(Uri.parse(
                "chihuo://app?action=open_url&url=https%253A%252F%252Fm.example%252Fa%253Fb%253D1&src_pkg=com.other"));

        assertNotNull(link);
        assertEquals("open_url", link.getAction().getActionName());
        assertEquals("https%3A%2F%2Fm.example%2Fa%3Fb%3D1", link.getAction().getParameterValue("url"));
        assertEquals("com.other", link.getSrcPackageName());
        // An "ext:" prefix on the action is dropped from the action name.
        assertEquals("send_biz", UCLinkParser.parseUCLink("chihuo://app?action=ext:send_biz&biz=x").getAction().getActionName());
        // A chihuo link without an action still parses, but getAction returns null.
        assertNull(UCLinkParser.parseUCLink("chihuo://app?url=x").getAction());
    }

    @Test
    public void linksOfOtherSchemesOrNoneAreRejected() {
        ChannelManager.init(RuntimeEnvironment.getApplication());

        // Another scheme, no scheme at all, an empty string and a null Uri all give null instead
        // of a link.
        assertNull(UCLinkParser.parseUCLink("https://m.example/?action=open_url&url=x"));
        assertNull(UCLinkParser.parseUCLink("mailto:a@b.example"));
        assertNull(UCLinkParser.parseUCLink(""));
        assertNull(UCLinkParser.parseUCLink((Uri) null));
    }
}
