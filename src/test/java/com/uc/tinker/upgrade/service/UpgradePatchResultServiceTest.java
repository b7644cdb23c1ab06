/*
 * Builds the result service through Robolectric's service controller, writes a real file under the
 * app's files directory and hands the service a PatchResult built by hand that points at that file
 * by absolute path. Each test writes a file under its own name, and the outcome is read only from
 * whether that file still exists.
 */
package com.uc.tinker.upgrade.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.tinker.lib.service.PatchResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** The hot patch's result service, fed Tinker's own PatchResult: a patch that went in has its downloaded file
 *  removed, a failed one keeps it for another try; the service never asks to kill the process. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradePatchResultServiceTest {

    /**
     * The content only has to make the file exist, because the tests judge the service by whether
     * the file is still there afterwards.
     */
    private static File rawPatch(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), "a downloaded patch".getBytes());
        return file;
    }

    private static PatchResult result(File patch, boolean success) {
        PatchResult result = new PatchResult();
        result.isSuccess = success;
        result.rawPatchFilePath = patch.getAbsolutePath();
        result.patchVersion = "0123456789abcdef0123456789abcdef";
        return result;
    }

    @Test
    public void successfulPatchRemovesTheDownloadedFile() throws Exception {
        // create() runs the service's onCreate, so onPatchResult is called on a service that has
        // been started.
        UpgradePatchResultService service = Robolectric.buildService(UpgradePatchResultService.class).create().get();
        File patch = rawPatch("deployment.patch");

        service.onPatchResult(result(patch, true));

        assertFalse(patch.exists());
    }

    @Test
    public void failedPatchKeepsTheDownloadedFileAndNothingIsKilled() throws Exception {
        UpgradePatchResultService service = Robolectric.buildService(UpgradePatchResultService.class).create().get();
        File patch = rawPatch("deployment-failed.patch");
        PatchResult failed = result(patch, false);

        service.onPatchResult(failed);
        // A null result must not throw, and it must leave the kept file alone.
        service.onPatchResult(null);

        assertTrue(patch.exists());
        // The failed result from above is passed in, so false means no kill request for a failure.
        assertFalse(service.checkIfNeedKill(failed));
    }
}
