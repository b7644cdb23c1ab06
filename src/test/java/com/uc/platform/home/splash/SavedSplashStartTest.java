/*
 * Simulates a start after an earlier run has already saved a splash entry in the CMS cache. It
 * writes that entry to disk, launches LauncherActivity and accepts the privacy dialog. It then
 * catches the intent the boot's splash task starts and drives SplashActivity and the main looper
 * past the display time. The BooterTask named "splash" is the shared state checked at both ends:
 * it is unfinished while the splash is shown and finished once the splash closes.
 */
package com.uc.platform.home.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.uapp.chihuo.R;
import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.LocalServer;
import com.uc.platform.app.AppStartTest;
import com.uc.platform.app.LauncherActivity;
import com.uc.platform.framework.booter.BooterTask;
import com.uc.platform.service.module.IUmpTasksManager;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.sdk.cms.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The splash on a start whose CMS holds the entry an earlier run saved: once the privacy prompt is accepted, the
 * boot's CMS reads it and the splash task opens SplashActivity with its picture and skip; after its display time the
 * splash closes and the splash task lets the boot go on.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedSplashStartTest {

    /** What an earlier run's CMS saved for a code (the release environment's cache under the app's files). */
    private static void savedCmsEntry(Application app, String code, String json) throws Exception {
        // The path must match where the boot's CMS looks: the directory name comes from
        // StringUtils.toDirName(code), and the file is named after the code itself, so a mismatch
        // leaves the splash task with nothing to show.
        File file = new File(app.getFilesDir(), ".062d39fef2df6582/0/" + StringUtils.toDirName(code) + "/" + code + ".cms");
        // A fresh app's files directory has none of these folders, and without them Files.write
        // fails with NoSuchFileException.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void theSavedSplashShowsForItsTimeThenTheBootGoesOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStartTest.startHost(app);
        String image = LocalServer.get().baseUrl() + "/splash/welcome.png";
        // The entry is written before LauncherActivity is built, so the CMS finds it on its first
        // read. It holds one item whose image is the local server's picture and whose display_time
        // "3" is both the seconds shown and the count on the skip label.
        savedCmsEntry(app, "cms_splashscreen", "[{\"data_id\":\"s1\",\"data_type\":\"1\",\"items\":[{\"image\":\""
                + image + "\",\"display_time\":\"3\",\"mid\":\"m1\"}]}]");

        Robolectric.buildActivity(LauncherActivity.class, new Intent(Intent.ACTION_MAIN).setClass(app, LauncherActivity.class))
                .setup();
        // The splash task does not start until the privacy prompt is accepted, so the test waits
        // for that dialog and clicks its agree button.
        TestHost.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();

        Intent[] splash = new Intent[1];
        TestHost.waitFor(() -> {
            // Drains every activity started so far, because the launcher may start others first.
            // It keeps the first SplashActivity intent in a one-element array, since the lambda
            // cannot assign a local.
            for (Intent next; splash[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (SplashActivity.class.getName().equals(next.getComponent().getClassName())) {
                    splash[0] = next;
                }
            }
            return splash[0] != null;
        });
        // The intent carries the entry's image URL as res_path.
        assertEquals(image, splash[0].getStringExtra("res_path"));
        BooterTask task = (BooterTask) ServiceLocator.getInstance().getService(IUmpTasksManager.class).getTask("splash");
        assertFalse("the boot waits for the splash", task.isFinished());

        // Robolectric does not start the activity from the recorded intent, so it is built here
        // with that intent to receive res_path.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, splash[0]).setup().get();
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, SplashStartTest.find(root, ImageView.class, new ArrayList<>()).size());
        List<TextView> texts = SplashStartTest.find(root, TextView.class, new ArrayList<>());
        // The last TextView is the skip label, counting down from the entry's display_time of 3.
        assertEquals("跳过 3", texts.get(texts.size() - 1).getText().toString());
        System.out.println("Splash screen: image " + image + ", [" + texts.get(texts.size() - 1).getText() + "]");

        // Four seconds of looper time passes the 3-second display time with one second to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue("the splash closes after its display time", activity.isFinishing());
        assertTrue("its end lets the boot go on", task.isFinished());
    }
}
