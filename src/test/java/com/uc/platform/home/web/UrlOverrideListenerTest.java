/*
 * Checks the feed detail page's URL override decision by calling shouldOverrideUrlLoading
 * directly. The listener is built from a presenter whose web container is an ExternalAppHandler
 * over a plain activity. False keeps a load in the web view; true takes it away.
 */
package com.uc.platform.home.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.webcontainer.ExternalAppHandler;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The feed detail page keeps http, https and javascript navigations in its web view; any other scheme, and a
 *  request without a URL, is taken away from it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlOverrideListenerTest {
    private UrlOverrideListener listener;
    private WebView webView;

    @Before
    public void setUp() {
        // The lifecycle callbacks are registered with AppContext before the activity is built, so
        // that activity passes through them.
        AppContext.getInstance().registerActivityLifecycleCallback(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FeedsWebPresenter presenter = new FeedsWebPresenter();
        presenter.webContainer = new ExternalAppHandler(activity);
        listener = new UrlOverrideListener(presenter);
        webView = new WebView(activity);
    }

    private boolean override(String url) {
        // Only the URL changes between calls; the method and the other arguments stay fixed.
        return listener.shouldOverrideUrlLoading(webView, new WebResourceRequest("GET", null, url, true, true));
    }

    @Test
    public void webSchemesStayInThePage() {
        // A path with a query string, or a javascript: URL, does not change the decision.
        assertFalse(override("https://pages.example/r/app/article?article_id=1"));
        assertFalse(override("http://pages.example/r/app/list"));
        assertFalse(override("javascript:void(0)"));
    }

    @Test
    public void otherSchemesAndMissingUrlsAreTakenAway() {
        assertTrue(override("tbopen://m.taobao.com/item?id=2"));
        assertTrue(override("HTTPS://pages.example/"));   // the scheme check is case-sensitive
        // A null request is taken away too, rather than loaded.
        assertTrue(listener.shouldOverrideUrlLoading(webView, null));
    }
}
