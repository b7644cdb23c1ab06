/*
 * setUp starts the bundle server and the worker bundle handling, keeping the ManifestManager the
 * tests read. One test publishes a zip holding a manifest and two scripts, loads the bundle,
 * checks its entries, and then polls the manifest store for the saved worker config. Another
 * stores an entry, removes its bundle, and reads the store with a fresh manager. The last loads a
 * name that was never published.
 */
package com.uc.application.plworker.bundle;

import static com.uapp.chihuo.host.TestHost.loadWorkerBundle;
import static com.uapp.chihuo.host.TestHost.zip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.uapp.chihuo.host.TestHost;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.uapp.chihuo.server.BundleApi;
import com.uc.application.plworker.manifest.ManifestManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/** A worker bundle published to the bundle server reaches the worker side: its manifest's resources are read from
 *  the unpacked bundle and its worker config goes to the manifest manager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WorkerBundleJobTest {
    /**
     * Static so the static settle can reach it; it is replaced in each setUp.
     */
    private static ManifestManager manifests;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.bundleServer(app);
        manifests = TestHost.workerBundles();   // what the app's start does for worker bundles
    }

    @Test
    public void publishedWorkerBundleIsLoadedWithItsScripts() throws Exception {
        // The worker config is URL-encoded because it is embedded as a string inside the manifest
        // JSON.
        String workerConfig = URLEncoder.encode("{\"biz_id\":\"home\",\"bundle_name\":\"feedsworker\"}", "UTF-8");
        // worker.js lists the hosts "a.com,b.com", which load as two white hosts; inject.js has
        // only a type.
        String manifest = "{\"res\":[{\"resId\":\"worker.js\",\"type\":\"worker\",\"version\":\"1\",\"hostType\":\"white\","
                + "\"hosts\":\"a.com,b.com\"},{\"resId\":\"inject.js\",\"type\":\"inject\"}],\"worker_config\":\"" + workerConfig + "\"}";
        // The zip takes name and content pairs: the manifest plus the two scripts its res entries
        // name.
        BundleApi.publish("feedsworker", "1.0.0.3", "minigame-source",
                zip("manifest", manifest, "worker.js", "PLWorker.onMessage = function(m) {};", "inject.js", "void 0;"),
                Collections.singletonMap("dl_occasion", "1"));

        BundleInfo info = loadWorkerBundle("feedsworker");

        assertNotNull(info);
        assertEquals("1.0.0.3", info.mVersion);
        assertEquals(2, info.workers.size());
        BundleEntry worker = info.workers.get(0);
        assertEquals("worker", worker.mType);
        // The entry's url field holds the script text read from the unpacked bundle.
        assertEquals("PLWorker.onMessage = function(m) {};", worker.url);
        assertEquals(2, worker.whiteHosts.length);
        assertEquals("void 0;", info.workers.get(1).url);

        // the bundle's worker config reached the manifest manager, stored with the bundle version
        AtomicReference<String> saved = new AtomicReference<>();
        // Polls up to 200 times at 25 ms, about 5 s. A result of length 2 or less, such as "[]",
        // counts as not saved yet.
        for (int i = 0; i < 200 && (saved.get() == null || saved.get().length() <= 2); i++) {
            manifests.getManifest(BundleManager.getManifestPath(), saved::set);
            Thread.sleep(25);
        }
        JSONArray entries = JSON.parseArray(saved.get());
        assertEquals(1, entries.size());
        assertEquals("feedsworker", entries.getJSONObject(0).getString("bundle_name"));
        // The stored version is the published one, 1.0.0.3.
        assertEquals("1.0.0.3", entries.getJSONObject(0).getString("bundle_version"));
    }

    /** Waits till the manifest manager has run its queued work and the saves that work queued. */
    private static void settle() throws Exception {
        // Each read's answer shows that work queued before it has run; the second read goes behind
        // any saves the first round queued.
        for (int i = 0; i < 2; i++) {
            AtomicReference<String> read = new AtomicReference<>();
            manifests.getManifest(BundleManager.getManifestPath(), read::set);
            TestHost.waitFor(() -> read.get() != null);
        }
    }

    @Test
    public void aRemovedBundleStaysOutOfTheManifestTheNextStartReads() throws Exception {
        String path = BundleManager.getManifestPath();
        manifests.onManifestReceived(path, "1.0.0.1", URLEncoder.encode("{\"biz_id\":\"home\",\"bundle_name\":\"oldworker\"}", "UTF-8"));
        settle();
        BundleManager.getInstance().onBundleRemoved("oldworker");
        settle();

        AtomicReference<String> read = new AtomicReference<>();
        // A new manager reads what was saved, not what the shared instance holds in memory, as the
        // next start would.
        new ManifestManager().getManifest(path, read::set);
        TestHost.waitFor(() -> read.get() != null);
        assertFalse(read.get(), read.get().contains("oldworker"));
    }

    @Test
    public void unknownBundleAnswersNull() throws Exception {
        // A name that was never published loads as null instead of an empty bundle.
        assertNull(loadWorkerBundle("no_such_worker"));
    }
}
