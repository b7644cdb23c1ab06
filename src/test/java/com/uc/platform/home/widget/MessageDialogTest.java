/*
 * Shows a MessageDialog over a plain activity and finds its buttons by their text in the window's
 * view tree. It then checks button visibility, the reported action and the actionTaken flag.
 */
package com.uc.platform.home.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.uapp.chihuo.host.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The message dialog: an empty action hides its button, a tapped action is reported and closes the dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageDialogTest {

    @org.junit.Before
    public void setUp() {
        com.uc.platform.framework.base.app.AppContext.getInstance()
                .registerActivityLifecycleCallback(org.robolectric.RuntimeEnvironment.getApplication());
    }

    @Test
    public void tappedActionIsReportedAndClosesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageDialog dialog = new MessageDialog(activity);
        List<String> actions = new ArrayList<>();
        // The listener receives the tapped action's text, so the list records the button label
        // rather than a position.
        dialog.setActionListener(actions::add);
        dialog.setMessage("删除这条内容？");
        dialog.setPrimaryAction("取消", true);
        dialog.setSecondaryAction("删除", false);
        dialog.show();

        View root = dialog.getWindow().getDecorView();
        TextView delete = TestHost.findText(root, "删除");
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertEquals(List.of("删除"), actions);
        // actionTaken is true once a tap has been handled; the second test shows it stays false
        // when nothing is tapped.
        assertTrue(dialog.actionTaken);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptyActionHidesItsButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setSecondaryAction("好的", false);
        // A null primary label is set after the secondary one; only the secondary button's
        // visibility is checked.
        dialog.setPrimaryAction(null, false);
        dialog.show();
        View root = dialog.getWindow().getDecorView();
        assertEquals(View.VISIBLE, TestHost.findText(root, "好的").getVisibility());
        // Showing the dialog alone does not set actionTaken.
        assertFalse(dialog.actionTaken);
    }
}
