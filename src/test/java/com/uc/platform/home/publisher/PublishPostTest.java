/*
 * Publishes drafts directly through PublisherUgcManager and reads the results back from the
 * server's article and feed APIs. Each test opens a "normal" draft in the DraftKeys singleton,
 * fills its current model, and sets topic, place and rating through DraftKeys. It then hands a
 * clone to preparePublishAsync and waits until published or failed is non-null. Re-editing runs
 * the other way: PublishSecondEditViewModel loads a posted article into the draft, and publishing
 * it again updates the same content id. An edit of unknown content ends in failed, holding the
 * server's status text.
 */
package com.uc.platform.home.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.uapp.chihuo.server.AccountApi;
import com.uapp.chihuo.server.FeedApi;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.account.sdk.AccountTestSetup;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.service.callback.InvalidCredentialHandler;
import com.uc.platform.app.base.service_imp.BizConfigService;
import com.uc.platform.base.ucparam.UCParamExpander;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.manager.PublisherUgcManager;
import com.uc.platform.home.publisher.model.PublishState;
import com.uc.platform.home.publisher.model.PublisherModel;
import com.uc.platform.home.publisher.model.info.PublisherPoiInfoModel;
import com.uc.platform.home.publisher.model.info.PublisherTopicInfoModel;
import com.uc.platform.home.publisher.publish.model.adapters.Header;
import com.uc.platform.home.publisher.publish.secondedit.PublishSecondEditViewModel;
import android.content.Intent;
import android.os.Bundle;
import java.util.HashMap;
import com.uc.platform.home.publisher.publish.ugc.listener.PublishCallback;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.util.base.context.AppContextHolder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Publishing a written post: the draft (title, text, topic, shop and its rating) goes through
 * PublisherUgcManager to the app's server, which keeps it; the feed API then serves it. A post
 * whose edit names content the server does not have fails with the server's status.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class PublishPostTest extends PublishTestBase {

    @Test
    public void writtenPostIsKeptByTheServerAndServedInTheFeed() throws Exception {
        DraftKeys keys = DraftKeys.getInstance();
        keys.beginPublish("normal");
        PublisherModel model = keys.getCurrentModel();
        model.setTitle("Hand-pulled noodles");
        model.setText("Chewy noodles, rich beef broth");
        PublisherTopicInfoModel topic = new PublisherTopicInfoModel();
        topic.setId("topic-7");
        topic.setTitle("Street food");
        keys.setTopicInfoModel(topic);
        PublisherPoiInfoModel shop = new PublisherPoiInfoModel();
        shop.setShopId("shop-42");
        shop.setShopTitle("Lanzhou Noodle House");
        keys.setPoiInfoModel(shop);
        keys.setPoiRating("GOOD");

        PublisherUgcManager.Holder.getInstance().preparePublishAsync(model.clone());
        // The wait ends on either outcome, so a failed publish shows up at the assertNull on
        // failed rather than as a timeout.
        waitFor(() -> published.get() != null || failed.get() != null);

        assertNull(failed.get());
        String contentId = published.get().contentId;
        assertNotNull(contentId);
        // The task cache must hold an entry with this content id in the success state. If no entry
        // carries the id, get() on the empty Optional throws.
        assertEquals(PublishState.EPublishState_Success, PublisherTaskCache.getInstance().getModels().stream()
            .filter(m -> contentId.equals(m.getContentID())).findFirst().get().getPostStateCode());

        JSONObject article = get("/iflow/api/v1/article/" + contentId).getJSONObject("data");
        assertEquals("Hand-pulled noodles", article.getString("title"));
        assertEquals("Chewy noodles, rich beef broth", article.getString("content"));
        // The author is the account the test is logged in as, compared by uid.
        assertEquals(AccountSDKAPI.getAccountInfo().getUid(), article.getJSONObject("userInfo").getString("id"));
        assertEquals("topic-7", article.getJSONArray("topicInfos").getJSONObject(0).getString("id"));
        assertEquals("shop-42", article.getJSONArray("shopInfos").getJSONObject(0).getString("id"));
        // The server returns the POI rating in the shop entry's cost field.
        assertEquals("GOOD", article.getJSONArray("shopInfos").getJSONObject(0).getString("cost"));

        JSONObject feed = get("/iflow/api/v1/channel/100").getJSONObject("data");
        JSONArray items = feed.getJSONArray("items");
        assertTrue(items.length() > 0);
        // The feed lists its newest post first, and the feed's articles map, keyed by content id,
        // holds that post's title.
        assertEquals(contentId, items.getJSONObject(0).getString("id"));
        assertEquals("Hand-pulled noodles", feed.getJSONObject("articles").getJSONObject(contentId).getString("title"));
    }

    @Test
    public void aPlaceWithoutShopIsPostedByItsMapIdAndARatingWithoutPlaceIsDropped() throws Exception {
        DraftKeys keys = DraftKeys.getInstance();
        keys.beginPublish("normal");
        PublisherModel model = keys.getCurrentModel();
        model.setTitle("Night market");
        model.setText("Skewers by the river");
        // The place has only a map id and no shop id; the server uses amap-9 as the shop entry's
        // id, and the NORMAL rating rides along as its cost.
        PublisherPoiInfoModel place = new PublisherPoiInfoModel();
        place.setMapId("amap-9");
        keys.setPoiInfoModel(place);
        keys.setPoiRating("NORMAL");

        PublisherUgcManager.Holder.getInstance().preparePublishAsync(model.clone());
        waitFor(() -> published.get() != null || failed.get() != null);
        JSONObject article = get("/iflow/api/v1/article/" + published.get().contentId).getJSONObject("data");
        assertEquals("amap-9", article.getJSONArray("shopInfos").getJSONObject(0).getString("id"));
        assertEquals("NORMAL", article.getJSONArray("shopInfos").getJSONObject(0).getString("cost"));
        // No topic was set, so the article has no topicInfos key at all.
        assertTrue(!article.has("topicInfos"));

        // Resetting published keeps the second wait from ending on the first post's result. clear
        // drops the first draft before a new one is begun under the same key.
        published.set(null);
        keys.clear();
        keys.beginPublish("normal");
        model = keys.getCurrentModel();
        model.setTitle("Home cooking");
        model.setText("No place to name");
        // This rating has no place to attach to, so the second article carries no shopInfos.
        keys.setPoiRating("BAD");
        PublisherUgcManager.Holder.getInstance().preparePublishAsync(model.clone());
        waitFor(() -> published.get() != null || failed.get() != null);
        article = get("/iflow/api/v1/article/" + published.get().contentId).getJSONObject("data");
        assertTrue(!article.has("shopInfos"));
    }

    @Test
    public void publishedPostComesBackForReEditAndTheEditReplacesIt() throws Exception {
        DraftKeys keys = DraftKeys.getInstance();
        keys.beginPublish("normal");
        PublisherModel model = keys.getCurrentModel();
        model.setTitle("Dim sum");
        model.setText("Har gow and siu mai");
        PublisherTopicInfoModel topic = new PublisherTopicInfoModel();
        topic.setId("topic-1");
        keys.setTopicInfoModel(topic);
        PublisherPoiInfoModel shop = new PublisherPoiInfoModel();
        shop.setShopId("shop-5");
        keys.setPoiInfoModel(shop);
        keys.setPoiRating("GOOD");
        PublisherUgcManager.Holder.getInstance().preparePublishAsync(model.clone());
        waitFor(() -> published.get() != null || failed.get() != null);
        String contentId = published.get().contentId;
        // Clearing the keys means the re-edit below rebuilds the draft from the server alone.
        keys.clear();

        // The re-edit page loads the post by its content id.
        HashMap<String, String> ext = new HashMap<>();
        // The bundle has the same publisher_ext_params shape the publish page uses; here it
        // carries the content id and re_edit set to "1".
        ext.put("content_id", contentId);
        ext.put("re_edit", "1");
        Bundle bundle = new Bundle();
        bundle.putSerializable("publisher_ext_params", ext);
        PublishSecondEditViewModel reEdit = new PublishSecondEditViewModel();
        reEdit.initFromIntent(new Intent().putExtra("publisher_bundle", bundle));
        // Waiting for any value and then asserting true tells a failed load apart from one that
        // never reports.
        waitFor(() -> reEdit.getSuccessLiveData().getValue() != null);
        assertTrue(reEdit.getSuccessLiveData().getValue());
        // The loaded post becomes the keys' current model, with its content id, title, text,
        // topic, shop and rating restored.
        PublisherModel loaded = keys.getCurrentModel();
        assertEquals(contentId, loaded.getContentID());
        assertEquals("Dim sum", loaded.getTitle());
        assertEquals("Har gow and siu mai", loaded.getText());
        assertEquals("topic-1", loaded.getInfoModel().getTopicInfoModel().getId());
        assertEquals("shop-5", loaded.getInfoModel().getPoiInfoModel().getShopId());
        assertEquals("GOOD", loaded.getInfoModel().getPoiInfoModel().getRating());
        // The loaded post is also saved as a draft under its content id rather than under
        // "normal".
        assertEquals("Dim sum", DraftStore.getInstance().loadDraft(contentId).getTitle());

        // The edited post goes out as an edit of the same content.
        loaded.setText("Har gow, siu mai and egg tarts");
        // Reset so that this wait ends on the edit's own result.
        published.set(null);
        PublisherUgcManager.Holder.getInstance().preparePublishAsync(loaded.clone());
        waitFor(() -> published.get() != null || failed.get() != null);
        // The edit keeps the content id, so the article is replaced in place and its content shows
        // the new text.
        assertEquals(contentId, published.get().contentId);
        assertEquals("Har gow, siu mai and egg tarts",
            get("/iflow/api/v1/article/" + contentId).getJSONObject("data").getString("content"));
    }

    @Test
    public void editOfContentTheServerDoesNotHaveFails() throws Exception {
        DraftKeys keys = DraftKeys.getInstance();
        keys.beginPublish("normal");
        PublisherModel model = keys.getCurrentModel();
        model.setTitle("Edited");
        model.setText("An edit of a post that is gone");
        // A content id the server does not know makes this publish an edit of missing content.
        model.setContentID("no-such-content");

        PublisherUgcManager.Holder.getInstance().preparePublishAsync(model.clone());
        waitFor(() -> published.get() != null || failed.get() != null);

        assertNull(published.get());
        // Nothing is published, and failed holds the server's status and message as one string.
        assertEquals("404 no such article", failed.get());
    }
}
