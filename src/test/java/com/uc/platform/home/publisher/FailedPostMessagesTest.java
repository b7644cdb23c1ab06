/*
 * Uses the failed holder and waitFor from PublishTestBase. Each test runs the biz boot task,
 * starts a Flutter engine and begins a post, then publishes a clone of it asynchronously and waits
 * until failed is set. It then calls the chihuo_message plugin through DartSide.invoke, as Dart
 * would. Counts are compared with a value read first, because failed posts from other tests may
 * still be listed.
 */
package com.uc.platform.home.publisher;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.uapp.chihuo.host.TestHost;
import com.uc.flutter.boost.DartSide;
import com.uc.platform.app.base.booter.tasks.BizInitTask;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.manager.PublisherUgcManager;
import com.uc.platform.home.publisher.model.PublisherModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;

/** The message plugin (chihuo_message) over the publisher's tasks, which the biz boot task hands it: a post whose
 *  publish failed is listed and counted for Dart, a retry publishes it again, a delete drops it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class FailedPostMessagesTest extends PublishTestBase {

    private FlutterEngine engine;

    private Object call(String method, String id) {
        // With no id the call carries null arguments, otherwise a one-entry map {"id": id}; .value
        // is the plugin's reply.
        return DartSide.invoke(engine, "chihuo_message", method, id == null ? null : Collections.singletonMap("id", id)).value;
    }

    /** Starts the messages channel and begins a new post with this title and text. */
    private PublisherModel beginPost(String title, String text) {
        // The boot task runs before the engine starts and before any message call is made.
        new BizInitTask("biz").run();
        engine = TestHost.startFlutter(RuntimeEnvironment.getApplication());
        DraftKeys.getInstance().beginPublish("normal");
        PublisherModel model = DraftKeys.getInstance().getCurrentModel();
        model.setTitle(title);
        model.setText(text);
        return model;
    }

    @Test
    public void aFailedPostIsListedRetriedAndDeleted() throws Exception {
        PublisherModel model = beginPost("Edited", "An edit of a post that is gone");
        // Read first, so posts that failed earlier don't change the expected counts.
        int before = (Integer) call("getFailedCount", null);
        // A content ID the server doesn't know makes this an edit of a missing post, so the
        // publish fails.
        model.setContentID("no-such-content");
        // A clone is published; the list entry is then found by the model ID of the test's own
        // model.
        PublisherUgcManager.Holder.getInstance().preparePublishAsync(model.clone());
        waitFor(() -> failed.get() != null);

        assertEquals(before + 1, call("getFailedCount", null));
        Map<?, ?> item = ((List<Map<?, ?>>) call("getFailedList", null)).stream()
                .filter(m -> model.getModelID().equals(m.get("id"))).findFirst().get();
        assertEquals("Edited", item.get("title"));
        assertEquals("no-such-content", item.get("contentId"));

        // a retry publishes it again; the server still has no such content, so it fails again
        failed.set(null);
        assertEquals("success", ((Map<?, ?>) call("retry", model.getModelID())).get("msg"));
        waitFor(() -> failed.get() != null);
        // The count stays at before + 1: a retried post that fails again is not listed twice.
        assertEquals(before + 1, call("getFailedCount", null));

        assertEquals("success", ((Map<?, ?>) call("delete", model.getModelID())).get("msg"));
        assertEquals(before, call("getFailedCount", null));
        // Once the post is deleted, both delete and retry answer "Not exist" for its id.
        assertEquals("Not exist", ((Map<?, ?>) call("delete", model.getModelID())).get("msg"));
        assertEquals("Not exist", ((Map<?, ?>) call("retry", model.getModelID())).get("msg"));
    }

    @Test
    public void aNewPostThatCannotReachTheServerIsListedAsFailed() throws Exception {
        PublisherModel model = beginPost("Offline", "Posted with no connection");
        int before = (Integer) call("getFailedCount", null);
        // the post's server cannot be reached: nothing listens on the port
        String server = System.getProperty("chihuo.ucBaseUrl");
        System.setProperty("chihuo.ucBaseUrl", "http://127.0.0.1:1");
        try {
            PublisherUgcManager.Holder.getInstance().preparePublishAsync(model.clone());
            waitFor(() -> failed.get() != null);
        } finally {
            if (server == null) {
                System.clearProperty("chihuo.ucBaseUrl");
            } else {
                System.setProperty("chihuo.ucBaseUrl", server);
            }
        }

        assertEquals(before + 1, call("getFailedCount", null));
        assertEquals("Offline", ((List<Map<?, ?>>) call("getFailedList", null)).stream()
                .filter(m -> model.getModelID().equals(m.get("id"))).findFirst().get().get("title"));
        // Deleting the post leaves the failed list as it was before the test.
        assertEquals("success", ((Map<?, ?>) call("delete", model.getModelID())).get("msg"));
    }
}
