/*
 * Attaches FeedsWebPresenter to a dynamic proxy that records every view call, then sends bus
 * messages straight to onMessage to see which of them reach the view.
 */
package com.uc.platform.home.web;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import com.uc.platform.framework.mvp.TypedView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The feed detail presenter: page-scoped bridge messages need the page's web view; follow and article-modify
 *  events always reach the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedsWebPresenterTest {

    @Test
    public void followAndModifyReachThePageButWindowMessagesNeedItsWebView() {
        List<String> calls = new ArrayList<>();
        // The proxy implements both the page view and TypedView and answers null to every call. It
        // records the method name, plus the first argument when that is a String, for example
        // "onArticleModified a42".
        Object view = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{FeedsWebContract.FeedsWebView.class, TypedView.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args != null && args[0] instanceof String ? " " + args[0] : ""));
                    return null;
                });
        FeedsWebPresenter presenter = new FeedsWebPresenter();
        presenter.attach((TypedView) view, null);

        Bundle window = new Bundle();
        // Window 0 with no web view attached: the three page-scoped messages are expected to leave
        // the view untouched.
        window.putInt("windowID", 0);
        presenter.onMessage("web_jsapi_close", window);
        presenter.onMessage("infoflow_jsapi_on_page_ready", window);
        presenter.onMessage("infoflow_jsapi_retry", window);
        assertEquals(List.of(), calls);   // no web view yet: no bridge id to match

        presenter.onMessage("EVENT_USER_FOLLOW", new Bundle());
        Bundle modified = new Bundle();
        modified.putString("contentId", "a42");
        presenter.onMessage("msg_event_article_modify", modified);
        // The order counts: the follow call comes first, then the modify call carrying its
        // contentId.
        assertEquals(List.of("onUserFollow", "onArticleModified a42"), calls);
    }
}
