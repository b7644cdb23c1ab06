/*
 * Blocks ad requests and hides ad elements in a web view by handing four listeners to core
 * services on attach and unbinding them on detach. Subresource requests are checked against a
 * static manager shared by all instances. A blocked request gets an empty response and, for listed
 * request contexts, a script that hides the element that loaded it. Element-hiding CSS comes back
 * through getJsBridge, and a view event pushes a further rule list into the page. Blocking results
 * collect in per-instance statistics, which are reported on page finish, on the view event and on
 * detach.
 */
package com.uc.nezha.plugin.adblock;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.uc.nezha.NezhaCore;
import com.uc.nezha.adapter.NezhaWebView;
import com.uc.nezha.adapter.impl.NezhaCoreWebView;
import com.uc.nezha.base.bundle.BundleStore;
import com.uc.nezha.base.listener.WebChromeBridge;
import com.uc.nezha.base.listener.WebViewCallbackListener;
import com.uc.nezha.base.listener.ViewEventListener;
import com.uc.nezha.base.listener.WebViewClientBridge;
import com.uc.nezha.plugin.Plugin;
import com.uc.webview.browser.interfaces.BrowserExtension;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance works on the web view from the base Plugin's getWebView. The manager and script
 * are static, so rule data is shared between instances while statistics are not.
 */
public class AdBlockPlugin extends Plugin {
    /**
     * Optional statistics sink. While it is null, sendHitCount builds nothing and reportStatistics
     * skips the element-hide step.
     */
    @Nullable
    private EventSender statSink;
    /**
     * Script text read from assets once, in the first onAttach. It is prefixed to every injected
     * snippet so the helper object exists before the snippet calls it.
     */
    private static String adblockScript;
    /**
     * Shared manager that holds the rule blocks and the enable flags consulted by every listener.
     */
    private static ADBlockManager blockManager = new ADBlockManager();
    /**
     * Per-plugin counters. The manager's checks update them and reportStatistics reads them.
     */
    private WebADStatistics statistics = new WebADStatistics();

    /**
     * Intercepts resource loads. Main-frame requests return null at once, so a page's own document
     * is never blocked by this path.
     */
    private WebViewClientBridge.WebViewClientListener resourceListener = new WebViewClientBridge.WebViewClientListener() {
        @Override
        public final WebResourceResponse shouldInterceptRequest(WebResourceRequest webResourceRequest) {
            if (webResourceRequest.isForMainFrame()) {
                return null;
            }
            Map<String, String> requestHeaders = webResourceRequest.getRequestHeaders();
            // Request context, frame host, main URL and parent frame list are read from request
            // headers. A missing or non-numeric context parses to 0, which reaches the default
            // case: the request can still be blocked, but nothing is hidden.
            int requestContext = com.uc.util.base.text.NumberParser.parseInt(requestHeaders.get("uc-rquest-context"), 0);
            String frameHost = requestHeaders.get("uc-frame-host");
            String mainUrl = requestHeaders.get("uc-main-url");
            // The mobile flag selects which rule block the manager checks, and hits are recorded
            // into this plugin's statistics.
            if (AdBlockPlugin.blockManager.shouldBlockRequest(mainUrl, webResourceRequest, requestContext, frameHost, requestHeaders.get("uc-parent-frame-list"), AdBlockPlugin.this.isMobileType(), AdBlockPlugin.this.statistics)) {
                boolean z;
                String tagSelector;
                // Maps the context to a CSS selector for the elements that could have made the
                // request. The boolean passed with the selector is true only for embed,object, and
                // unlisted contexts get no selector.
                switch (requestContext) {
                    case 13:
                        z = false;
                        tagSelector = "iframe";
                        break;
                    case 14:
                        z = false;
                        tagSelector = "img";
                        break;
                    case 20:
                        z = true;
                        tagSelector = "embed,object";
                        break;
                    case 24:
                        z = false;
                        tagSelector = "script";
                        break;
                    case 28:
                        z = false;
                        tagSelector = "link";
                        break;
                    case 30:
                        z = false;
                        tagSelector = "video,audio";
                        break;
                    default:
                        z = false;
                        tagSelector = null;
                        break;
                }
                if (tagSelector != null) {
                    // The URL is escaped because it sits inside a single-quoted JS literal. For
                    // example, a URL containing it's becomes it\'s. The selector is a constant and
                    // needs no escaping.
                    String script = AdBlockPlugin.adblockScript + ";(function(){   $UCADBlock.hideBlockedElement('" + escapeJsString(String.valueOf(webResourceRequest.getUrl())) + "', '" + tagSelector + "', " + z + ");})();";
                    AdBlockPlugin.this.evaluateJavascript(script);
                }
                // A response with empty MIME type, encoding and a null body stands in for the
                // blocked resource.
                return new WebResourceResponse("", "", null);
            }
            // Returning null lets the web view load the request normally.
            return null;
        }

        @Override
        public final void onPageFinished() {
            // Statistics are reported once for each finished page.
            AdBlockPlugin.this.reportStatistics();
        }
    };

