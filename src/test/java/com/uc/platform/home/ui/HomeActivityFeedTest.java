package com.uc.platform.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.FeedApi;
import com.uc.account.sdk.AccountTestSetup;
import com.uc.platform.app.base.service_imp.BizConfigService;
import com.uc.platform.home.feeds.ui.FeedsChannelFragment;
import com.uc.platform.home.feeds.ui.FeedsFragment;
import com.uc.sdk.cms.TestPlatform;

import org.json.JSONObject;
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

/**
 * HomeActivity starts on the home tab and its find channel shows a card per article the feed
 * server returns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeActivityFeedTest {

    private static void post(String title) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(FeedApi.baseUrl() + "/api/v1/user/content/ugc").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        JSONObject body = new JSONObject().put("title", new JSONObject().put("title", title))
                .put("content", new JSONObject().put("text", title)).put("userId", "u1");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    public void homeShowsACardPerArticleOfTheFeed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.appWithUcParams(app);
        TestPlatform.start(app);
        AccountTestSetup.start();
        FeedApi.install();
        System.setProperty(BizConfigService.BASE_URL, FeedApi.baseUrl());
        post("Noodles");
        post("Dumplings");

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        FeedsFragment home = (FeedsFragment) activity.getPresenter().getFragment(0);
        RecyclerView list = null;
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            FeedsChannelFragment channel = home.getCurrentChannel();
            list = channel == null || channel.binding == null ? null : channel.binding.recyclerView;
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= 2) {
                break;
            }
            Thread.sleep(25);
        }
        assertTrue(list != null && list.getAdapter() != null);
        // two cards and the footer
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
