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
import com.uc.platform.home.publisher.publish.info.item.data.PublishInfoData;
import com.uc.platform.home.publisher.publish.info.item.element.PlaceElement;
import com.uc.platform.home.publisher.publish.info.item.element.TopicElement;
import com.uc.platform.home.publisher.publish.ugc.model.PublishUgcModel;
import android.content.Intent;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.HashMap;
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
 * draft is published, the server keeps it and the feed serves it, and the draft is cleared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class PublishPageTest {

    private final AtomicReference<Header.Attachment> published = new AtomicReference<>();
    private final AtomicReference<String> failed = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().mContext = app;
        AppContext.getInstance().mApplication = app;
        AppContextHolder.initialize(app);
        UCParamExpander.init(app, new UCParamExpander.Interceptor() {
            @Override public boolean shouldInterceptGetUCParam(String key) { return false; }
            @Override public String onGetUCParam(String key) { return ""; }
            @Override public boolean whitelistEndsMatches(String host) { return true; }
            @Override public boolean whitelistEqualsMatchHost(String host) { return true; }
        });
        AccountTestSetup.start();
        signIn();
        // The developer setting's test environment: posts go out as plain JSON.
        ServiceLocator.getInstance().getService(IAppConfig.class).changeBizEnv(IAppConfig.BizEvn.TEST);
        FeedApi.install();
        ShopApi.install();
        System.setProperty(BizConfigService.BASE_URL, FeedApi.baseUrl());
        DraftKeys.getInstance().clear();
        PublisherUgcManager.Holder.getInstance().callback = new PublishCallback() {
            @Override
            public void onStageChanged(Header.Attachment attachment) {
                published.set(attachment);
            }


            @Override
            public void onError(int code, String message) {
                failed.set(code + " " + message);
            }
        };
    }

    @After
    public void tearDown() {
        PublisherUgcManager.Holder.getInstance().callback = null;
        DraftKeys.getInstance().clear();
    }

    private static void signIn() throws Exception {
        if (AccountSDKAPI.isLogin()) {
            return;
        }
        AccountApi.register("poster", "s3cret", "吃货");
        AccountSDKAPI.notifyAccountBind("poster", "s3cret", new InvalidCredentialHandler() {
            @Override
            public void onLoginSuccess(LoginType loginType, ThirdpartyPlatform platform, String token, String openId,
                    String appToken, String tokenSign, boolean isNew, String nickname, String avatar) {
            }

            @Override
            public void onLoginFailure(LoginType loginType, ThirdpartyPlatform platform, int status, String message, String tip) {
            }

            @Override
            public void onNotAllowed(int permitType, int status, String message, String tip) {
            }
        });
        waitFor(AccountSDKAPI::isLogin);
    }

    interface Condition {
        boolean met() throws Exception;
    }

    private static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.met()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static JSONObject get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(FeedApi.baseUrl() + path).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void openedWithTopicAndShopWrittenAndPublished() throws Exception {
        DraftKeys keys = DraftKeys.getInstance();
        keys.beginPublish("normal");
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
        viewModel.handleIntentData(intent);
        viewModel.init();
        waitFor(() -> viewModel.getSelectedInfoListLiveData().getValue() != null);
        ArrayList<PublishInfoData> selected = viewModel.getSelectedInfoListLiveData().getValue();
        TopicElement topic = null;
        PlaceElement place = null;
        for (PublishInfoData info : selected) {
            if (info.getInfoType() == 1) {
                topic = (TopicElement) info.elements.get(0);
            } else if (info.getInfoType() == 0) {
                place = (PlaceElement) info.elements.get(0);
            }
        }
        assertEquals("topic-3", topic.id);
        assertEquals("Hotpot", topic.topic);
        assertEquals("shop-8", place.city);
        assertEquals("Spicy Pot", place.address);
        assertEquals("GOOD", place.businessHours);

        // What the page's views write into the draft: the text, and the chosen topic and place.
        PublisherModel model = keys.getCurrentModel();
        model.setTitle("Spicy hotpot night");
        model.setText("Numbing broth, great lamb");
        PublisherTopicInfoModel topicModel = new PublisherTopicInfoModel();
        topicModel.setId(topic.id);
        topicModel.setTitle(topic.topic);
        keys.setTopicInfoModel2(topicModel);
        PublisherPoiInfoModel poi = new PublisherPoiInfoModel();
        poi.setShopId(place.city);
        poi.setShopTitle(place.district);
        keys.setPoiInfoModel2(poi);
        keys.setPoiRating(place.businessHours);
        DraftStore.getInstance().saveDraft(keys.publishKey, model);

        viewModel.startUgcUpload();
        waitFor(() -> {
            PublishUgcModel ugc = viewModel.getUgcLiveData().getValue();
            return ugc != null && ugc.uploadStatus >= 7;
        });
        PublishUgcModel ugc = viewModel.getUgcLiveData().getValue();
        assertEquals(7, ugc.uploadStatus);
        String contentId = ugc.attachment.contentId;

        JSONObject article = get("/iflow/api/v1/article/" + contentId).getJSONObject("data");
        assertEquals("Spicy hotpot night", article.getString("title"));
        assertEquals("topic-3", article.getJSONArray("topicInfos").getJSONObject(0).getString("id"));
        assertEquals("shop-8", article.getJSONArray("shopInfos").getJSONObject(0).getString("id"));
        assertEquals(contentId, get("/iflow/api/v1/channel/100").getJSONObject("data").getJSONArray("items")
            .getJSONObject(0).getString("id"));
        // Published: the saved draft is gone and the publisher holds no draft key any more.
        assertNull(DraftStore.getInstance().loadDraft("normal"));
        assertTrue(!keys.isPublishing());
        // The shop's rating went to the shop server with the post.
        waitFor(() -> !ShopApi.ratings("shop-8").isEmpty());
        assertEquals("[GOOD]", ShopApi.ratings("shop-8").toString());
    }
}
