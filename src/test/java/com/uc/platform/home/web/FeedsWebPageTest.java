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

/** The feed detail page (/newsflow/ListArticle) opens an article kept by the feed server: the page is given the
 *  article id by the route, and the article it fetches from the server reaches the page as its data-update event. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedsWebPageTest {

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
        TestHost.startRouter(app);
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

    /** Opens the article page by its route, as the feed's card does. */
    private FeedsWebFragmentList open(Bundle args) {
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        new NavigationImpl().navigate("/newsflow/ListArticle", args, null);
        Intent intent = shadowOf(current).getNextStartedActivityForResult().intent;
        assertEquals(FeedsWebViewActivity.class.getName(), intent.getComponent().getClassName());
        FeedsWebViewActivity host = Robolectric.buildActivity(FeedsWebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (FeedsWebFragmentList) host.getCurrentFragment();
    }

    /** The last script run in the page, once it is the event. */
    private static String waitForEvent(FeedsWebFragmentList page, String event) throws InterruptedException {
        org.robolectric.shadows.ShadowWebView core = shadowOf(page.webView.getWebView().getCoreView());
        for (int i = 0; i < 100 && !String.valueOf(core.getLastLoadedUrl()).contains(event); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return core.getLastLoadedUrl();
    }

    @Test
    public void articleFromTheFeedServerOpensInTheDetailPage() throws Exception {
        String id = post("Hand-pulled noodles", "Broth simmered all night");
        Bundle args = new Bundle();
        args.putString("articleId", id);
        args.putString("type", "1");
        FeedsWebFragmentList page = open(args);

        assertNotNull(page.webView);
        // the page hears the article fetched from the server as its data-update event
        String event = waitForEvent(page, "'CH_EVT_onArticleDataUpdate'");
        assertTrue(event, event.startsWith("javascript:") && event.contains("'CH_EVT_onArticleDataUpdate'"));
        JSONObject detail = new JSONObject(event.substring(event.indexOf("{detail:") + 8, event.indexOf(",bubbles:")));
        assertEquals(id, detail.getString("id"));
        assertEquals("Broth simmered all night", detail.getString("content"));
        assertEquals("Hand-pulled noodles", detail.getString("title"));
        assertEquals(0, detail.getInt("unapprove"));
    }
}
