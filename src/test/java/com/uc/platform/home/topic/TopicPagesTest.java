/*
 * Exercises the topic and topic-square pages end to end against the local FeedApi server and the
 * test account platform. Each test creates topics and posts over HTTP through send, then opens the
 * page by route through open, as the app's navigation would. It waits on titles until the page's
 * embedded feed list has loaded, then asserts on the shown text, the follow button's label and
 * what the server recorded. setUp wires AppContext, CMS, accounts, the feed server and the router
 * for every test.
 */
package com.uc.platform.home.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.FeedApi;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.account.sdk.AccountTestSetup;
import com.uc.platform.app.base.service_imp.BizConfigService;
import com.uc.platform.framework.base.BaseActivity;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.home.R;
import com.uc.platform.home.databinding.FeedsArticleCardBinding;
import com.uc.platform.home.databinding.CardAuthorInfoBinding;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.ui.FeedsChannelFragment;
import com.uc.platform.home.topic.ui.FeedTopicFragment;
import com.uc.platform.home.topic.ui.FeedTopicSquareFragment;
import com.uc.sdk.cms.TestPlatform;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

/** The topic pages: a topic (TopicArticle) shows the topic the feed server keeps and, in its tabs, the posts of that
 *  topic, whose authors a card's follow button follows and unfollows; the topic square (TopicCenter) lists the square's
 *  topics under the title it is opened with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopicPagesTest {

    @Before
    public void setUp() throws Exception {
        // AppContext is pointed at the Robolectric application by hand, because the test runs with
        // a plain Application rather than the app's own.
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().mApplication = app;
        AppContext.getInstance().mContext = app;
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        TestHost.appWithUcParams(app);
        TestPlatform.start(app);
        AccountTestSetup.start();
        FeedApi.install();
        // The app reads its API base from this property, so the pages' requests reach the local
        // FeedApi server rather than a real host.
        System.setProperty(BizConfigService.BASE_URL, FeedApi.baseUrl());
        TestHost.startRouter(app);
    }

    private static String send(String path, JSONObject body) throws Exception {
        // Posts the body and returns data.id from the answer; a reply without data or id throws
        // JSONException and fails the test.
        return TestHost.postJson(FeedApi.baseUrl() + path, body).getJSONObject("data").getString("id");
    }

    /** A post, in a topic when topicId is given (the publisher sends the topic as channelInfo.imageUrl). */
    private static String post(String title, String topicId) throws Exception {
        // Mirrors the publisher's body: a title object, content whose text repeats the title, no
        // images, and author "u1", the user the follow test later expects to be followed.
        JSONObject body = new JSONObject().put("title", new JSONObject().put("title", title))
                .put("content", new JSONObject().put("text", title).put("images", new JSONArray())).put("userId", "u1");
        // Without a topic the post belongs to no topic, so the first test's "Plain congee" must
        // stay off the topic page.
        if (topicId != null) {
            body.put("channelInfo", new JSONObject().put("imageUrl", topicId));
        }
        return send("/api/v1/user/content/ugc", body);
    }

    /** Opens a page by its route as the app does (the article page's topic link, the square's more-topics card) and
     *  returns its host activity, set up. */
    private static <A extends BaseActivity<?>> A open(String route, Bundle args, Class<A> host) {
        // A bare activity is needed as the context that records the start. NavigationImpl starts
        // pages for a result, so the intent is read from getNextStartedActivityForResult.
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        new NavigationImpl().sendEvent(route, args);
        Intent intent = shadowOf(current).getNextStartedActivityForResult().intent;
        // Checks that the route resolved to the expected host activity before building it from the
        // intent.
        assertEquals(host.getName(), intent.getComponent().getClassName());
        A activity = Robolectric.buildActivity(host, intent).setup().get();
        // One idle lets the host commit its fragment and post its first loads.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The titles of the articles a feed list shows, once it shows at least count of them. */
    private static List<String> titles(FragmentManager manager, int count) throws InterruptedException {
        List<String> titles = new ArrayList<>();
        // Polls up to 400 rounds, each an idle plus a 25 ms sleep, giving roughly ten seconds plus
        // looper work. The list is rebuilt each round, so it reflects the latest adapter contents.
        // It returns whatever was found even if fewer than count, leaving the assertion to the
        // caller.
        for (int i = 0; i < 400 && titles.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            titles.clear();
            for (Fragment fragment : manager.getFragments()) {
                FeedsChannelFragment channel = fragment instanceof FeedsChannelFragment ? (FeedsChannelFragment) fragment : null;
                if (channel != null && channel.binding != null && channel.binding.recyclerView.getAdapter() != null) {
                    for (Object item : ((ListAdapter<?, ?>) channel.binding.recyclerView.getAdapter()).getCurrentList()) {
                        if (item instanceof Article) {
                            titles.add(((Article) item).getTitle());
                        }
                    }
                    // Only the first channel fragment with a bound list and adapter is read; later
                    // ones are ignored.
                    break;
                }
            }
            // Idling the looper does not run the network threads, so the sleep gives their answers
            // time to arrive.
            Thread.sleep(25);
        }
        return titles;
    }

    @Test
    public void topicPageShowsTheTopicAndItsPosts() throws Exception {
        String topicId = send("/iflow/api/v1/topic", new JSONObject().put("title", "Hotpot nights"));
        post("Mala broth", topicId);
        post("Plain congee", null);

        Bundle args = new Bundle();
        args.putString("topicId", topicId);
        FeedTopicFragment page = (FeedTopicFragment) open("/newsflow/TopicArticle", args, FeedTopicActivity.class).getCurrentFragment();

        List<String> titles = titles(page.getChildFragmentManager(), 1);
        // Only the post made in the topic is listed, not the one posted without a topic.
        assertEquals("[Mala broth]", titles.toString());
        // the topic's title, after its icon
        assertNotNull(TestHost.findText(page.getView(), " Hotpot nights"));
    }

    @Test
    public void aFollowAndAnUnfollowOnAPostsCardReachTheServerAndTheCardShowsThem() throws Exception {
        // signIn returns the signed-in user's id, under which FeedApi records whom that user
        // follows.
        String me = AccountTestSetup.signIn("noodle-fan", "pa55", "Fan");
        // the boot's controllers hand the answer's event on to the pages
        TestHost.startControllers();
        String topicId = send("/iflow/api/v1/topic", new JSONObject().put("title", "Noodle week"));
        post("Biang biang", topicId);
        Bundle args = new Bundle();
        args.putString("topicId", topicId);
        FeedTopicFragment page = (FeedTopicFragment) open("/newsflow/TopicArticle", args, FeedTopicActivity.class).getCurrentFragment();
        // The result is not needed; the call only waits until the post's card is bound.
        titles(page.getChildFragmentManager(), 1);
        // the post's card: its author's part, with the follow button
        RecyclerView cards = null;
        for (Fragment fragment : page.getChildFragmentManager().getFragments()) {
            if (cards == null && fragment instanceof FeedsChannelFragment && ((FeedsChannelFragment) fragment).binding != null) {
                cards = ((FeedsChannelFragment) fragment).binding.recyclerView;
            }
        }
        // Copied into an effectively final local so the lambda below can use it.
        RecyclerView list = cards;
        // Re-reads the first card's binding on each call, because the holder may be rebound when
        // the follow state changes.
        Supplier<CardAuthorInfoBinding> author = () ->
                ((FeedsArticleCardBinding) DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(0).itemView)).cardAuthorInfo;
        // Before any click, the button shows the follow label.
        assertEquals("关注", author.get().sourceView.getText().toString());

        // A click on the author area follows: the label turns to followed, and the server records
        // "u1" as followed by me.
        author.get().authorContainer.performClick();
        TestHost.waitFor(() -> "已关注".contentEquals(author.get().sourceView.getText()));
        assertEquals(Collections.singleton("u1"), FeedApi.followed(me));

        // A second click unfollows, restoring the follow label and emptying the server's record.
        author.get().authorContainer.performClick();
        TestHost.waitFor(() -> "关注".contentEquals(author.get().sourceView.getText()));
        assertTrue(FeedApi.followed(me).isEmpty());
        // Logs out so the signed-in account does not carry into later tests.
        AccountSDKAPI.logout();
    }

    @Test
    public void topicSquareListsTheSquaresTopicsUnderItsTitle() throws Exception {
        // The square's topic is created before the page opens, so its first load can list it.
        send("/iflow/api/v1/topic", new JSONObject().put("title", "Street food"));
        Bundle args = new Bundle();
        args.putString("channel_id", "102");
        args.putString("title", "All topics");
        FeedTopicSquareActivity host = open("/newsflow/TopicCenter", args, FeedTopicSquareActivity.class);
        FeedTopicSquareFragment page = (FeedTopicSquareFragment) host.getCurrentFragment();

        TextView title = page.getView().findViewById(R.id.tv_topic_square_title);
        assertEquals("All topics", title.getText().toString());
        List<String> titles = titles(page.getChildFragmentManager(), 1);
        // The list itself is the failure message, so a miss shows what the square did list.
        assertTrue(titles.toString(), titles.contains("Street food"));
        // the back button leaves the page
        page.getView().findViewById(R.id.backBtn).performClick();
        // The back button finishes the host activity.
        assertTrue(host.isFinishing());
    }
}
