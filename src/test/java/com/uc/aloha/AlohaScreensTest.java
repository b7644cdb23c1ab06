/*
 * Brings up Aloha the way the app's boot does: app config, lifecycle callbacks, IAppConfig init
 * and then AlohaInitTask. setUp confirms AlohaRuntime holds the application and makes a fresh
 * activity to host the views. Tests find widgets by their visible text with a recursive walk over
 * the view tree. They then check dialog button callbacks, the camera panel's highlighting and
 * events, where draft files live, and a draft read without a frame rate.
 */
package com.uc.aloha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.uapp.chihuo.host.TestHost;
import com.uc.aloha.framework.base.runtime.AlohaRuntime;
import com.uc.aloha.framework.base.view.ALHDialogBuilder;
import com.uc.aloha.framework.base.view.dialog.ALHBaseDialog;
import com.uc.aloha.framework.bean.ALHDraftInfo;
import com.uc.aloha.view.ALHCameraSetView;
import com.uc.platform.app.base.booter.tasks.AlohaInitTask;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.locator.ServiceLocator;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** After the boot's aloha task, Aloha's screens open on its own resources: its dialog, the camera settings panel,
 *  and a draft's files lie under its storage. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlohaScreensTest {
    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestHost.useAppConfig();
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        // IAppConfig is initialized before the aloha task runs in the next step.
        ServiceLocator.getInstance().getService(IAppConfig.class).init(app);
        new AlohaInitTask("aloha").run();
        assertSame(app, AlohaRuntime.getAppContext());
        // The activity is the context for the dialog and the camera panel, so it must exist before
        // either is built.
        activity = Robolectric.setupActivity(Activity.class);
    }

    /**
     * Depth-first, parent before children. Only a TextView's own visibility is checked, not its
     * ancestors', so a visible TextView inside a hidden group is still collected.
     */
    private static List<TextView> texts(View view, List<TextView> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add((TextView) view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Returns the first match in walk order, or null when none matches; contentEquals compares
     * characters, so styled text with the same characters still matches.
     */
    private static TextView withText(View root, String text) {
        for (TextView view : texts(root, new ArrayList<>())) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void dialogOpensAndItsButtonsReachTheListener() {
        final List<String> clicks = new ArrayList<>();
        ALHBaseDialog dialog = new ALHDialogBuilder(activity, "Saving draft")
                .setDesc("please wait")
                .showOkAndCancelButton()
                .setALHDialogClickListener(new ALHBaseDialog.IALHBaseDialogOnClickListener() {
                    @Override
                    public void onCancel(Dialog d) {
                        clicks.add("cancel");
                    }

                    @Override
                    public void onSingleClick(Dialog d) {
                        clicks.add("single");
                    }

                    @Override
                    public void onSure(Dialog d) {
                        clicks.add("ok");
                        // Only the ok path dismisses; cancel and single click just record
                        // themselves.
                        d.dismiss();
                    }
                })
                .create();
        dialog.show();
        // Runs the queued main-looper work so the show has completed before the dialog's state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        assertFalse("not cancelable unless asked", shadowOf(dialog).isCancelable());

        View root = dialog.getWindow().getDecorView();
        assertNotNull(withText(root, "Saving draft"));
        assertNotNull(withText(root, "please wait"));
        // Button labels come from the app's string resources, so the lookup follows the strings
        // and not fixed text.
        TextView ok = withText(root, app.getString(R.string.dialog_ok));
        TextView cancel = withText(root, app.getString(R.string.dialog_cancel));
        assertNotNull(ok);
        assertNotNull(cancel);

        cancel.performClick();
        assertTrue("the dialog never dismisses itself", dialog.isShowing());
        ok.performClick();
        // Cancel then ok, and onSingleClick never fired for either button.
        assertEquals("[cancel, ok]", clicks.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cameraSettingsHighlightTheChoiceAndTellTheCallback() {
        ALHCameraSetView panel = new ALHCameraSetView(activity);
        final List<String> events = new ArrayList<>();
        panel.setIParamsSetCallback(new ALHCameraSetView.IParamsSetCallback() {
            @Override
            public void onCountDownSelected(int countDown) {
                events.add("countdown " + countDown);
            }

            @Override
            public void onLightSwitchClick(boolean isOn) {
                events.add("light " + isOn);
            }
        });
        TextView lightOpen = withText(panel, app.getString(R.string.light_open));
        TextView lightClose = withText(panel, app.getString(R.string.light_close));
        assertNotNull(withText(panel, app.getString(R.string.camera_countdown)));

        // The chosen option turns #FF3154 and the other option is reset to white.
        lightOpen.performClick();
        assertEquals(Color.parseColor("#FF3154"), lightOpen.getCurrentTextColor());
        assertEquals(Color.WHITE, lightClose.getCurrentTextColor());
        // Views with ids 1 and 2 are the panel's countdown options; the event list below expects
        // this click to report 4.
        panel.findViewById(1).performClick();
        assertEquals(Color.parseColor("#FF3154"), ((TextView) panel.findViewById(1)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) panel.findViewById(2)).getCurrentTextColor());
        lightClose.performClick();
        assertEquals("[light true, countdown 4, light false]", events.toString());

        // syncing from outside does not echo back
        panel.setLightSwitch(true);
        // The size stays 3 because setLightSwitch updates the panel without calling the callback.
        assertEquals(3, events.size());
    }

    @Test
    public void draftFilesLieInTheDraftFolder() {
        ALHDraftInfo draft = new ALHDraftInfo();
        draft.setDraftId(42);
        draft.setFileName("v.mp4");
        File draftDir = new File(app.getFilesDir(), "aloha/draft");
        // A draft's files go under filesDir/aloha/draft/<draftId>/, and the draft folder exists
        // once this path has been asked for.
        assertEquals(new File(draftDir, "42/v.mp4").getAbsolutePath(), draft.getVideoFilePath());
        assertTrue(draftDir.isDirectory());

        draft.setMixMusicId("m7");
        // Uncut music yields an empty string, not a path.
        assertEquals("uncut music has no cut file", "", draft.getMixMusicCutFilePath());
        draft.setMixMusicCuted(true);
        // Once marked as cut, the name is the music id plus "_cut.mp3", in the same draft folder.
        assertEquals(new File(draftDir, "42/m7_cut.mp3").getAbsolutePath(), draft.getMixMusicCutFilePath());
    }

    @Test
    public void aDraftReadWithoutAFrameRateIsSavedAgain() throws Exception {
        ALHDraftInfo draft = new ALHDraftInfo();
        // The JSON has only draftId and fileName, and convertFrom still reports success.
        assertTrue(draft.convertFrom(new JSONObject().put("draftId", 42).put("fileName", "v.mp4")));
        JSONObject json = draft.serializeTo();
        assertNotNull("the draft's JSON is written again", json);
        // The missing frame rate is written back as 0.
        assertEquals(0, json.getDouble("frameRate"), 0);
    }
}
