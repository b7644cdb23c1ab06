package com.uc.platform.home.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.LiveData;

import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.AccountApi;
import com.uapp.chihuo.server.FeedApi;
import com.uc.platform.account.AccountSDKSetup;
import com.uc.platform.app.base.service_imp.BuildConfigImpl;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.app.base.service_imp.BizConfigService;
import com.uc.platform.framework.net.livedata.Resource;
import com.uc.platform.framework.net.livedata.Status;
import com.uc.platform.home.feeds.data.FeedsRepository;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.data.bean.FeedsItem;
import com.uc.platform.home.feeds.data.bean.InteractResponse;
import com.uc.platform.home.feeds.data.source.FeedsDataSource;
import com.uc.sdk.cms.TestPlatform;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The home feed's data: what is posted to the feed server comes back through FeedsRepository's channel feed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedsDataTest {

    private static boolean started;

    @Before
    public void start() throws Exception {
        if (started) {
            return;
        }
        started = true;
        Application app = RuntimeEnvironment.getApplication();
        TestHost.appWithUcParams(app);
        TestPlatform.start(RuntimeEnvironment.getApplication());
        // The feed's requests carry the signed-in account's parameters: the account SDK is
        // started as the app's start does, on the sign-in server stand-in.
        System.setProperty(BuildConfigImpl.ACCOUNT_SERVER, AccountApi.install());
        // Client id and test salt go in as system properties before AccountSDKSetup.init runs.
        System.setProperty("chihuo.accountClientId", "chihuo-android");
        System.setProperty("chihuo.accountTestClientSalt", "test-salt");
        // A proxy serves as IAppConfig: getAccountEnv answers "0" and every other method answers
        // null.
        IAppConfig appConfig = (IAppConfig) Proxy.newProxyInstance(FeedsDataTest.class.getClassLoader(), new Class[]{IAppConfig.class},
                (proxy, method, args) -> method.getName().equals("getAccountEnv") ? "0" : null);
        AccountSDKSetup.init(RuntimeEnvironment.getApplication(), new BuildConfigImpl(), appConfig);
        FeedApi.install();
        System.setProperty(BizConfigService.BASE_URL, FeedApi.baseUrl());
    }

    /**
     * Sends one article as JSON and fails the test unless the server answers 200; for example,
     * post("Noodles", "hand-pulled") writes
     * {"title":{"title":"Noodles"},"content":{"text":"hand-pulled"},"userId":"u1"}.
     */
    private static void post(String title, String text) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(FeedApi.baseUrl() + "/api/v1/user/content/ugc").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        JSONObject body = new JSONObject()
                .put("title", new JSONObject().put("title", title))
                .put("content", new JSONObject().put("text", text))
                .put("userId", "u1");
        // Closing the stream ends the body before getResponseCode sends the request and reads the
        // status.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    /**
     * Retrofit hands its answers to the main thread (RetrofitFactory's callback executor), where
     * NetworkBoundResource sets its LiveData: the main looper is run while the answer is awaited.
     */
    private static <T> Resource<T> await(Supplier<LiveData<Resource<T>>> request) throws Exception {
        // The delegate runs disk IO and main-thread posts inline and reports every thread as the
        // main one. LiveData's setValue is therefore allowed on the test thread, and nothing waits
        // on a real executor.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(Runnable runnable) { runnable.run(); }
            @Override public void postToMainThread(Runnable runnable) { runnable.run(); }
            @Override public boolean isMainThread() { return true; }
        });
        try {
            LiveData<Resource<T>> live = request.get();
            // Every value the observer hears is kept only for the failure message; observing
            // forever also keeps the LiveData active while it is polled.
            List<Resource<T>> seen = new CopyOnWriteArrayList<>();
            live.observeForever(seen::add);
            // Polls up to 400 rounds of 25 ms, about ten seconds. Each round idles the main looper
            // so queued Retrofit callbacks run, then returns the first value that is neither null
            // nor LOADING; that may be an ERROR, which the caller then checks.
            for (int i = 0; i < 400; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Resource<T> last = live.getValue();
                if (last != null && last.status != Status.LOADING) {
                    return last;
                }
                Thread.sleep(25);
            }
            throw new AssertionError("no answer: " + seen);
        } finally {
            // Cleared even when the wait fails, so later code gets the default executor back.
            ArchTaskExecutor.getInstance().setDelegate(null);
        }
    }

    @Test
    public void postedArticlesComeBackNewestFirst() throws Exception {
        post("Noodles", "hand-pulled");
        post("Dumplings", "pork and chive");
        // Dumplings was posted last, so newest first puts it at index 0 ahead of Noodles; the size
        // check allows for articles posted by earlier tests.
        Resource<List<FeedsItem>> result = await(() -> FeedsRepository.getInstance().mainDataSource.getFeeds("100", true, true, null, null));
        assertEquals(Status.SUCCESS, result.status);
        assertTrue(result.data.size() >= 2);
        assertEquals("Dumplings", ((Article) result.data.get(0)).getTitle());
        assertEquals("Noodles", ((Article) result.data.get(1)).getTitle());
    }

    @Test
    public void olderPageStartsAfterTheLastArticleShown() throws Exception {
        post("Congee", "plain");
        post("Baozi", "steamed");
        Resource<List<FeedsItem>> first = await(() -> FeedsRepository.getInstance().mainDataSource.getFeeds("100", true, true, null, null));
        Article newest = (Article) first.data.get(0);
        assertEquals("Baozi", newest.getTitle());
        // The second call passes both flags false and the first page's newest article as the
        // fourth argument, and its answer starts with Congee, the article posted just before
        // Baozi.
        Resource<List<FeedsItem>> older = await(() -> FeedsRepository.getInstance().mainDataSource.getFeeds("100", false, false, newest, null));
        assertEquals(Status.SUCCESS, older.status);
        assertEquals("Congee", ((Article) older.data.get(0)).getTitle());
        // the older page goes on from the first page's second article (other tests' posts share the channel)
        for (int i = 1; i < first.data.size(); i++) {
            // Index i on the first page meets index i - 1 on the older page: with a first page of
            // Baozi, Congee, X, the older page must read Congee, X.
            assertEquals(((Article) first.data.get(i)).getId(), ((Article) older.data.get(i - 1)).getId());
        }
    }

    /** A like reaches the feed server with its article and its undo flag, the article detail request with its id. */
    @Test
    public void aLikeAndTheArticleDetailRequestReachTheServerWithTheirValues() throws Exception {
        post("Soup dumplings", "crab roe");
        // Index 0 of a fresh feed is the article just posted, because the feed comes back newest
        // first.
        Article posted = (Article) await(() -> FeedsRepository.getInstance().mainDataSource.getFeeds("100", true, true, null, null)).data.get(0);
        FeedsDataSource source = FeedsRepository.getInstance().mainDataSource;

        Resource<InteractResponse> liked = await(() -> FeedsRepository.getInstance().interact(posted, "up", false));
        assertEquals(Integer.valueOf(0), liked.data.getCode());
        Resource<Article> detail = await(() -> FeedsDataSource.Companion.ArticleDetailRequest(source, posted.getId()).getResult());
        assertEquals("Soup dumplings", detail.data.getTitle());
        // A single like on a freshly posted article gives a like count of exactly 1.
        assertEquals(1, detail.data.getInteractionInfo().getLikeCnt());

        // the like taken back (undo)
        await(() -> FeedsRepository.getInstance().interact(posted, "up", true));
        // The same interact call with the last argument true takes the like back, and the detail
        // then shows 0 likes.
        assertEquals(0, await(() -> FeedsDataSource.Companion.ArticleDetailRequest(source, posted.getId()).getResult())
                .data.getInteractionInfo().getLikeCnt());
    }
}
