package com.uc.platform.home.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.FeedApi;
import com.uc.platform.app.base.booter.tasks.UCParamTask;
import com.uc.platform.app.base.service_imp.BizConfigService;
import com.uc.platform.app.feature.plworker.PlWorkerConfigService;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.account.sdk.AccountTestSetup;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The feed detail page (/newsflow/ListArticle) opens an article kept by the feed server: the page is given the
 *  article id, and the article it fetches from the server reaches the page as its data-update event. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedsWebPageTest {

    /** The list article page, recording what article data reaches the page. */
    public static final class RecordingListPage extends FeedsWebFragmentList {
        final List<String> loaded = new ArrayList<>();

        @Override
        protected void onArticleDataLoaded(String article) {
            loaded.add(article);
        }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().mApplication = app;
        AppContext.getInstance().mContext = app;
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        AccountTestSetup.start();
        new UCParamTask("ucParam").run(); // the UC parameters the start sets up
        PlWorkerConfigService.register();
        TestHost.startWebCore(app);
        FeedApi.install();
        System.setProperty(BizConfigService.BASE_URL, FeedApi.baseUrl());
    }

    private static String post(String title, String text) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(FeedApi.baseUrl() + "/api/v1/user/content/ugc").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        JSONObject body = new JSONObject()
                .put("title", new JSONObject().put("title", title))
                .put("content", new JSONObject().put("text", text))
                .put("userId", "u-7");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        try (java.io.InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").getString("id");
        }
    }

    private RecordingListPage open(Bundle args) {
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        RecordingListPage page = new RecordingListPage();
        NavigationImpl.openFragment(page, args);
        Intent intent = shadowOf(current).getNextStartedActivityForResult().intent;
        assertEquals(FeedsWebViewActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(FeedsWebViewActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static void waitFor(List<String> loaded) throws InterruptedException {
        for (int i = 0; i < 100 && loaded.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void articleFromTheFeedServerOpensInTheDetailPage() throws Exception {
        String id = post("Hand-pulled noodles", "Broth simmered all night");
        Bundle args = new Bundle();
        args.putString("articleId", id);
        args.putString("type", "1");
        RecordingListPage page = open(args);

        assertNotNull(page.webView);
        waitFor(page.loaded);
        assertEquals(1, page.loaded.size());
        JSONObject article = new JSONObject(page.loaded.get(0));
        assertEquals(id, article.getString("id"));
        assertEquals("Hand-pulled noodles", article.getString("title"));
        assertEquals("Broth simmered all night", article.getString("content"));
        // the page hears the fetched article as its data-update event
        String event = shadowOf(page.webView.getWebView().getCoreView()).getLastLoadedUrl();
        assertTrue(event, event.startsWith("javascript:") && event.contains("'CH_EVT_onArticleDataUpdate'"));
        JSONObject detail = new JSONObject(event.substring(event.indexOf("{detail:") + 8, event.indexOf(",bubbles:")));
        assertEquals("Hand-pulled noodles", detail.getString("title"));
        assertEquals(0, detail.getInt("unapprove"));
    }
}
