/*
 * Runs HomeActivity against the local FeedApi server and checks the home screen's find channel.
 * startFeedServer resets the in-process feed cache and the stored feed preferences so each test
 * starts like a new install, then installs the server. post and postBy publish through the
 * server's HTTP API. findChannel builds HomeActivity and waits until the first card is the newest
 * served post. The tests then check card count, picture decoding, a load after an empty refresh,
 * and the long-press menu's delete and copy actions, with titles reading the list's articles.
 */
package com.uc.platform.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.FeedApi;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.account.sdk.AccountTestSetup;
import com.uc.platform.app.base.service_imp.BizConfigService;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.platform.home.R;
import com.uc.platform.home.anchor.AnchorView;
import com.uc.platform.home.databinding.FeedsStaggerArticleCardBinding;
import com.uc.platform.home.databinding.StaggerCardImageContentInfoBinding;
import com.uc.platform.home.feeds.FeedDataCache;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.ui.FeedsChannelFragment;
import com.uc.platform.home.feeds.ui.FeedsFragment;
import com.uc.platform.home.publisher.editor.clip.view.ThrottledClickListener;
import com.uc.platform.home.publisher.publish.dialog.StoragePermissionDialog;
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * HomeActivity starts on the home tab and its find channel shows a card per article the feed
 * server returns; a post with pictures is a picture card showing its first picture; an own post
 * deleted from its card's menu is gone from the feed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeActivityFeedTest {

    /**
     * Posts as author "u1", a user other than the signed-in cook, so such a card is not the
     * reader's own.
     */
    private static void post(String title, String... pictureUrls) throws Exception {
        postBy("u1", title, pictureUrls);
    }

    private static void postBy(String userId, String title, String... pictureUrls) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(FeedApi.baseUrl() + "/api/v1/user/content/ugc").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        JSONArray images = new JSONArray();
        for (String url : pictureUrls) {
            // Every picture is declared as a 400 by 300 jpg, matching the size TestHost.pictureUrl
            // is asked to serve.
            images.put(new JSONObject().put("url", url).put("width", 400).put("height", 300).put("format", "jpg"));
        }
        JSONObject body = new JSONObject().put("title", new JSONObject().put("title", title))
                .put("content", new JSONObject().put("text", title).put("images", images)).put("userId", userId);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code completes the request; a non-200 answer fails the test at the
        // post rather than later in the feed.
        assertEquals(200, connection.getResponseCode());
    }

    private static void startFeedServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.appWithUcParams(app);
        // a new install's feed: no channel data in the process (an earlier test's channel may still wait for an
        // answer that Robolectric dropped with the main looper's queue at that test's end), and no feed cache or
        // refresh time in the preferences (they outlive a test's app)
        ReflectionHelpers.setStaticField(FeedDataCache.class, "instance", null);
        // Only keys starting with "feeds_data" are removed, so other stored settings survive
        // between tests.
        SharedPreferences prefs = PrefsUtil.getPreferences("3F456909739EFF70DE8B2D238C110F88");
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith("feeds_data")) {
                editor.remove(key);
            }
        }
        // commit writes synchronously, so the cleared preferences are in place before HomeActivity
        // reads them.
        editor.commit();
        TestPlatform.start(app);
        AccountTestSetup.start();
        FeedApi.install();
        FeedApi.reset();
        // Set after the server is installed, so the home feed's requests go to the local server.
        System.setProperty(BizConfigService.BASE_URL, FeedApi.baseUrl());
    }

    /** The home screen's find channel, once its first card is the served post of that title (not a cached one). */
    private static RecyclerView findChannel(String newest) throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Fragment 0 of the presenter is the home tab's FeedsFragment, whose current channel is
        // the find channel.
        FeedsFragment home = (FeedsFragment) activity.getPresenter().getFragment(0);
        RecyclerView[] list = new RecyclerView[1];
        // Waits until the current channel's list is bound and its first card is a stagger article
        // card carrying the given title. This guards against passing on a cached list shown before
        // the server's answer.
        TestHost.waitFor(() -> {
            FeedsChannelFragment channel = home.getCurrentChannel();
            list[0] = channel == null || channel.binding == null ? null : channel.binding.recyclerView;
            RecyclerView.ViewHolder first = list[0] == null ? null : list[0].findViewHolderForAdapterPosition(0);
            ViewDataBinding card = first == null ? null : DataBindingUtil.getBinding(first.itemView);
            return card instanceof FeedsStaggerArticleCardBinding
                    && newest.equals(((FeedsStaggerArticleCardBinding) card).getItem().getTitle());
        });
        // The list is passed out of the lambda through a one-element array.
        return list[0];
    }

    @Test
    public void homeShowsACardPerArticleOfTheFeed() throws Exception {
        startFeedServer();
        post("Noodles");
        post("Dumplings");

        // The newest post is first, so waiting for "Dumplings" means both posts have arrived.
        RecyclerView list = findChannel("Dumplings");
        // two cards and the footer
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void aPostWithPicturesShowsAsAPictureCardWithItsFirstPictureDecoded() throws Exception {
        startFeedServer();
        post("Dim sum", TestHost.pictureUrl("dimsum-1.jpg", 400, 300, 0xE04030), TestHost.pictureUrl("dimsum-2.jpg", 400, 300, 0x30A040));

        RecyclerView list = findChannel("Dim sum");
        // the newest post is the first card: a picture card, its picture loaded from the CDN and decoded
        ViewDataBinding card = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(0).itemView);
        StaggerCardImageContentInfoBinding picture = (StaggerCardImageContentInfoBinding) ((FeedsStaggerArticleCardBinding) card).getContentBinding();
        TestHost.waitFor(() -> {
            Drawable shown = picture.image.getDrawable();
            // The loaded image may arrive as a TransitionDrawable fading in from the placeholder,
            // and layer 1 is the loaded picture.
            if (shown instanceof TransitionDrawable) {
                shown = ((TransitionDrawable) shown).getDrawable(1);
            }
            // A bitmap with a width above zero shows the picture was fetched and decoded, not just
            // requested.
            return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() > 0;
        });
    }

    @Test
    public void aFeedARefreshLeftEmptyJustBeforeLoadsOnTheNextStart() throws Exception {
        startFeedServer();
        // the last start refreshed the find channel a moment ago and got nothing, so no list is cached
        PrefsUtil.putDefaultLong("feeds_data_update_time100null", System.currentTimeMillis());
        post("Congee");

        findChannel("Congee");
    }

    /** The titles of the posts the find channel shows. */
    private static List<String> titles(RecyclerView list) {
        // Only Article items are collected, so the footer and any other rows are skipped.
        List<String> titles = new ArrayList<>();
        for (Object item : ((ListAdapter<?, ?>) list.getAdapter()).getCurrentList()) {
            if (item instanceof Article) {
                titles.add(((Article) item).getTitle());
            }
        }
        return titles;
    }

    @Test
    public void anOwnPostDeletedFromItsMenuIsGoneFromTheFeed() throws Exception {
        startFeedServer();
        String me = AccountTestSetup.signIn("leftovers", "pa55", "Cook");
        post("Hand-pulled noodles");
        // Posted last, so the own post is the newest and the first card.
        postBy(me, "Burnt rice");

        RecyclerView list = findChannel("Burnt rice");
        // a long press on the own post's card shows its menu, whose delete asks first
        FeedsStaggerArticleCardBinding card = (FeedsStaggerArticleCardBinding) DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("Burnt rice", card.getItem().getTitle());
        long now = SystemClock.uptimeMillis();
        // Only a DOWN is sent; holding it while the looper runs 500 ms lets the long press fire
        // and show the menu.
        card.cardContainer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ViewGroup cardParent = (ViewGroup) card.cardContainer.getParent();
        // The menu is added as the last child of the card's parent.
        View menu = cardParent.getChildAt(cardParent.getChildCount() - 1);
        assertTrue(menu instanceof AnchorView);
        // Resets the shared click throttle so this click is not dropped as too soon after an
        // earlier one.
        ReflectionHelpers.setStaticField(ThrottledClickListener.class, "lastClickTime", 0L);
        // The right button is delete, which opens a confirmation dialog rather than deleting at
        // once.
        menu.findViewById(R.id.btn_anchor_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FeedsChannelFragment channel = FragmentManager.findFragment(list);
        StoragePermissionDialog ask = null;
        // Keeps the last StoragePermissionDialog among the activity's fragments; if none was
        // shown, ask stays null and the next line throws.
        for (Fragment fragment : channel.requireActivity().getSupportFragmentManager().getFragments()) {
            ask = fragment instanceof StoragePermissionDialog ? (StoragePermissionDialog) fragment : ask;
        }
        ask.getView().findViewById(R.id.btn_publisher_publish_exit_confirm).performClick();
        // The id is read now so the server can be asked about this article directly.
        String id = card.getItem().getId();
        TestHost.waitFor(() -> {
            try {
                // Success is the server answering 404 for the article; an IOException is turned
                // into an AssertionError so the wait fails rather than retries.
                return ((HttpURLConnection) new URL(FeedApi.baseUrl() + "/iflow/api/v1/article/" + id).openConnection()).getResponseCode() == 404;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });

        // the deleted post is not served again: a pull to refresh leaves it out
        channel.binding.refreshLayout.refreshListener.onRefresh(false);
        // Requiring a non-empty list keeps an in-between empty state from passing as the post
        // being gone.
        TestHost.waitFor(() -> !titles(list).isEmpty() && !titles(list).contains("Burnt rice"));
        assertTrue(titles(list).contains("Hand-pulled noodles"));
        AccountSDKAPI.logout();
    }

    @Test
    public void aMenuShownAgainOnItsCardClosesFromItsCopyButton() throws Exception {
        startFeedServer();
        String me = AccountTestSetup.signIn("seconds", "pa55", "Cook");
        postBy(me, "Fried rice");

        RecyclerView list = findChannel("Fried rice");
        // a second long press on the own post's card while its menu is still shown
        FeedsStaggerArticleCardBinding card = (FeedsStaggerArticleCardBinding) DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(0).itemView);
        ViewGroup cardParent = (ViewGroup) card.cardContainer.getParent();
        // Two presses, each a DOWN, 500 ms of looper time and an UP, so the second long press
        // lands while the first menu is still shown.
        for (int press = 0; press < 2; press++) {
            long now = SystemClock.uptimeMillis();
            card.cardContainer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            card.cardContainer.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        }
        View menu = cardParent.getChildAt(cardParent.getChildCount() - 1);
        assertTrue(menu instanceof AnchorView);
        // its copy button closes the menu: none is left over the card
        ReflectionHelpers.setStaticField(ThrottledClickListener.class, "lastClickTime", 0L);
        // The left button is copy, which must close the menu.
        menu.findViewById(R.id.btn_anchor_left).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Every child is checked, so a second menu stacked by the repeated press would also fail
        // the test.
        for (int i = 0; i < cardParent.getChildCount(); i++) {
            assertFalse(cardParent.getChildAt(i) instanceof AnchorView);
        }
        // Logs out so the account does not leak into later tests.
        AccountSDKAPI.logout();
    }
}
