package com.uc.platform.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.FeedApi;
import com.uc.account.sdk.AccountTestSetup;
import com.uc.platform.app.base.service_imp.BizConfigService;
import com.uc.platform.home.databinding.StaggerArticleCardBinding;
import com.uc.platform.home.databinding.StaggerImageBaseBinding;
import com.uc.platform.home.feeds.ui.FeedsChannelFragment;
import com.uc.platform.home.feeds.ui.FeedsFragment;
import com.uc.sdk.cms.TestPlatform;

import org.json.JSONArray;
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
 * server returns; a post with pictures is a picture card showing its first picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeActivityFeedTest {

    private static void post(String title, String... pictureUrls) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(FeedApi.baseUrl() + "/api/v1/user/content/ugc").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        JSONArray images = new JSONArray();
        for (String url : pictureUrls) {
            images.put(new JSONObject().put("url", url).put("width", 400).put("height", 300).put("format", "jpg"));
        }
        JSONObject body = new JSONObject().put("title", new JSONObject().put("title", title))
                .put("content", new JSONObject().put("text", title).put("images", images)).put("userId", "u1");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    private static void startFeedServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.appWithUcParams(app);
        TestPlatform.start(app);
        AccountTestSetup.start();
        FeedApi.install();
        System.setProperty(BizConfigService.BASE_URL, FeedApi.baseUrl());
    }

    /** The home screen's find channel, once it shows at least that many items. */
    private static RecyclerView findChannel(int items) throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        FeedsFragment home = (FeedsFragment) activity.getPresenter().getFragment(0);
        RecyclerView list = null;
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            FeedsChannelFragment channel = home.getCurrentChannel();
            list = channel == null || channel.binding == null ? null : channel.binding.recyclerView;
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= items) {
                break;
            }
            Thread.sleep(25);
        }
        assertTrue(list != null && list.getAdapter() != null);
        return list;
    }

    @Test
    public void homeShowsACardPerArticleOfTheFeed() throws Exception {
        startFeedServer();
        post("Noodles");
        post("Dumplings");

        RecyclerView list = findChannel(2);
        // two cards and the footer
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void aPostWithPicturesShowsAsAPictureCardWithItsFirstPictureDecoded() throws Exception {
        startFeedServer();
        post("Dim sum", TestHost.pictureUrl("dimsum-1.jpg", 400, 300, 0xE04030), TestHost.pictureUrl("dimsum-2.jpg", 400, 300, 0x30A040));

        RecyclerView list = findChannel(1);
        // the newest post is the first card: a picture card, its picture loaded from the CDN and decoded
        ViewDataBinding card = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(0).itemView);
        StaggerImageBaseBinding picture = (StaggerImageBaseBinding) ((StaggerArticleCardBinding) card).getContentBinding();
        TestHost.waitFor(() -> {
            Drawable shown = picture.image.getDrawable();
            if (shown instanceof TransitionDrawable) {
                shown = ((TransitionDrawable) shown).getDrawable(1);
            }
            return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() > 0;
        });
    }
}
