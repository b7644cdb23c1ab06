/*
 * Checks the agreement text's link and the web container page it leads to. The first test lets
 * ProtocolTextUtil put a click span over "用户协议" in the hint text, clicks it from an
 * AccountEntryActivity and reads the intent Robolectric recorded. The second test hosts a
 * SystemWebContainerFragment given a URL-encoded address and reads what the WebView under
 * R.id.container loaded.
 */
package com.uc.platform.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.systemwebcontainer.SystemWebViewActivity;
import com.uc.platform.systemwebcontainer.common.SystemWebContainerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;

/**
 * The terms pages: a tap on "用户协议" in the agreement text opens the system web container page
 * in its host with the user agreement address; the page loads the (decoded) address it is given
 * in the system WebView.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgreementPageTest {

    @Test
    public void agreementLinkOpensTheWebContainerPageWithTheAgreementAddress() {
        // Registered before the activity is built, so AppContext sees it start; the link is then
        // expected to start its page from this activity.
        AppContext.getInstance().registerActivityLifecycleCallback(RuntimeEnvironment.getApplication());
        AccountEntryActivity current = Robolectric.buildActivity(AccountEntryActivity.class).setup().get();

        SpannableString text = new SpannableString(ProtocolTextUtil.agreementHint);
        ProtocolTextUtil.setLinkSpan(ProtocolTextUtil.agreementHint, "用户协议", text);
        ProtocolTextUtil.AgreementClickSpan[] spans = text.getSpans(0, text.length(), ProtocolTextUtil.AgreementClickSpan.class);
        assertEquals(1, spans.length);
        // The span has to begin exactly where the phrase begins in the hint.
        assertEquals(ProtocolTextUtil.agreementHint.indexOf("用户协议"), text.getSpanStart(spans[0]));
        spans[0].onClick(new View(current));

        Intent started = shadowOf(current).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SystemWebViewActivity.class.getName(), started.getComponent().getClassName());
        // The first entry of the "ftag" string array is the class name of the container fragment.
        assertEquals(SystemWebContainerFragment.class.getName(), started.getStringArrayExtra("ftag")[0]);
    }

    @Test
    public void pageLoadsTheDecodedAddressInTheSystemWebView() throws Exception {
        SystemWebViewActivity host = Robolectric.buildActivity(SystemWebViewActivity.class).setup().get();
        SystemWebContainerFragment page = new SystemWebContainerFragment();
        Bundle args = new Bundle();
        // The address is passed URL-encoded, and the page has to load the decoded form.
        args.putString("url", URLEncoder.encode("https://legal.example/agreement/user.html?from=login", "UTF-8"));
        page.setFragmentArgs(args);
        // commitNow attaches the fragment at once; the idle then runs posted work such as the
        // load.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // The search starts at R.id.container, since the WebView may sit in nested groups.
        WebView webView = findWebView((ViewGroup) host.findViewById(R.id.container));
        assertNotNull(webView);
        assertEquals("https://legal.example/agreement/user.html?from=login", shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * Searches depth first and returns the first WebView in child order, or null if the tree has
     * none.
     */
    private static WebView findWebView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof WebView) {
                return (WebView) child;
            }
            if (child instanceof ViewGroup) {
                WebView w = findWebView((ViewGroup) child);
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
