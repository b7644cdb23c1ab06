/*
 * Tests the JS SDK bridge with a TestHost.JsPage whose WebView and ShellJsInterface are driven
 * directly. setUp wires JsSdkManager with the authenticator and executor and registers handler
 * factories by API name. Most tests call through shell.sdkInvoke or page.call and check the
 * answer, which page.call returns as "callbackId|status|result". Other tests run the bridge script
 * in Rhino, use polling mode, send raw commands to JSApiManager.onJsCommand, dispatch an event,
 * and route applayer calls through registered AppLayerPlugins.
 */
package com.uc.base.jssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;


import com.uapp.chihuo.host.TestHost;
import com.uc.application.plworker.applayer.api.AppLayerPlugin;
import com.uc.application.plworker.applayer.api.LayerCallback;
import com.uc.base.jssdk.handler.IJsSdkHandler;
import com.uc.base.jssdk.handler.JsSdkHandlerFactory;
import com.uc.nezha.feature.jsapi.JsApiAuthenticator;
import com.uc.nezha.feature.jsapi.JsApiExecutor;
import com.uc.platform.app.base.booter.tasks.UCParamTask;
import com.uc.platform.app.feature.jsapi.applayer.PluginManager;
import com.uc.platform.app.feature.jsapi.network.NetworkStatusJsHandler;
import com.uc.platform.app.feature.jsapi.security.SecurityJsHandler;
import com.uc.platform.framework.base.app.AppContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/** The JS bridge: a page's ucapi call (UCShellJava.sdkInvoke) reaches the handler registered for its
 *  name and the answer goes back to the page as UCShellJava.sdkCallback; unknown names, bad
 *  arguments, denied pages and polling mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsBridgeTest {

    /**
     * Rebuilt in setUp, so answers and events from one test never reach another.
     */
    private TestHost.JsPage page;
    private ShellJsInterface shell;

    @Before
    public void setUp() {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Both fields point at the Robolectric application, so the ConnectivityManager the network
        // test takes from AppContext is the one it shadows.
        AppContext.getInstance().mContext = app;
        AppContext.getInstance().mApplication = app;
        // what WebContainerService.init sets
        JsSdkManager.getInstance().setApiAuth(JsApiAuthenticator.getInstance());
        JsSdkManager.getInstance().setJsApiExecute(JsApiExecutor.getInstance());
        // what RegisterJSAPIHandlerTask registers for these names
        JsSdkManager.getInstance().registeJsSdkHandler(new String[]{"device.getNetworkStatus"}, NetworkStatusJsHandler::new);
        JsSdkManager.getInstance().registeJsSdkHandler(new String[]{"security.encrypt", "security.sign", "security.miniwua", "spam.sign"}, SecurityJsHandler::new);
        JsSdkManager.getInstance().registeJsSdkHandler(new String[]{"applayer.display", "applayer.close", "applayer.getInfo"}, PluginManager::new);

        page = new TestHost.JsPage("https://pages.example/page.html");
        shell = page.shell;
    }

    /** The page's bridge script run as a page runs it: every listener the page adds for an event hears it. */
    @Test
    public void everyListenerForAnEventHearsIt() {
        // Rhino runs the bridge script outside any WebView; enter and exit must pair on this
        // thread, which is why exit is in finally.
        org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
        try {
            org.mozilla.javascript.Scriptable scope = cx.initStandardObjects();
            // Defines the window globals and a do-nothing UCShellJava.sdkInvoke so the bridge
            // script can load.
            cx.evaluateString(scope, "var window = this, self = this, top = this, heard = [];"
                    + " var UCShellJava = {sdkInvoke: function() {}};", "page", 1, null);
            cx.evaluateString(scope, JSApiManager.BRIDGE_SCRIPT, "bridge", 1, null);
            // Two listeners on "tick", then a fire through sdkEventFire; heard must list both, in
            // the order they were added.
            cx.evaluateString(scope, "ucapi.on('tick', function() { heard.push('first'); });"
                    + " ucapi.on('tick', function() { heard.push('second'); });"
                    + " UCShellJava.sdkEventFire('tick', '{}');", "page", 1, null);
            assertEquals("first,second", cx.evaluateString(scope, "heard.join()", "page", 1, null));
        } finally {
            org.mozilla.javascript.Context.exit();
        }
    }

    @Test
    public void pageCallReachesHandlerAndAnswerGoesBackToPage() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance().mContext.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A connected WIFI network, so the handler answers status 1 and type NETWORK_WIFI.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertNotNull(shell);
        // Building the page has already evaluated the bridge script in the WebView.
        assertTrue(shadowOf(page.webView).getLastEvaluatedJavascript().contains("UCShellJava.sdkInvoke"));

        // In MODE_LOAD_URL the direct return is empty; the answer arrives later, both through
        // page.answer() as "cb1|0|<json>" and as a loaded javascript: url calling sdkCallback.
        assertEquals("", shell.sdkInvoke("device.getNetworkStatus", "{}", "cb1", JSApiManager.MODE_LOAD_URL));

        String[] answer = page.answer().split("\\|");
        assertEquals("cb1", answer[0]);
        assertEquals("0", answer[1]);
        JSONObject result = new JSONObject(answer[2]);
        assertEquals(1, result.getInt("status"));
        assertEquals("NETWORK_WIFI", result.getString("type"));
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().startsWith("javascript:UCShellJava.sdkCallback('cb1',0,"));
    }

    @Test
    public void missingDataIsInvalidParamForSecurityApis() throws Exception {
        // The empty object has no data field, which gives status 3 and the message "data is
        // empty".
        assertEquals("cb4|3|data is empty", page.call("security.sign", "{}", "cb4"));
    }

    @Test
    public void withoutAuthenticatorThePageIsDenied() throws Exception {
        JsSdkManager.getInstance().setApiAuth(null);
        // Without an authenticator the call answers status 1 with the API name as its message.
        assertEquals("cb5|1|device.getNetworkStatus", page.call("device.getNetworkStatus", "{}", "cb5"));
    }

    @Test
    public void aPageOffTheAppsHostsIsDenied() throws Exception {
        // Runs the startup task that sets the app's host whitelist; the page below is on a host
        // outside it.
        new UCParamTask("ucParam").run(); // the app's host whitelist, as the start sets it up
        TestHost.JsPage other = new TestHost.JsPage("https://other.example/page.html");
        assertEquals("cb7|1|device.getNetworkStatus", other.call("device.getNetworkStatus", "{}", "cb7"));
    }

    @Test
    public void pollingModeKeepsAnswersUntilThePagePolls() throws Exception {
        // Echoes params.text back synchronously with an OK result.
        JsSdkManager.getInstance().registeJsSdkHandler(new String[]{"test.echo"}, () -> new IJsSdkHandler() {
            @Override
            public String execute(String apiName, JSONObject params, int fromWindowID, String pagePackage, IJsSDKCallback callback) {
                callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, params.optString("text")));
                return "";
            }
            @Override public boolean checkAuth(String apiName, String originUrl, String token) { return true; }
            @Override public boolean shouldInvokeInMainThread(String apiName) { return true; }
        });
        // Polling before any call returns the literal "empty".
        assertEquals("empty", shell.sdkInvoke(JSApiManager.POLLING_RESULT, "", "", JSApiManager.MODE_POLLING));
        shell.sdkInvoke("test.echo", "{\"text\":\"a b\"}", "p1", JSApiManager.MODE_POLLING);
        // The handler asks for the main thread, so the looper must be idled before its answer
        // exists.
        shadowOf(Looper.getMainLooper()).idle();

        // One poll returns the kept answers as a JSON array of callbackId, status and a
        // url-encoded result, so "a b" comes back as "a%20b".
        JSONArray kept = new JSONArray(shell.sdkInvoke(JSApiManager.POLLING_RESULT, "", "", JSApiManager.MODE_POLLING));
        assertEquals(1, kept.length());
        assertEquals("p1", kept.getJSONObject(0).getString("callbackId"));
        assertEquals(0, kept.getJSONObject(0).getInt("status"));
        assertEquals("a%20b", kept.getJSONObject(0).getString("result"));
        assertEquals("a b", URLDecoder.decode(kept.getJSONObject(0).getString("result"), "UTF-8"));
        // A second poll gets "empty", so a poll drains the queue, and nothing went to the page's
        // callbacks.
        assertEquals("empty", shell.sdkInvoke(JSApiManager.POLLING_RESULT, "", "", JSApiManager.MODE_POLLING));
        assertTrue(page.callbacks.isEmpty());
    }

    @Test
    public void coreCommandsOtherThanTheBridgeAreNotTaken() {
        JSApiManager manager = JsSdkManager.getInstance().getJsApiManager(page);
        // Commands other than BRIDGE_COMMAND get null; the bridge command takes apiName, params,
        // callbackId and mode, and returns "".
        assertEquals(null, manager.onJsCommand("http://127.0.0.1/", "other.command", new String[]{"a", "b", "c"}));
        assertEquals("", manager.onJsCommand("http://127.0.0.1/", JSApiManager.BRIDGE_COMMAND,
                new String[]{"device.getNetworkStatus", "{}", "cb6", "0"}));
    }

    @Test
    public void eventsReachEveryPage() {
        // A null payload reaches the page as "login:null".
        JsSdkManager.getInstance().dispatchEvent("login", null);
        assertTrue(page.events.contains("login:null"));
    }

    @Test
    public void appLayerCallsGoToTheNewestPluginThatTakesThem() throws Exception {
        List<String> seen = new ArrayList<>();
        AppLayerPlugin refusing = (name, params, mode, callback) -> false;
        AppLayerPlugin taking = (name, params, mode, callback) -> {
            seen.add(name + "@" + mode);
            callback.onMessage("{\"shown\":true}");
            return true;
        };
        // refusing returns false and taking handles the call, so the display must end up with
        // taking.
        PluginManager.registerPlugins(taking, refusing);
        try {
            assertEquals("a1|0|{\"shown\":true}", page.call("applayer.display", "{\"level\":2}", "a1"));
            // The entry is the name without the "applayer." prefix, then the mode the plugin
            // received.
            assertEquals("display@2", seen.get(0));
        } finally {
            // PluginManager keeps plugins statically, so they are unregistered in finally to keep
            // them out of other tests.
            PluginManager.unregisterPlugins(taking, refusing);
        }
        // With both plugins gone, close answers status 4 with "no app layer plugin for close".
        assertEquals("a2|4|no app layer plugin for close", page.call("applayer.close", "{}", "a2"));
    }
}
