/*
 * Checks that ContentsClientAdapter, given a plain ChromeClient as its app-side callback, shows
 * its own prompt dialog and passes the typed text back to the page through the ec result.
 */
package com.uc.webkit.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.widget.EditText;

import com.uc.aosp.android.webkit.ChromeClient;

import org.chromium.android_webview.ec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The core's page client shows a page's JavaScript dialog itself when the app's client leaves it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContentsClientAdapterTest {

    @Test
    public void aPromptHandsTheTypedTextToThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContentsClientAdapter client = new ContentsClientAdapter(null, activity, null);
        client.clientCallback = new ChromeClient();
        final String[] answer = {null};
        // The anonymous ec records "cancelled" from a() or the text from a(String), so answer
        // shows how the dialog ended.
        client.a("https://example.com/", "Your name?", "", new ec() {
            @Override public void a() { answer[0] = "cancelled"; }
            @Override public void a(String text) { answer[0] = text; }
        });

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Ann");
        // The dialog's view is the EditText; after typing, the positive button confirms, and
        // idling the main looper delivers the answer.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("Ann", answer[0]);
    }
}
