package com.uc.platform.home.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.CommentApi;
import com.uapp.chihuo.server.EventLogApi;
import com.uapp.chihuo.server.LocalServer;
import com.uapp.chihuo.server.VpsApi;
import com.uc.account.sdk.AccountTestSetup;
import com.uc.platform.app.base.booter.tasks.EliteInitTask;
import com.uc.platform.app.base.service_imp.BizConfigService;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.web.danmaku.DanmakuContent;
import com.uc.platform.home.web.danmaku.DanmakuRepository;
import com.uc.platform.vps.VpsConfig;
import com.ut.mini.UTTracker;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** A feed video card plays its resolved stream over Apollo with the video's danmaku on it; when the feed lets it go,
 *  the watched time is reported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedPlayerManagerTest {
    static final String PAGE = "https://video.example/v/feed-card";
    static final String STREAM = "http://127.0.0.1/video/feed-card.mp4";
    /**
     * Counts up across tests so each article id is new (feed-1, feed-2 and so on), keeping one
     * test's logs and comments apart from another's on the shared servers.
     */
    static int sId;

    UTTracker tracker;
    Article article;
    FrameLayout card;
    FeedPlayerManager manager;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.appWithUcParams(app);
        AccountTestSetup.start();
        tracker = TestHost.startUt(app);
        new EliteInitTask("elite").run();
        VpsApi.install();
        EventLogApi.install();
        CommentApi.install();
        // VPS, comment, event log and business requests all go to the one local server.
        VpsConfig.serverUrl = LocalServer.get().baseUrl();
        System.setProperty(BizConfigService.BASE_URL, LocalServer.get().baseUrl());
        // Publishes PAGE with a single high-resolution stream at STREAM, so resolving the card's
        // video yields STREAM.
        HttpURLConnection c = (HttpURLConnection) new URL(LocalServer.get().baseUrl() + "/vps/publish").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"pageUrl\":\"" + PAGE + "\",\"streams\":[{\"resolution\":\"high\",\"url\":\"" + STREAM + "\"}]}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        // Robolectric's media player treats STREAM as 60 000 ms long, with a 100 ms preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(60_000, 100));
        String id = "feed-" + (++sId);
        // itemType 30 with one video of length 60, whose url is PAGE rather than the stream.
        article = new Gson().fromJson("{\"id\":\"" + id + "\",\"outId\":\"" + id + "\",\"itemType\":30,\"scene\":\"MAIN\","
                + "\"videos\":[{\"url\":\"" + PAGE + "\",\"length\":60}]}", Article.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        card = new FrameLayout(activity);
        activity.setContentView(card);
        // An exact 1080 by 600 measure and layout give the card a real size before the player is
        // attached to it.
        card.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        card.layout(0, 0, 1080, 600);
        manager = new FeedPlayerManager(activity);
    }

    /** Lets the card's player go: the process-wide PlayerCache keeps a player by its page, so the next test's card
     *  would get this one, prepared and playing, and its wait for playing would end before its own resolve. */
    @After
    public void tearDown() {
        if (manager != null) {
            manager.reset();
        }
    }

    void play() throws InterruptedException {
        // The card is the only play data, at position 0; the wait ends once the manager's player
        // reports playing.
        manager.setPlayData(new ArrayList<>(Collections.singletonList(new FeedPlayerData(0, article, card))));
        TestHost.waitWhilePlaying(() -> manager.player.isPlaying());
    }

    @Test
    public void aPlayedCardReportsItsWatchedTime() throws Exception {
        play();
        // Eight seconds of looper time pass, then reset stops the player, and that is when the
        // video_stop hit is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        manager.reset();

        Map<String, String> stop = null;
        // If several video_stop hits were sent, the last one wins.
        for (Map<String, String> hit : tracker.getSentHits()) {
            if (String.valueOf(hit).contains("video_stop")) {
                stop = hit;
            }
        }
        assertTrue(String.valueOf(tracker.getSentHits()), stop != null);
        long played = Long.parseLong(stop.get("play_tm"));
        // play_tm is in milliseconds and must lie between 6 000 and 9 000, around the eight
        // seconds the looper was moved on.
        assertTrue(String.valueOf(played), played >= 6_000 && played <= 9_000);
        // the card's log (the event server keeps the logs of the tests before it in this JVM)
        String id = article.getId();
        // The event log arrives in its own time, so the test waits for an entry with this
        // article's aid before reading it. That entry's ac is 15 and its duration equals play_tm.
        TestHost.waitWhilePlaying(() -> EventLogApi.logs().stream().anyMatch(log -> id.equals(log.optString("aid"))));
        JSONObject watched = EventLogApi.logs().stream().filter(log -> id.equals(log.optString("aid"))).findFirst().get();
        assertEquals(15, watched.getInt("ac"));
        assertEquals(played, watched.getLong("duration"));
    }

    @Test
    public void aSentDanmakuShowsOverTheCardAtItsTime() throws Exception {
        DanmakuContent content = new DanmakuContent(0);
        content.text = "so crispy";
        // The danmaku is sent at the 3 000 ms mark. The test then waits until the comment server
        // holds it, so the player can load it when it starts.
        new DanmakuRepository(article).sendComment(3_000, content, null);
        TestHost.waitWhilePlaying(() -> !CommentApi.comments(article.getId()).isEmpty());
        play();
        FeedPlayer player = manager.player;
        List<String> shown = new ArrayList<>();
        // Each round clears the list and draws the danmaku view into a 1080 by 600 bitmap so the
        // view works out what is visible. It then collects the visible texts, repeating until one
        // appears.
        TestHost.waitWhilePlaying(() -> {
            shown.clear();
            player.danmaku.danmakuView.draw(new Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888)));
            for (BaseDanmaku item : player.danmaku.danmakuView.getCurrentVisibleDanmakus()) {
                shown.add(item.text.toString());
            }
            return !shown.isEmpty();
        });
        assertEquals(List.of("so crispy"), shown);
        // By then the player has reached at least 3 000 ms, the time the danmaku was sent at.
        assertTrue(player.player.getCurrentPosition() >= 3_000);
    }
}
