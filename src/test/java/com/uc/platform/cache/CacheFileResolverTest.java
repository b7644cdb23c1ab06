package com.uc.platform.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.uc.crashsdk.export.CrashApi;
import com.uc.nezha.adapter.impl.CorePaths;
import com.uc.platform.framework.base.app.AppContext;

import org.chromium.base.utils.MiscUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** A cached file of the web core is looked for in the directory the core's archive is unpacked to
 *  (keyed by the archive's path, length and time), by runtime bitness; the lookup goes to the crash info. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheFileResolverTest {

    @Test
    public void pathIsUnderTheUnpackedCoreArchive() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().mContext = app;
        // The lookup is written to the crash info read at the end, so the crash API needs an
        // instance.
        CrashApi.createInstanceEx(app, "", false);
        // Given a real directory under the app's data, as a device has.
        app.getApplicationInfo().nativeLibraryDir = app.getDir("lib", 0).getAbsolutePath(); // a device's library directory
        File core = new File(CorePaths.get7zCorePath(app));
        core.getParentFile().mkdirs();
        // The archive must exist, since its path, length and time name the unpacked directory.
        try (FileOutputStream out = new FileOutputStream(core)) { out.write(new byte[]{7, 'z'}); }

        String path = CacheFileResolver.resolveCachePath("lib/arm64/x.so", "lib/arm/x.so", "cache ");
        // Read before deleting, as File.lastModified returns 0 for a missing file.
        long time = core.lastModified();
        core.delete();

        // A hash of -1234 gives the directory "_1234"; a positive hash stays as it is.
        String key = String.valueOf(core.getAbsolutePath().hashCode()).replace('-', '_');
        File dir = new File(app.getApplicationInfo().dataDir, "app_ucmsdk/decompresses2/" + key + "/2_" + time);
        assertEquals(new File(dir, MiscUtil.is64Bit() ? "lib/arm64/x.so" : "lib/arm/x.so").getAbsolutePath(), path);
        // "fileExit false" because nothing was unpacked there.
        assertTrue(CrashApi.getInstance().getCachedInfo("user_action:").get(0).startsWith("cache " + path + " fileExit false"));
    }
}