    /**
     * Each dialog hook returns the manager's block verdict for the page URL and message, recording
     * hits in statistics.
     */
    private WebChromeBridge.WebChromeListener filterListener = new WebChromeBridge.WebChromeListener() {
        @Override
        public final boolean onJsAlert(String url, String message) {
            return AdBlockPlugin.blockManager.isBlockedPage(url, message, AdBlockPlugin.this.isMobileType(), AdBlockPlugin.this.statistics);
        }

        @Override
        public final boolean onJsConfirm(String url, String message) {
            return AdBlockPlugin.blockManager.isBlockedPage(url, message, AdBlockPlugin.this.isMobileType(), AdBlockPlugin.this.statistics);
        }

        @Override
        public final boolean onCreateWindow(WebView webView) {
            String url = webView.getUrl();
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            // A new window is checked as a synthetic request for its own URL, with context 33 and
            // the URL as both main URL and frame host. An empty URL is never blocked.
            WebResourceRequest request = new WebResourceRequest(null, null, url, false, true);
            return AdBlockPlugin.blockManager.shouldBlockRequest(url, request, 33, url, null, AdBlockPlugin.this.isMobileType(), AdBlockPlugin.this.statistics);
        }
    };

    private WebViewCallbackListener.WebViewCallback webViewEventListener = new WebViewCallbackListener.WebViewCallback() {
        @Override
        public final void onWebViewEvent(WebView webView, int event, Object data) {
            // Only event 201 with a HashMap payload counts. The rule id comes from
            // webviewevent_key, and a missing or unparsable id reads as 0.
            if (event == 201 && (data instanceof HashMap)) {
                long ruleIdValue = com.uc.util.base.text.NumberParser.parseLong((String) ((HashMap) data).get("webviewevent_key"), 0L);
                // Counting runs only when one of the two BundleStore flags is the string "1".
                // Missing keys read as empty and turn it off.
                boolean equals = "1".equals(BundleStore.getString("u3pb_s_adb_top", ""));
                boolean equals2 = "1".equals(BundleStore.getString("u3pb_s_adb_rule", ""));
                if (equals || equals2) {
                    WebADStatistics webADStatistics = AdBlockPlugin.this.statistics;
                    String statHost = AdBlockPlugin.this.isMobileType() ? "ad_wap" : "ad_www";
                    ADBlockFilter.RuleId ruleId = new ADBlockFilter.RuleId(ruleIdValue);
                    // Each valid rule id increments elemHideCount and records the rule under
                    // ad_wap or ad_www, depending on the page type.
                    if (ruleId.isValid()) {
                        webADStatistics.elemHideCount++;
                        webADStatistics.record(statHost, ruleId, 0);
                    }
                }
            }
        }
    };

