/*
 * Starts the web core and the offline manager, then exercises the bridge that init places in
 * CoreBridge.bridge. A response made through the bridge's createResponse is expected back from
 * UCCore under its URL, as the same object. A response that only implements WebResponse as a
 * lambda is not passed on, and clearing by URL removes the stored entry. The web core is started
 * before init, matching the class comment's rule that precaching applies once the core is up.
 */
package com.uc.platform.webcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.uapp.chihuo.host.TestHost;
import com.uc.h5offline.CoreBridge;
import com.uc.h5offline.core.WebResponse;
import com.uc.platform.h5offline.H5OfflineManager;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.extension.UCCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The offline bundles' precache bridge (installed by H5OfflineManager): once the web core is up, responses it makes
 *  are handed to the core by URL and cleared again; other responses are left out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrecacheBridgeTest {

    @Test
    public void precachedResponsesReachTheCoreAndAreCleared() {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.startWebCore(app);
        H5OfflineManager.SingletonHolder.getInstance().init();

        // init replaces the static CoreBridge.bridge; every later call goes through that field.
        assertTrue(CoreBridge.bridge instanceof PrecacheBridge);
        assertTrue(CoreBridge.bridge.isPrecacheEnabled());
        WebResponse page = CoreBridge.bridge.createResponse("text/html", "utf-8",
                new ByteArrayInputStream("<html>menu</html>".getBytes(StandardCharsets.UTF_8)));
        page.setResponseHeaders(Collections.singletonMap("Access-Control-Allow-Origin", "*"));
        // Implements WebResponse with just the header setter and is not made by createResponse, so
        // the bridge is expected to leave it out.
        WebResponse other = headers -> { };
        Map<String, WebResponse> resources = new HashMap<>();
        resources.put("http://127.0.0.1/menu.html", page);
        resources.put("http://127.0.0.1/other.js", other);
        // The second map is empty; only the first one carries the URL-to-response pairs.
        CoreBridge.bridge.precacheResources(resources, new HashMap<>());

        WebResourceResponse kept = UCCore.getPrecachedResource("http://127.0.0.1/menu.html");
        // assertSame shows the core holds the very object handed in, so the MIME type and headers
        // set on it are what it serves.
        assertSame(page, kept);
        assertEquals("text/html", kept.getMimeType());
        assertNotNull(kept.getResponseHeaders());
        assertNull(UCCore.getPrecachedResource("http://127.0.0.1/other.js"));

        CoreBridge.bridge.clearPrecacheResources(new String[]{"http://127.0.0.1/menu.html"});
        assertNull(UCCore.getPrecachedResource("http://127.0.0.1/menu.html"));
    }
}
