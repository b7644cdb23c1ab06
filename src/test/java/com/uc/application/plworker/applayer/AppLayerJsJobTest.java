/*
 * Brings the host app up far enough for AppLayer to show web-page layers on HomeActivity, then
 * plays the part of a layer's page by calling the JS bridge object its WebView exposes. show
 * builds a layer's JSON config and asks AppLayer for it, find walks the activity's overlay for the
 * container whose config uuid matches, and call invokes one applayer API and reads back the
 * callback script the bridge loads into the page. Tests then check the layer's visibility, touch
 * handling and removal, and the statistics recorded by TestConfigService.
 */
package com.uc.application.plworker.applayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.FeedApi;
import com.alibaba.fastjson.JSONObject;
import com.uc.account.sdk.AccountTestSetup;
import com.uc.application.plworker.ResIds;
import com.uc.application.plworker.TestConfigService;
import com.uc.application.plworker.applayer.impl.PenetrateWebViewContainer;
import com.uc.application.plworker.applayer.layermanager.view.AppLayerViewContainer;
import com.uc.application.plworker.container.WorkerContainer;
import com.uc.base.jssdk.ShellJsInterface;
import com.uc.platform.app.base.booter.tasks.RegisterJSAPIHandlerTask;
import com.uc.platform.app.base.service_imp.BizConfigService;
import com.uc.platform.home.ui.HomeActivity;
import com.uc.sdk.cms.TestPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A layer shown through AppLayer hosts a web page; the page's applayer.* calls go through the JS bridge to the
 *  layer's plugin (registered through IAppLayerService) and act on that layer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppLayerJsJobTest {
    private Activity activity;
    private TestConfigService config;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.useAppConfig();
        config = TestConfigService.install();
        TestHost.appWithUcParams(app);
        TestPlatform.start(app);
        AccountTestSetup.start();
        FeedApi.install();
        // Points BizConfigService's base URL at the local feed server's address.
        System.setProperty(BizConfigService.BASE_URL, FeedApi.baseUrl());
        TestHost.startWebCore(app);
        // Registers the JS API handlers, so applayer calls made through the bridge have somewhere
        // to go.
        new RegisterJSAPIHandlerTask("jsApiHandler").run();
        // the home screen hosts the layers: its start registers the activity tracker once per process (each app
        // Robolectric makes is a new one) and makes the layer host
        ActivityTracker.getInstance().mInit = false;
        // setup() takes the activity through create, start and resume, so the layer host exists
        // before any layer is shown.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs the work the activity posted while starting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * level is the level the page's later calls must name; statInfo.scene is the value getInfo is
     * expected to return.
     */
    private PenetrateWebViewContainer show(String identifier, int level) {
        JSONObject jo = new JSONObject();
        jo.put("identifier", identifier);
        jo.put("level", level);
        JSONObject info = new JSONObject();
        info.put("scene", "home_" + identifier);
        jo.put("statInfo", info);
        // An accepted request returns an id starting with applayer_; a refusal returns "-1", as
        // later tests show.
        String layerId = AppLayer.getInstance().showAppLayer("worker-" + identifier, "http://127.0.0.1/layer/" + identifier + ".html", jo, null);
        assertTrue(layerId, layerId.startsWith("applayer_"));
        // The layer is added on the main looper, so the looper is idled before the overlay is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        AppLayerViewContainer overlay = activity.getWindow().findViewById(ResIds.ViewIds.layermanager_penetrate_webview_container_id);
        assertNotNull("overlay on the activity", overlay);
        return find(overlay, identifier);
    }

    /**
     * Depth-first search; a container whose config does not match returns null without its own
     * children being searched.
     */
    private static PenetrateWebViewContainer find(View view, String identifier) {
        if (view instanceof PenetrateWebViewContainer) {
            PenetrateWebViewContainer container = (PenetrateWebViewContainer) view;
            return container.getConfigItem() != null && identifier.equals(container.getConfigItem().getUuid()) ? container : null;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                PenetrateWebViewContainer found = find(group.getChildAt(i), identifier);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static android.webkit.WebView page(PenetrateWebViewContainer layer) {
        // The layer's web view wraps a platform WebView, and the shadow of that core view holds
        // the JS interfaces and the last loaded URL.
        return ((com.uc.webview.export.WebView) layer.getWebView().getView()).getCoreView();
    }

    /** The page calls the api as its bridge script does and gets the answer the bridge sends back to it. */
    private static String call(PenetrateWebViewContainer layer, String api, String args, String callbackId) {
        android.webkit.WebView page = page(layer);
        ShellJsInterface shell = (ShellJsInterface) shadowOf(page).getJavascriptInterface("UCShellJava");
        assertNotNull("bridge on the page", shell);
        shell.sdkInvoke(api, args, callbackId, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The bridge answers by loading a javascript: URL into the page; it is decoded so callers
        // can search it as plain text.
        String answer = shadowOf(page).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:UCShellJava.sdkCallback('" + callbackId + "',"));
        return Uri.decode(answer);
    }

    @Test
    public void pageCallsReachTheLayer() {
        PenetrateWebViewContainer layer = show("promo", 2);
        assertNotNull("layer shown", layer);
        assertEquals("http://127.0.0.1/layer/promo.html", shadowOf(page(layer)).getLastLoadedUrl());
        // A new layer stays invisible until its page asks for display.
        assertEquals(View.INVISIBLE, layer.getVisibility());

        // Status 0 for callback c1, and the layer turns visible.
        assertTrue(call(layer, "applayer.display", "{\"level\":2}", "c1").contains("'c1',0,"));
        assertEquals(View.VISIBLE, layer.getVisibility());

        String info = call(layer, "applayer.getInfo", "{\"level\":2}", "c2");
        assertTrue(info, info.contains("'c2',0,") && info.contains("home_promo"));

        // a transparent spot of the layer lets touches through once the threshold is set
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0);
        assertTrue(call(layer, "applayer.setModalThreshold", "{\"level\":2,\"modalThreshold\":0.5}", "c3").contains("'c3',0,"));
        // A down event at (5, 5) is not consumed once the 0.5 threshold is set, so it passes
        // through the layer.
        assertFalse(layer.dispatchTouchEvent(down));

        // the close removes the layer and destroys its page, so its answer reaches no page
        ((ShellJsInterface) shadowOf(page(layer)).getJavascriptInterface("UCShellJava"))
                .sdkInvoke("applayer.close", "{\"level\":2,\"reason\":\"user\"}", "c4", 0);
        shadowOf(Looper.getMainLooper()).idle();
        // A container taken out of the view tree is no longer attached to the window.
        assertFalse("closed layer leaves the overlay", layer.isAttachedToWindow());
        assertTrue(config.stats.toString(), config.stats.toString().contains("step=js_cmd"));
    }

    @Test
    public void aNewWebViewTakesTheOldOnesPlace() {
        PenetrateWebViewContainer layer = show("swap", 2);
        View old = layer.getWebView().getView();
        // popDelegate makes a fresh web view for the same config item.
        WorkerContainer other = AppLayer.getInstance().popDelegate.createWebView(layer.getConfigItem());
        layer.setWebView(other);
        assertNull("old web view leaves the layer", old.getParent());
        assertSame(layer, other.getView().getParent());
    }

    @Test
    public void callForAnotherLevelIsRefused() {
        PenetrateWebViewContainer layer = show("other", 3);
        // The layer was shown at level 3; a call naming level 5 is answered with status 4 instead
        // of 0, and the layer stays hidden.
        String answer = call(layer, "applayer.display", "{\"level\":5}", "d1");
        assertNotEquals(answer, -1, answer.indexOf("'d1',4,"));
        assertEquals(View.INVISIBLE, layer.getVisibility());
    }

    @Test
    public void layerForAnotherPageIsRefused() {
        JSONObject jo = new JSONObject();
        jo.put("identifier", "scene");
        jo.put("level", 2);
        jo.put("pageName", "Page_Not_Current");
        // pageName names a page that is not the current one, so the show is refused with "-1",
        // there is nothing to remove, and a show_intercept statistic is recorded.
        assertEquals("-1", AppLayer.getInstance().showAppLayer("worker-scene", "http://127.0.0.1/scene.html", jo, null));
        assertFalse(AppLayer.removeAppLayer("scene", "test"));
        assertTrue(config.stats.toString(), config.stats.toString().contains("step=show_intercept"));
    }

    @Test
    public void levelOutOfRangeIsNotShown() {
        JSONObject jo = new JSONObject();
        jo.put("identifier", "bad");
        jo.put("level", 12);
        // Level 12 still gets a layer id, but once the main looper has run there is no layer named
        // bad to remove.
        String layerId = AppLayer.getInstance().showAppLayer("worker-bad", "http://127.0.0.1/bad.html", jo, null);
        assertTrue(layerId.startsWith("applayer_"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppLayer.removeAppLayer("bad", "test"));
        // An empty URL is refused at once with "-1".
        assertEquals("-1", AppLayer.getInstance().showAppLayer("worker-bad", "", jo, null));
    }
}
