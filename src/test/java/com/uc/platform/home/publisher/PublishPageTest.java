/*
 * Drives the publisher under Robolectric, from its view model and from a real activity, and uses
 * waitFor and get from PublishTestBase. Before each test the shop server is installed. The first
 * test feeds ext params through the intent bundle and reads back the selected topic and place. It
 * then fills the draft the way the page's views would, uploads it, and checks the stored article,
 * the channel feed, the draft store and the shop ratings. The second test binds the view model's
 * activity data to a description view, and the third builds the page over nine draft pictures and
 * drags eight of them away.
 */
package com.uc.platform.home.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.uc.platform.home.R;
import com.uc.platform.home.publisher.model.PublishOriginResource;
import com.uc.platform.home.publisher.publish.PublishActivity;
import com.uc.platform.home.publisher.publish.content.PublishContentView;
import com.uc.platform.home.publisher.publish.content.image.PublishContentImageView;
import com.uc.platform.home.publisher.publish.content.image.PublishImageAdapter;
import org.robolectric.Robolectric;
import java.io.File;

import com.uapp.chihuo.server.AccountApi;
import com.uapp.chihuo.server.FeedApi;
import com.uapp.chihuo.server.ShopApi;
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
import com.uc.platform.home.publisher.publish.PublishViewModel;
import com.uc.platform.home.publisher.publish.info.description.PublishActDescView;
import com.uc.platform.home.publisher.publish.info.item.data.PublishInfoData;
import com.uc.platform.home.publisher.publish.info.item.element.PlaceElement;
import com.uc.platform.home.publisher.publish.info.item.element.TopicElement;
import com.uc.platform.home.publisher.publish.ugc.model.PublishUgcModel;
import android.content.Intent;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import com.uc.platform.home.publisher.model.PublisherModel;
import com.uc.platform.home.publisher.model.info.PublisherPoiInfoModel;
import com.uc.platform.home.publisher.model.info.PublisherTopicInfoModel;
import com.uc.platform.home.publisher.publish.model.adapters.Header;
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
 * The publish page's job through its view model: opened with a topic and a shop (the publisher's
 * ext params), it offers them as the post's selected topic and place; the post written into the
 * draft is published, the server keeps it and the feed serves it, and the draft is cleared. On the
 * page, a post left with one of its nine pictures may be published.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class PublishPageTest extends PublishTestBase {

    @Before
    public void installShopServer() {
        // This runs before each test and after any @Before of PublishTestBase, so every test
        // starts with the shop server installed; the first test later reads the ratings that
        // server received.
        ShopApi.install();
    }

    @Test
    public void openedWithTopicAndShopWrittenAndPublished() throws Exception {
        DraftKeys keys = DraftKeys.getInstance();
        // Opens a draft under the "normal" key before the view model exists; the same DraftKeys
        // singleton is read afterwards for the current model and the publishing flag.
        keys.beginPublish("normal");
        // The ext map travels as a Serializable under "publisher_ext_params", inside the bundle
        // stored under "publisher_bundle"; these two keys are what the view model's intent
        // handling is given here.
        HashMap<String, String> ext = new HashMap<>();
        ext.put("topic_id", "topic-3");
        ext.put("topic_topic", "Hotpot");
        ext.put("shop_id", "shop-8");
        ext.put("shop_title", "Spicy Pot");
        ext.put("shop_rate", "GOOD");
        Bundle bundle = new Bundle();
        bundle.putSerializable("publisher_ext_params", ext);
        Intent intent = new Intent().putExtra("publisher_bundle", bundle);

        PublishViewModel viewModel = new PublishViewModel(RuntimeEnvironment.getApplication());
        // Intent data is handed over before init is called; the selected info list is filled
        // later, so the test waits for a non-null value instead of reading it at once.
        viewModel.handleIntentData(intent);
        viewModel.init();
        waitFor(() -> viewModel.getSelectedInfoListLiveData().getValue() != null);
        ArrayList<PublishInfoData> selected = viewModel.getSelectedInfoListLiveData().getValue();
        TopicElement topic = null;
        PlaceElement place = null;
        // Entries are told apart by info type: type 1 is read as the topic entry and type 0 as the
        // place entry, each holding its element at index 0; if either type is missing, its
        // variable stays null and the assertions below fail with a NullPointerException.
        for (PublishInfoData info : selected) {
            if (info.getInfoType() == 1) {
                topic = (TopicElement) info.elements.get(0);
            } else if (info.getInfoType() == 0) {
                place = (PlaceElement) info.elements.get(0);
            }
        }
        assertEquals("topic-3", topic.id);
        assertEquals("Hotpot", topic.topic);
        // The shop's id, title and rating come back in the place element's city, address and
        // businessHours fields.
        assertEquals("shop-8", place.city);
        assertEquals("Spicy Pot", place.address);
        assertEquals("GOOD", place.businessHours);

        // What the page's views write into the draft: the text, and the chosen topic and place.
        PublisherModel model = keys.getCurrentModel();
        model.setTitle("Spicy hotpot night");
        model.setText("Numbing broth, great lamb");
        // Topic and place are rebuilt as draft models from the elements read above, so the upload
        // carries the ids the page offered.
        PublisherTopicInfoModel topicModel = new PublisherTopicInfoModel();
        topicModel.setId(topic.id);
        topicModel.setTitle(topic.topic);
        keys.setTopicInfoModel(topicModel);
        PublisherPoiInfoModel poi = new PublisherPoiInfoModel();
        poi.setShopId(place.city);
        poi.setShopTitle(place.district);
        keys.setPoiInfoModel(poi);
        // The rating is stored on the draft keys apart from the POI model; it is what the shop
        // server is later expected to receive.
        keys.setPoiRating(place.businessHours);
        // Saving the draft first gives the later loadDraft check something that publishing has to
        // remove.
        DraftStore.getInstance().saveDraft(keys.publishKey, model);

        // The wait ends once the upload status reaches 7 or more, and the assertion then requires
        // exactly 7, so a status that runs past 7 also fails.
        viewModel.startUgcUpload();
        waitFor(() -> {
            PublishUgcModel ugc = viewModel.getUgcLiveData().getValue();
            return ugc != null && ugc.uploadStatus >= 7;
        });
        PublishUgcModel ugc = viewModel.getUgcLiveData().getValue();
        assertEquals(7, ugc.uploadStatus);
        // The content id returned by the upload is the key for both server reads below.
        String contentId = ugc.attachment.contentId;

        // Reads the stored post back from the server through the base class's get; the post itself
        // sits under "data".
        JSONObject article = get("/iflow/api/v1/article/" + contentId).getJSONObject("data");
        assertEquals("Spicy hotpot night", article.getString("title"));
        assertEquals("topic-3", article.getJSONArray("topicInfos").getJSONObject(0).getString("id"));
        assertEquals("shop-8", article.getJSONArray("shopInfos").getJSONObject(0).getString("id"));
        // The new post must be the first item of channel 100's feed, so it is checked by position,
        // not by search.
        assertEquals(contentId, get("/iflow/api/v1/channel/100").getJSONObject("data").getJSONArray("items")
            .getJSONObject(0).getString("id"));
        // Published: the saved draft is gone and the publisher holds no draft key any more.
        assertNull(DraftStore.getInstance().loadDraft("normal"));
        assertTrue(!keys.isPublishing());
        // The shop's rating went to the shop server with the post.
        waitFor(() -> !ShopApi.ratings("shop-8").isEmpty());
        assertEquals("[GOOD]", ShopApi.ratings("shop-8").toString());
    }

    @Test
    public void openedForAnActivityShowsItsRulesLink() throws Exception {
        // This test never calls init; it reads the activity data straight after handleIntentData.
        DraftKeys.getInstance().beginPublish("normal");
        Bundle bundle = new Bundle();
        // The bundle's putSerializable needs a Serializable type, which HashMap is and the Map
        // interface is not, so the Map.of entries are copied into a HashMap.
        bundle.putSerializable("publisher_ext_params", new HashMap<>(Map.of("act_id", "act_spring",
            "route_url", "https://m.example/act/spring", "route_url_title", "Rules")));
        PublishViewModel viewModel = new PublishViewModel(RuntimeEnvironment.getApplication());
        viewModel.handleIntentData(new Intent().putExtra("publisher_bundle", bundle));

        // The activity's description ends with its link, titled as the activity gave it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Robolectric activity is enough as the context for inflating the description
        // view.
        PublishActDescView view = new PublishActDescView(activity);
        view.setPublishActDescData(viewModel.getActivityLiveData().getValue());
        TextView content = view.findViewById(com.uc.platform.home.R.id.tv_publisher_publish_act_desc_content);
        // The expected text is the link title followed by one space, with nothing before it.
        assertEquals("Rules ", content.getText().toString());
    }

    @Test
    public void onePictureLeftOfNineCanBePublished() throws Exception {
        DraftKeys keys = DraftKeys.getInstance();
        keys.beginPublish("normal");
        // Nine empty PNG files are created in the cache dir and added to the draft before the
        // activity starts, so the page opens with nine pictures; the files carry paths but no
        // pixel data.
        for (int i = 0; i < 9; i++) {
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "nine" + i + ".png");
            picture.createNewFile();
            keys.addImageResource(new PublishOriginResource(picture.getPath(), picture.getName(), 1L, "image/png", Uri.fromFile(picture)));
        }
        // The real PublishActivity is built with an empty intent, and setup runs its lifecycle up
        // to resumed.
        PublishActivity page = Robolectric.buildActivity(PublishActivity.class, new Intent()).setup().get();
        ((EditText) page.findViewById(R.id.et_publisher_publish_title)).setText("Just the one dish");
        // find walks the content view's tree for the image list; if none exists it returns null,
        // and the wait below then fails on getAdapter.
        RecyclerView pictures = find(page.findViewById(R.id.view_publisher_publish_content), PublishContentImageView.class);
        // At nine pictures the adapter holds nine items; after the first removal the add tile
        // raises the count by one.
        waitFor(() -> pictures.getAdapter().getItemCount() == 9);

        // Eight pictures dragged onto the delete area, one after another; the add tile comes back after the first.
        ((PublishContentView) page.findViewById(R.id.view_publisher_publish_content))
            .setDragDeleteRect(new Rect(-100000, -100000, 100000, 100000));
        // left counts the pictures that should remain after each drag, from 8 down to 1; each pass
        // drags the holder at adapter position 0 and waits until the draft's image list shrinks to
        // that count, so one deletion never overlaps the next.
        for (int left = 8; left > 0; left--) {
            RecyclerView.ViewHolder first = pictures.findViewHolderForAdapterPosition(0);
            ((PublishImageAdapter) pictures.getAdapter()).checkDeleteZone(first);
            // The lambda needs a final copy of the loop counter.
            final int count = left;
            waitFor(() -> keys.getCurrentModel().getImageResources().size() == count);
        }
        // One picture plus the add tile gives two items.
        assertEquals(2, pictures.getAdapter().getItemCount());
        // With one picture left and the title set above, the publish button must be enabled.
        assertTrue(page.findViewById(R.id.btn_publisher_publish).isEnabled());
    }

    /**
     * Depth-first, pre-order search: the view itself is tested first, then each child of a
     * ViewGroup in index order. The first match is returned, and null when nothing in the tree has
     * the type.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
