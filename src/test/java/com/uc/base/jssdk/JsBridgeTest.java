package com.uc.base.jssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;


import com.uc.application.plworker.applayer.api.AppLayerPlugin;
import com.uc.application.plworker.applayer.api.LayerCallback;
import com.uc.base.jssdk.handler.IJsSdkHandler;
import com.uc.base.jssdk.handler.JsSdkHandlerFactory;
import com.uc.nezha.feature.jsapi.JsApiAuthenticator;
import com.uc.nezha.feature.jsapi.JsApiExecutor;
import com.uc.platform.app.feature.jsapi.applayer.PluginManager;
import com.uc.platform.app.feature.jsapi.network.NetworkStatusJsHandler;
import com.uc.platform.app.feature.jsapi.security.SecurityJsHandler;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.webview.browser.interfaces.BrowserClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The JS bridge: a page's ucapi call (UCShellJava.sdkInvoke) reaches the handler registered for its
 *  name and the answer goes back to the page as UCShellJava.sdkCallback; unknown names, bad
 *  arguments, denied pages and polling mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsBridgeTest {

    /** The page side: a system WebView; answers are run in it as javascript: URLs, on the main thread. */
    static final class PageBridge implements IJsApiInterface {
        final WebView webView;
        final List<String> callbacks = new ArrayList<>();
        final List<String> events = new ArrayList<>();
        CountDownLatch answered = new CountDownLatch(1);
        String url = "http://127.0.0.1/page.html";

        PageBridge(WebView webView) {
            this.webView = webView;
        }

        @Override public void setCustomBrowserClient(BrowserClient client) { }
        @Override public void addJavascriptInterface(Object obj, String name) { webView.addJavascriptInterface(obj, name); }
        @Override public void injectJsSdkBridge(String js) { webView.evaluateJavascript(js, null); }
        @Override public void sendEvent(String eventName, JSONObject data) { events.add(eventName + ":" + data); }

        @Override
        public void sendCallback(String callbackId, int status, String result, int mode) {
            final String script = "javascript:UCShellJava.sdkCallback('" + callbackId + "'," + status + ",'" + result + "');";
            synchronized (callbacks) {
                callbacks.add(callbackId + "|" + status + "|" + result);
            }
            new Handler(Looper.getMainLooper()).post(() -> webView.loadUrl(script));
            answered.countDown();
        }

        @Override public void sendCallback(String script) { webView.loadUrl(script); }
        @Override public String getCallerUrl() { return url; }
    }

    private PageBridge page;
    private ShellJsInterface shell;

    @Before
    public void setUp() {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        AppContext.getInstance().mContext = app;
        AppContext.getInstance().mApplication = app;
        // what WebContainerService.init sets
        JsSdkManager.getInstance().setApiAuth(JsApiAuthenticator.getInstance());
        JsSdkManager.getInstance().setJsApiExecute(JsApiExecutor.getInstance());
        // what RegisterJSAPIHandlerTask registers for these names
        JsSdkManager.getInstance().registeJsSdkHandler(new String[]{"device.getNetworkStatus"}, NetworkStatusJsHandler::new);
        JsSdkManager.getInstance().registeJsSdkHandler(new String[]{"security.encrypt", "security.sign", "security.miniwua", "spam.sign"}, SecurityJsHandler::new);
        JsSdkManager.getInstance().registeJsSdkHandler(new String[]{"applayer.display", "applayer.close", "applayer.getInfo"}, PluginManager::new);

        page = new PageBridge(new WebView(Robolectric.setupActivity(android.app.Activity.class)));
        JSApiManager manager = JsSdkManager.getInstance().getJsApiManager(page);
        manager.addJavascriptInterface();
        manager.injectJsSdkBridge();
        shell = (ShellJsInterface) shadowOf(page.webView).getJavascriptInterface("UCShellJava");
    }

    private String awaitAnswer() throws Exception {
        assertTrue("no answer", page.answered.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        synchronized (page.callbacks) {
            return page.callbacks.get(page.callbacks.size() - 1);
        }
    }

    @Test
    public void pageCallReachesHandlerAndAnswerGoesBackToPage() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance().mContext.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertNotNull(shell);
        assertTrue(shadowOf(page.webView).getLastEvaluatedJavascript().contains("UCShellJava.sdkInvoke"));

        assertEquals("", shell.sdkInvoke("device.getNetworkStatus", "{}", "cb1", JSApiManager.MODE_LOAD_URL));

        String[] answer = awaitAnswer().split("\\|");
        assertEquals("cb1", answer[0]);
        assertEquals("0", answer[1]);
        JSONObject result = new JSONObject(answer[2]);
        assertEquals(1, result.getInt("status"));
        assertEquals("NETWORK_WIFI", result.getString("type"));
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().startsWith("javascript:UCShellJava.sdkCallback('cb1',0,"));
    }

    @Test
    public void unknownApiIsInvalidMethod() throws Exception {
        shell.sdkInvoke("base.noSuchApi", "{}", "cb2", JSApiManager.MODE_LOAD_URL);
        assertEquals("cb2|2|base.noSuchApi", awaitAnswer());
    }

    @Test
    public void argumentsThatAreNoJsonObjectAreInvalidParam() throws Exception {
        shell.sdkInvoke("device.getNetworkStatus", "[1,2", "cb3", JSApiManager.MODE_LOAD_URL);
        assertTrue(awaitAnswer().startsWith("cb3|3|"));
    }

    @Test
    public void missingDataIsInvalidParamForSecurityApis() throws Exception {
        shell.sdkInvoke("security.sign", "{}", "cb4", JSApiManager.MODE_LOAD_URL);
        assertEquals("cb4|3|data is empty", awaitAnswer());
    }

    @Test
    public void withoutAuthenticatorThePageIsDenied() throws Exception {
        JsSdkManager.getInstance().setApiAuth(null);
        shell.sdkInvoke("device.getNetworkStatus", "{}", "cb5", JSApiManager.MODE_LOAD_URL);
        assertEquals("cb5|1|device.getNetworkStatus", awaitAnswer());
    }

    @Test
    public void pollingModeKeepsAnswersUntilThePagePolls() throws Exception {
        JsSdkManager.getInstance().registeJsSdkHandler(new String[]{"test.echo"}, () -> new IJsSdkHandler() {
            @Override
            public String execute(String apiName, JSONObject params, int fromWindowID, String pagePackage, IJsSDKCallback callback) {
                callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, params.optString("text")));
                return "";
            }
            @Override public boolean checkAuth(String apiName, String originUrl, String token) { return true; }
            @Override public boolean shouldInvokeInMainThread(String apiName) { return true; }
        });
        assertEquals("empty", shell.sdkInvoke(JSApiManager.POLLING_RESULT, "", "", JSApiManager.MODE_POLLING));
        shell.sdkInvoke("test.echo", "{\"text\":\"a b\"}", "p1", JSApiManager.MODE_POLLING);
        shadowOf(Looper.getMainLooper()).idle();

        JSONArray kept = new JSONArray(shell.sdkInvoke(JSApiManager.POLLING_RESULT, "", "", JSApiManager.MODE_POLLING));
        assertEquals(1, kept.length());
        assertEquals("p1", kept.getJSONObject(0).getString("callbackId"));
        assertEquals(0, kept.getJSONObject(0).getInt("status"));
        assertEquals("a%20b", kept.getJSONObject(0).getString("result"));
        assertEquals("a b", URLDecoder.decode(kept.getJSONObject(0).getString("result"), "UTF-8"));
        assertEquals("empty", shell.sdkInvoke(JSApiManager.POLLING_RESULT, "", "", JSApiManager.MODE_POLLING));
        assertTrue(page.callbacks.isEmpty());
    }

    @Test
    public void coreCommandsOtherThanTheBridgeAreNotTaken() {
        JSApiManager manager = JsSdkManager.getInstance().getJsApiManager(page);
        assertEquals(null, manager.onJsCommand("http://127.0.0.1/", "other.command", new String[]{"a", "b", "c"}));
        assertEquals("", manager.onJsCommand("http://127.0.0.1/", JSApiManager.BRIDGE_COMMAND,
                new String[]{"device.getNetworkStatus", "{}", "cb6", "0"}));
    }

    @Test
    public void eventsReachEveryPage() {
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
        PluginManager.registerPlugins(taking, refusing);
        try {
            shell.sdkInvoke("applayer.display", "{\"level\":2}", "a1", JSApiManager.MODE_LOAD_URL);
            assertEquals("a1|0|{\"shown\":true}", awaitAnswer());
            assertEquals("display@2", seen.get(0));
        } finally {
            PluginManager.unregisterPlugins(taking, refusing);
        }
        page.answered = new CountDownLatch(1);
        shell.sdkInvoke("applayer.close", "{}", "a2", JSApiManager.MODE_LOAD_URL);
        assertEquals("a2|4|no app layer plugin for close", awaitAnswer());
    }
}
