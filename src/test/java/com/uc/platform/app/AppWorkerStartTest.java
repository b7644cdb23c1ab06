package com.uc.platform.app;

import static com.uapp.chihuo.host.TestHost.zip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.AccountApi;
import com.uapp.chihuo.server.BundleApi;
import com.uapp.chihuo.server.ProfileApi;
import com.uapp.chihuo.server.WebPageApi;
import com.uc.account.sdk.AccountTestSetup;
import com.uc.application.plworker.ResIds;
import com.uc.application.plworker.applayer.impl.PenetrateWebViewContainer;
import com.uc.application.plworker.applayer.layermanager.view.AppLayerViewContainer;
import com.uc.application.plworker.framework.AppWorkerFramework;
import com.uc.platform.account.AccountManager;
import com.uc.platform.app.base.booter.Booter;
import com.uc.platform.app.business.privacy.PrivacyPolicy;
import com.uc.platform.home.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The app workers from the app's start: the end of the boot preloads the worker bundles the CMS lists and starts
 * the framework worker from its bundle, whose script starts an app worker from another bundle; the home screen's
 * first visit, made as the boot opens it and before any worker has started, reaches that worker, and the layer it
 * asks for shows over the home page with the worker's page.
 */
@RunWith(RobolectricTestRunner.class)
public class AppWorkerStartTest {

    /**
     * Every published bundle carries this same manifest, one worker.js resource of type worker, so
     * the bundles differ only in their script.
     */
    private static final String MANIFEST = "{\"res\":[{\"resId\":\"worker.js\",\"type\":\"worker\",\"version\":\"1\"}]}";

    /** The host's bundle server holds the worker bundle of that name. */
    private static void publishWorker(String name, String script) throws Exception {
        BundleApi.publish(name, "1.0.0.1", "minigame-source", zip("manifest", MANIFEST, "worker.js", script),
                Collections.singletonMap("dl_occasion", "1"));
    }

    @Test
    public void theBootStartsABundlesWorkerWhoseLayerShowsOverHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStartTest.startHost(app);
        String layerUrl = WebPageApi.pageUrl("layer/promo.html");
        // The framework worker's script creates the "promo" instance, so the promo worker can only
        // start through the framework worker.
        publishWorker("appworkerframework", "PLWorker.AppWorkerFrameworkModule.createInstance('promo', function(r) {});");
        // The promo worker shows its layer only on the visit_homepage message, so a shown layer
        // proves the home's first visit reached a worker that started after that visit.
        publishWorker("promo", "PLWorker.onMessage = function(m) {\n"
                + "  var msg = JSON.parse(m);\n"
                + "  if (msg.data.name == 'visit_homepage') {\n"
                + "    PLWorker.AppLayerModule.showAppLayer('" + layerUrl + "', {identifier: 'promo', level: 2});\n"
                + "  }\n"
                + "};\n");
        // the CMS lists a bundle to preload
        TestHost.publishValue("appworker_preload_bundle_list", "preload-1", "menu");
        // The menu script only reports, so the menu bundle's download is the only sign of the
        // preload.
        publishWorker("menu", "PLWorker.WPKModule.reportInfo('menu', {});");
        // a returning user: privacy accepted, signed in, the manifest's permissions granted
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        PrivacyPolicy policy = new PrivacyPolicy();
        // Accepting the prompt runs MainAppLike's held-back inits through this callback, as the
        // prompt would at a real first start.
        policy.callback = MainAppLike.Companion::initAfterPrivacy;
        new PrivacyPolicy.LicenseChoice(policy).onChoice(true);
        String uid = AccountTestSetup.signIn("worker", "pa55", "食客");
        ProfileApi.addProfile(uid, AccountApi.account(uid).nickname);
        // Recording the nickname as given keeps the login tasks from asking for one during the
        // boot.
        AccountManager.recordNicknameUpdated(true);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, LauncherActivity.class);
        // setup() takes the launcher through create, start and resume, so the boot begins here.
        Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        // the boot opens the home screen, which shows at once (its first visit)
        Intent home = AppStartTest.nextStarted(app, HomeActivity.class);
        // Home is set up before the boot finishes, so its first visit comes before any worker
        // exists.
        HomeActivity homePage = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        TestHost.waitFor(Booter::isFinished);
        // the listed bundle is preloaded, though no worker asked for it yet
        TestHost.waitFor(() -> BundleApi.downloads().contains("menu-1.0.0.1.zip"));
        // the framework worker started the bundle's worker, which heard the home's first visit
        TestHost.waitFor(() -> AppWorkerFramework.getInstance().workers.keySet().stream().anyMatch(id -> id.startsWith("promo")));
        // The layer is added asynchronously, so wait for its view before looking up the overlay.
        TestHost.waitFor(() -> !AppStartTest.find(homePage.getWindow().getDecorView(), PenetrateWebViewContainer.class,
                new ArrayList<>()).isEmpty());

        AppLayerViewContainer overlay = homePage.getWindow().findViewById(ResIds.ViewIds.layermanager_penetrate_webview_container_id);
        assertNotNull("the layers' overlay is on the home screen", overlay);
        PenetrateWebViewContainer layer = AppStartTest.find(overlay, PenetrateWebViewContainer.class, new ArrayList<>()).get(0);
        assertEquals("promo", layer.getConfigItem().getUuid());
        // The layer's WebView wraps the platform WebView; only the unwrapped core view has a
        // Robolectric shadow that records the loaded URL.
        android.webkit.WebView page = ((com.uc.webview.export.WebView) layer.getWebView().getView()).getCoreView();
        assertEquals(layerUrl, shadowOf(page).getLastLoadedUrl());
        System.out.println("Home screen with the promo worker's layer: " + layerUrl);
    }
}
