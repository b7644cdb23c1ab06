/*
 * Shows the ticket upload prompt over a plain activity and finds its question and its later button
 * by their labels. It then clicks that button and checks that the dialog closed, that the dismiss
 * callback ran once and that no activity was started.
 */
package com.uc.platform.home.operations.benefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.uapp.chihuo.host.TestHost;
import com.uc.platform.framework.base.app.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The ticket upload prompt: "later" only closes it (the dismiss listener hears it) and opens nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TicketDialogHelperTest {

    @Before
    public void setUp() {
        // AppContext registers its activity lifecycle callbacks on the application before each
        // test builds its activity.
        AppContext.getInstance().registerActivityLifecycleCallback(RuntimeEnvironment.getApplication());
    }

    @Test
    public void laterClosesThePromptAndOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> dismissed = new ArrayList<>();
        TicketDialogHelper.show(activity, "act1", "ch1", () -> dismissed.add("dismissed"));
        // The prompt is the newest dialog Robolectric has recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        org.junit.Assert.assertNotNull(TestHost.findText(root, "是否现在要去上传发票/收据？"));
        TestHost.findText(root, "以后再说").performClick();
        // Idling the main looper runs the dismiss and its listener before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertEquals(List.of("dismissed"), dismissed);
        // No started intent means the later button opened no page.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
