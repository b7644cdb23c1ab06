/*
 * Unit tests for the sdk_glue adapters that map exported SDK types onto the core's:
 * WebSettingsAdapter over a WebSettingsDelegate, JsPromptResultAdapter over a PromptResult, and
 * WebViewAdapter's copy of the history of a Robolectric-shadowed web view. Each test wraps a core
 * object in an adapter and checks values passing one or both ways.
 */
package com.uc.sdk_glue.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.uc.aosp.android.webkit.PromptResult;
import com.uc.aosp.android.webkit.WebSettingsDelegate;
import com.uc.webview.export.WebBackForwardList;
import com.uc.webview.export.WebSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The core glue's mapping of the SDK's settings, page dialogs and page history onto the core's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebSettingsAdapterTest {

    @Test
    public void newSettingsTurnStorageOnAndWritesReachTheCore() {
        WebSettingsDelegate core = new WebSettingsDelegate();
        // Constructing the adapter alone turns DOM storage and databases on in the core, before
        // any setter is called.
        WebSettingsAdapter settings = new WebSettingsAdapter(core);

        assertTrue(core.getDomStorageEnabled());
        assertTrue(core.getDatabaseEnabled());

        settings.setJavaScriptEnabled(true);
        settings.setTextZoom(150);
        settings.setUserAgentString("chihuo-test");
        assertTrue(core.getJavaScriptEnabled());
        assertEquals(150, core.getTextZoom());
        // The user agent is read back through the adapter, not from the core.
        assertEquals("chihuo-test", settings.getUserAgentString());
    }

    @Test
    public void layoutAlgorithmMapsByName() {
        WebSettingsDelegate core = new WebSettingsDelegate();
        WebSettingsAdapter settings = new WebSettingsAdapter(core);

        // The two enums correspond by constant name in both directions: setting through the
        // adapter reaches the core, and setting the core shows through the adapter.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        assertEquals(WebSettingsDelegate.LayoutMode.TEXT_AUTOSIZING, core.getLayoutAlgorithm());

        core.setLayoutAlgorithm(WebSettingsDelegate.LayoutMode.SINGLE_COLUMN);
        assertEquals(WebSettings.LayoutAlgorithm.SINGLE_COLUMN, settings.getLayoutAlgorithm());
    }

    @Test
    public void promptAnswerReachesTheCoreAndCancelRejects() {
        // A single counter is shared by both results; each confirm or cancel runs its callback
        // once, so it ends at 2.
        final int[] results = {0};
        PromptResult answered = new PromptResult(() -> results[0]++);
        new JsPromptResultAdapter(answered).confirm("typed");
        assertEquals("typed", answered.text);
        assertTrue(answered.accepted);

        PromptResult cancelled = new PromptResult(() -> results[0]++);
        new JsPromptResultAdapter(cancelled).cancel();
        assertFalse(cancelled.accepted);
        assertEquals(2, results[0]);

        // A null result must be tolerated: confirm on it returns without throwing.
        new JsPromptResultAdapter(null).confirm("ignored");
    }

    @Test
    public void backForwardListGivesTheCurrentPageAndTheListSize() {
        WebViewAdapter view = new WebViewAdapter(RuntimeEnvironment.getApplication());
        // two pages visited, as the device's web view records them
        shadowOf(view.webViewImpl).pushEntryToHistory("https://example.com/first");
        // After two pushes the current entry is the second, so the index is 1 in a list of size 2.
        shadowOf(view.webViewImpl).pushEntryToHistory("https://example.com/second");

        WebBackForwardList history = view.copyBackForwardListInner();
        assertEquals(1, history.getCurrentIndex());
        assertEquals(2, history.getSize());
    }
}
