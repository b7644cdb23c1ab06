/*
 * Checks when SafeAreaPlugin adds its inset script. The container helper starts the web core, can
 * make the activity immersive with a translucent status bar, and creates a web view with only that
 * plugin registered. One test goes through a page start; the others call getJsBridge directly with
 * a URL and compare the script it returns, where an empty string means nothing is injected.
 */
package com.uc.platform.webcontainer.safearea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.WebPageApi;
import com.uc.nezha.NezhaCore;
import com.uc.nezha.adapter.NezhaWebView;
import com.uc.nezha.plugin.WebPluginBuilder;
import com.uc.platform.framework.util.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

/** The safe-area plugin injects the page's inset CSS variables at page start, only for an immersive
 *  page (uc_biz_str S:custom|C:immersive) in an immersive activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SafeAreaPluginTest {

    /**
     * The encoded uc_biz_str query that marks a page immersive; tests append it to a page URL.
     */
    private static final String IMMERSIVE = "?uc_biz_str=S%3Acustom%7CC%3Aimmersive";

    private static NezhaWebView container(boolean immersiveActivity) {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.startWebCore(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (immersiveActivity) {
            // Without this call the activity is not immersive, and the plugin returns an empty
            // script even for an immersive page.
            ScreenUtils.setTranslucentStatusBar(activity, true);
        }
        return NezhaCore.getCoreService().createWebView(activity, new WebPluginBuilder().register(SafeAreaPlugin.class));
    }

    @Test
    public void anImmersivePageGetsTheInsetScriptAtPageStart() {
        NezhaWebView container = container(true);
        String url = WebPageApi.pageUrl("activity/immersive.html") + IMMERSIVE;
        container.loadUrl(url);
        shadowOf(Looper.getMainLooper()).idle();
        android.webkit.WebView core = container.getWebView().getCoreView();
        // onPageStarted is called by hand on the core's client; the script it injects is read back
        // as the last evaluated JavaScript.
        shadowOf(core).getWebViewClient().onPageStarted(core, url, null);
        String js = shadowOf(core).getLastEvaluatedJavascript();
        assertNotNull(js);
        assertTrue(js, js.contains("--safe-area-inset-top"));
        assertTrue(js, js.contains("--immersive-area-inset-top"));
        // The bottom inset is expected as '0', while the top insets carry values.
        assertTrue(js, js.contains("--safe-area-inset-bottom', '0'"));
    }

    @Test
    public void nothingIsInjectedForAPlainPageOrANonImmersiveActivity() {
        SafeAreaPlugin plugin = container(true).getPlugin(SafeAreaPlugin.class);
        assertEquals("", plugin.getJsBridge("http://127.0.0.1/plain.html"));
        assertEquals("", plugin.getJsBridge("http://127.0.0.1/p.html?uc_biz_str=S%3Acustom%7CC%3Ano_titlebar"));
        SafeAreaPlugin other = container(false).getPlugin(SafeAreaPlugin.class);
        assertEquals("", other.getJsBridge("http://127.0.0.1/p.html" + IMMERSIVE));
    }

    @Test
    public void theInsetsAreCssLengthsUnderACommaDecimalLocale() {
        Locale saved = Locale.getDefault();
        // The German locale writes decimals with a comma, but the regexes require a dot, seven
        // decimals and px, so the insets must not follow the default locale; the finally block
        // restores the locale for other tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            SafeAreaPlugin plugin = container(true).getPlugin(SafeAreaPlugin.class);
            String js = plugin.getJsBridge(WebPageApi.pageUrl("activity/immersive.html") + IMMERSIVE);
            assertTrue(js, js.matches("(?s).*--safe-area-inset-top', '\\d+\\.\\d{7}px'.*"));
            assertTrue(js, js.matches("(?s).*--immersive-area-inset-top', '\\d+\\.\\d{7}px'.*"));
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void aBizValueWithAPercentSignStillGetsTheInsetScript() {
        SafeAreaPlugin plugin = container(true).getPlugin(SafeAreaPlugin.class);
        // The extra encoded part ends in %25, a percent sign once decoded, and must not stop the
        // page from counting as immersive.
        String js = plugin.getJsBridge(WebPageApi.pageUrl("activity/sale.html") + IMMERSIVE + "%7Ct%3A50%25");
        assertTrue(js, js.contains("--safe-area-inset-top"));
    }
}
