package com.uc.application.plworker.bundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.uapp.chihuo.server.BundleApi;
import com.uc.application.plworker.manifest.ManifestManager;
import com.uc.platform.h5offline.UCacheConfigProvider;
import com.uc.platform.h5offline.UrlFetcher;
import com.uc.sdk.cms.TestPlatform;
import com.uc.ucache.bundlemanager.BundlePaths;
import com.uc.ucache.context.UCacheGlobals;
import com.uc.ucache.upgrade.UpgradeConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A worker bundle published to the bundle server reaches the worker side: its manifest's resources are read from
 *  the unpacked bundle and its worker config goes to the manifest manager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WorkerBundleJobTest {
    private static ManifestManager manifests;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestPlatform.start(app);
        BundleApi.install();
        BundleApi.reset();
        BundlePaths.init(app);
        UCacheGlobals.sContext = app;
        UCacheGlobals.environment = new UCacheConfigProvider();
        UCacheGlobals.executor = new UrlFetcher();
        UpgradeConfig.setUpgradeUrl(BundleApi.checkUrl());
        // what the app's start does for worker bundles
        BundleManager bundleManager = BundleManager.getInstance();
        if (bundleManager.resource == null) {
            bundleManager.resource = new BundleInfoProvider();
            manifests = new ManifestManager();
            bundleManager.listener = manifests;
            com.uc.ucache.bundlemanager.BundleManager ucache = com.uc.ucache.bundlemanager.BundleManager.getInstance();
            ucache.registerListener(bundleManager);
            ucache.bundleStorage.register("minigame-source", bundleManager.resource);
        }
    }

    static byte[] zip(String... nameAndContent) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < nameAndContent.length; i += 2) {
                zip.putNextEntry(new ZipEntry(nameAndContent[i]));
                zip.write(nameAndContent[i + 1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static BundleInfo load(String name) throws Exception {
        AtomicReference<BundleInfo> answer = new AtomicReference<>();
        boolean[] answered = {false};
        BundleManager.getInstance().loadBundleByName(name, info -> {
            answer.set(info);
            answered[0] = true;
        });
        for (int i = 0; i < 200 && !answered[0]; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("answered for " + name, answered[0]);
        return answer.get();
    }

    @Test
    public void publishedWorkerBundleIsLoadedWithItsScripts() throws Exception {
        String workerConfig = URLEncoder.encode("{\"biz_id\":\"home\",\"bundle_name\":\"feedsworker\"}", "UTF-8");
        String manifest = "{\"res\":[{\"resId\":\"worker.js\",\"type\":\"worker\",\"version\":\"1\",\"hostType\":\"white\","
                + "\"hosts\":\"a.com,b.com\"},{\"resId\":\"inject.js\",\"type\":\"inject\"}],\"worker_config\":\"" + workerConfig + "\"}";
        BundleApi.publish("feedsworker", "1.0.0.3", "minigame-source",
                zip("manifest", manifest, "worker.js", "PLWorker.onMessage = function(m) {};", "inject.js", "void 0;"),
                Collections.singletonMap("dl_occasion", "1"));

        BundleInfo info = load("feedsworker");

        assertNotNull(info);
        assertEquals("1.0.0.3", info.mVersion);
        assertEquals(2, info.workers.size());
        BundleEntry worker = info.workers.get(0);
        assertEquals("worker", worker.mType);
        assertEquals("PLWorker.onMessage = function(m) {};", worker.url);
        assertEquals(2, worker.whiteHosts.length);
        assertEquals("void 0;", info.workers.get(1).url);

        // the bundle's worker config reached the manifest manager, stored with the bundle version
        AtomicReference<String> saved = new AtomicReference<>();
        for (int i = 0; i < 200 && (saved.get() == null || saved.get().length() <= 2); i++) {
            manifests.getManifest(BundleManager.getManifestPath(), saved::set);
            Thread.sleep(25);
        }
        JSONArray entries = JSON.parseArray(saved.get());
        assertEquals(1, entries.size());
        assertEquals("feedsworker", entries.getJSONObject(0).getString("bundle_name"));
        assertEquals("1.0.0.3", entries.getJSONObject(0).getString("bundle_version"));
    }

    @Test
    public void unknownBundleAnswersNull() throws Exception {
        assertNull(load("no_such_worker"));
    }
}
