package com.uc.sdk_glue.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.uapp.chihuo.host.TestHost;
import com.uc.webview.export.internal.uc.CoreFactory;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.chromium.android_webview.StartupController;
import org.chromium.android_webview.StartupRunner;
import org.chromium.base.BuildInfo;
import org.chromium.base.ThreadWatchdog;
import org.chromium.base.ak;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web core's start through the SDK's setup: the core factory, its bridges to the SDK and the engine's properties. */
@RunWith(RobolectricTestRunner.class)
public class CoreFactoryImplTest {

    @After
    public void resetCoreSwitches() {
        ak.a = true;
        ak.o = false;
        BuildInfo.o = false;
        StartupController.sharedValues = null;
    }

    @Test
    public void webCoreStartMakesTheCoreFactoryAndBridgesItToTheSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.startWebCore(app);

        assertTrue(CoreFactory.getCoreFactory() instanceof CoreFactoryImpl);
        assertTrue(CoreFactory.platformPort instanceof PlatformLifecycleHandler);

        // the core's startup tasks run on the SDK's task runner
        AtomicReference<String> thread = new AtomicReference<>();
        StartupRunner.runStartupTask("test", () -> thread.set(Thread.currentThread().getName()));
        TestHost.waitFor(() -> thread.get() != null);
        assertEquals("uc-sdk-task-runner", thread.get());
    }

    @Test
    public void engineInitTakesTheRenderPipelineOnlyWithHardwareAcceleration() {
        Application app = RuntimeEnvironment.getApplication();
        HashMap<String, Object> props = new HashMap<>();
        props.put("ucm_is_hardware_ac", "false");
        props.put("ucm_render_pipeline_type", "2");
        props.put("ucm_enable_debugging", "true");
        // as the SDK starts the engine: through its core factory, whose bridges are set first
        assertTrue(CoreFactory.getCoreFactory().initCoreEngine(app, props));
        assertFalse(ak.a);
        assertFalse(ak.o);
        assertTrue(BuildInfo.o);
        assertEquals("render:1", ThreadWatchdog.a);
        assertEquals(props, StartupController.sharedValues);

        props.put("ucm_is_hardware_ac", "true");
        props.put("ucm_enable_debugging", "yes");
        CoreFactory.getCoreFactory().initCoreEngine(app, props);
        assertTrue(ak.o);
        assertFalse(BuildInfo.o);

        props.put("ucm_render_pipeline_type", "1");
        CoreFactory.getCoreFactory().initCoreEngine(app, props);
        assertFalse(ak.o);
    }
}
