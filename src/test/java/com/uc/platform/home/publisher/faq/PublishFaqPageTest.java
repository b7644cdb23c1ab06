/*
 * Runs the FAQ editor inside a test host. Before each test the router, the Nezha web core, a
 * Flutter engine and a WebPageApi server are started, and the editor page's HTML is stored on that
 * server with a PUT. openRoute opens /native/fragment/PostFaq through IPageRouter from a
 * FlutterActivity and builds the PublishFaqRouteActivity it started; openEditor follows that page
 * on to PublishFaqActivity and keeps its presenter, binding and web view shadow. Toolbar taps are
 * read back as the javascript: URL last loaded into the web view, and page messages are fed to
 * presenter.onMessage. tearDown resets the shared draft, the saved EDITOR_DRAFT id and the click
 * throttle.
 */
package com.uc.platform.home.publisher.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.WebPageApi;
import com.uc.flutter.boost.DartSide;
import com.uc.platform.app.feature.plworker.PlWorkerConfigService;
import com.uc.platform.app.flutter.FlutterActivity;
import com.uc.platform.app.flutter.MultiFlutterActivity;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.controller.ControllerCenter;
import com.uc.platform.home.databinding.PublisherPublishFaqLayoutBinding;
import com.uc.platform.home.publisher.editor.clip.view.ThrottledClickListener;
import com.uc.platform.home.operations.OperationConfig;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.publish.dialog.StoragePermissionDialog;
import com.uc.platform.home.publisher.selector.SelectorActivity;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.route.IPageRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;

