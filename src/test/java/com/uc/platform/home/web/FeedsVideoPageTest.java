/*
 * Plays a video article through the real page route against local fake servers. setUp boots
 * accounts, params, web core, player and router, installs the feed, stream-resolve and comment
 * endpoints, points the player config and business base URL at the local server, and turns danmaku
 * on. It then publishes a fresh page URL whose stream Robolectric's media player knows as 60 s
 * long. postVideoArticle creates the article, open navigates to it and waits for playback, and
 * shownDanmaku draws the danmaku view off screen to read what is visible. The tests cover comments
 * loaded from the server, one sent through the dialog, and the on/off switcher.
 */
package com.uc.platform.home.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.CommentApi;
import com.uapp.chihuo.server.FeedApi;
import com.uapp.chihuo.server.LocalServer;
import com.uapp.chihuo.server.VpsApi;
import com.uc.account.sdk.AccountTestSetup;
import com.uc.platform.app.base.booter.tasks.EliteInitTask;
import com.uc.platform.app.base.booter.tasks.UCParamTask;
import com.uc.platform.app.base.service_imp.BizConfigService;
import com.uc.platform.app.feature.plworker.PlWorkerConfigService;
import com.uc.platform.elite.player.LayerType;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.platform.home.R;
import com.uc.platform.home.web.danmaku.DanmakuContent;
import com.uc.platform.home.web.danmaku.DanmakuRepository;
import com.uc.platform.home.web.danmaku.DanmakuInputBanner;
import com.uc.platform.vps.VpsConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** The feed detail's video page (/newsflow/VideoArticle) opens a video article kept by the feed server, plays its
 *  resolved stream through the elite player with the video's danmaku over it, and a danmaku sent from its send
 *  dialog reaches the comment server and shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedsVideoPageTest {
    /**
     * Base page URL; setUp appends a counter, so the first test run uses ...detail-page1 and the
     * next ...detail-page2.
     */
    static final String PAGE = "https://video.example/v/detail-page";
    static final String STREAM = "http://127.0.0.1/video/detail-page.mp4";
    /**
     * Static so the counter survives the new instance JUnit creates for each test.
     */
    static int sPage;

    String pageUrl;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().mApplication = app;
        AppContext.getInstance().mContext = app;
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        AccountTestSetup.start();
        new UCParamTask("ucParam").run();
        PlWorkerConfigService.register();
        TestHost.startWebCore(app);
        new EliteInitTask("elite").run();
        FeedApi.install();
        VpsApi.install();
        CommentApi.install();
        TestHost.startRouter(app);
        VpsConfig.serverUrl = LocalServer.get().baseUrl();
        System.setProperty(BizConfigService.BASE_URL, LocalServer.get().baseUrl());
        // Danmaku start switched on, so pages show them unless a test turns the switcher off.
        PrefsUtil.putBoolean("3F456909739EFF70DE8B2D238C110F88", "DANMAKU_SWITCHER_ON", true);
        // each test its own video page, so no player is left in the elite player's cache from another test
        pageUrl = PAGE + (++sPage);
        // Maps this page URL to one high-resolution stream on the resolve endpoint; the article's
        // video URL is this page URL, so playback resolves to STREAM.
        post("/vps/publish", new JSONObject().put("pageUrl", pageUrl)
                .put("streams", new JSONArray().put(new JSONObject().put("resolution", "high").put("url", STREAM))));
        // Registers STREAM with Robolectric's media player as 60,000 ms long with a 100 ms
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(60_000, 100));
    }

    @After
    public void tearDown() {
        // ShadowMediaPlayer keeps media info in static state, so it is cleared after each test.
        ShadowMediaPlayer.resetStaticState();
    }

    static JSONObject post(String path, JSONObject body) throws Exception {
        return TestHost.postJson(LocalServer.get().baseUrl() + path, body);
    }

    /** Posts a video article to the feed server; answers its id. */
    String postVideoArticle() throws Exception {
        // The video entry points at this test's pageUrl with length 60, in line with the 60,000 ms
        // stream registered in setUp.
        JSONObject content = new JSONObject().put("text", "Crispy pork belly, step by step")
                .put("videos", new JSONArray().put(new JSONObject().put("url", pageUrl).put("umsId", "ums-1").put("length", 60)));
        // The server answers with the new article under data.id; the route and the comment
        // repository both key on that id.
        return post("/api/v1/user/content/ugc", new JSONObject().put("title", new JSONObject().put("title", "Pork belly"))
                .put("content", content).put("userId", "u-9")).getJSONObject("data").getString("id");
    }

    /** Opens the article in the video page by its route, as the feed's video card does, and waits until it plays. */
    FeedsWebFragmentVideo open(String id) throws Exception {
        Bundle args = new Bundle();
        args.putString("articleId", id);
        // Navigation starts from this resumed plain activity, and its recorded start-for-result
        // supplies the intent for FeedsWebViewActivity.
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        new NavigationImpl().navigate("/newsflow/VideoArticle", args, null);
        Intent intent = shadowOf(current).getNextStartedActivityForResult().intent;
        FeedsWebFragmentVideo page = (FeedsWebFragmentVideo) Robolectric.buildActivity(FeedsWebViewActivity.class, intent)
                .setup().get().getCurrentFragment();
        // Returns only once the player exists and reports playing, so callers can use page.player
        // directly.
        TestHost.waitWhilePlaying(() -> page.player != null && page.player.isPlaying());
        return page;
    }

    static List<String> shownDanmaku(FeedsWebFragmentVideo page) {
        List<String> shown = new ArrayList<>();
        // The view is drawn once into a 1080 × 600 bitmap before its visible danmaku are read;
        // callers poll this, so it redraws on every poll.
        page.player.getLayer(LayerType.danmaku).getContainer().getChildAt(0)
                .draw(new Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888)));
        for (BaseDanmaku item : ((master.flame.danmaku.ui.widget.DanmakuView) page.player.getLayer(LayerType.danmaku)
                .getContainer().getChildAt(0)).getCurrentVisibleDanmakus()) {
            shown.add(item.text.toString());
        }
        return shown;
    }

    @Test
    public void aVideoArticlePlaysWithItsDanmaku() throws Exception {
        String id = postVideoArticle();
        // a comment on the video at 1 s, kept by the comment server
        DanmakuContent earlier = new DanmakuContent(0);
        earlier.text = "looks so crispy";
        new DanmakuRepository(new com.google.gson.Gson().fromJson("{\"id\":\"" + id + "\"}",
                com.uc.platform.home.feeds.data.bean.Article.class)).sendComment(1_000, earlier, null);
        TestHost.waitWhilePlaying(() -> !CommentApi.comments(id).isEmpty());

        FeedsWebFragmentVideo page = open(id);
        assertEquals(30, page.article.getItemType());
        assertTrue(page.binding.videoHeader.isShown());
        // it comes from the comment server and scrolls over the player
        TestHost.waitWhilePlaying(() -> String.valueOf(shownDanmaku(page)).contains("looks so crispy"));
    }

    @Test
    public void aDanmakuSentFromTheDialogReachesTheServerAndShows() throws Exception {
        FeedsWebFragmentVideo page = open(postVideoArticle());
        // Tapping the banner input opens the send dialog, which is found as Robolectric's latest
        // dialog.
        page.binding.danmakuBannerContainer.findViewById(R.id.danmaku_input).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // the dialog pauses the video while it is open
        assertFalse(page.player.isPlaying());
        ((EditText) dialog.findViewById(R.id.et_danmaku_input)).setText("  more garlic!  ");
        Thread.sleep(310); // the send button drops taps within 300 ms of the last one
        dialog.findViewById(R.id.btn_danmaku_send).performClick();
        TestHost.waitWhilePlaying(() -> !CommentApi.comments(page.article.getId()).isEmpty());
        JSONObject sent = CommentApi.comments(page.article.getId()).get(0);
        assertTrue(sent.toString(), sent.toString().contains("more garlic!"));
        assertFalse(dialog.isShowing());
        // After the send, the dialog is gone and playback resumes; then the new danmaku must show
        // over the player.
        TestHost.waitWhilePlaying(() -> page.player.isPlaying());
        TestHost.waitWhilePlaying(() -> String.valueOf(shownDanmaku(page)).contains("more garlic!"));
    }

    @Test
    public void theSwitcherHidesTheDanmakuAndIsKept() throws Exception {
        FeedsWebFragmentVideo page = open(postVideoArticle());
        ((CheckBox) page.binding.danmakuBannerContainer.findViewById(R.id.danmaku_switcher)).setChecked(false);
        // Unchecking writes the switcher preference; it is read with true as the default, so a
        // missing write fails the assert.
        assertFalse(PrefsUtil.getBoolean("3F456909739EFF70DE8B2D238C110F88", "DANMAKU_SWITCHER_ON", true));
        // A comment pushed straight into the page while the switcher is off draws nothing.
        page.onCommentAdded(comment("hidden one"));
        assertTrue(shownDanmaku(page).isEmpty());
        // with the switcher off the input opens no dialog
        ShadowDialog.reset();
        page.onAction(DanmakuInputBanner.DanmakuAction.INPUT);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /**
     * Builds a comment with null passed to its constructor and only its text set.
     */
    static com.uc.platform.home.web.danmaku.DanmakuComment comment(String text) {
        com.uc.platform.home.web.danmaku.DanmakuComment comment = new com.uc.platform.home.web.danmaku.DanmakuComment(null);
        comment.content = new DanmakuContent(0);
        comment.content.text = text;
        return comment;
    }
}
