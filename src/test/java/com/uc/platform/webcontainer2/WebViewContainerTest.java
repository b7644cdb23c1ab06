/*
 * Builds a web container through AppLayerBridge for one layer config and inspects the core WebView
 * inside it with Robolectric's ShadowWebView. create sets the app config and the application on
 * AppContext, optionally starts the web core, and then asks the bridge for a container. The second
 * test clears the core factory first. It checks that the container has no view or URL and that
 * loading a URL does not throw. A finally block puts the factory back so later tests keep it.
 */
package com.uc.platform.webcontainer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.uapp.chihuo.host.TestHost;
import com.uc.application.plworker.applayer.impl.DefaultLayerConfigItem;
import com.uc.application.plworker.container.WorkerContainer;
import com.uc.nezha.NezhaCore;
import com.uc.platform.framework.base.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/** The app layer's web container: a transparent Nezha page with the window JS API bridge and the app in its user agent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewContainerTest {

    /**
     * startCore false skips starting the web core; the caller is then responsible for the core
     * factory's state.
     */
    private static WorkerContainer create(boolean startCore) {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.useAppConfig();
        AppContext.getInstance().mApplication = app;
        AppContext.getInstance().mContext = app;
        if (startCore) {
            TestHost.startWebCore(app);
        }
        DefaultLayerConfigItem config = new DefaultLayerConfigItem();
        config.uuid = "promo";
        return new AppLayerBridge().createWebView(config);
    }

    @Test
    public void layerPageHasTheBridgeAndTheAppInItsUserAgent() {
        WorkerContainer container = create(true);
        // getView returns the exported WebView, and getCoreView reaches the android.webkit.WebView
        // inside it, which is what the shadow can inspect.
        android.webkit.WebView core = ((com.uc.webview.export.WebView) container.getView()).getCoreView();
        ShadowWebView shadow = shadowOf(core);
        assertNotNull("window JS API bridge", shadow.getJavascriptInterface("UCShellJava"));
        String ua = core.getSettings().getUserAgentString();
        // ua is the failure message, so a mismatch prints the whole user agent string.
        assertTrue(ua, ua.contains(RuntimeEnvironment.getApplication().getPackageName()));

        // empty data loads the base url as a page
        container.loadDataWithBaseUrl("http://127.0.0.1/layer/base.html", "");
        // Idling lets a load posted to the main looper run before the last loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1/layer/base.html", shadow.getLastLoadedUrl());
    }

    @Test
    public void withoutTheWebCoreThereIsNoPage() {
        com.uc.nezha.adapter.WebCoreFactory core = NezhaCore.Holder.getInstance().coreService;
        // The factory is saved first and put back in finally, because NezhaCore's holder instance
        // is shared by every test in the JVM.
        NezhaCore.Holder.getInstance().coreService = null;
        try {
            WorkerContainer container = create(false);
            assertNull(container.getView());
            assertNull(container.getUrl());
            container.loadUrl("http://127.0.0.1/x.html");
        } finally {
            NezhaCore.Holder.getInstance().coreService = core;
        }
    }
}