    /**
     * For a live web view, reports statistics first. It then builds a comma-joined rule list for
     * the page's host and path and passes it to the script's executeJavaScriptBlocking.
     */
    private ViewEventListener.ViewEventCallback pageLoadListener = new ViewEventListener.ViewEventCallback() {
        @Override
        public final void onViewEvent(WebView webView) {
            if (webView != null && !webView.isDestroied()) {
                AdBlockPlugin.this.reportStatistics();
                ADBlockManager aDBlockManager = AdBlockPlugin.blockManager;
                String url = webView.getUrl();
                boolean isMobileType = AdBlockPlugin.this.isMobileType();
                // Null means blocking is off or no ready block exists. Empty means there is no URL
                // or no rules. Both are treated as empty below and inject nothing.
                String charSequence = "";
                if (!TextUtils.isEmpty(url)) {
                    if (!aDBlockManager.enableAdBlock) {
                        charSequence = null;
                    } else {
                        boolean z = false;
                        ADBlock aDBlock = null;
                        boolean isWhitelisted = ADBlockManager.isWhitelisted(url);
                        // Whitelisted URLs are skipped unless powerful mode is on, and the block
                        // is used only once isReady reports true.
                        if (aDBlockManager.enablePowerful || !isWhitelisted) {
                            aDBlock = aDBlockManager.getBlock(isMobileType ? 2 : 1);
                            if (aDBlock == null || !aDBlock.isReady()) {
                                aDBlock = null;
                            } else {
                                z = true;
                            }
                        }
                        if (z) {
                            Uri parse = Uri.parse(url);
                            StringBuilder sb = new StringBuilder();
                            sb.append(parse.getHost());
                            sb.append(parse.getPath());
                            String hostAndPath = sb.toString();
                            if (!hostAndPath.isEmpty() && hostAndPath.endsWith("/")) {
                                hostAndPath = hostAndPath.substring(0, hostAndPath.length() - 1);
                            }
                            List ruleList = aDBlock.filterSets[1].getRuleList(hostAndPath);
                            if (ruleList.isEmpty()) {
                                charSequence = "";
                            } else {
                                StringBuilder joinedRules = new StringBuilder();
                                // Every entry but the last gets a trailing comma, and empty
                                // entries are skipped. The last entry is appended without a comma,
                                // so [a, "", b] gives a,b.
                                for (int i = 0; i < ruleList.size() - 1; i++) {
                                    String str = (String) ruleList.get(i);
                                    if (!str.isEmpty()) {
                                        joinedRules.append(str);
                                        joinedRules.append(",");
                                    }
                                }
                                joinedRules.append((String) ruleList.get(ruleList.size() - 1));
                                charSequence = joinedRules.toString();
                            }
                        } else {
                            charSequence = null;
                        }
                    }
                }
                if (charSequence == null) {
                    charSequence = "";
                }
                if (!charSequence.isEmpty()) {
                    // Single quotes are escaped to fit the single-quoted literal. setTimeout with
                    // 0 defers the call until the current script task has finished.
                    webView.evaluateJavascript(AdBlockPlugin.adblockScript + ";(function(){    setTimeout(function(){        $UCADBlock.executeJavaScriptBlocking('" + charSequence.replace("'", "\\'") + "');    }, 0);})();", null);
                }
            }
        }
    };

    @Override
    public final void onAttach() {
        if (TextUtils.isEmpty(adblockScript)) {
            adblockScript = readAsset("js/ADBlock.js");
        }
        NezhaCore.getService(WebViewClientBridge.class).getListener(getWebView(), this.resourceListener);
        NezhaCore.getService(WebChromeBridge.class).getListener(getWebView(), this.filterListener);
        NezhaCore.getService(WebViewCallbackListener.class).getListener(getWebView(), this.webViewEventListener);
        NezhaCore.getService(ViewEventListener.class).getListener(getWebView(), this.pageLoadListener);
    }

    @Override
    public final void onDetach() {
        // Reports the current page's statistics before unbinding, because after unbinding no
        // page-finish or view event triggers a report.
        reportStatistics();
        NezhaCore.getService(WebViewClientBridge.class).unbind(getWebView(), this.resourceListener);
        NezhaCore.getService(WebChromeBridge.class).unbind(getWebView(), this.filterListener);
        NezhaCore.getService(WebViewCallbackListener.class).unbind(getWebView(), this.webViewEventListener);
        NezhaCore.getService(ViewEventListener.class).unbind(getWebView(), this.pageLoadListener);
    }

