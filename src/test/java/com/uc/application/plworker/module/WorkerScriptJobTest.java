/*
 * Each test publishes a worker bundle whose worker.js is the given script, loads it and starts it
 * through WebViewManager. It then waits for the reports the script makes through WPKModule, which
 * collect as text in the installed TestConfigService's stats. awaitStat polls those stats while
 * running the main looper, so assertions rest on what the script itself saw. Beyond storage, fetch
 * and stats, the tests cover CEPModule rules fed by app user-track events, a module error reaching
 * the script's onerror, ConnectModule talking to an app web page, and BackgroundWebModule pages
 * using the JS SDK. setUp starts the platform, the config service, the bundle server and worker
 * bundle support before every test.
 */
package com.uc.application.plworker.module;

import static com.uapp.chihuo.host.TestHost.loadWorkerBundle;
import static com.uapp.chihuo.host.TestHost.zip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.BundleApi;
import com.uapp.chihuo.server.LocalServer;
import com.uapp.chihuo.server.WebPageApi;
import com.uc.application.plworker.BaseContext;
import com.uc.application.plworker.TestConfigService;
import com.uc.application.plworker.ViewInfo;
import com.uc.application.plworker.WebViewManager;
import com.uc.application.plworker.bundle.BundleInfo;
import com.uc.application.plworker.util.ConfigStorage;
import com.uc.application.plworker.utaction.ActionDispatcher;
import com.uc.application.plworker.webtask.BgWebContainer;
import com.uc.application.plworker.webtask.JsSdkPlugin;
import com.uc.base.jssdk.JSApiManager;
import com.uc.base.jssdk.JsSdkManager;
import com.uc.base.jssdk.ShellJsInterface;
import com.uc.nezha.adapter.NezhaWebView;
import com.uc.nezha.base.WebContainerManager;
import com.uc.nezha.feature.jsapi.JsApiAuthenticator;
import com.uc.nezha.feature.jsapi.JsApiExecutor;
import com.uc.platform.app.feature.jsapi.network.NetworkStatusJsHandler;
import com.uc.base.usertrack.UTStatHelper;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.webcontainer.IWebContainerService;
import com.uc.platform.webcontainer.WebViewActivity;
import com.uc.sdk.cms.TestPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** A worker bundle published to the bundle server is loaded, its worker script runs on Rhino (the JSI stand-in) and
 *  the modules it calls answer it: storage keeps what it sets, fetch brings the server's answer back to the script's
 *  callback, the stat module reports what the script hands it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WorkerScriptJobTest {
    /**
     * Installed anew in setUp; its stats list is where every report from a script shows up as a
     * string.
     */
    private TestConfigService config;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestPlatform.start(app);
        config = TestConfigService.install();
        TestHost.bundleServer(app);
        TestHost.workerBundles();
        // WebViewManager is a shared instance, so its application context is set directly before
        // any worker is created.
        WebViewManager.getInstance().mAppContext = app;
    }

    /** Publishes a bundle whose worker.js is the script, loads it and starts its worker. */
    static ViewInfo startWorker(String bundle, String script) throws Exception {
        // The manifest lists worker.js as the bundle's only worker resource, which
        // loadWorkerBundle then exposes as workers.get(0).
        String manifest = "{\"res\":[{\"resId\":\"worker.js\",\"type\":\"worker\",\"version\":\"1\"}]}";
        BundleApi.publish(bundle, "1.0.0.1", "minigame-source", zip("manifest", manifest, "worker.js", script),
                Collections.singletonMap("dl_occasion", "1"));
        BundleInfo info = loadWorkerBundle(bundle);
        assertNotNull(info);
        BaseContext context = new BaseContext();
        // The context's release is the loaded bundle's version, which the stat module adds to each
        // report.
        context.bundleInfo.rel = info.mVersion;
        // The instance id is the bundle name followed by ://worker, and the script's address comes
        // from the loaded bundle's first worker.
        return WebViewManager.getInstance().createInstance(bundle + "://worker", bundle, info.workers.get(0).url, null, context, "home");
    }

    /**
     * Polls up to 400 rounds with a 25 ms sleep, about ten seconds, and returns the first matching
     * stat, scanning from the oldest. On timeout it fails and lists every stat collected.
     */
    String awaitStat(Predicate<String> which) throws Exception {
        for (int i = 0; i < 400; i++) {
            for (String stat : config.stats) {
                if (which.test(stat)) {
                    return stat;
                }
            }
            Thread.sleep(25);
            // Work posted to the main looper runs only when the test idles it, so each round
            // drains it before checking again.
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no stat; have " + config.stats);
    }

    @Test
    public void bundleWorkerRunsItsScriptAndModulesAnswerIt() throws Exception {
        // The script fetches the bundle's own zip from the bundle server, an address that was just
        // published and so should answer 200.
        String fileUrl = LocalServer.get().baseUrl() + BundleApi.PREFIX + "/files/scriptworker-1.0.0.1.zip";
        String script = "PLWorker.LocalStorageModule.setItem('greeting', 'hello');\n"
                + "PLWorker.WPKModule.reportInfo('stored', {value: PLWorker.LocalStorageModule.getItem('greeting')});\n"
                + "PLWorker.StreamModule.fetch({url: '" + fileUrl + "', method: 'get'}, function(res) {\n"
                + "  PLWorker.WPKModule.reportInfo('fetched', {status: '' + res.status, ok: '' + res.ok});\n"
                + "});\n";
        ViewInfo worker = startWorker("scriptworker", script);
        assertNotNull(worker);

        String stored = awaitStat(s -> s.startsWith("stored"));
        // the stat module adds the worker's bundle and release to what the script hands it
        assertTrue(stored, stored.contains("value=hello") && stored.contains("w_bid=scriptworker") && stored.contains("w_rel=1.0.0.1"));
        // what the script stored is kept under the bundle's name
        assertEquals("hello", ConfigStorage.getPref("scriptworker", "greeting", ""));
        // The fetch callback fires after the synchronous reports above, so this second wait covers
        // the network round trip.
        String fetched = awaitStat(s -> s.startsWith("fetched"));
        assertTrue(fetched, fetched.contains("status=200") && fetched.contains("ok=true"));
    }
    /** The rule a bundle's worker submits through CEPModule: "like" on Page_Detail/2101 with item 42. */
    private static final String RULE_SCRIPT = "PLWorker.onMessage = function(m) {\n"
            + "  var msg = JSON.parse(m);\n"
            + "  PLWorker.WPKModule.reportInfo('rule_' + msg.event, {instanceId: '' + msg.data.instanceId});\n"
            + "};\n"
            + "onerror = function(e) { PLWorker.WPKModule.reportInfo('script_error', {msg: '' + e.msg}); };\n"
            + "PLWorker.CEPModule.registerAction('like', {type: '', data: {pageName: 'Page_Detail', eventId: '2101', arg1: 'like', bizArgs: {item: '42'}}});\n"
            + "var id = PLWorker.CEPModule.createEventWithAST('likeTask', {ast: JSON.stringify({body: [{expression: {type: 'BinaryExpression', operator: '|',\n"
            + "  left: {type: 'Identifier', name: 'like'}, right: {type: 'Identifier', name: 'like'}}}]})});\n"
            + "PLWorker.CEPModule.submit(id, {});\n"
            + "PLWorker.WPKModule.reportInfo('submitted', {instanceId: '' + id});\n";

    /**
     * The registered action expects item 42, so props("42") matches it and props("7") does not.
     */
    private static Map<String, String> props(String item) {
        Map<String, String> properties = new HashMap<>();
        properties.put("item", item);
        return properties;
    }

    /**
     * Waits up to 200 rounds of 10 ms for the rule to subscribe, so the app event is sent only
     * once the rule is listening.
     */
    private void awaitSubscribed() throws Exception {
        for (int i = 0; i < 200 && ActionDispatcher.getInstance().subscriptions.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("rule listens to app actions", !ActionDispatcher.getInstance().subscriptions.isEmpty());
    }

    @Test
    public void anAppEventReachesTheBundleRuleThroughCepModule() throws Exception {
        // The dispatcher is shared, so subscriptions left by other tests are cleared and
        // awaitSubscribed sees only this worker's rule.
        ActionDispatcher.getInstance().subscriptions.clear();
        startWorker("cepworker", RULE_SCRIPT);
        String submitted = awaitStat(s -> s.startsWith("submitted"));
        awaitSubscribed();

        // Page Page_Detail, event 2101, the like argument and item 42 all match the action that
        // RULE_SCRIPT registers.
        UTStatHelper.getInstance().customEvent("Page_Detail", 2101, "a", "b", "c", "d", "like", props("42"));

        String fired = awaitStat(s -> s.startsWith("rule_EVT_Global_Task_Completed_Notify"));
        // Pulls the instanceId value out of the submitted report, up to the next comma or closing
        // brace.
        String instanceId = submitted.replaceAll(".*instanceId=([^,}]*).*", "$1");
        // The completion notice that the rule's onMessage reports must carry the id that submit
        // returned.
        assertTrue(fired + " for " + instanceId, fired.contains("instanceId=" + instanceId));
    }

    @Test
    public void otherAppEventsDoNotFireTheRule() throws Exception {
        ActionDispatcher.getInstance().subscriptions.clear();
        startWorker("cepworker2", RULE_SCRIPT);
        awaitStat(s -> s.startsWith("submitted"));
        awaitSubscribed();

        // Each event differs from the registered action in exactly one field: the first has the
        // wrong item, the second the wrong page.
        UTStatHelper.getInstance().customEvent("Page_Detail", 2101, "a", "b", "c", "d", "like", props("7"));
        UTStatHelper.getInstance().customEvent("Page_Home", 2101, "a", "b", "c", "d", "like", props("42"));
        // Nothing is awaited here, so the looper runs for a fixed 40 rounds of 10 ms before the
        // test checks that no rule_ report appeared.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (String stat : config.stats) {
            assertTrue(stat, !stat.startsWith("rule_"));
        }
    }

    @Test
    public void aModuleErrorReachesTheScriptsOnerror() throws Exception {
        // No rule was created under this id, so submit fails and its error is expected to reach
        // onerror with the text submit call error.
        startWorker("errworker", "onerror = function(e) { PLWorker.WPKModule.reportInfo('script_error', {msg: '' + e.msg}); };\n"
                + "PLWorker.CEPModule.submit('no-such-rule', {});\n");
        String error = awaitStat(s -> s.startsWith("script_error"));
        assertTrue(error, error.contains("submit call error"));
    }

    /** A worker connects to a page of the app's web container (/fragment/web) by its URL; what the page posts to that
     *  connection through its PLWorker bridge reaches the worker. */
    @Test
    public void aWorkerConnectsToAnAppWebPageAndHearsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        TestHost.startRouter(app);
        TestHost.startWebCore(app);
        String url = WebPageApi.pageUrl("connect/menu.html");
        // The first WebViewActivity becomes the current activity that openUrl starts from; its
        // started intent is then built into a second activity that hosts the page.
        Activity current = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        ServiceLocator.getInstance().getService(IWebContainerService.class).openUrl(url);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(current).getNextStartedActivityForResult().intent;
        Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        List<NezhaWebView> pages = WebContainerManager.Holder.INSTANCE.containers;
        // The page just opened is the last container registered.
        NezhaWebView page = pages.get(pages.size() - 1);

        startWorker("connectworker", "PLWorker.ConnectModule.connectV2({urlPattern: '" + url + "'}, function(r) {\n"
                + "  PLWorker.WPKModule.reportInfo('connected', {connectId: '' + r.data[0].connectId});\n"
                + "}, function(m) { PLWorker.WPKModule.reportInfo('page_said', {text: '' + m}); });\n");
        // The connect callback reports the connectId of the first matching page, and the page uses
        // that id to address its post.
        String id = awaitStat(s -> s.startsWith("connected")).replaceAll(".*connectId=([^,}]*).*", "$1");
        // the page's script calls its bridge as the web view calls a JavaScript interface
        Object bridge = shadowOf(page.getWebView().getCoreView()).getJavascriptInterface("PLWorker");
        // The bridge's type is not named here, so the method is found by name and signature and
        // made accessible before it is invoked.
        java.lang.reflect.Method post = bridge.getClass().getMethod("postMessageWithId", String.class, String.class);
        post.setAccessible(true);
        post.invoke(bridge, id, "hello");
        assertTrue(awaitStat(s -> s.startsWith("page_said")).contains("text=hello"));
    }

    @Test
    public void aBackgroundPageTheWorkerOpensHasTheJsSdkAndPostsToTheWorker() throws Exception {
        TestHost.startWebCore(RuntimeEnvironment.getApplication());
        // The authenticator and executor are set on the shared JsSdkManager, and only
        // device.getNetworkStatus is registered, the one API the page call below uses.
        JsSdkManager.getInstance().setApiAuth(JsApiAuthenticator.getInstance());
        JsSdkManager.getInstance().setJsApiExecute(JsApiExecutor.getInstance());
        JsSdkManager.getInstance().registeJsSdkHandler(new String[]{"device.getNetworkStatus"}, NetworkStatusJsHandler::new);
        String url = LocalServer.get().baseUrl() + "/page/bg.html";
        startWorker("bgworker", "var id = PLWorker.BackgroundWebModule.open('" + url + "', {}, function(m) {\n"
                + "  PLWorker.WPKModule.reportInfo('page_message', {text: '' + m});\n"
                + "}, function(e) {});\n"
                + "PLWorker.WPKModule.reportInfo('opened', {id: '' + id});\n");
        String opened = awaitStat(s -> s.startsWith("opened"));
        // The id that open returns starts with bgweb_.
        assertTrue(opened, opened.contains("id=bgweb_"));
        shadowOf(Looper.getMainLooper()).idle();
        List<NezhaWebView> pages = WebContainerManager.Holder.INSTANCE.containers;
        NezhaWebView page = pages.get(pages.size() - 1);
        ShadowWebView core = shadowOf(page.getWebView().getCoreView());
        // The newest container is the background page, and its web view last loaded the URL given
        // to open.
        assertEquals(url, core.getLastLoadedUrl());
        // JsSdkPlugin gives the page the ucapi script and the shell bridge; a call is answered into the page
        assertTrue(page.getPlugin(JsSdkPlugin.class).getJsBridge(url).contains("UCShellJava.sdkInvoke"));
        ShellJsInterface shell = (ShellJsInterface) core.getJavascriptInterface("UCShellJava");
        shell.sdkInvoke("device.getNetworkStatus", "{}", "cb1", JSApiManager.MODE_LOAD_URL);
        // Waits up to 100 rounds of 20 ms until the page has been sent the callback for cb1 with
        // status 0.
        for (int i = 0; i < 100 && !String.valueOf(core.getLastEvaluatedJavascript()).startsWith("UCShellJava.sdkCallback('cb1',0,"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(core.getLastEvaluatedJavascript(), core.getLastEvaluatedJavascript().startsWith("UCShellJava.sdkCallback('cb1',0,"));
        // what the page posts reaches the worker's onMessage
        ((BgWebContainer) core.getJavascriptInterface("PLWorker")).postMessage("hello");
        String message = awaitStat(s -> s.startsWith("page_message"));
        assertTrue(message, message.contains("text=hello"));
    }
}
