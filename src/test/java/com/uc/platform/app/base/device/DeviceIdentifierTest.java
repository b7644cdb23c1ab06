/*
 * Tests how the device OAID is read and cached. DeviceIdentifier.getOaid answers from the shared
 * preferences file and, in the background, copies the SDK's cached id there for later calls.
 * OaidManager keeps entries of the form id, "&&-&&", number in a system setting, an app file and
 * an sdcard file. It returns the id of the entry that wins and copies that entry into the other
 * stores. In both cases below the entry with 200 beats the one with 100.
 */
package com.uc.platform.app.base.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.sdk.oaid.OaidSdk;
import com.uc.sdk.oaid.cache.OaidManager;
import com.uc.sdk.oaid.cache.OaidStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceIdentifierTest {

    private static final String PREFS = "3F456909739EFF70DE8B2D238C110F88";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Gives AppContext the application before any SDK code asks it for a context.
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        // Set directly because the test never runs the SDK's own init.
        OaidSdk.getInstance().mContext = app;
    }

    /**
     * Waits at most 60 × 50 ms = 3 s for the background write, then reads once more and returns
     * whatever is there, which may be empty.
     */
    private static String waitForStoredOaid() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            String stored = PrefsUtil.getString(PREFS, "device_oaid", "");
            if (stored != null && !stored.isEmpty()) {
                return stored;
            }
            Thread.sleep(50);
        }
        return PrefsUtil.getString(PREFS, "device_oaid", "");
    }

    @Test
    public void getOaid_storesTheSdksCachedId_forTheNextCall() throws Exception {
        OaidManager.ManagerHolder.getInstance().cacheOaid("A1B2-C3D4");

        // The first call finds nothing stored yet and returns "" at once; the copy from the SDK
        // cache only happens afterwards, off the calling thread.
        assertEquals("", DeviceIdentifier.getOaid());
        assertEquals("A1B2-C3D4", waitForStoredOaid());
        assertEquals("A1B2-C3D4", DeviceIdentifier.getOaid());
    }

    @Test
    public void cachedOaid_systemSettingWins_andIsCopiedToTheFiles() {
        OaidStorage.writeAppFile("OLD&&-&&100");
        OaidStorage.writeSystemSetting(app, "NEW&&-&&200");
        // Only the id part before "&&-&&" is returned: "NEW&&-&&200" gives "NEW", and the whole
        // winning entry is written back to the app file.
        assertEquals("NEW", OaidManager.ManagerHolder.getInstance().getOriginOaid());
        assertEquals("NEW&&-&&200", OaidStorage.readAppFile());
    }

    @Test
    public void cachedOaid_newerAppFileWinsOverAnOlderSdcardFile() {
        // Without this grant the sdcard file cannot be written or read, and the comparison would
        // see only the app file.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OaidStorage.writeSdcardFile("OLD&&-&&100");
        OaidStorage.writeAppFile("NEW&&-&&200");
        assertEquals("NEW", OaidManager.ManagerHolder.getInstance().getOriginOaid());
        assertEquals("NEW&&-&&200", OaidStorage.readSdcardFile());
    }

    @Test
    public void noCacheAndNoVendorProvider_leavesTheOaidEmpty() throws Exception {
        assertEquals("", OaidManager.ManagerHolder.getInstance().getOriginOaid());
        assertEquals("", DeviceIdentifier.getOaid());
        // Gives any background write 300 ms to happen; stored must still be null or empty, so an
        // empty id is never saved.
        Thread.sleep(300);
        String stored = PrefsUtil.getString(PREFS, "device_oaid", "");
        assertEquals(true, stored == null || stored.isEmpty());
    }
}
