/*
 * Exercises the bundle manager's offline-package flow under Robolectric against the bundle server
 * that TestHost sets up: each test publishes a zip with BundleApi, asks the manager for the bundle
 * by name or starts an upgrade, then checks the unpacked files, the bundle's state, the listener
 * events and the checks and downloads BundleApi recorded. setUp takes the shared BundleManager,
 * registers the factory for the "aionbiz" type that every publish here uses, and adds a Recorder
 * plus the BundleEventListener instance as listeners. The manager answers asynchronously, so load
 * and waitFor poll by sleeping and idling the main looper, for about five seconds at most. The
 * count assertions expect BundleApi's check and download records to be empty when each test
 * starts.
 */
package com.uc.ucache.bundlemanager;

import static com.uapp.chihuo.host.TestHost.zip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.BundleApi;
import com.uc.bundlecache.BizBundleInfo;
import com.uc.bundlecache.BizBundleInfoFactory;
import com.uc.bundlecache.BundleEventListener;
import com.uc.ucache.base.VersionNumber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Offline packages: a bundle published to the bundle server is found by the app's check, fetched, unpacked and
 *  served from the cache; the manager's listeners hear of it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflineBundleJobTest {
    /** Records what the bundle manager tells its listeners. */
    static final class Recorder implements BundleStateListener {
        /**
         * Synchronized because the manager may add events off the test thread while the test
         * thread calls contains on the same list.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<>());

        @Override public void onBundleChanged(BundleInfo info) { events.add("changed:" + info.mName + ":" + info.mVersion); }
        @Override public void onBundleReady(BundleInfo info) { events.add("ready:" + info.mName + ":" + info.mVersion); }
        /**
         * A removal carries only the name, so its entry has no version, as in
         * "removed:bundle_gone".
         */
        @Override public void onBundleRemoved(String name) { events.add("removed:" + name); }
        /**
         * Whole-map notifications are dropped; no test checks them.
         */
        @Override public void onBundlesChanged(Map<String, BundleInfo> map) { }
    }

    /**
     * JUnit makes a new test instance for each test method, so each test starts with an empty
     * recorder.
     */
    private final Recorder recorder = new Recorder();
    private BundleManager manager;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.bundleServer(app);
        manager = BundleManager.getInstance();
        // Ties the "aionbiz" type used by every publish here to this factory; the first test
        // expects the loaded info to be a BizBundleInfo.
        manager.bundleStorage.register("aionbiz", new BizBundleInfoFactory());
        manager.registerListener(recorder);
        // The BundleEventListener instance hears the same events as the recorder during each test.
        manager.registerListener(BundleEventListener.InstanceHolder.getInstance());
    }

    static Map<String, String> immediate() {
        // One-entry map of publish options passed with every publish; singletonMap is immutable,
        // so a caller cannot add to it.
        return Collections.singletonMap("dl_occasion", "1");
    }

    /** Asks for the bundle by name and waits (running the main looper) for the getter's answer. */
    private BundleInfo load(String name) throws Exception {
        // The answer and a separate answered flag are both kept because a null answer, as for a
        // bundle taken offline, still counts as the getter having replied.
        AtomicReference<BundleInfo> answer = new AtomicReference<>();
        boolean[] answered = {false};
        manager.loadBundleByName(name, info -> {
            answer.set(info);
            answered[0] = true;
        }, "test");
        // At most 200 rounds of a 25 ms sleep, about five seconds, ending as soon as the callback
        // has run.
        for (int i = 0; i < 200 && !answered[0]; i++) {
            Thread.sleep(25);
            // Idling the main looper runs the tasks posted to it, so a reply delivered on the main
            // thread only reaches the callback here.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("getter answered for " + name, answered[0]);
        return answer.get();
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void publishedBundleIsFetchedUnpackedAndServedFromTheCache() throws Exception {
        // zip takes alternating entry paths and contents, so this archive holds index.html and
        // js/app.js with the given text.
        BundleApi.publish("aionchihuofanbucampaign", "1.0.1.6", "aionbiz",
                zip("index.html", "<h1>campaign</h1>", "js/app.js", "run()"), immediate());

        BundleInfo info = load("aionchihuofanbucampaign");

        assertTrue(info instanceof BizBundleInfo);
        assertEquals("1.0.1.6", info.mVersion);
        assertEquals(BundleInfo.STATE_READY, info.dlState);
        assertEquals("<h1>campaign</h1>", read(new File(info.mPath, "index.html")));
        assertEquals("run()", read(new File(info.mPath, "js/app.js")));
        // the check named the bundle with nothing installed
        assertEquals("aionchihuofanbucampaign", BundleApi.checks().get(0).bundles.get(0).getName());
        assertEquals("0.0.0.0", BundleApi.checks().get(0).bundles.get(0).getVersion());
        assertTrue(recorder.events.contains("changed:aionchihuofanbucampaign:1.0.1.6"));
        assertTrue(recorder.events.contains("ready:aionchihuofanbucampaign:1.0.1.6"));
        // the bundle-info file holds it for the next start
        assertTrue(read(new File(BundlePaths.bundleInfoPath)).contains("\"name\":\"aionchihuofanbucampaign\""));

        // served from the cache: a second load answers from the local bundle, with no new check or download
        BundleInfo again = load("aionchihuofanbucampaign");
        assertEquals(info.mPath, again.mPath);
        assertEquals(1, BundleApi.checks().size());
        assertEquals(1, BundleApi.downloads().size());
        // getBundleInfo reads the manager's current entry directly, without a check, and it points
        // at the same unpacked directory.
        assertEquals(info.mPath, manager.getBundleInfo("aionchihuofanbucampaign").mPath);
    }

    @Test
    public void onlyANewerVersionIsFetchedAgain() throws Exception {
        BundleApi.publish("bundle_versions", "1.0.0.2", "aionbiz", zip("index.html", "v2"), immediate());
        BundleInfo first = load("bundle_versions");
        assertEquals("v2", read(new File(first.mPath, "index.html")));

        // checked again with the same version published: nothing comes back and nothing is fetched
        manager.startUpgrade(Collections.singletonList(manager.getBundleInfo("bundle_versions")), false, null);
        waitFor(() -> BundleApi.checks().size() == 2);
        // With the same version nothing is fetched and no event marks the end, so the test sleeps
        // and idles once more to give a stray download time to show before asserting there was
        // none.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // The second check reports the installed version, so the server has nothing newer to send.
        assertEquals("1.0.0.2", BundleApi.checks().get(1).bundles.get(0).getVersion());
        assertEquals(1, BundleApi.downloads().size());

        // a newer version replaces the unpacked files
        BundleApi.publish("bundle_versions", "1.0.0.10", "aionbiz", zip("index.html", "v10"), immediate());
        manager.startUpgrade(Collections.singletonList(manager.getBundleInfo("bundle_versions")), false, null);
        waitFor(() -> recorder.events.contains("ready:bundle_versions:1.0.0.10"));
        // The path is read again from the manager rather than from first.mPath, so the check
        // follows wherever the new version was unpacked.
        assertEquals("v10", read(new File(manager.getBundleInfo("bundle_versions").mPath, "index.html")));
    }

    @Test
    public void aBrokenZipFailsWithoutTouchingTheCache() throws Exception {
        byte[] notAZip = "this is not a zip file".getBytes(StandardCharsets.UTF_8);
        BundleApi.publish("bundle_broken", "1.0.0.1", "aionbiz", notAZip, immediate());

        BundleInfo info = load("bundle_broken");

        assertNotNull(info);
        // A failed unpack still answers the getter with an info, in STATE_FAILED and with no path.
        assertEquals(BundleInfo.STATE_FAILED, info.dlState);
        assertNull(info.mPath);
        // No directory for the type and name is left under the bundle root after the failure.
        assertFalse(new File(BundlePaths.bundleRootDir + "aionbiz/bundle_broken").exists());
        assertFalse(recorder.events.contains("ready:bundle_broken:1.0.0.1"));
        // The change event is still sent, while ready never is for the failed version.
        assertTrue(recorder.events.contains("changed:bundle_broken:1.0.0.1"));
    }

    @Test
    public void anOfflineAnswerRemovesTheBundle() throws Exception {
        BundleApi.publish("bundle_gone", "2.0.0.0", "aionbiz", zip("index.html", "x"), immediate());
        BundleInfo info = load("bundle_gone");
        assertTrue(new File(info.mPath).exists());

        // From here on the server answers checks for bundle_gone as offline.
        BundleApi.offline("bundle_gone");
        manager.startUpgrade(Collections.singletonList(info), false, null);
        waitFor(() -> recorder.events.contains("removed:bundle_gone"));
        assertNull(manager.getBundleInfo("bundle_gone"));
        // The removal deletes the unpacked directory, not only the manager's entry.
        assertFalse(new File(info.mPath).exists());
    }

    @Test
    public void aBundleTakenOfflineAnswersTheGetterWithNothing() throws Exception {
        BundleApi.offline("bundle_withdrawn");

        // A bundle the server reports offline gets a null answer, which load tells apart from no
        // answer by its answered flag.
        assertNull(load("bundle_withdrawn"));
        assertEquals(1, BundleApi.checks().size());
    }

    @Test
    public void versionNumbersCompareByTheirFourParts() {
        // Parts compare as numbers: 10 > 9 in the last part.
        assertTrue(VersionNumber.compare("1.0.0.10", "1.0.0.9") > 0);
        // 2 < 10 in the second part decides it before the later parts are looked at.
        assertTrue(VersionNumber.compare("1.2.0.0", "1.10.0.0") < 0);
        assertEquals(0, VersionNumber.compare("1.4.13.32", "1.4.13.32"));
        // an unparseable version ranks below any other, and a parsed one above an unparseable one
        assertTrue(VersionNumber.compare("1.0", "1.0.0.1") < 0);
        // The reverse order gives the opposite sign.
        assertTrue(VersionNumber.compare("1.0.0.1", "1.0") > 0);
    }

    /**
     * Unlike BooleanSupplier, met may throw checked exceptions, so a condition can read files or
     * call code that declares them.
     */
    interface Condition {
        boolean met() throws Exception;
    }

    /**
     * Each round idles the main looper before testing, so tasks already posted run before the
     * first test; at most 200 rounds with 25 ms sleeps between them.
     */
    private static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.met()) {
                return;
            }
            Thread.sleep(25);
        }
        // One last evaluation after the loop, so a condition that became true during the final
        // sleep still passes; otherwise the test fails with this message.
        assertTrue("condition met in time", condition.met());
    }
}
