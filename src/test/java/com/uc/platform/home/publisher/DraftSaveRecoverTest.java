/*
 * setUp starts a test account, fills the shared AppContext and empties DraftKeys; tearDown empties
 * it again so no draft leaks into the next test. The first test fills DraftKeys' current model,
 * saves it through DraftStore under the key beginPublish set, clears the keys and begins again
 * with the same key. It then checks that every field comes back in a new object. The second test
 * saves, loads and clears through DraftStore alone.
 */
package com.uc.platform.home.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.uc.account.sdk.AccountTestSetup;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.model.PublishOriginResource;
import com.uc.platform.home.publisher.model.PublisherModel;
import com.uc.platform.home.publisher.model.info.PublisherTopicInfoModel;
import com.uc.platform.home.publisher.model.resource.extra.PublisherImageTagModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A post being written is saved as a draft under its key and recovered by the next publisher
 * session that opens that key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class DraftSaveRecoverTest {

    @Before
    public void setUp() throws Exception {
        AccountTestSetup.start();
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().mContext = app;
        AppContext.getInstance().mApplication = app;
        DraftKeys.getInstance().clear();
    }

    @After
    public void tearDown() {
        DraftKeys.getInstance().clear();
    }

    @Test
    public void savedDraftIsRecoveredByTheNextSession() throws Exception {
        // A real file in the cache dir, so the image resource points at something that exists; its
        // three bytes don't matter.
        File image = new File(AppContext.getInstance().mContext.getCacheDir(), "dish.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3});
        }

        DraftKeys keys = DraftKeys.getInstance();
        keys.beginPublish("normal");
        PublisherModel model = keys.getCurrentModel();
        model.setTitle("Noodles");
        model.setText("Best noodles in town");
        keys.addImageResource(new PublishOriginResource(image.getAbsolutePath()));
        PublisherImageTagModel tag = new PublisherImageTagModel();
        tag.setDesc("beef noodles");
        tag.setItemId("item-1");
        // The tag goes onto the first image resource of the model, so addImageResource must have
        // put the image into this same model.
        model.getImageResources().get(0).getExtraModel().getImageTagModels().add(tag);
        PublisherTopicInfoModel topic = new PublisherTopicInfoModel();
        topic.setId("t1");
        topic.setTitle("Street food");
        keys.setTopicInfoModel(topic);
        // Saved explicitly under publishKey, the key that beginPublish("normal") set; the
        // recovered data key is checked against "normal".
        DraftStore.getInstance().saveDraft(keys.publishKey, model);
        // Clearing drops the in-memory model, so the next beginPublish can only get it back from
        // the store.
        keys.clear();

        keys.beginPublish("normal");
        PublisherModel recovered = keys.getCurrentModel();
        // A different instance proves the model was rebuilt from the saved draft.
        assertNotSame(model, recovered);
        assertEquals("normal", recovered.getDataKey());
        assertEquals("image_text", recovered.getExtraModel().getDataContentType());
        assertEquals("Noodles", recovered.getTitle());
        assertEquals("Best noodles in town", recovered.getText());
        assertEquals(image.getAbsolutePath(), recovered.getImageResources().get(0).getResourcePath());
        assertEquals("beef noodles",
            recovered.getImageResources().get(0).getExtraModel().getImageTagModels().get(0).getDesc());
        assertEquals("Street food", recovered.getInfoModel().getTopicInfoModel().getTitle());
    }

    @Test
    public void clearedDraftIsGone() {
        // createModel builds a model for the "list" key without beginning a publish; the content
        // type it loads back with is "check_list".
        PublisherModel model = DraftKeys.createModel("list");
        model.setTitle("My list");
        DraftStore.getInstance().saveDraft("list", model);
        assertEquals("check_list", DraftStore.getInstance().loadDraft("list").getExtraModel().getDataContentType());

        DraftStore.getInstance().clear("list");

        assertNull(DraftStore.getInstance().loadDraft("list"));
    }
}
