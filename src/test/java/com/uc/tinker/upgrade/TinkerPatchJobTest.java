package com.uc.tinker.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.service.TinkerPatchService;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;
import com.uapp.chihuo.server.UpgradeApi;
import com.uc.sdk.cms.TestPlatform;
import com.uc.tinker.upgrade.service.UpgradePatchResultService;
import com.uc.upgrade.UpgradeSettings;
import com.uc.upgrade.model.UpgradeManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

/** The hot patch job: the app's launch check asks the upgrade server about its "deployment" component; an offered
 *  patch is downloaded and handed to Tinker's patch service, which reports to UpgradePatchResultService. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TinkerPatchJobTest {

    @Test
    public void offeredPatchIsDownloadedAndHandedToTinker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestPlatform.start(app);
        // the host runs the app in its main process (with a pid, as a device gives it)
        ShadowProcess.setPid(4242);
        // The only running process, named after the package and carrying this pid, so the app
        // finds itself in its main process.
        ActivityManager.RunningAppProcessInfo main = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(main));
        UpgradeApi.install();
        // Clears earlier checks and patches, so checks() below holds only this test's checks.
        UpgradeApi.reset();
        // 23 characters repeated 200 times: a 4600-byte patch, compared byte for byte below.
        byte[] patch = "a tinker patch of 1.0.0".repeat(200).getBytes(StandardCharsets.UTF_8);
        // Published for version 1.0.0 of the "deployment" component, matching mAppVersion below.
        UpgradeApi.publishPatch("chihuo", "1.0.0", "deployment", "dv-2", patch);
        // Points the upgrade check at the test server before UpgradeManager.init.
        UpgradeSettings.setServerUrl(UpgradeApi.checkUrl());
        UpgradeManager.init(app);

        UpgradeConfig.UpgradeConfigBuilder builder = new UpgradeConfig.UpgradeConfigBuilder();
        builder.mAppVersion = "1.0.0";
        builder.mBuildId = "210101";
        builder.mChannel = "chihuo";
        builder.mLanguage = "zh-cn";
        builder.mPfid = "pf1";
        // the check goes out unencrypted (encryption needs the device's SecurityGuard number, which the test platform
        // does not configure)
        builder.mEnabled = false;
        builder.mConfigValueProvider = new UpgradeConfig.ConfigValueProvider() {
            @Override
            public String getUtdid() {
                return "utdid-1";
            }

            @Override
            public String getBid() {
                return "bid";
            }
        };
        // what Tinker's loader hands the app when no patch has been deployed yet
        Intent loadResult = new Intent();
        ShareIntentUtil.setIntentReturnCode(loadResult, ShareConstants.ERROR_LOAD_PATCH_DIRECTORY_NOT_EXIST);
        TinkerPatcher.init(new DefaultApplicationLike(app, ShareConstants.TINKER_ENABLE_ALL, false,
                SystemClock.elapsedRealtime(), System.currentTimeMillis(), loadResult), builder.setDelay(5000).build());

        Intent started = null;
        // the launch check runs after the configured delay; the test's clock moves as the main looper idles
        for (int i = 0; i < 300 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Real time for the download, which runs off the main looper.
            Thread.sleep(50);
            // Tinker first starts its foreground keep-alive service, then the patch service
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                // Keep-alive intents are skipped; only the patch service's intent is kept.
                if (TinkerPatchService.class.getName().equals(next.getComponent().getClassName())) {
                    started = next;
                }
            }
        }
        assertNotNull("patch service started; checks: " + UpgradeApi.checks().size(), started);
        assertEquals(TinkerPatchService.class.getName(), started.getComponent().getClassName());
        // Tinker must report the patch result to UpgradePatchResultService.
        assertEquals(UpgradePatchResultService.class.getName(), TinkerPatchService.getPatchResultExtra(started));
        // The file handed to Tinker must match the published patch exactly.
        assertArrayEquals(patch, Files.readAllBytes(new File(TinkerPatchService.getPatchPathExtra(started)).toPath()));

        List<UpgradeApi.Check> checks = UpgradeApi.checks();
        UpgradeApi.Check check = checks.get(0);
        assertEquals(3, check.mode);
        // No patch has been deployed, so the component goes out as version 0.0.0.0.
        assertEquals("0.0.0.0", check.components.get("deployment"));
        // The server offered the published patch in reply to this check.
        assertTrue(check.offered);
        assertTrue(check.params.containsKey("dv"));
    }
}
