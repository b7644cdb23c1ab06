/*
 * Saves two content drafts, backdates them on disk by 31 and 29 days, and sends the cleaner two
 * messages. The first message has another name and must change nothing. The second is the startup
 * message, and it must remove only the draft older than 30 days. age rewrites the stored file
 * directly, so the cleaner sees the old save time without any wait in the test.
 */
package com.uc.platform.home.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.uc.account.sdk.AccountTestSetup;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.home.publisher.model.PublisherModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

/**
 * After startup the draft cleaner removes the drafts of published content saved more than 30
 * days ago and keeps the newer ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class DraftCleanerTest {

    /**
     * Points the app context at the Robolectric application and starts the account layer before
     * any draft is stored, because the draft store depends on both.
     */
    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().mContext = app;
        AppContext.getInstance().mApplication = app;
        AccountTestSetup.start();
    }

    /** Rewrites a stored content draft as if it had been saved daysAgo days ago. */
    private static void age(String contentId, int daysAgo) throws Exception {
        // The draft must already exist; getDraftByContentId is expected to return it, and a
        // missing one would fail here on null.
        PublisherModel model = DraftStore.getInstance().getDraftByContentId(contentId);
        // The 24L makes the product a long. For 31 days, 31 × 86,400,000 = 2,678,400,000 ms, which
        // is beyond int's 2,147,483,647 and would wrap if computed as int.
        model.setSaveTime(System.currentTimeMillis() - daysAgo * 24L * 60 * 60 * 1000);
        File file = new File(DraftStore.getContentRootDir() + "/" + contentId + "/draft.dat");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            // Writes the model as a fastjson string through Java serialization at
            // contentRoot/contentId/draft.dat, in the same form the store reads back.
            out.writeObject(JSON.toJSONString(model));
        }
    }

    @Test
    public void draftsOlderThanThirtyDaysAreRemovedAfterStartup() throws Exception {
        PublisherModel model = new PublisherModel();
        model.setTitle("Old post");
        // The same model object is saved twice with a different title in between, so each save has
        // to keep the title it had at that moment.
        DraftStore.getInstance().saveContentDraft("c-old", model);
        model.setTitle("Recent post");
        DraftStore.getInstance().saveContentDraft("c-recent", model);
        age("c-old", 31);
        age("c-recent", 29);

        // Any message other than the startup one must leave even the 31-day draft in place.
        new DraftCleaner().onMessage("other", null);
        assertNotNull(DraftStore.getInstance().getDraftByContentId("c-old"));

        new DraftCleaner().onMessage("init_after_startup", null);
        assertNull(DraftStore.getInstance().getDraftByContentId("c-old"));
        // The 29-day draft survives with its own title, so the cleaner removed by age rather than
        // clearing every draft.
        assertEquals("Recent post", DraftStore.getInstance().getDraftByContentId("c-recent").getTitle());
    }
}
