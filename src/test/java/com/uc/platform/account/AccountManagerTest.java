package com.uc.platform.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.uapp.chihuo.server.AccountApi;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.account.sdk.AccountTestSetup;
import com.uc.account.sdk.data.AccountModel;
import com.uc.base.jssdk.IJsApiInterface;
import com.uc.base.jssdk.JSApiManager;
import com.uc.base.jssdk.JsSdkManager;
import com.uc.base.jssdk.ShellJsInterface;
import com.uc.platform.app.base.booter.tasks.NezhaInitTask;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.service.module.account.IAccountService;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.webview.browser.interfaces.BrowserClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * AccountManager at start: init() watches the SDK's login state once however often it is called, so
 * its listener hears one change per login and per logout; the account.* JS API, registered through
 * the account service, answers a page's call through the JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountManagerTest {

    private final List<String> changes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().mApplication = app;
        AppContext.getInstance().mContext = app;
        AccountTestSetup.start();
        if (AccountSDKAPI.isLogin()) {
            AccountModel.getInstance().setAccountInfo(null);
        }
        AccountManager.setListener(new AccountManager.AccountListener() {
            @Override
            public void onAccountChanged() {
                changes.add(AccountSDKAPI.isLogin() ? "in " + AccountSDKAPI.getAccountInfo().getUid() : "out");
            }

            @Override
            public void onRegisterResult(boolean success) {
            }
        });
    }

    @Test
    public void initWatchesLoginOnceAndTheListenerHearsLoginAndLogout() throws Exception {
        AccountManager.init();
        AccountManager.init();
        String uid = AccountApi.register("sous", "knife", "二厨");

        AccountSDKAPI.notifyAccountBind("sous", "knife", AccountTestSetup.quietHandler());
        waitFor(() -> !changes.isEmpty());
        assertEquals("[in " + uid + "]", changes.toString());
        assertEquals("二厨", AccountSDKAPI.getAccountInfo().getNickname());

        AccountSDKAPI.logout();
        waitFor(() -> changes.size() > 1);
        assertEquals("[in " + uid + ", out]", changes.toString());
        assertFalse(AccountSDKAPI.isLogin());
    }

    @Test
    public void accountJsApiAnswersThePageThroughTheBridge() throws Exception {
        // The web container service (its boot task), then the account service's JS API, as the boot registers it.
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getParent() + "/lib";
        new NezhaInitTask("nezha").run();
        shadowOf(Looper.getMainLooper()).idle();
        IAccountService service = ServiceLocator.getInstance().getService(IAccountService.class);
        assertNotNull(service);
        service.registerJSAPIHandler();

        Page page = new Page(new WebView(Robolectric.setupActivity(android.app.Activity.class)));
        JSApiManager manager = JsSdkManager.getInstance().getJsApiManager(page);
        manager.addJavascriptInterface();
        manager.injectJsSdkBridge();
        ShellJsInterface shell = (ShellJsInterface) shadowOf(page.webView).getJavascriptInterface("UCShellJava");

        shell.sdkInvoke("account.isLogin", "{}", "cb1", JSApiManager.MODE_LOAD_URL);
        waitFor(() -> page.answers.size() == 1);
        assertEquals(0, new JSONObject(page.answers.get(0).split("\\|", 3)[2]).getInt("loginStatus"));

        String uid = AccountApi.register("pastry", "sugar", "点心师");
        AccountSDKAPI.notifyAccountBind("pastry", "sugar", AccountTestSetup.quietHandler());
        waitFor(AccountSDKAPI::isLogin);
        shell.sdkInvoke("account.isLogin", "{}", "cb2", JSApiManager.MODE_LOAD_URL);
        waitFor(() -> page.answers.size() == 2);
        String[] answer = page.answers.get(1).split("\\|", 3);
        assertEquals("cb2", answer[0]);
        assertEquals(1, new JSONObject(answer[2]).getInt("loginStatus"));
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().startsWith("javascript:UCShellJava.sdkCallback('cb2',"));
        assertEquals(uid, AccountSDKAPI.getAccountInfo().getUid());
        AccountSDKAPI.logout();
        waitFor(() -> !AccountSDKAPI.isLogin());
    }

    /** The page side of the bridge: a system WebView; answers are run in it as javascript: URLs. */
    static final class Page implements IJsApiInterface {
        final WebView webView;
        final List<String> answers = new java.util.concurrent.CopyOnWriteArrayList<>();

        Page(WebView webView) {
            this.webView = webView;
        }

        @Override public void setCustomBrowserClient(BrowserClient client) { }
        @Override public void addJavascriptInterface(Object obj, String name) { webView.addJavascriptInterface(obj, name); }
        @Override public void injectJsSdkBridge(String js) { webView.evaluateJavascript(js, null); }
        @Override public void sendEvent(String eventName, JSONObject data) { }

        @Override
        public void sendCallback(String callbackId, int status, String result, int mode) {
            String script = "javascript:UCShellJava.sdkCallback('" + callbackId + "'," + status + ",'" + result + "');";
            new android.os.Handler(Looper.getMainLooper()).post(() -> webView.loadUrl(script));
            answers.add(callbackId + "|" + status + "|" + result);
        }

        @Override public void sendCallback(String script) { webView.loadUrl(script); }
        @Override public String getCallerUrl() { return "http://127.0.0.1/page.html"; }
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
