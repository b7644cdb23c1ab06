/*
 * Exercises the emoji feature against a local emoji server. start brings up the app host and
 * installs the server; publish posts an album of id/alias pairs to it. fetch runs
 * EmojiRepository.init and polls until a long preference becomes positive. The test then checks
 * the repository's map and featured list and the stored response. Finally, it opens the publisher
 * page and taps its emoji button to count the panel's items. The repository comes from
 * Holder.getInstance, so its state persists across tests in the same JVM.
 */
package com.uc.platform.home.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

import com.uapp.chihuo.host.TestHost;
import com.uc.platform.app.AppStartTest;
import com.uc.platform.home.publisher.PublisherHelper;
import com.uc.platform.home.publisher.editor.clip.view.ThrottledClickListener;
import com.uc.platform.home.publisher.interceptor.ExamRouteInterceptor;
import com.uc.platform.home.publisher.publish.PublishActivity;
import com.uapp.chihuo.server.EmojiApi;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.sdk.cms.TestPlatform;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/** Emoji data: what the emoji server publishes reaches getEmojiDatas (EmojiRepository.buildJsonMap) and the
 *  publisher's emoji panel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmojiRepositoryTest {

    /** The start's host (its emoji server knows the app's code and key); returns the emoji server's base URL. */
    private static String start() throws Exception {
        // Each step depends on the ones before it. The URL returned by EmojiApi.install is used by
        // publish and in the expected image URLs.
        Application app = RuntimeEnvironment.getApplication();
        TestHost.appWithUcParams(app);
        TestPlatform.start(app);
        AppStartTest.startHost(app);
        return EmojiApi.install();
    }

    /**
     * Posts one album whose emojiInfos come from alternating id and alias arguments, each with
     * format png. For example, "12", "[微笑]" becomes {id:12, alias:[微笑], format:png}. An odd
     * argument count throws at the last id, and any response other than 200 fails the test.
     */
    private static void publish(String base, String albumId, String... idAndAlias) throws Exception {
        JSONArray infos = new JSONArray();
        for (int i = 0; i < idAndAlias.length; i += 2) {
            infos.put(new JSONObject().put("id", idAndAlias[i]).put("alias", idAndAlias[i + 1]).put("format", "png"));
        }
        JSONObject album = new JSONObject().put("albumId", albumId).put("albumType", 1).put("emojiInfos", infos);
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/emoji/albums").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(album.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    /** Runs the repository's fetch and waits for the server's answer (LiveData takes any thread as main). */
    private static void fetch(EmojiRepository repository, long waitMillis) throws Exception {
        // Replaces the executor used by the architecture components with one that runs disk and
        // main-thread work at once on the calling thread.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(Runnable runnable) { runnable.run(); }
            @Override public void postToMainThread(Runnable runnable) { runnable.run(); }
            @Override public boolean isMainThread() { return true; }
        });
        try {
            repository.init();
            long end = System.currentTimeMillis() + waitMillis;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                // Stops waiting as soon as the repository has stored a positive long under this
                // preference. Otherwise it gives up without error after waitMillis, and the
                // assertions that follow fail instead.
                if (PrefsUtil.getLong("3F456909739EFF70DE8B2D238C110F88", "1a26004c695ab051718499886465d926", 0L) > 0) {
                    return;
                }
                Thread.sleep(25);
            }
        } finally {
            // Restores the default executor even when waiting throws, so other tests get normal
            // executors.
            ArchTaskExecutor.getInstance().setDelegate(null);
        }
    }

    @Test
    public void publishedAlbumReachesEmojiDatas() throws Exception {
        String base = start();
        publish(base, "a1", "12", "[微笑]", "13", "[口水]");
        EmojiRepository repository = EmojiRepository.Holder.getInstance();
        fetch(repository, 10000);

        Map<?, ?> data = repository.buildJsonMap();
        List<?> infos = (List<?>) data.get("emoji_infos");
        // buildJsonMap lists the album's emojis in published order. image_url is built from the
        // base URL, the id and the format; for example, id 12 gives base/emoji/img/12.png.
        assertEquals(2, infos.size());
        assertEquals("[微笑]", ((Map<?, ?>) infos.get(0)).get("alias"));
        assertEquals(base + "/emoji/img/12.png", ((Map<?, ?>) infos.get(0)).get("image_url"));
        // Featured emoji follow the CMS list's order ("口水" comes before "微笑"), matched as [alias].
        List<EmojiItem> featured = (List) repository.getFeaturedItems();
        assertEquals("[口水]", featured.get(0).alias);
        assertEquals("[微笑]", featured.get(1).alias);
        // The response was kept for the next start.
        assertTrue(PrefsUtil.getString("3F456909739EFF70DE8B2D238C110F88", "46581168122bc851c6e4d41a00c6f59a", "").contains("[口水]"));

        // The publisher's emoji panel shows the served faces.
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ExamRouteInterceptor.FORCE_IGNORE_EXAM, true);
        // Both flags go into the bundle handed to PublisherHelper.open; the test then builds its
        // page from the Intent that open started.
        bundle.putBoolean("publisher_pure_text", true);
        PublisherHelper.open(home, 4, bundle);
        // Feeds the Intent started by open to Robolectric, which creates and sets up
        // PublishActivity from it.
        PublishActivity page = Robolectric.buildActivity(PublishActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ReflectionHelpers.setStaticField(ThrottledClickListener.class, "lastClickTime", 0L);   // taps share a throttle
        page.findViewById(com.uc.platform.home.R.id.iv_publisher_publish_input_toolbar_emoji).performClick();
        // Idling runs the work the click posted before the panel is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // The first child of the emoji layout is taken to be the panel's RecyclerView, and its
        // parent's visibility shows whether the panel opened.
        RecyclerView panel = (RecyclerView) ((ViewGroup) page.findViewById(
                com.uc.platform.home.R.id.layout_publisher_publish_input_toolbar_emoji)).getChildAt(0);
        assertEquals(View.VISIBLE, ((View) panel.getParent()).getVisibility());
        // the two served faces and three blanks to fill the grid's row
        assertEquals(5, panel.getAdapter().getItemCount());
    }
}
