/*
 * Runs a feed channel's view model against a local feed server. Tests publish posts through the
 * server's UGC endpoint and then load pages the way the channel does. Account, platform and server
 * setup run once per process behind a static flag, while the FeedDataCache singleton is cleared
 * before every test so that each test gets a new view model. The load helper starts loadData and
 * waits until loadStatus is no longer LOADING. A run counter prefixes post titles, so posts left
 * on the shared server by earlier tests can be told apart.
 */
package com.uc.platform.home.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.AccountApi;
import com.uapp.chihuo.server.FeedApi;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.platform.account.AccountSDKSetup;
import com.uc.platform.app.base.service_imp.BizConfigService;
import com.uc.platform.app.base.service_imp.BuildConfigImpl;
import com.uc.platform.framework.net.livedata.Status;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.platform.home.feeds.data.FeedsChannelViewModel;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.data.bean.FeedsItem;
import com.uc.platform.home.feeds.data.bean.Special;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.feeds.ui.footer.FooterState;
import com.uc.platform.home.publisher.publish.ugc.cache.PublishFeedModel;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.sdk.cms.TestPlatform;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A feed channel's view model on the feed server: a refresh shows the newest page, a load-more
 * appends the page older than the last card, a refresh replaces the list again, a refresh asked
 * for during a load waits, a loaded page leaves the footer open for more, and a load-more past the
 * oldest card ends the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedsChannelViewModelTest {

    /**
     * Static, so the one-time setup below survives across the test instances JUnit creates.
     */
    private static boolean started;
    /**
     * Counts posting tests, giving each one its own title prefix.
     */
    private static int run;

    @Before
    public void start() throws Exception {
        // the channels' data as a new process has it: an earlier test's channel may wait for an answer that
        // Robolectric dropped with the main looper's queue at that test's end
        ReflectionHelpers.setStaticField(FeedDataCache.class, "instance", null);
        // Only the cache reset repeats. The servers and system properties installed below last for
        // the whole process.
        if (started) {
            return;
        }
        started = true;
        Application app = RuntimeEnvironment.getApplication();
        TestHost.appWithUcParams(app);
        TestPlatform.start(app);
        // The account SDK finds its server and client credentials through these system properties,
        // so they are set before AccountSDKSetup.init.
        System.setProperty(BuildConfigImpl.ACCOUNT_SERVER, AccountApi.install());
        System.setProperty("chihuo.accountClientId", "chihuo-android");
        System.setProperty("chihuo.accountTestClientSalt", "test-salt");
        // The proxy answers getAccountEnv with "0" and returns null for every other IAppConfig
        // method.
        IAppConfig appConfig = (IAppConfig) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IAppConfig.class},
                (proxy, method, args) -> method.getName().equals("getAccountEnv") ? "0" : null);
        AccountSDKSetup.init(app, new BuildConfigImpl(), appConfig);
        FeedApi.install();
        // The feed server is installed first so that its base URL exists when BizConfigService is
        // pointed at it.
        System.setProperty(BizConfigService.BASE_URL, FeedApi.baseUrl());
    }

    /**
     * Publishes a post for user u1, using the title as both its title and its text. Any answer
     * other than 200 fails the test.
     */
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

    /** Loads as the channel does and runs the main looper until the answer is handled. */
    private static void load(FeedsChannelViewModel model, boolean showLoading, boolean refresh) throws Exception {
        model.loadData(showLoading, refresh);
        TestHost.waitFor(() -> model.loadStatus.getValue() != Status.LOADING);
    }

    private static List<String> titles(FeedsChannelViewModel model) {
        List<String> titles = new ArrayList<>();
        for (FeedsItem item : model.dataLiveData.getValue().getList()) {
            // Assumes every item in the channel is an Article, which holds for channels filled
            // only by posted content.
            titles.add(((Article) item).getTitle());
        }
        return titles;
    }

    private static FeedsChannelViewModel channel() {
        // Channel 100 on the MAIN tab, with a null second argument.
        FeedsChannelViewModel model = FeedDataCache.getInstance().getFeedData("100", null, "MAIN");
        // The empty observer keeps dataLiveData active while the tests read its value.
        model.dataLiveData.observeForever(list -> { });
        return model;
    }

    @Test
    public void refreshShowsTheNewestPageAndLoadMoreAppendsTheOlderOne() throws Exception {
        // The prefix, for example r1-, keeps this test's titles apart from posts made earlier.
        String p = "r" + (++run) + "-";
        for (int i = 1; i <= 17; i++) {
            post(p + i);
        }
        FeedsChannelViewModel model = channel();
        load(model, false, true);
        assertEquals(Status.SUCCESS, model.loadStatus.getValue());
        List<String> first = titles(model);
        // 17 posts and a page size of 15: the refresh shows r1-17 down to r1-3, newest first.
        assertEquals(15, first.size());
        assertEquals(p + 17, first.get(0));
        assertEquals(p + 3, first.get(14));
        assertTrue(model.dataLiveData.getValue().isNew());

        load(model, true, false);
        List<String> more = titles(model);
        // At least 17, because older posts from other tests may follow. Items 15 and 16 are the
        // two posts the first page left out.
        assertTrue(more.size() >= 17);
        assertEquals(first, more.subList(0, 15));
        assertEquals(p + 2, more.get(15));
        assertEquals(p + 1, more.get(16));
        assertFalse(model.dataLiveData.getValue().isNew());

        // A second refresh replaces the appended list with the newest page again.
        load(model, false, true);
        assertEquals(first, titles(model));
    }

    @Test
    public void aRefreshAskedForDuringALoadWaitsAndTheOldestPageEndsTheList() throws Exception {
        post("w" + (++run));
        FeedsChannelViewModel model = channel();
        model.loadData(false, true);
        // still loading: the second refresh is kept for later, not sent
        model.loadData(false, true);
        // The first refresh is still loading, so the second is only marked as pending.
        assertTrue(model.pendingReload);
        // The helper waits out the first refresh, and then a refresh runs. After that no refresh
        // is left pending.
        load(model, false, false);
        load(model, false, true);
        assertFalse(model.pendingReload);

        int size;
        // Loads more until a page adds nothing, meaning the server has nothing older. The footer
        // must then show TheEnd.
        do {
            size = titles(model).size();
            load(model, true, false);
        } while (titles(model).size() > size);
        assertEquals(FooterState.TheEnd, model.footerState.getValue());
    }

    @Test
    public void aLoadedPageLeavesTheFooterOpenForMore() throws Exception {
        post("f" + (++run));
        FeedsChannelViewModel model = channel();
        load(model, false, true);
        // Idling the main looper lets any footer update posted after the load take effect before
        // the footer is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FooterState.Normal, model.footerState.getValue());
    }

    @Test
    public void aPostPublishedOnTheFollowChannelGoesOnTopOfItsCachedBanner() throws Exception {
        // the follow channel as its cache restores it: a banner special, then an article
        Special banner = new Special();
        banner.setId("s1");
        Article cached = new Article();
        cached.setId("a1");
        // The key joins feeds_data, the account uid, the channel id 101 and the null argument
        // written as text, so getFeedData("101", null, ...) below picks up this cached list.
        PrefsUtil.putString("3F456909739EFF70DE8B2D238C110F88", "feeds_data" + AccountSDKAPI.getAccountInfo().getUid() + "101null",
                new Gson().toJson(new FeedsChannelPresenter.FeedsItemList().distribute(Arrays.asList(banner, cached))));
        FeedsChannelViewModel model = FeedDataCache.getInstance().getFeedData("101", null, "FOLLOW");
        model.dataLiveData.observeForever(list -> { });
        Article post = new Article();
        post.setId("p1");
        PublishFeedModel published = new PublishFeedModel();
        published.setArticle(post);
        // Expected result: the new post first, then the cached banner, then the cached article,
        // for three items.
        model.updatePublishFeed(published);
        List<FeedsItem> items = model.dataLiveData.getValue().getList();
        assertEquals(3, items.size());
        assertEquals(post, items.get(0));
        assertTrue(items.get(1) instanceof Special);
    }
}
