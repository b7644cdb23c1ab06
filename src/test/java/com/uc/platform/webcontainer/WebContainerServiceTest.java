/*
 * Robolectric tests that start the web core through TestHost, build containers with NezhaCore's
 * core service and check them on the Android web view each container wraps, read through
 * ShadowWebView. publishPage runs once for the class and stores a page on the local page server by
 * PUT, so every test can load that page. Each test calls startCore for a fresh activity and then
 * drives the clients installed on the core view directly. The tests show that listeners registered
 * with the bridge services get the first say over requests and dialogs, and that a destroyed
 * container loads nothing.
 */
package com.uc.platform.webcontainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.WebPageApi;
import com.uc.nezha.NezhaCore;
import com.uc.nezha.adapter.NezhaWebView;
import com.uc.nezha.base.listener.WebChromeBridge;
import com.uc.nezha.base.listener.WebViewClientBridge;
import com.uc.nezha.plugin.WebPluginBuilder;
import com.uc.nezha.plugin.jsbridge.WebJsBridge;
import com.uc.platform.app.base.booter.tasks.NezhaInitTask;
import com.uc.platform.webcontainer.plugins.UserAgentPlugin;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** The boot task starts the web container service; a container made by the core service loads a page of the
 *  app's web server in the (system-backed) web view, with its plugins attached and its events routed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebContainerServiceTest {

    /**
     * Runs once for the whole class, so the 200 check fails every test early if the server did not
     * store the page.
     */
    @BeforeClass
    public static void publishPage() throws Exception {
        WebPageApi.install();
        // A PUT to the page's own URL gives the server its content; the same URL is later loaded
        // in the container and fetched back with GET.
        HttpURLConnection c = (HttpURLConnection) new URL(WebPageApi.pageUrl("activity/spring.html")).openConnection();
        c.setRequestMethod("PUT");
        // doOutput must be set before getOutputStream, or HttpURLConnection refuses to send a
        // request body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("<html><head><title>Spring</title></head><body>spring feast</body></html>".getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode completes the request, after the try block has closed the body stream.
        assertEquals(200, c.getResponseCode());
    }

    /**
     * Reads a URL's whole body as UTF-8 text with a plain GET; a non-2xx status makes
     * getInputStream throw, which fails the calling test.
     */
    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buf = new byte[1024];
            // read returns -1 at end of stream, which ends the loop; each chunk is appended up to
            // the count actually read.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    /**
     * Starts the web core for the test application first, then builds a fully set-up activity that
     * serves only as the Context for createWebView.
     */
    private static Activity startCore() {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.startWebCore(app);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aPageOfTheWebServerLoadsInTheContainer() throws Exception {
        Activity activity = startCore();
        assertNotNull("NezhaInitTask starts the web container service", NezhaCore.getCoreService());

        NezhaWebView container = NezhaCore.getCoreService().createWebView(activity, new WebPluginBuilder().register(WebJsBridge.class));
        String url = WebPageApi.pageUrl("activity/spring.html");
        container.loadUrl(url);
        // Idling the main looper runs anything the load posted, so the shadow's last loaded URL is
        // current when checked.
        shadowOf(Looper.getMainLooper()).idle();

        android.webkit.WebView core = container.getWebView().getCoreView();
        ShadowWebView shadow = shadowOf(core);
        assertEquals(url, shadow.getLastLoadedUrl());
        // Fetching the loaded URL and finding the body text proves that the loaded URL serves the
        // page publishPage stored.
        assertTrue(get(shadow.getLastLoadedUrl()).contains("spring feast"));

        // The web container feature binds the JS SDK to the page's bridge plugin (the UC shell interface).
        assertNotNull(container.getPlugin(WebJsBridge.class));
        // UCShellJava is the name the bridge's Java object is added under, so finding it shows
        // that WebJsBridge was attached to the core view.
        assertNotNull(shadow.getJavascriptInterface("UCShellJava"));
        // At page start the plugins' bridge script is run in the page.
        shadow.getWebViewClient().onPageStarted(core, url, null);
        // Robolectric runs no real page load, so onPageStarted is called on the installed client
        // by hand; any evaluated script afterwards shows that the start hook injected one.
        assertNotNull(shadow.getLastEvaluatedJavascript());
    }

    @Test
    public void userAgentPluginAppendsTheAppToTheUserAgent() {
        Activity activity = startCore();
        NezhaWebView container = NezhaCore.getCoreService().createWebView(activity, new WebPluginBuilder().register(UserAgentPlugin.class));
        String ua = container.getSettings().getUserAgentString();
        // ua is also the failure message, so a mismatch shows the actual user agent string.
        assertTrue(ua, ua.contains(activity.getPackageName()));
    }

    @Test
    public void aListenerAnswerReplacesTheLoadAndOtherwiseTheAppClientIsAsked() throws Exception {
        Activity activity = startCore();
        final NezhaWebView container = NezhaCore.getCoreService().createWebView(activity, new WebPluginBuilder().register(UserAgentPlugin.class));
        // A one-element array lets the anonymous client record the URL it was asked about, since
        // captured locals must be effectively final.
        final String[] asked = new String[1];
        // The app's own client records each request it sees and declines it by returning null.
        container.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                asked[0] = request.getUrl().toString();
                return null;
            }
        });
        // Answers only paths ending in .ad.js, with an empty script; every other request gets null
        // and passes on.
        WebViewClientBridge.WebViewClientListener listener = new WebViewClientBridge.WebViewClientListener() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebResourceRequest request) {
                if (request.getUrl().getPath().endsWith(".ad.js")) {
                    return new WebResourceResponse("text/javascript", "utf-8", new ByteArrayInputStream(new byte[0]));
                }
                return null;
            }
        };
        // Handing the listener to the WebViewClientBridge service for this container is what lets
        // it see the container's requests, as the blocked request below shows.
        NezhaCore.getService(WebViewClientBridge.class).getListener(container, listener);
        android.webkit.WebView core = container.getWebView().getCoreView();
        // The client installed on the core view, which is asked before both the listener and the
        // app client.
        android.webkit.WebViewClient client = shadowOf(core).getWebViewClient();

        // x.ad.js matches the listener, so its response comes back and asked[0] stays null: once a
        // listener answers, the app client is not consulted.
        android.webkit.WebResourceResponse blocked = client.shouldInterceptRequest(core, request("http://127.0.0.1/x.ad.js"));
        assertNotNull(blocked);
        assertEquals("text/javascript", blocked.getMimeType());
        assertNull(asked[0]);

        // page.css gets null from the listener, so the request falls through to the app client,
        // which records the URL and also returns null.
        assertNull(client.shouldInterceptRequest(core, request("http://127.0.0.1/page.css")));
        assertEquals("http://127.0.0.1/page.css", asked[0]);
    }

    @Test
    public void aConfirmDialogAListenerTakesIsAnsweredNo() {
        Activity activity = startCore();
        NezhaWebView container = NezhaCore.getCoreService().createWebView(activity, new WebPluginBuilder().register(UserAgentPlugin.class));
        // The listener claims every confirm dialog by returning true.
        NezhaCore.getService(WebChromeBridge.class).getListener(container, new WebChromeBridge.WebChromeListener() {
            @Override
            public boolean onJsConfirm(String url, String message) {
                return true;
            }
        });
        android.webkit.WebView core = container.getWebView().getCoreView();
        // The receiver does nothing, so confirm or cancel only changes state that the shadow can
        // read.
        android.webkit.JsResult result = new android.webkit.JsResult(r -> { });
        // The core chrome client reports the dialog handled because the listener took it, and it
        // cancels the page's result, which answers No.
        assertTrue(shadowOf(core).getWebChromeClient().onJsConfirm(core, "http://127.0.0.1/ad.html", "Open the app?", result));
        assertTrue("the page gets its answer", shadowOf(result).wasCancelled());
    }

    @Test
    public void aDestroyedContainerLoadsNothing() {
        Activity activity = startCore();
        NezhaWebView container = NezhaCore.getCoreService().createWebView(activity, new WebPluginBuilder().register(UserAgentPlugin.class));
        // The core view is kept before destroy, because getWebView returns null afterwards.
        android.webkit.WebView core = container.getWebView().getCoreView();
        container.destroy();
        // Loading after destroy must not reach the old core view, whose last loaded URL stays
        // null.
        container.loadUrl(WebPageApi.pageUrl("activity/spring.html"));
        assertTrue(container.isDestroyed());
        assertNull(container.getWebView());
        assertNull(shadowOf(core).getLastLoadedUrl());
    }

    /**
     * Builds a minimal subresource GET (not main frame, no gesture, no headers) so the core
     * client's shouldInterceptRequest can be called directly.
     */
    private static android.webkit.WebResourceRequest request(final String url) {
        return new android.webkit.WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public java.util.Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
