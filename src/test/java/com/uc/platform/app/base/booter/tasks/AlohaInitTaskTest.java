/*
 * Each test sets or clears the application's debuggable flag and sets AlohaConfig.isDebug to the
 * opposite value. It then runs the task directly on the test thread and checks that Aloha holds
 * this app and that isDebug now follows the flag. setUp binds the app context and the config
 * service to this test's app first.
 */
package com.uc.platform.app.base.booter.tasks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.uc.aloha.AlohaConfig;
import com.uc.aloha.framework.base.runtime.AlohaRuntime;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.locator.ServiceLocator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The aloha boot task finds the registered provider, which initialises Aloha with the app and its config. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlohaInitTaskTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        // Done before each run so that the task finds the config service already set up with this
        // test's app.
        ServiceLocator.getInstance().getService(IAppConfig.class).init(app);
    }

    @Test
    public void debuggableAppInitialisesAlohaInDebug() {
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // Starting from the opposite value proves that the task writes isDebug rather than leaving
        // an old value in place.
        AlohaConfig.isDebug = false;

        new AlohaInitTask("aloha").run();

        assertSame(app, AlohaRuntime.getAppContext());
        assertTrue(AlohaConfig.isDebug);
    }

    @Test
    public void releaseAppInitialisesAlohaOutOfDebug() {
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        AlohaConfig.isDebug = true;

        new AlohaInitTask("aloha").run();

        assertSame(app, AlohaRuntime.getAppContext());
        assertFalse(AlohaConfig.isDebug);
    }
}