/** The FAQ editor: a page's /native link opens it by its route (/fragment/PostFaq); it loads the H5 editor page in
 *  its Nezha web view, and the native toolbar talks to that page: its buttons reach the page as CH_EVT_onFAQ*
 *  events, the page's status sets them, the picture and shop inserts open the selector and the shop search and
 *  what comes back (the search page's result, as it closes) goes into the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PublishFaqPageTest {

    /**
     * URL of the editor page on WebPageApi; it is set in startApp and passed as the route's url
     * param.
     */
    private String pageUrl;
    private PublishFaqActivity editor;
    private PublishFaqPresenter presenter;
    private PublisherPublishFaqLayoutBinding binding;
    /**
     * Shadow of the Nezha core web view. Its last loaded URL is first the page the editor opened,
     * then the latest script event.
     */
    private ShadowWebView core;
    /**
     * uniqueIds from the calls arriving on the flutter_boost channel, in order; the last one is
     * used to close the shop search page.
     */
    private final List<String> shownPages = new ArrayList<>();

    @Before
    public void startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().mApplication = app;
        AppContext.getInstance().mContext = app;
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        TestHost.startRouter(app);
        ControllerCenter.mEnvironment = new NavigationImpl();
        PlWorkerConfigService.register();
        TestHost.startWebCore(app);
        // Every call arriving on the flutter_boost channel has its uniqueId recorded and is
        // answered with success(null), so native calls to Dart get a reply.
        DartSide.channel(TestHost.startFlutter(app), "flutter_boost").setMethodCallHandler((call, answer) -> {
            shownPages.add((String) ((Map<?, ?>) call.arguments).get("uniqueId"));
            answer.success(null);
        });

        WebPageApi.install();
        pageUrl = WebPageApi.pageUrl("faq/editor.html");
        // The editor page's body is stored with a PUT, and the 200 check stops the test here if
        // the server did not take it.
        HttpURLConnection put = (HttpURLConnection) new URL(pageUrl).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write("<html><body><div contenteditable>answer</div></body></html>".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, put.getResponseCode());
    }

    /** Opens /fragment/PostFaq for the question as a page's /native link does; returns the route page. */
    private PublishFaqRouteActivity openRoute(String questionId) {
        // A FlutterActivity is built first as the current page; the route intent is then read from
        // its started-for-result activities.
        Activity current = Robolectric.buildActivity(FlutterActivity.class).setup().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("url", pageUrl);
        params.put("question_id", questionId);
        params.put("title", "Where for noodles?");
        ServiceLocator.getInstance().getService(IPageRouter.class).openPageByUrl("/native/fragment/PostFaq", null, params);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the router defers an open less than a second after another
        Intent route = shadowOf(current).getNextStartedActivityForResult().intent;
        assertEquals(PublishFaqRouteActivity.class.getName(), route.getComponent().getClassName());
        // Clearing the started activities keeps the route intent from being read again by a later
        // lookup.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        PublishFaqRouteActivity routePage = Robolectric.buildActivity(PublishFaqRouteActivity.class, route).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return routePage;
    }

    /** The editor the route page went on to. */
    private void openEditor(PublishFaqRouteActivity routePage) {
        // With no draft of another question, the route page starts the editor at once and is
        // finishing.
        Intent open = shadowOf(routePage).getNextStartedActivity();
        assertTrue(routePage.isFinishing());
        assertEquals(PublishFaqActivity.class.getName(), open.getComponent().getClassName());
        editor = Robolectric.buildActivity(PublishFaqActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The presenter, binding and core web view are kept in fields for the test steps.
        PublishFaqFragmentImpl page = (PublishFaqFragmentImpl) editor.getCurrentFragment();
        presenter = page.getPresenter();
        binding = page.binding;
        core = shadowOf(presenter.nezhaAdapter.getWebView().getCoreView());
    }

    @After
    public void tearDown() {
        DraftKeys.getInstance().clear();
        // EDITOR_DRAFT is kept in OperationConfig rather than in DraftKeys, so it is emptied here
        // as well.
        OperationConfig.saveData("EDITOR_DRAFT", "");
        ReflectionHelpers.setStaticField(ThrottledClickListener.class, "lastClickTime", 0L);
    }

    /** The last event the editor page was sent, as "name data". */
    private String lastEvent() {
        // Events arrive as javascript: URLs with URL-encoded JSON; decoding them gives text the
        // asserts can search for event names and values.
        String script = core.getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:"));
        return URLDecoder.decode(script);
    }

    private void click(android.view.View button) {
        ReflectionHelpers.setStaticField(ThrottledClickListener.class, "lastClickTime", 0L); // one tap in 300 ms
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theEditorPageLoadsAndHearsTheToolbar() throws Exception {
        // no draft of another question: the route page goes straight on to the editor and closes
        openEditor(openRoute("q7"));
        String loaded = core.getLastLoadedUrl();
        // The page URL gets question_id and the form-encoded title, where spaces become + and ?
        // becomes %3F, and it ends with the immersive uc_biz_str.
        assertTrue(loaded, loaded.startsWith(pageUrl + "?question_id=q7&title=Where+for+noodles%3F"));
        assertTrue(loaded, loaded.endsWith("&uc_biz_str=S:custom|C:immersive"));

        click(binding.toolbar.boldButton);
        // Each format button sends CH_EVT_onFAQOperate with its format as type; the list button's
        // type is list_dot.
        assertTrue(lastEvent(), lastEvent().contains("CH_EVT_onFAQOperate") && lastEvent().contains("\"type\":\"bold\""));
        click(binding.toolbar.listButton);
        assertTrue(lastEvent(), lastEvent().contains("\"type\":\"list_dot\""));
        // The fold button sends CH_EVT_onFAQHideKeyboard rather than a format.
        click(binding.toolbar.findViewById(com.uc.platform.home.R.id.iv_publish_faq_fold));
        assertTrue(lastEvent(), lastEvent().contains("CH_EVT_onFAQHideKeyboard"));

        // the page answers with its formats, which the toolbar shows
        Bundle status = new Bundle();
        // The status JSON maps format names to booleans, and each toolbar button's selected state
        // follows its entry.
        status.putString("status", "{\"bold\":true,\"mark\":false,\"list_dot\":true}");
        presenter.onMessage("event_faq_operate_status", status);
        assertTrue(binding.toolbar.boldButton.isSelected());
        assertFalse(binding.toolbar.markButton.isSelected());
        assertTrue(binding.toolbar.listButton.isSelected());

        // back is the page's: it is told, and the editor closes when the page asks for its own window
        editor.onBackPressed();
        // Back goes to the page as CH_EVT_onFAQBack, and the editor stays open.
        assertTrue(lastEvent(), lastEvent().contains("CH_EVT_onFAQBack"));
        assertFalse(editor.isFinishing());
        Bundle close = new Bundle();
        // The close message carries a windowID equal to the WebJsBridge plugin's id, which marks
        // it as this editor's own window, and the editor finishes.
        close.putInt("windowID", presenter.nezhaAdapter.getPlugin(com.uc.nezha.plugin.jsbridge.WebJsBridge.class).getId());
        presenter.onMessage("web_jsapi_close", close);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void insertsOpenTheSelectorAndShopSearchAndTheChosenShopGoesToThePage() throws Exception {
        openEditor(openRoute("q7"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storage permission is granted first, and the page reports 3 pictures already inserted;
        // the selector then opens with a max_selector_count of 6.
        Bundle inserted = new Bundle();
        inserted.putInt("image_count", 3);
        presenter.onMessage("event_faq_inserted_images", inserted);
        click(binding.toolbar.findViewById(com.uc.platform.home.R.id.view_publish_faq_image));
        Intent selector = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(SelectorActivity.class.getName(), selector.getComponent().getClassName());
        Bundle publisher = selector.getBundleExtra("publisher_bundle");
        assertEquals(2, publisher.getInt("publisher_from_out"));   // the editor hands its pictures back to the FAQ
        assertEquals(6, publisher.getInt("max_selector_count"));
        // Opening the selector also begins a draft under the faq key in DraftKeys.
        assertEquals("faq", DraftKeys.getInstance().publishKey);

        click(binding.toolbar.findViewById(com.uc.platform.home.R.id.view_publish_faq_shop));
        Intent search = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(MultiFlutterActivity.class.getName(), search.getComponent().getClassName());
        MultiFlutterActivity searchPage = Robolectric.buildActivity(MultiFlutterActivity.class, search).setup().get();
        // The shop insert opens a MultiFlutterActivity whose fragment routes to the markRestaurant
        // Flutter page.
        assertEquals("/flutter/classRepresent/markRestaurant", searchPage.getCurrentFragment().getArguments().getString("url"));

        // The shop map has the nesting the page event reads: its title, and the distance inside
        // poi_info, both reach CH_EVT_onFAQShopInsert, and the rating sits in a map of its own.
        HashMap<String, Object> shop = new HashMap<>();
        shop.put("id", "s9");
        shop.put("title", "Lanzhou Pull");
        shop.put("cityName", "Hangzhou");
        HashMap<String, Object> poi = new HashMap<>();
        poi.put("distance", "1.2km");
        shop.put("poi_info", poi);
        HashMap<String, Object> rating = new HashMap<>();
        rating.put("score", "4.5");
        shop.put("rating", rating);
        HashMap<String, Object> result = new HashMap<>();
        result.put("shop", shop);
        // the search page closes with the chosen shop (Dart knows its container from the page it was pushed); the
        // container's result goes back to the editor
        FlutterEngine engine = com.idlefish.flutterboost.a_2.Dr().Dt();
        HashMap<String, Object> close = new HashMap<>();
        close.put("uniqueId", shownPages.get(shownPages.size() - 1));
        close.put("result", result);
        DartSide.invoke(engine, "flutter_boost", "closePage", close);
        // Robolectric does not pass results between activities it builds, so the search page's
        // result code and intent are handed to the editor directly.
        shadowOf(editor).receiveResult(search, shadowOf(searchPage).getResultCode(), shadowOf(searchPage).getResultIntent());
        assertTrue(lastEvent(), lastEvent().contains("CH_EVT_onFAQShopInsert") && lastEvent().contains("Lanzhou Pull")
                && lastEvent().contains("1.2km"));
    }

    @Test
    public void aShopWithoutPoiInfoOrRatingGoesToThePageToo() throws Exception {
        openEditor(openRoute("q7"));
        HashMap<String, Object> shop = new HashMap<>();
        shop.put("id", "s10");
        shop.put("title", "New Noodle Bar");
        HashMap<String, Object> result = new HashMap<>();
        result.put("shop", shop);
        // handleShopResult is called directly with the ActivityResult extra; a shop map with no
        // poi_info or rating is still inserted, found by its title.
        presenter.handleShopResult(new Intent().putExtra("ActivityResult", result));
        assertTrue(lastEvent(), lastEvent().contains("CH_EVT_onFAQShopInsert") && lastEvent().contains("New Noodle Bar"));
    }

    @Test
    public void aDraftOfAnotherQuestionIsOfferedFirstAndDeletingItOpensTheEditor() throws Exception {
        // A saved draft for q3 while q7 is being opened makes the route page stop at a prompt
        // instead of starting the editor.
        OperationConfig.saveData("EDITOR_DRAFT", "q3");
        PublishFaqRouteActivity routePage = openRoute("q7");
        assertEquals(null, shadowOf(routePage).peekNextStartedActivity());
        StoragePermissionDialog prompt = (StoragePermissionDialog) routePage.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StoragePermissionDialog).findFirst().get();
        assertEquals(routePage.getString(com.uc.platform.home.R.string.faq_dialog_title), prompt.title);
        // The prompt's cancel button deletes the saved draft: EDITOR_DRAFT becomes empty, and the
        // route page goes on to the editor and finishes.
        prompt.getView().findViewById(com.uc.platform.home.R.id.btn_publisher_publish_exit_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", OperationConfig.getData("EDITOR_DRAFT"));
        openEditor(routePage);
    }
}
