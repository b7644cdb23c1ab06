/*
 * Opens the feed detail page against an in-process feed server. setUp starts the app context,
 * accounts, UC parameters, the web core, the JS API handlers, the feed server and the router in
 * boot order. Each test creates an article over HTTP, opens the page through the
 * /newsflow/ListArticle route, and reads the article back from the last script the page's web view
 * loaded. The page's own script calls are simulated by invoking the UCShellJava bridge directly.
 * Because page work runs through the main looper, every step idles it and polls for the outcome.
 */
package com.uc.platform.home.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.FeedApi;
import com.uc.base.jssdk.JSApiManager;
import com.uc.base.jssdk.ShellJsInterface;
import com.uc.platform.app.base.booter.tasks.RegisterJSAPIHandlerTask;
import com.uc.platform.app.base.booter.tasks.UCParamTask;
import com.uc.platform.app.base.service_imp.BizConfigService;
import com.uc.platform.app.feature.plworker.PlWorkerConfigService;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.home.picture.PictureViewerActivity;
import com.uc.account.sdk.AccountTestSetup;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The feed detail page (/newsflow/ListArticle) opens an article kept by the feed server: the page is given the
 *  article id by the route, and the article it fetches from the server reaches the page as its data-update event;
 *  from the page, the article's pictures open in the picture viewer and a like plays the like animation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedsWebPageTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // AppContext's application and context fields are set directly before callbacks are
        // registered, since later setup reads them.
        AppContext.getInstance().mApplication = app;
        AppContext.getInstance().mContext = app;
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        // Brings up the account test setup before any page needs a user.
        AccountTestSetup.start();
        new UCParamTask("ucParam").run(); // the UC parameters the start sets up
        PlWorkerConfigService.register();
        TestHost.startWebCore(app);
        new RegisterJSAPIHandlerTask("jsApiHandler").run(); // the page's JS APIs, after the web core as the boot does
        FeedApi.install();
        // Sets the system property named by BizConfigService.BASE_URL to the feed test server's
        // address.
        System.setProperty(BizConfigService.BASE_URL, FeedApi.baseUrl());
        // The router starts last, after the services that its routes depend on.
        TestHost.startRouter(app);
    }

    private static String post(String title, String text, String... pictureUrls) throws Exception {
        // Creates a user post through the server's UGC endpoint; the returned id is what the
        // routes later take as articleId.
        HttpURLConnection c = (HttpURLConnection) new URL(FeedApi.baseUrl() + "/api/v1/user/content/ugc").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        JSONArray images = new JSONArray();
        for (String url : pictureUrls) {
            // Every picture is described as a 400 by 300 jpg, whatever the URL points at.
            images.put(new JSONObject().put("url", url).put("width", 400).put("height", 300).put("format", "jpg"));
        }
        JSONObject body = new JSONObject()
                .put("title", new JSONObject().put("title", title))
                .put("content", new JSONObject().put("text", text).put("images", images))
                .put("userId", "u-7");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Requires HTTP 200 before reading the body, so a rejected post fails here instead of at a
        // JSON parse.
        assertEquals(200, c.getResponseCode());
        try (java.io.InputStream in = c.getInputStream()) {
            // The new article's id is read from data.id in the response.
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").getString("id");
        }
    }

    /** Opens the article page by its route, as the feed's card does. */
    private FeedsWebFragmentList open(Bundle args) {
        // A started activity to navigate from; the route then launches the page as a
        // started-for-result activity, which the shadow records.
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        new NavigationImpl().navigate("/newsflow/ListArticle", args, null);
        Intent intent = shadowOf(current).getNextStartedActivityForResult().intent;
        // Confirms the route resolved to FeedsWebViewActivity before building it.
        assertEquals(FeedsWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // Built with the routed intent, so the Bundle given to open reaches the host and its
        // fragment.
        FeedsWebViewActivity host = Robolectric.buildActivity(FeedsWebViewActivity.class, intent).setup().get();
        // Idles the looper so the fragment transaction has run before the current fragment is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return (FeedsWebFragmentList) host.getCurrentFragment();
    }

    /** The last script run in the page, once it is the event. */
    private static String waitForEvent(FeedsWebFragmentList page, String event) throws InterruptedException {
        org.robolectric.shadows.ShadowWebView core = shadowOf(page.webView.getWebView().getCoreView());
        // Polls up to 100 rounds of 50 ms, about 5 s, until the last loaded URL contains the event
        // name; String.valueOf guards against a null URL.
        for (int i = 0; i < 100 && !String.valueOf(core.getLastLoadedUrl()).contains(event); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Returns the last URL even when the wait ran out, leaving the caller's assertion to fail
        // with it.
        return core.getLastLoadedUrl();
    }

    /** The article the page heard of in its data-update event. */
    private static JSONObject pageArticle(FeedsWebFragmentList page) throws Exception {
        String event = waitForEvent(page, "'CH_EVT_onArticleDataUpdate'");
        // The URL is the assertion message, so a failure shows what the page actually loaded.
        assertTrue(event, event.startsWith("javascript:") && event.contains("'CH_EVT_onArticleDataUpdate'"));
        // Takes the text after {detail: (8 characters) up to ,bubbles:, so
        // javascript:…{detail:{"id":"x"},bubbles:… yields {"id":"x"}.
        return new JSONObject(event.substring(event.indexOf("{detail:") + 8, event.indexOf(",bubbles:")));
    }

    /** The page's script calls a JS API through the page's bridge. */
    private static void invoke(FeedsWebFragmentList page, String api, JSONObject args) {
        // Fetches the bridge object that the web view exposes to the page under the name
        // UCShellJava.
        ShellJsInterface shell = (ShellJsInterface) shadowOf(page.webView.getWebView().getCoreView()).getJavascriptInterface("UCShellJava");
        // Calls the API as page script would, naming callback cb and answering in load-URL mode;
        // the idle lets posted work run.
        shell.sdkInvoke(api, args.toString(), "cb", JSApiManager.MODE_LOAD_URL);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean decoded(ImageView view) {
        // A picture counts as decoded once the view holds a BitmapDrawable whose bitmap has a
        // nonzero width.
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() > 0;
    }

    @Test
    public void thePagesPicturesOpenInThePictureViewerEachDecoded() throws Exception {
        // Creates an article with two 400 by 300 pictures, each served by the test host.
        String id = post("Dim sum", "Steamed at dawn", TestHost.pictureUrl("har-gow.jpg", 400, 300, 0xF0E0C0),
                TestHost.pictureUrl("siu-mai.jpg", 400, 300, 0xE0A040));
        FeedsWebFragmentList page = openArticle(id);
        // The article exactly as the page received it, which the preview route below takes as its
        // item.
        JSONObject article = pageArticle(page);
        Application app = RuntimeEnvironment.getApplication();

        // a tap on the article's first picture: the page opens it in the picture viewer by its route
        shadowOf(app).clearNextStartedActivities();
        // The index is passed as the string "0", as page script sends it.
        invoke(page, "biz.route", new JSONObject().put("path", "/newsflow/ImagePreview")
                .put("params", new JSONObject().put("item", article).put("index", "0")));
        TestHost.waitWhilePlaying(() -> shadowOf(app).peekNextStartedActivity() != null); // the router may defer it
        // Builds the viewer from the intent the route started.
        PictureViewerActivity viewer = Robolectric.buildActivity(PictureViewerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ViewPager2 pager = viewer.findViewById(com.uc.platform.home.R.id.vp_picture_viewer);
        // One pager page per picture in the article.
        assertEquals(2, pager.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            // Jumps to page i without smooth scrolling, then idles so the page is bound.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            // ViewPager2 keeps its pages in an internal RecyclerView, its first child, which is
            // where the view holder for a position is found.
            RecyclerView pages = (RecyclerView) pager.getChildAt(0);
            ImageView photo = pages.findViewHolderForAdapterPosition(i).itemView.findViewById(com.uc.platform.home.R.id.view_picture_viewer_item);
            // Waits until picture i has a decoded bitmap.
            TestHost.waitFor(() -> decoded(photo));
        }
    }

    @Test
    public void aLikeOnTheArticlePagePlaysTheLikeAnimation() throws Exception {
        // Starts the test host's controllers, which only this test does.
        TestHost.startControllers();
        Bundle args = new Bundle();
        // The same args as openArticle, built by hand because this test calls open directly.
        args.putString("articleId", post("Hot pot", "Numbing and hot"));
        args.putString("type", "1");
        FeedsWebFragmentList page = open(args);

        // the page's like button: the page tells the app the article is liked (frames then wait for the clock)
        ShadowChoreographer.setPaused(true);
        // Field type 0 with like "1" is the payload the page sends when its like button is
        // pressed.
        invoke(page, "comment.updateArticleInfo", new JSONObject().put("data", new JSONObject().put("field_type", 0)
                .put("input_params", new JSONObject().put("like", "1"))));
        // The overlay is looked up by id in the activity's window, not in the fragment's view.
        View overlay = page.requireActivity().getWindow().findViewById(com.uc.platform.home.R.id.global_lottie_container_id);
        assertNotNull("the like's overlay shows", overlay);
        // The animation is the overlay's first child.
        LottieAnimationView animation = (LottieAnimationView) ((ViewGroup) overlay).getChildAt(0);
        // Keeps the test clock playing until the composition has loaded; the animation should then
        // be running.
        TestHost.waitWhilePlaying(() -> animation.getComposition() != null);
        assertTrue(animation.isAnimating());
        // it plays once, then the overlay goes
        TestHost.waitWhilePlaying(() -> overlay.getParent() == null);
    }

    /** Opens the detail page of the article with this id. */
    private FeedsWebFragmentList openArticle(String id) {
        Bundle args = new Bundle();
        // Type "1" is sent alongside the id in both routes to this page.
        args.putString("articleId", id);
        args.putString("type", "1");
        return open(args);
    }

    @Test
    public void articleFromTheFeedServerOpensInTheDetailPage() throws Exception {
        String id = post("Hand-pulled noodles", "Broth simmered all night");
        FeedsWebFragmentList page = openArticle(id);

        // The fragment must have created its web view wrapper.
        assertNotNull(page.webView);
        // the page hears the article fetched from the server as its data-update event
        JSONObject detail = pageArticle(page);
        // Id, title and content must match what post sent, and unapprove is 0.
        assertEquals(id, detail.getString("id"));
        assertEquals("Broth simmered all night", detail.getString("content"));
        assertEquals("Hand-pulled noodles", detail.getString("title"));
        assertEquals(0, detail.getInt("unapprove"));
    }

    @Test
    public void aPageWhoseViewIsMadeAgainStillFetchesItsArticle() throws Exception {
        String id = post("Rice rolls", "Silky and thin");
        FeedsWebFragmentList page = openArticle(id);
        assertEquals(id, pageArticle(page).getString("id"));

        // the page's view is made again as on a return from the back stack, each time fetching the article
        androidx.fragment.app.FragmentManager manager = page.getParentFragmentManager();
        for (int i = 0; i < 3; i++) {
            // Detaching destroys the fragment's view and attaching builds it again; commitNow runs
            // each step before the next line.
            manager.beginTransaction().detach(page).commitNow();
            manager.beginTransaction().attach(page).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            // After each rebuild, the page's last data-update event must still carry the same
            // article id.
            assertEquals(id, pageArticle(page).getString("id"));
        }
    }
}
