/*
 * Runs two Robolectric checks on SDK 35. The first is that the single-process switch makes
 * getAllConfigs report single-process state and release the held serviceState and extraConfig. The
 * second is that ProcessStats submits exactly one record after a run of statuses, with the pending
 * time, code and visibility the assertions expect.
 */
package com.uc.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.uc.core.stat.StatsUtil;

import org.chromium.base.CommandLine;
import org.chromium.base.ContextUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, sdk = 35)
public class ServiceConfigTest {

    @Test
    public void singleProcessSwitchKeepsEveryProcessInTheBrowser() {
        ContextUtils.initApplicationContext(RuntimeEnvironment.getApplication());
        // CommandLine holds only the single-process switch when getAllConfigs reads it.
        CommandLine.init(new String[] {"--single-process"});
        // serviceState takes a factory; ProcessStats::new matches it, and the test later expects
        // the field to be null.
        ServiceConfig.serviceState = ProcessStats::new;

        Object[] configs = ServiceConfig.getAllConfigs();

        assertEquals(Boolean.TRUE, configs[0]);
        assertFalse(ServiceConfig.isPrimaryAlive());
        assertFalse(ServiceConfig.isMultiProcess());
        assertEquals(0, ServiceConfig.getSetting(0).gotMode);
        // The config data is handed to native code once: both are released afterwards.
        assertEquals(null, ServiceConfig.serviceState);
        assertEquals(null, ServiceConfig.extraConfig);
    }

    @Test
    public void statsCommitTimesThePendingStartFromTheStartEvent() throws Exception {
        ProcessInstance instance = new ProcessInstance(0, 0);
        ProcessStats stats = new ProcessStats(instance);
        // Counting from the current size lets the check ignore records already submitted by other
        // tests.
        int before = StatsUtil.getSubmitted().size();

        stats.setStatus(3);
        // The 20 ms between status 3 and status 7 is the least that statPendingTime must cover.
        Thread.sleep(20);
        stats.setStatus(7);
        // The code set before status 34 is the one expected in statCode after the submit.
        stats.setCode(12);
        stats.setStatus(34);

        List<String> submitted = StatsUtil.getSubmitted();
        assertEquals(before + 1, submitted.size());
        assertTrue(stats.statPendingTime >= 20);
        assertEquals(12, stats.statCode);
        assertEquals(-1, stats.statVisible);
    }
}
