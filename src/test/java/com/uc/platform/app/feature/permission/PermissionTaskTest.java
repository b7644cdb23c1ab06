/*
 * Tests how missing permissions are asked for and how the answers come back. PermissionTask
 * compares the manifest's requested permissions with what is granted. If any is missing it starts
 * HelpActivity with the list in the "permissions" extra and stays unfinished until the results
 * arrive. PermissionManager does the same for a given list and sorts each result into its
 * callback's granted and denied methods. The tests deliver results by calling
 * onRequestPermissionsResult themselves, after setting the shadow's grants to match.
 */
package com.uc.platform.app.feature.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.uc.platform.app.base.booter.tasks.PermissionTask;
import com.uc.platform.app.feature.permission.listener.PermissionCallback;
import com.uc.platform.framework.base.app.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionTaskTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        // Starts and resumes a plain activity before each test, so there is a live activity while
        // the task runs.
        Robolectric.buildActivity(Activity.class).setup();
    }

    /** The permissions the app's manifest asks for, which the task checks. */
    private String[] requested() throws Exception {
        // The permissions the manifest requests, read through the PackageManager; both task tests
        // compare against this list.
        return app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
    }

    private HelpActivity helpActivityFor(Intent started) {
        // Fails the test unless the intent starts HelpActivity; building the activity is what
        // makes it request the permissions.
        assertNotNull(started);
        assertEquals(HelpActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(HelpActivity.class, started).setup().get();
    }

    @Test
    public void task_asksForTheManifestPermissions_andFinishesWhenAnswered() throws Exception {
        PermissionTask task = new PermissionTask("permission");
        task.run();
        // With a permission still missing, the task stays unfinished until HelpActivity reports
        // back.
        assertFalse(task.isFinished());

        Intent started = shadowOf(app).getNextStartedActivity();
        HelpActivity help = helpActivityFor(started);
        String[] asked = started.getStringArrayExtra("permissions");
        assertArrayEquals(requested(), asked);
        // HelpActivity must pass exactly the extra's list on to the permission request.
        assertArrayEquals(asked, shadowOf(help).getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions(asked);
        // A new int array is all zeros, which equals PERMISSION_GRANTED for every entry; 42 stands
        // for any request code.
        int[] results = new int[asked.length];
        help.onRequestPermissionsResult(42, asked, results);

        assertTrue(task.isFinished());
        assertTrue(help.isFinishing());
    }

    @Test
    public void task_finishesAtOnce_whenEverythingIsGranted() throws Exception {
        // With every manifest permission granted beforehand, the task finishes inside run() and no
        // HelpActivity is started.
        shadowOf(app).grantPermissions(requested());
        PermissionTask task = new PermissionTask("permission");
        task.run();
        assertTrue(task.isFinished());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void deniedPermission_isReportedAsDenied_andNotAsGranted() {
        final List<String> denied = new ArrayList<>();
        final List<String> granted = new ArrayList<>();
        final boolean[] allGranted = {false};
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION};
        PermissionManager.getInstance().requestPermissions(perms, new PermissionCallback() {
            @Override public void onPermissionGranted() { allGranted[0] = true; }
            @Override public void onPermissionGranted(String... permissions) { for (String p : permissions) granted.add(p); }
            @Override public void onPermissionDenied(String... permissions) { for (String p : permissions) denied.add(p); }
            @Override public void onRationalShow(String... permissions) { }
        });
        HelpActivity help = helpActivityFor(shadowOf(app).getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Results pair up with perms by index: CAMERA granted, ACCESS_FINE_LOCATION denied.
        help.onRequestPermissionsResult(42, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        assertEquals(1, denied.size());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, denied.get(0));
        assertTrue(granted.contains(Manifest.permission.CAMERA));
        // The no-argument onPermissionGranted fires only when all are granted, so one denial must
        // keep it from running.
        assertFalse(allGranted[0]);
        // checkSinglePermission returns 1 for a granted permission and 0 for one that is not.
        assertEquals(1, PermissionManager.getInstance().checkSinglePermission(Manifest.permission.CAMERA));
        assertEquals(0, PermissionManager.getInstance().checkSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void interruptedRequest_isReportedAsNotGranted() {
        final List<String> notGranted = new ArrayList<>();
        final boolean[] allGranted = {false};
        String[] perms = {Manifest.permission.CAMERA};
        PermissionManager.getInstance().requestPermissions(perms, new PermissionCallback() {
            @Override public void onPermissionGranted() { allGranted[0] = true; }
            @Override public void onPermissionGranted(String... permissions) { }
            @Override public void onPermissionDenied(String... permissions) { for (String p : permissions) notGranted.add(p); }
            @Override public void onRationalShow(String... permissions) { for (String p : permissions) notGranted.add(p); }
        });
        HelpActivity help = helpActivityFor(shadowOf(app).getNextStartedActivity());

        // Empty arrays stand for a request cut short; CAMERA must still be reported exactly once,
        // through the denied or the rationale callback.
        help.onRequestPermissionsResult(42, new String[0], new int[0]);

        assertFalse(allGranted[0]);
        assertEquals(1, notGranted.size());
        assertEquals(Manifest.permission.CAMERA, notGranted.get(0));
    }
}
