package com.uc.application.plworker.loader;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.LocalServer;
import com.uc.application.plworker.TestConfigService;
import com.uc.sdk.cms.TestPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A bundle's scripts are loaded: a snapshot bundle downloads them from its urls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BundleLoaderTest {
    /**
     * Outcomes as "success <version>" or "error", in arrival order; fetch answers asynchronously,
     * which is why the test waits with TestHost.waitFor and the list is a thread-safe one.
     */
    private final List<String> answers = new CopyOnWriteArrayList<>();
    private final BundleLoader.FetchCallback callback = new BundleLoader.FetchCallback() {
        @Override
        public void onSuccess(String bundleId, String bundleVersion) {
            answers.add("success " + bundleVersion);
        }

        @Override
        public void onError(String bundleId) {
            answers.add("error");
        }
    };

    @Test
    public void aSnapshotWhoseWorkerFailsToDownloadEndsWithTheDefaultWorker() throws Exception {
        TestConfigService.install();
        TestPlatform.start(RuntimeEnvironment.getApplication());
        BundleLoader loader = new BundleLoader();
        BundleState bundle = new BundleState();
        bundle.sourceType = BundleState.SOURCE_TYPE_SNAPSHOT;
        bundle.workerUrl = LocalServer.get().baseUrl() + "/no/such/worker.js";
        loader.cacheResource("snapworker", bundle, callback);
        loader.putUrl("snapworker", BundleLoader.Type.WORKER, "PLWorker.onMessage = function(m) {};");
        List<Integer> states = new CopyOnWriteArrayList<>();
        // Added after caching, so states holds only the transitions fetch causes.
        bundle.addListener((state, b) -> states.add(state));
        // Drops any answer given while caching, so only fetch's outcome is checked.
        answers.clear();

        loader.fetch("snapworker", callback);
        TestHost.waitFor(() -> !answers.isEmpty());

        assertEquals("[success 0.0.0.0]", answers.toString());
        assertEquals("[" + BundleState.DOWNLOAD_FINISH + "]", states.toString());
    }
}
