/*
 * Checks that the resolver turns a page URL into the stream addresses published to the local
 * server, and that each failure shown here reaches the callback as false. setUp installs the
 * server API, points the static client config at the local base URL with an HTTP delegate, and
 * publishes one page with two streams. tearDown clears the static delegate. resolve records what
 * the callback received and whether it ran on the main thread. It idles the main looper every 10
 * ms, for up to 5 seconds, until the callback has fired.
 */
package com.uc.platform.vps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.uapp.chihuo.server.LocalServer;
import com.uapp.chihuo.server.VpsApi;
import com.uc.platform.vps.client.VpsClient;
import com.uc.platform.vps.resolver.VpsResolver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import proto.vps.client.common.base.info.AppInfo;
import proto.vps.client.common.base.info.DeviceInfo;

/** Video ids resolve to the addresses published to the Vps server; failures reach the caller as false. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VpsResolverTest {
    /**
     * The only page published in setUp; resolving any other URL finds no record.
     */
    static final String PAGE = "https://video.example/v/123";

    /** Sends the app's Vps requests over plain HTTP, as EliteInitTask's delegate does through UNet. */
    static final class HttpDelegate implements VpsDelegate {
        /**
         * Returns the URL unchanged, so requests go exactly to the configured server.
         */
        @Override public String expandUrl(String url) { return url; }

        @Override public VpsResponse sendRequest(VpsRequest request) {
            VpsResponse response = new VpsResponse();
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(request.url).openConnection();
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                for (Map.Entry<String, String> e : request.header.entrySet()) {
                    c.setRequestProperty(e.getKey(), e.getValue());
                }
                // A request that carries only a message gets its body built here from the message
                // bytes, and the body is stored back on the request, so a repeated send reuses it.
                if (request.body == null && request.message != null) {
                    request.body = VpsHelper.wrapBody(request.message.toByteArray());
                }
                // If body is still null at this point, write throws NullPointerException, which
                // the catch below turns into status -1.
                try (OutputStream out = c.getOutputStream()) {
                    out.write(request.body);
                }
                response.statusCode = c.getResponseCode();
                // Only a 200 has its body read; any other status is passed back as returned, with
                // the body left unset.
                if (response.statusCode == 200) {
                    try (InputStream in = c.getInputStream()) {
                        ByteArrayOutputStream b = new ByteArrayOutputStream();
                        in.transferTo(b);
                        response.body = b.toByteArray();
                    }
                }
            } catch (Exception e) {
                // Any failure, such as the refused connection in unreachableServerFails, becomes
                // status -1 instead of leaving the delegate as an exception.
                response.statusCode = -1;
            }
            return response;
        }

        /**
         * Only the platform and the screen width are filled in for the request's app and device
         * info.
         */
        @Override public AppInfo getAppInfo() { return AppInfo.newBuilder().setPlatform("android").build(); }
        @Override public DeviceInfo getDeviceInfo() { return DeviceInfo.newBuilder().setScreenWidth(1080).build(); }
        /**
         * Encrypt and decrypt return the same array, so bodies go over the wire exactly as built.
         */
        @Override public byte[] encrypt(byte[] data) { return data; }
        @Override public byte[] decrypt(byte[] data) { return data; }
        @Override public void log(String tag, String log) { }
    }

    /**
     * Posts a JSON record to the server's publish endpoint and fails the test unless it answers
     * 200.
     */
    static void publish(String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(LocalServer.get().baseUrl() + "/vps/publish").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    /**
     * Written by the callback and read by the polling loop; success is a Boolean so that null can
     * mean the callback has not run yet.
     */
    static final class Outcome {
        Boolean success;
        VpsResult result;
        boolean onMain;
    }

    Outcome resolve(String page, VpsResolution resolution) throws Exception {
        Outcome outcome = new Outcome();
        VpsResolver.getInstance().resolve(page, null, resolution, (success, result) -> {
            // Evaluated inside the callback, so onMain records which thread the resolver delivered
            // on.
            outcome.onMain = Looper.myLooper() == Looper.getMainLooper();
            outcome.success = success;
            outcome.result = result;
        });
        long deadline = System.currentTimeMillis() + 5000;
        while (outcome.success == null && System.currentTimeMillis() < deadline) {
            // Idling runs what the resolver posted to the main looper, including the callback
            // itself; without it a callback posted there would not run while the test thread
            // waits.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // After a timeout success is still null, and the tests' assertTrue or assertFalse on it
        // then fails with NullPointerException when it is unboxed.
        return outcome;
    }

    @Before
    public void setUp() throws Exception {
        VpsApi.install();
        VpsConfig.serverUrl = LocalServer.get().baseUrl();
        VpsConfig.delegate = new HttpDelegate();
        // The normal stream is listed first, and only the high stream carries a Referer header;
        // defaultTakesTheFirstListedStream and the header check rely on both facts.
        publish("{\"pageUrl\":\"" + PAGE + "\",\"title\":\"Noodles\",\"streams\":["
                + "{\"resolution\":\"normal\",\"url\":\"https://cdn.example/123_480.mp4\"},"
                + "{\"resolution\":\"high\",\"url\":\"https://cdn.example/123_720.mp4\",\"header\":{\"Referer\":\"https://video.example\"}}]}");
    }

    @After
    public void tearDown() {
        // Clears the static delegate so no later test picks up this test's delegate.
        VpsConfig.delegate = null;
    }

    @Test
    public void publishedVideoResolvesToItsStreamOnTheMainThread() throws Exception {
        Outcome outcome = resolve(PAGE, VpsResolution.HIGH);
        assertTrue(outcome.success);
        assertTrue(outcome.onMain);
        assertEquals("Noodles", outcome.result.title);
        VpsResult.UrlItem high = outcome.result.getStream(VpsResolution.HIGH);
        assertEquals("https://cdn.example/123_720.mp4", high.url);
        assertEquals("https://video.example", high.header.get("Referer"));
    }

    @Test
    public void defaultTakesTheFirstListedStream() throws Exception {
        Outcome outcome = resolve(PAGE, VpsResolution.DEFAULT);
        assertTrue(outcome.success);
        assertEquals(2, outcome.result.videoUrls.size());
        // DEFAULT yields the first listed entry, the 480 address, not the higher resolution.
        assertEquals("https://cdn.example/123_480.mp4", outcome.result.getStream(VpsResolution.DEFAULT).url);
    }

    @Test
    public void missingResolutionGivesNoStream() throws Exception {
        // SUPER is not published, yet the resolve still succeeds; only the per-resolution lookups
        // return null.
        Outcome outcome = resolve(PAGE, VpsResolution.SUPER);
        assertTrue(outcome.success);
        assertNull(outcome.result.getStream(VpsResolution.SUPER));
        assertNull(outcome.result.getSource(VpsResolution.SUPER));
    }

    @Test
    public void unknownPageFails() throws Exception {
        Outcome outcome = resolve("https://video.example/v/unknown", VpsResolution.HIGH);
        assertFalse(outcome.success);
        assertNull(outcome.result);
    }

    @Test
    public void withoutDelegateNothingIsSentAndResolvingFails() throws Exception {
        VpsConfig.delegate = null;
        // With no delegate, resolveNow returns null directly, and the callback path below also
        // reports false.
        assertNull(VpsClient.getInstance().resolveNow(PAGE, null, VpsResolution.HIGH));
        Outcome outcome = resolve(PAGE, VpsResolution.HIGH);
        assertFalse(outcome.success);
    }

    @Test
    public void unreachableServerFails() throws Exception {
        // Port 1 on the loopback address is expected to refuse the connection, which the delegate
        // reports as -1.
        VpsConfig.serverUrl = "http://127.0.0.1:1";
        Outcome outcome = resolve(PAGE, VpsResolution.HIGH);
        assertFalse(outcome.success);
    }
}
