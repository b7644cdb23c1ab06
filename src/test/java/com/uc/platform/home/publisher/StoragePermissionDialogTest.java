/*
 * Shows the storage permission dialog on a plain AppCompat activity with a title, a confirm text
 * and a listener that records event names. It checks the three texts: the given title and confirm
 * text, and the layout's own cancel text when none is set. Pressing confirm must mark the dialog
 * as clicked, and after dismissal the listener must have seen confirm and then dismiss, with no
 * cancel.
 */
package com.uc.platform.home.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.uc.platform.home.R;
import com.uc.platform.home.publisher.publish.dialog.StoragePermissionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The storage permission dialog the home screen shows when the permission is denied: its texts, and a button
 *  press reaches the listener (marked as clicked) before the dismissal does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoragePermissionDialogTest {

    @Test
    public void confirmReachesTheListenerThenTheDismissal() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // An AppCompat theme is set before the dialog inflates, so its AppCompat views can resolve
        // their attributes.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        List<String> events = new ArrayList<>();
        StoragePermissionDialog dialog = new StoragePermissionDialog();
        dialog.title = activity.getString(R.string.storage_permission_dialog_title);
        dialog.confirmText = "Settings";
        dialog.listener = new StoragePermissionDialog.Listener() {
            @Override public void onConfirm() { events.add("confirm"); }
            @Override public void onCancel() { events.add("cancel"); }
            @Override public void onDismiss() { events.add("dismiss"); }
        };
        // showNow commits the fragment at once, so getView below is already inflated.
        dialog.showNow(activity.getSupportFragmentManager(), "perm");

        View root = dialog.getView();
        // The title field and the buttons reuse the publish exit dialog's view ids.
        assertEquals("需要存储权限", ((TextView) root.findViewById(R.id.tv_publisher_publish_exit_title)).getText().toString());
        assertEquals("Settings", ((TextView) root.findViewById(R.id.btn_publisher_publish_exit_confirm)).getText().toString());
        // no cancel text given: the layout's own
        assertEquals("不保留", ((TextView) root.findViewById(R.id.btn_publisher_publish_exit_cancel)).getText().toString());

        root.findViewById(R.id.btn_publisher_publish_exit_confirm).performClick();
        // clicked is set by the confirm press, which lets a dismissal tell a button press apart
        // from a plain close.
        assertTrue(dialog.clicked);
        dialog.dismiss();
        // The dismiss callback is delivered through the main looper, so it is idled before the
        // recorded events are compared.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(List.of("confirm", "dismiss"), events);
    }
}
