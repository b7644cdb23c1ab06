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

    /**
     * A null id sends no arguments; otherwise the plugin gets a one-entry map {"id": id}. Only the
     * reply's value is returned.
     */
    private Object call(String method, String id) {
        return DartSide.invoke(engine, "chihuo_message", method, id == null ? null : Collections.singletonMap("id", id)).value;
    }

    @Test
    public void aFailedPostIsListedRetriedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The biz boot task runs before the engine starts, since it is what hands the message
        // plugin the publisher's tasks.
        new BizInitTask("biz").run();
        engine = TestHost.startFlutter(app);
        // Counts are checked against this baseline, because failed posts left from earlier work
        // may already be listed.
        int before = (Integer) call("getFailedCount", null);

        DraftKeys.getInstance().beginPublish("normal");
        PublisherModel model = DraftKeys.getInstance().getCurrentModel();
        model.setTitle("Edited");
        model.setText("An edit of a post that is gone");
        model.setContentID("no-such-content");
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
        assertEquals(before + 1, call("getFailedCount", null));

        assertEquals("success", ((Map<?, ?>) call("delete", model.getModelID())).get("msg"));
        assertEquals(before, call("getFailedCount", null));
        // Once deleted, both delete and retry on that id answer "Not exist".
        assertEquals("Not exist", ((Map<?, ?>) call("delete", model.getModelID())).get("msg"));
        assertEquals("Not exist", ((Map<?, ?>) call("retry", model.getModelID())).get("msg"));
    }
}
