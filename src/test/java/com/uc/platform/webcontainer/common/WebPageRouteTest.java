/*
 * Robolectric tests that run the app's boot tasks, publish a page on the local page server and
 * open it through IWebContainerService, then check the WebViewActivity and
 * CommonWebContainerFragment that the router produces. openPage is the shared setup: it fills the
 * host, page and core fields that each test then drives, either by calling the core view's
 * installed web and chrome clients directly or through the fragment's presenter, and reading the
 * results from ShadowWebView and the activity's views. The tests cover the bridge answering an API
 * call, which URL schemes stay in the page, the progress bar, a retry after an error, and closing
 * by window id.
 */
package com.uc.platform.webcontainer.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.WebPageApi;
import com.uc.base.jssdk.JSApiManager;
import com.uc.base.jssdk.ShellJsInterface;
import com.uc.nezha.adapter.NezhaWebView;
import com.uc.platform.app.base.booter.tasks.BizInitTask;
import com.uc.platform.app.base.booter.tasks.RegisterJSAPIHandlerTask;
import com.uc.platform.app.base.booter.tasks.UCParamTask;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.webcontainer.IWebContainerService;
import com.uc.platform.home.container.CommonWebContainerFragment;
import com.uc.platform.webcontainer.WebViewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The /fragment/web page: the web container service opens a URL through the app's router, the host activity shows
 *  CommonWebContainerFragment with its Nezha web view and bridge loading the page the server serves, and a ucapi
 *  call of the page's bridge is answered back into the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebPageRouteTest {

    /**
     * These three fields are set only by openPage, so each test must call it before touching them.
     */
    private WebViewActivity host;
    private CommonWebContainerFragmentDelegate page;
    private android.webkit.WebView core;

    /** Runs the boot tasks the page needs (ARouter, the worker config, the web core, the JS APIs), publishes the page
     *  on the web server and opens it through the web container service; the router starts the host with the
     *  fragment. */
    private String openPage(String path, String html) throws Exception {
        // AppContext's application, context and lifecycle callback are set before the router and
        // the boot tasks below are started.
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().mApplication = app;
        AppContext.getInstance().mContext = app;
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        TestHost.startRouter(app);
        new BizInitTask("biz").run();
        new UCParamTask("ucParam").run(); // the app's hosts, its server among them (the page is served there)
        TestHost.startWebCore(app);
        // The JS API handlers are registered after the web core starts; the bridge test needs them
        // to answer device.getNetworkStatus.
        new RegisterJSAPIHandlerTask("jsApiHandler").run();

        WebPageApi.install();
        // The same URL is later expected as the fragment's url argument and as the core view's
        // loaded URL.
        String url = WebPageApi.pageUrl(path);
        HttpURLConnection put = (HttpURLConnection) new URL(url).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(html.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, put.getResponseCode());

        IWebContainerService service = ServiceLocator.getInstance().getService(IWebContainerService.class);
        // A WebViewActivity is built first so the router has an activity to launch from; the
        // activity it starts is then read off this one's shadow.
        Activity current = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        service.openUrl(url);
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the launch instead of performing it, and the router launches for a
        // result, so the intent is taken from the for-result record.
        Intent intent = shadowOf(current).getNextStartedActivityForResult().intent;
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        // The host is built from the router's intent, so its extras decide which fragment is shown
        // and with what arguments.
        host = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = host.getCurrentFragment();
        assertTrue(shown instanceof CommonWebContainerFragment);
        // The fragment is cast to CommonWebContainerFragmentDelegate to reach its webView,
        // errorWidget and presenter.
        page = (CommonWebContainerFragmentDelegate) shown;
        core = page.webView.getWebView().getCoreView();
        return url;
    }

    @Test
    public void aWebPageOpensInItsContainerAndItsBridgeAnswers() throws Exception {
        // Robolectric does not run the page's script, so the same API is called below directly on
        // the bridge object.
        String url = openPage("activity/menu.html", "<html><body>menu<script>ucapi.invoke('device.getNetworkStatus')</script></body></html>");
        Application app = RuntimeEnvironment.getApplication();
        NezhaWebView webView = page.webView;
        ShadowWebView shadow = shadowOf(core);
        // The router hands the page URL to the fragment as its url argument.
        assertEquals(url, page.getArguments().getString("url"));
        assertNotNull(webView.getPlugin(com.uc.nezha.plugin.jsbridge.WebJsBridge.class));
        // the page served by the web server is loaded (no URL is taken for a debug connection)
        assertEquals(url, shadow.getLastLoadedUrl());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is made active so device.getNetworkStatus has a known answer,
        // NETWORK_WIFI, to check for.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShellJsInterface shell = (ShellJsInterface) shadow.getJavascriptInterface("UCShellJava");
        // cb1 is the callback id, and MODE_LOAD_URL has the answer delivered as a javascript: URL
        // load, which the loop below watches for.
        shell.sdkInvoke("device.getNetworkStatus", "{}", "cb1", JSApiManager.MODE_LOAD_URL);
        // The answer may arrive off the main thread, so this polls up to 50 times at 50 ms (about
        // 2.5 s), idling the looper each time; String.valueOf turns a null URL into text so
        // startsWith cannot throw.
        for (int i = 0; i < 50 && !String.valueOf(shadow.getLastLoadedUrl()).startsWith("javascript:"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String answer = shadow.getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:"));
        // The answer carries the callback id so the page can match it to its call.
        assertTrue(answer, answer.contains("cb1"));
        assertTrue(answer, answer.contains("NETWORK_WIFI"));
    }

    @Test
    public void httpAndScriptUrlsStayInThePageAndOtherSchemesAreTaken() throws Exception {
        openPage("activity/links.html", "<html><body><a href='tbopen://item?id=1'>buy</a></body></html>");
        android.webkit.WebViewClient client = shadowOf(core).getWebViewClient();
        // false leaves the load to the web view: https and javascript: URLs stay in the page.
        assertFalse(client.shouldOverrideUrlLoading(core, request("https://127.0.0.1/next.html")));
        assertFalse(client.shouldOverrideUrlLoading(core, request("javascript:void(0)")));
        // true means the container takes the URL itself; schemes other than http(s) and
        // javascript, such as these app links, leave the page.
        assertTrue(client.shouldOverrideUrlLoading(core, request("tbopen://item?id=1")));
        assertTrue(client.shouldOverrideUrlLoading(core, request("weixin://dl/business")));
    }

    @Test
    public void theProgressBarShowsOnlyWhileLoading() throws Exception {
        openPage("activity/progress.html", "<html><body>slow</body></html>");
        android.webkit.WebChromeClient chrome = shadowOf(core).getWebChromeClient();
        android.widget.ProgressBar bar = host.findViewById(com.uc.platform.webcontainer.R.id.title_bar_progress);
        // Progress below 100 shows the bar at that value; at 100 it is hidden and reset to 0.
        chrome.onProgressChanged(core, 40);
        assertEquals(android.view.View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        chrome.onProgressChanged(core, 100);
        assertEquals(android.view.View.GONE, bar.getVisibility());
        assertEquals(0, bar.getProgress());
    }

    @Test
    public void aTitleBarRefreshAfterAFailedLoadShowsThePageOnceItLoads() throws Exception {
        String url = openPage("activity/retry.html", "<html><body>retry</body></html>");
        android.webkit.WebViewClient client = shadowOf(core).getWebViewClient();
        android.view.View error = page.errorWidget.getView(host);
        // An error reported before onPageFinished leaves the error widget showing even after the
        // page finishes.
        client.onReceivedError(core, -2, "net::ERR_INTERNET_DISCONNECTED", url);
        client.onPageFinished(core, url);
        assertEquals(android.view.View.VISIBLE, error.getVisibility());

        // The title bar refresh clears the failed state and reloads, so the next onPageFinished
        // without an error hides the widget.
        host.findViewById(com.uc.platform.webcontainer.R.id.title_bar_refresh).performClick();
        client.onPageFinished(core, url);
        assertEquals(android.view.View.GONE, error.getVisibility());
    }

    @Test
    public void aCloseRequestClosesOnlyItsOwnWindow() throws Exception {
        openPage("activity/close.html", "<html><body>close me</body></html>");
        // The bridge plugin's id is the window id that close requests are matched against.
        int ownId = page.webView.getPlugin(com.uc.nezha.plugin.jsbridge.WebJsBridge.class).getId();
        android.os.Bundle other = new android.os.Bundle();
        // A close for another window (own id + 1) is ignored, and the host keeps running.
        other.putInt("windowID", ownId + 1);
        page.getPresenter().onMessage("web_jsapi_close", other);
        assertFalse(host.isFinishing());

        android.os.Bundle own = new android.os.Bundle();
        own.putInt("windowID", ownId);
        page.getPresenter().onMessage("web_jsapi_close", own);
        // Only a close carrying the matching window id finishes the host activity.
        assertTrue(host.isFinishing());
    }

    /**
     * A main-frame GET with a gesture, as a tapped link produces, passed to
     * shouldOverrideUrlLoading.
     */
    private static android.webkit.WebResourceRequest request(final String url) {
        return new android.webkit.WebResourceRequest() {
            @Override public android.net.Uri getUrl() { return android.net.Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
    }
}