    @Override
    public final String[] getEventNames() {
        return null;
    }

    @Override
    public final String getJsBridge(String url) {
        String script = "";
        if (url == null) {
            return script;
        }
        ADBlockManager aDBlockManager = blockManager;
        boolean isMobileType = isMobileType();
        List hideRules;
        if (url.isEmpty()) {
            hideRules = Collections.emptyList();
        } else if (!aDBlockManager.enableAdBlock) {
            hideRules = Collections.emptyList();
        } else {
            hideRules = new ArrayList<>();
            int blockType = isMobileType ? 2 : 1;
            boolean isWhitelisted = ADBlockManager.isWhitelisted(url);
            ADBlock aDBlock;
            // Rules shared by all page types come first.
            if (aDBlockManager.importantRuleEnabled) {
                // Block 0 is used only when important rules are enabled, and whitelisting does not
                // affect it.
                aDBlock = aDBlockManager.getBlock(0);
            } else {
                aDBlock = null;
            }
            if (aDBlock != null && aDBlock.isReady()) {
                hideRules.addAll(aDBlock.getHideRules(url));
                // Resetting to null stops block 0 from being added a second time when the
                // whitelist check below skips the page-type block.
                aDBlock = null;
            }
            // The page-type block (2 for mobile, 1 otherwise) is skipped for whitelisted URLs
            // unless powerful mode is on.
            if (aDBlockManager.enablePowerful || !isWhitelisted) {
                aDBlock = aDBlockManager.getBlock(blockType);
            }
            if (aDBlock != null && aDBlock.isReady()) {
                hideRules.addAll(aDBlock.getHideRules(url));
            }
        }
        if (!hideRules.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            int size = hideRules.size();
            // Rules are joined with ^^^ after their single quotes are escaped. For example, [a,
            // b'c] gives a^^^b\'c.
            for (int i = 0; i < size; i++) {
                sb.append(((String) hideRules.get(i)).replace("'", "\\'"));
                if (i != size - 1) {
                    sb.append("^^^");
                }
            }
            script = adblockScript + ";(function(){    $UCADBlock.injectCSSCode('" + sb.toString() + "');})();";
        }
        return script;
    }

    private static String escapeJsString(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c == '\'') {
                sb.append("\\'");
            } else if (c == '"') {
                sb.append("\\\"");
            } else if (c < 0x20 || c == 0x2028 || c == 0x2029 || c == '<' || c == '>') {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Asks the browser extension of the wrapped core web view. If any link in that chain is null,
     * it returns true, so the mobile rule block is used.
     */
    private boolean isMobileType() {
        NezhaWebView webView = getWebView();
        if (webView != null) {
            NezhaCoreWebView webView2 = webView.getWebView();
            if (webView2 != null) {
                BrowserExtension uCExtension = webView2.getUCExtension();
                if (uCExtension != null) {
                    return uCExtension.isMobileType();
                }
            }
        }
        return true;
    }

    /**
     * Calls getWebView() without a null check, so it must run only while a web view is attached.
     * It does nothing when the URL is empty or has no host.
     */
    private void reportStatistics() {
        String url = getWebView().getUrl();
        if (!TextUtils.isEmpty(url)) {
            String host = Uri.parse(url).getHost();
            if (host != null) {
                String buildStatJson = blockManager.buildStatJson(url, isMobileType(), this.statistics);
                int blockCount = blockManager.getBlockCount(isMobileType(), this.statistics);
                sendHitCount(host, getWebView().getTitle(), buildStatJson, blockCount);
                if (this.statSink != null) {
                    blockManager.applyElemHide(url, isMobileType(), this.statistics, this.statSink);
                }
            }
        }
    }

    /**
     * Packs host, title, stat JSON and block count into a Bundle of type hitcount, only when a
     * sink is set.
     */
    private void sendHitCount(String host, String title, String countInfo, int count) {
        if (this.statSink != null) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "hitcount");
            bundle.putString("host", host);
            bundle.putString("title", title);
            bundle.putString("count_info", countInfo);
            bundle.putInt("count", count);
        }
    }
}
