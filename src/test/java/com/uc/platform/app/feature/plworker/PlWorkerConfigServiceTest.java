/*
 * Registers the app's plworker config service, then checks that Services returns that one instance
 * each time. With no remote values set, every switch falls back either to the default the caller
 * passes or to the service's own default.
 */
package com.uc.platform.app.feature.plworker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.uc.application.plworker.ConfigService;
import com.uc.application.plworker.PlWorkerEnv;
import com.uc.base.module.service.Services;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's ConfigService: registered once, the workers read it through Services; without CMS
 * values the callers' defaults decide the switches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlWorkerConfigServiceTest {

    @Test
    public void registeredServiceAnswersTheWorkersWithTheirDefaults() {
        PlWorkerConfigService.register();
        ConfigService service = Services.get(ConfigService.class);
        assertTrue(service instanceof PlWorkerConfigService);
        assertSame(service, Services.get(ConfigService.class));

        // getParam hands back the caller's default when nothing is configured, so "3000" in gives
        // "3000" out; PlWorkerEnv reads the same key and parses it to 3000L.
        assertEquals("3000", service.getParam("worker_flag_check_delay_time", "3000"));
        assertEquals(3000L, PlWorkerEnv.getFlagCheckDelayTime());
        assertTrue(PlWorkerEnv.isStartOptEnabled());
        assertFalse(service.isMessageEncodeEnabled());
        assertTrue(service.isWorkerInitParamsEnabled());
        // transformUrl leaves this URL unchanged.
        assertEquals("http://127.0.0.1/a", service.transformUrl("http://127.0.0.1/a"));
    }
}
