/*
 * Stores a plain post's draft, resets the in-memory draft keys, and opens the publisher as a fresh
 * launch would. The draft interceptor must then show its prompt and hold back navigation until the
 * user answers. Choosing to go on must start PublishActivity under the "normal" key, and the page
 * must show the draft's title once it has loaded.
 */
package com.uc.platform.home.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.uapp.chihuo.host.TestHost;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.model.PublisherModel;
import com.uc.platform.home.publisher.publish.PublishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Opening the publisher with a draft saved: the draft interceptor asks whether to go on with it;
 * going on opens the publish page on that draft.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class DraftRecoveryTest extends PublishTestBase {

    @Test
    public void savedDraftIsOfferedAndReopensOnThePublishPage() throws Exception {
        DraftKeys.getInstance().beginPublish("normal");
        // The model comes from DraftKeys after beginPublish, so the saved draft is shaped like one
        // the publish flow would create.
        PublisherModel draft = DraftKeys.getInstance().getCurrentModel();
        draft.setTitle("Half-written ramen review");
        DraftStore.getInstance().saveDraft("normal", draft);
        // Clearing the keys drops the in-memory draft, so only the copy in DraftStore can bring
        // the title back.
        DraftKeys.getInstance().clear();

        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Publisher type 1 is the normal post, the kind whose draft was saved under "normal".
        PublisherHelper.open(home, 1, new Bundle());
        // The interceptor posts its dialog to the main looper; without idling, getLatestDialog
        // would not find it yet.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(TestHost.findText(dialog.getWindow().getDecorView(), "你存了一个草稿，要继续编辑吗？"));
        // Nothing opens until the user answers.
        assertNull(shadowOf(home).peekNextStartedActivity());
        TestHost.findText(dialog.getWindow().getDecorView(), "继续编辑").performClick();

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), intent.getComponent().getClassName());
        // Going on must restore the publish key of the saved draft, so later saves replace the
        // same draft.
        assertEquals("normal", DraftKeys.getInstance().publishKey);
        PublishActivity page = Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
        // The page loads the draft after setup, so the title field is polled until it shows the
        // saved text.
        waitFor(() -> "Half-written ramen review".equals(
            ((EditText) page.findViewById(R.id.et_publisher_publish_title)).getText().toString()));
    }
}
