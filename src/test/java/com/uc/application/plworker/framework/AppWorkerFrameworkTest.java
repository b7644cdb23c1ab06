package com.uc.application.plworker.framework;

import static com.uapp.chihuo.host.TestHost.zip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.BundleApi;
import com.uc.application.plworker.TestConfigService;
import com.uc.application.plworker.WebViewManager;
import com.uc.sdk.cms.TestPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/** A worker bundle loaded through AppWorkerFramework runs its script; the caller gets the worker's instanceId. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppWorkerFrameworkTest {

    @Test
    public void loadedBundleWorkerRunsItsScript() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestPlatform.start(app);
        TestConfigService config = TestConfigService.install();
        TestHost.bundleServer(app);
        TestHost.workerBundles();
        WebViewManager.getInstance().mAppContext = app;
        String manifest = "{\"res\":[{\"resId\":\"worker.js\",\"type\":\"worker\",\"version\":\"1\"}]}";
        BundleApi.publish("fwworker", "1.0.0.2", "minigame-source",
                zip("manifest", manifest, "worker.js", "PLWorker.WPKModule.reportInfo('started', {by: 'framework'});"),
                Collections.singletonMap("dl_occasion", "1"));

        AtomicReference<Object> answer = new AtomicReference<>();
        AppWorkerFramework.getInstance().createInstance("fwworker", answer::set);
        String started = null;
        for (int i = 0; i < 400 && started == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            started = config.stats.stream().filter(s -> s.startsWith("started")).findFirst().orElse(null);
        }
        assertTrue(String.valueOf(config.stats), started != null && started.contains("by=framework"));
        JSONObject result = (JSONObject) answer.get();
        assertEquals(1, result.getIntValue("status"));
        String instanceId = result.getJSONObject("data").getString("instanceId");
        assertTrue(instanceId, AppWorkerFramework.getInstance().workers.containsKey(instanceId));
    }
}
