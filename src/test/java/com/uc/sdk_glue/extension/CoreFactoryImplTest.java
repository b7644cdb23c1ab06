package com.uc.sdk_glue.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.uapp.chihuo.host.TestHost;
import com.uc.webview.export.internal.uc.CoreFactory;

import java.util.concurrent.atomic.AtomicReference;

import org.chromium.android_webview.StartupRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The web core's start through the SDK's setup: the core factory, its bridges to the SDK and the engine's properties. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreFactoryImplTest {

    @Test
    public void webCoreStartMakesTheCoreFactoryAndBridgesItToTheSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starts the web core. The checks below rely on this start having installed the factory
        // and the platform port.
        TestHost.startWebCore(app);

        assertTrue(CoreFactory.getCoreFactory() instanceof CoreFactoryImpl);
        assertTrue(CoreFactory.platformPort instanceof PlatformLifecycleHandler);

        // the core's startup tasks run on the SDK's task runner
        AtomicReference<String> thread = new AtomicReference<>();
        // The task runs on another thread, so wait for it instead of reading the name at once.
        StartupRunner.runStartupTask("test", () -> thread.set(Thread.currentThread().getName()));
        TestHost.waitFor(() -> thread.get() != null);
        // The thread's name is what shows the core's task went through the SDK's runner.
        assertEquals("uc-sdk-task-runner", thread.get());
    }
}
