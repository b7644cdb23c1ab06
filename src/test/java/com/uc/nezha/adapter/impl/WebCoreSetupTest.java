/*
 * Checks how WebCoreService's start unpacks a core archive, and how the library setup task passes
 * its event callbacks on. The first test writes the same library as a zip and then as a 7z archive
 * under the core file name, starts the service, and looks for the unpacked library under the
 * decompress directory. It then starts again to see that copy kept. The second test builds an app
 * package holding the library and records which setup tasks fire the start event.
 */
package com.uc.nezha.adapter.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.uapp.chihuo.host.TestHost;
import com.uc.webview.browser.BrowserCore;
import com.uc.webview.export.internal.setup.UCSubSetupTask;
import com.uc.webview.export.internal.setup.UcmLibSetupTask;
import com.uc.webview.export.internal.utility.ValueUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's start through the SDK's setup with a core archive in its library directory. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebCoreSetupTest {
    /**
     * The unpacked file's bytes are compared with these to show it came from the archive.
     */
    private static final byte[] LIB = "core library".getBytes(StandardCharsets.UTF_8);

    @Test
    public void startUnpacksTheCoreArchiveOnceAndRunsOnTheSystemWebView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.startWebCore(app);
        // Zip first, then 7z, both under the same file name in the lib directory beside the files
        // directory.
        for (boolean sevenZip : new boolean[] {false, true}) {
            File archive = new File(app.getFilesDir().getParent() + "/lib", BrowserCore.get7zCoreFileName());
            archive.getParentFile().mkdirs();
            if (sevenZip) {
                try (SevenZOutputFile out = new SevenZOutputFile(archive)) {
                    SevenZArchiveEntry entry = out.createArchiveEntry(new File("x"), "lib/libwebviewuc.so");
                    entry.setDirectory(false);
                    out.putArchiveEntry(entry);
                    out.write(LIB);
                    out.closeArchiveEntry();
                }
            } else {
                try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(archive))) {
                    out.putNextEntry(new ZipEntry("lib/libwebviewuc.so"));
                    out.write(LIB);
                }
            }

            start(app);

            // unpacked into the SDK's decompress directory; no U4 core loads here, so the system web view runs
            File decompressed = new File(app.getApplicationInfo().dataDir, "app_ucmsdk/decompresses2");
            File unpacked = find(decompressed, "libwebviewuc.so");
            assertNotNull(unpacked);
            assertArrayEquals(LIB, Files.readAllBytes(unpacked.toPath()));
            assertEquals(WebCoreService.KernelState.LoadedSucess, WebCoreService.state);
            assertEquals(2, UCSubSetupTask.getUCM().coreType);

            // a later start finds this archive unpacked and leaves the files as they are
            Files.write(unpacked.toPath(), new byte[] {1});
            start(app);
            assertArrayEquals(new byte[] {1}, Files.readAllBytes(unpacked.toPath()));
            assertEquals(WebCoreService.KernelState.LoadedSucess, WebCoreService.state);
            archive.delete();
            // Removing the archive and the unpacked tree lets the 7z pass unpack afresh instead of
            // finding the zip's output.
            delete(decompressed);
        }
    }

    @Test
    public void theLibrarySetupHandsItsCallbacksToItsVerifyTask() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app's package with a core library, unpacked afresh over an earlier repair
        File apk = new File(app.getCacheDir(), "app.apk");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            out.putNextEntry(new ZipEntry("lib/x86/libwebviewuc.so"));
            out.write(LIB);
        }
        // The setup reads the package from sourceDir, so it is pointed at the zip written above.
        app.getApplicationInfo().sourceDir = apk.getPath();
        // Leaves a file in the repairs directory so the setup starts with an earlier repair
        // present.
        new File(ValueUtil.getDir(app, "repairs"), "earlier").createNewFile();

        List<String> started = new ArrayList<>();
        // The start listener records each task's simple class name; the expected list shows it
        // firing for this task and then for the DexVerifySetupTask it hands the callbacks to.
        new UcmLibSetupTask().setup("CONTEXT", app).setup("ucmLibDir", apk.getParent())
                .onEvent("start", task -> started.add(task.getClass().getSimpleName()))
                .start();
        assertEquals("[UcmLibSetupTask, DexVerifySetupTask]", started.toString());
    }

    /** The web core service's start as the app's Nezha core makes it in a new process. */
    private static void start(Application app) {
        // Resetting the static state makes each call load again instead of finding the kernel
        // already loaded.
        WebCoreService.state = WebCoreService.KernelState.UnLoaded;
        new WebCoreService(app, new String[0]).initKernel(null, null);
        // Runs what initKernel posted to the main looper, so the state is final before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void delete(File file) {
        // listFiles gives null for a plain file or a missing path; children go first because a
        // directory must be empty to be deleted.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        file.delete();
    }

    private static File find(File dir, String name) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Depth-first; returns the first file with exactly that name, or null.
                File found = file.isDirectory() ? find(file, name) : name.equals(file.getName()) ? file : null;
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
