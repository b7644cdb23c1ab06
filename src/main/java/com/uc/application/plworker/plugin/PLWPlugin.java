/*
 * Attaches to a web view and watches navigation, page-load, title and error events. It picks the
 * first registered URL matcher whose rule fits the current URL and page state. For that matcher it
 * fetches the bundle asynchronously and creates one worker instance, keyed by the matcher's hash
 * code, which gets the shared WebContext and the render callback. Page script reaches the worker
 * through the injected PLWorker object, and the worker replies through the bridge it binds and
 * through the render callback. Each navigation, or a load of the home-page URL, destroys the
 * current matcher's instance before a new match, and detaching destroys every instance.
 */
package com.uc.application.plworker.plugin;

import android.text.TextUtils;
import android.util.SparseArray;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import com.uc.application.plworker.BaseContext;
import com.uc.application.plworker.EventSource;
import com.uc.application.plworker.JSIInterface;
import com.uc.application.plworker.JsMessageBridge;
import com.uc.application.plworker.PlWorkerEnv;
import com.uc.application.plworker.ViewInfo;
import com.uc.application.plworker.WebViewManager;
import com.uc.application.plworker.loader.BundleLoader;
import com.uc.application.plworker.loader.BundleLoader.LoaderHolder;
import com.uc.application.plworker.loader.BundleState;
import com.uc.base.jssdk.IJsSDKCallback;
import com.uc.base.jssdk.JSApiResult;
import com.uc.nezha.NezhaCore;
import com.uc.nezha.base.listener.NavigationBridge;
import com.uc.nezha.base.listener.PageLoadBridge;
import com.uc.nezha.base.listener.WebChromeBridge;
import com.uc.nezha.base.listener.WebViewClientBridge;
import com.uc.nezha.plugin.Plugin;
import com.uc.util.base.thread.BackgroundExecutor;
import android.webkit.WebBackForwardList;
import com.uc.webview.export.WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PLWPlugin extends Plugin {
    /**
     * Bridge bound by the worker through bindMessageBridge; page messages are dropped while it is
     * null.
     */
    private JsMessageBridge workerBridge = null;
    /**
     * Matcher whose bundle currently owns the page; a JsApi-state matcher is kept across later
     * matches until a reset clears it.
     */
    IUrlMatcher currentMatcher = null;

    /**
     * Scanned in list order by findMatcher, so an earlier entry wins when several accept the same
     * URL.
     */
    private List<IUrlMatcher> matchers = new ArrayList<>();
    /**
     * Worker instances keyed by the owning matcher's hashCode, so there is at most one instance
     * per matcher.
     */
    SparseArray<ViewInfo> instances = new SparseArray<>();
    /**
     * Page data shared with every instance created here; listeners update url and title in place,
     * and bundle fetches fill in the path and load timing.
     */
    WebContext webContext = new WebContext();
    /**
     * Set true by a load error so that onPageFinished skips matching; cleared on every navigation.
     */
    private boolean pageRendered = false;
    /**
     * Page phase a matcher must declare to be chosen, unless the request comes from a JS API call.
     */
    private IUrlMatcher.State pageState;
    private boolean resetPending;

    /**
     * Returns the first matcher that accepts the URL and whose state equals pageState, or whose
     * state is JsApi when a callback is given; returns null if none fits. With pageState
     * onPageFinished and two accepting matchers declaring onUrlLoading and onPageFinished, the
     * second one is returned.
     */
    private IUrlMatcher findMatcher(String url, IJsSDKCallback callback) {
        for (IUrlMatcher matcher : matchers) {
            String referUrl = null;
            if (this.getWebView() != null) {
                if (this.getWebView().getWebView().getCoreView() != null) {
                    WebBackForwardList webHistoryList = this.getWebView().getWebView().getCoreView().copyBackForwardList();
                    if (webHistoryList != null) {
                        // The referrer is the previous history entry, so the list needs at least
                        // two entries and a current index of 1 or more; otherwise matchers get
                        // null.
                        if (webHistoryList.getSize() >= 2 && webHistoryList.getCurrentIndex() >= 1) {
                            referUrl = webHistoryList.getItemAtIndex(webHistoryList.getCurrentIndex() - 1).getUrl();
                        }
                    }
                }
            }
            if (matcher.isMatched(url, referUrl)) {
                if (matcher.getState() == pageState || (callback != null && matcher.getState() == IUrlMatcher.State.JsApi)) {
                    return matcher;
                }
            }
        }
        return null;
    }

    /**
     * Runs a later match for the URL captured when the page finished, using whatever pageState
     * holds when it runs.
     */
    final class DelayedUrlCheck implements Runnable {
        private String mUrl;

        public DelayedUrlCheck(String url) {
            mUrl = url;
        }

        @Override
        public final void run() {
            goFindMatcher(mUrl, null);
        }
    }

    /**
     * Holds the latest scheduled check so that onPageStarted and onDetach can cancel it.
     */
    private DelayedUrlCheck delayedCheck;
    private PageLoadBridge.PageLoadListener pageLoadListener;
    private WebViewClientBridge.WebViewClientListener clientListener;

    /**
     * Each navigation kind records the target URL and its state, drops the previous matcher's
     * instance, then tries a match for that state right away.
     */
    private NavigationBridge.NavigationListener urlListener = new NavigationBridge.NavigationListener() {
        @Override
        public final void urlLoading(String url) {
            pageRendered = false;
            webContext.url = url;
            pageState = IUrlMatcher.State.onUrlLoading;
            resetPending = false;
            resetCurrentMatcher();
            goFindMatcher(url, null);
        }

        @Override
        public final void goBack(String currentUrl, String backUrl) {
            pageRendered = false;
            webContext.url = backUrl;
            pageState = IUrlMatcher.State.onGoBack;
            resetPending = false;
            resetCurrentMatcher();
            goFindMatcher(backUrl, null);
        }

        @Override
        public final void goForward(String currentUrl, String forwardUrl) {
            pageRendered = false;
            webContext.url = forwardUrl;
            pageState = IUrlMatcher.State.onGoForward;
            resetPending = false;
            resetCurrentMatcher();
            goFindMatcher(forwardUrl, null);
        }
    };

    /**
     * Returns an empty string when no matcher is active, so a lookup by bundle name finds nothing.
     */
    String getCurrentBundleName() {
        if (currentMatcher == null) {
            return "";
        }
        return currentMatcher.getBundleName();
    }

    /**
     * Resets, unregisters and destroys the active matcher's instance, then clears the matcher even
     * when it had no instance.
     */
    private void resetCurrentMatcher() {
        if (currentMatcher != null) {
            ViewInfo viewInfo = instances.get(currentMatcher.hashCode());
            if (viewInfo != null) {
                viewInfo.reset();
                instances.remove(currentMatcher.hashCode());
                viewInfo.destroy();
            }
            currentMatcher = null;
        }
    }

    /**
     * Chooses a matcher for the URL and loads its bundle; when a callback is given, the outcome is
     * reported back as a JS API result.
     */
    private void goFindMatcher(final String url, final IJsSDKCallback callback) {
        final IUrlMatcher matcher = findMatcher(url, callback);
        if (matcher != null) {
            // An active JsApi matcher is not replaced by matches that come from later page events.
            if (currentMatcher == null || currentMatcher.getState() != IUrlMatcher.State.JsApi) {
                currentMatcher = matcher;

                if (matcher != null) {
                    final String bundleName = matcher.getBundleName();
                    // Taken before the fetch, so bundleLoadEnd minus bundleLoadStart is the fetch
                    // time; for example, 1000 and 1120 give 120 ms.
                    long startTime = System.currentTimeMillis();
                    // Snapshot used by both fetch callbacks to ignore results that arrive after a
                    // navigation has switched or cleared the matcher.
                    final int matcherHash = currentMatcher.hashCode();

                    LoaderHolder.INSTANCE.fetch(bundleName, new BundleLoader.FetchCallback() {
                        @Override
                        public final void onSuccess(String bundleName, String unzipPath) {
                            if (currentMatcher != null && TextUtils.equals(currentMatcher.getBundleName(), bundleName)
                                    && matcherHash == currentMatcher.hashCode()) {
                                ViewInfo oldInfo = instances.get(matcher.hashCode());
                                // With no instance yet for this matcher, one is created; otherwise
                                // the existing instance reloads the worker script.
                                if (oldInfo == null) {
                                    if (webContext != null) {
                                        webContext.bundleInfo.rel = unzipPath;
                                        webContext.bundleLoadStart = startTime;
                                        webContext.bundleLoadEnd = System.currentTimeMillis();
                                    }
                                    WebViewManager manager = WebViewManager.getInstance();
                                    String name = PLWPlugin.getWorkerName();

                                    // The instance gets the matcher's biz id, the bundle's worker
                                    // script, the render callback and the shared WebContext.
                                    ViewInfo newView = manager.createInstance(name, currentMatcher != null ? currentMatcher.getBizId() : "",
                                            BundleLoader.getWorkerJs(getCurrentBundleName()), renderCallback, webContext, bundleName);
                                    if (newView != null) {
                                        instances.put(matcher.hashCode(), newView);
                                        if (callback != null) {
                                            JSONObject result = new JSONObject();
                                            try {
                                                // A success result carries status 1 and the new
                                                // instance's bizId as instanceId.
                                                result.put("status", 1);
                                                JSONObject data = new JSONObject();
                                                data.put("instanceId", newView.bizId);
                                                result.put("data", data);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, result));
                                        }
                                    } else {
                                        if (callback != null) {
                                            JSONObject result = new JSONObject();
                                            try {
                                                // Creation returned null, so the result carries
                                                // status 0 with error code 0 in the PLWorkerError
                                                // domain.
                                                result.put("status", 0);
                                                JSONObject error = new JSONObject();
                                                error.put("msg", "未知");
                                                error.put("code", 0);
                                                error.put("domain", "PLWorkerError");
                                                result.put("error", error);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.UNKNOWN_ERROR, result));
                                        }
                                    }
                                } else {
                                    oldInfo.reload(BundleLoader.getWorkerJs(getCurrentBundleName()));
                                }
                            }
                        }

                        @Override
                        public final void onError(String bundleName) {
                            // Same staleness check as onSuccess; a failed fetch produces a result
                            // only for JS API requests, with error code 1.
                            if (currentMatcher != null && TextUtils.equals(currentMatcher.getBundleName(), bundleName)
                                    && matcherHash == currentMatcher.hashCode()) {

                                if (callback != null) {
                                    JSONObject result = new JSONObject();
                                    try {
                                        result.put("status", 0);
                                        JSONObject error = new JSONObject();
                                        error.put("msg", "资源加载失败");
                                        error.put("code", 1);
                                        error.put("domain", "PLWorkerError");
                                        result.put("error", error);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.UNKNOWN_ERROR, result));
                                }

                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Keeps WebContext.title in step with the page title so the worker can read it.
     */
    private WebChromeBridge.WebChromeListener titleListener = new WebChromeBridge.WebChromeListener() {
        @Override
        public final void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            webContext.title = title;
        }
    };

    /**
     * Handles events from a worker instance: render-script injection, bridge binding and script
     * evaluation in the page.
     */
    EventSource renderCallback = new EventSource() {

        @Override
        public final void bindWorker(ViewInfo info) {
        }

        // Injects the render script recorded for the active bundle in the loader's resources; does
        // nothing when there is no matcher, no bundle state or an empty script.
        @Override
        public final void initRender() {
            if (currentMatcher == null) {
                return;
            }
            String bundleName = getCurrentBundleName();
            String renderJs = "";
            if (!TextUtils.isEmpty(bundleName)) {
                BundleState state = LoaderHolder.INSTANCE.resources.get(bundleName);
                if (state != null) {
                    renderJs = state.renderJs;
                }
            }
            if (!TextUtils.isEmpty(renderJs)) {
                evaluateJavascript(renderJs);
            }
        }

        @Override
        public final void bindMessageBridge(final JsMessageBridge bridge) {
            // The flag decides whether the bridge is stored at once or on background executor 2;
            // in the second case, page messages sent before that task runs are dropped.
            if (PlWorkerEnv.isBindChannelOptEnabled()) {
                workerBridge = bridge;
            } else {
                BackgroundExecutor.post(2, new Runnable() {
                    @Override
                    public final void run() {
                        workerBridge = bridge;
                    }
                });
            }
        }

        // Lets the worker run any script in the page.
        public final void onEvaluateJavascript(String script) {
            evaluateJavascript(script);
        }
    };

    /**
     * Registers listeners that are kept in fields so onDetach can unbind the same objects, and
     * exposes the PLWorker object to page script.
     */
    @Override
    public final void onAttach() {
        NezhaCore.getService(NavigationBridge.class).getListener(getWebView(), urlListener);
        NezhaCore.getService(WebChromeBridge.class).getListener(getWebView(), titleListener);
        NezhaCore.getService(PageLoadBridge.class).getListener(getWebView(), pageLoadListener = new PageLoadBridge.PageLoadListener() {
            @Override
            public final void onPageStarted(String url) {
                webContext.url = url;
                // With delayed checks enabled, a new page start moves the state to onPageStart and
                // cancels a check still pending from the previous page.
                if (PlWorkerEnv.getFlagCheckDelayTime() > 0) {
                    pageState = IUrlMatcher.State.onPageStart;
                    BackgroundExecutor.removeRunnable(delayedCheck);
                }
                // Loading the home-page URL, or any page start while a JsApi matcher is active,
                // tears that matcher's instance down the same way resetCurrentMatcher does.
                boolean isHomePage = TextUtils.equals(url, "ext:lp:home");
                if (isHomePage || (currentMatcher != null && currentMatcher.getState() == IUrlMatcher.State.JsApi)) {
                    if (currentMatcher != null) {
                        ViewInfo viewInfo = instances.get(currentMatcher.hashCode());
                        if (viewInfo != null) {
                            viewInfo.reset();
                            instances.remove(currentMatcher.hashCode());
                            viewInfo.destroy();
                        }
                        currentMatcher = null;
                    }
                }
            }

            @Override
            public final void onPageFinished(final String url) {
                pageState = IUrlMatcher.State.onPageFinished;
                boolean isHomePage = TextUtils.equals(url, "ext:lp:home");
                // Nothing is matched after a load error or on the home-page URL.
                if (!pageRendered && !isHomePage) {
                    final long checkDelay = PlWorkerEnv.getFlagCheckDelayTime();
                    // The delay path runs only when some matcher already fits this URL in the
                    // onPageFinished state; otherwise the match runs now.
                    if (checkDelay > 0 && findMatcher(url, null) != null) {
                        // The match is delayed only when the page sets the marker variable
                        webView.evaluateJavascript("window.__2A728E9AAF1A4159__ == \"2B2F0E6904681071\"", new ValueCallback() {
                            @Override
                            public final void onReceiveValue(Object envDelay) {
                                String isSocaApp = (String) envDelay;
                                long delay = 0;
                                // Any value other than the string true still posts the check, with
                                // zero delay, on the background executor rather than running it
                                // inline.
                                if (TextUtils.equals(isSocaApp, "true")) {
                                    delay = checkDelay;
                                }
                                // Replacing the field lets a later page start or a detach cancel
                                // this check.
                                delayedCheck = new DelayedUrlCheck(url);
                                BackgroundExecutor.postDelayed(2, delayedCheck, delay);
                            }
                        });
                    } else {
                        goFindMatcher(url, null);
                    }
                }
            }
        });
        // A load error marks the page as rendered, so the following onPageFinished does not match.
        NezhaCore.getService(WebViewClientBridge.class).getListener(getWebView(), clientListener = new WebViewClientBridge.WebViewClientListener() {
            @Override
            public final void onReceivedError(WebView webView) {
                pageRendered = true;
            }
        });
        // Page script calls PLWorker.postMessage, which forwards the text to the worker.
        addJavascriptInterface(new JsMessageBridge() {
            @Override
            @JavascriptInterface
            @JSIInterface
            @com.uc.webview.export.JavascriptInterface
            public void postMessage(String message) {
                postMessageToWorker(message);
            }
        }, "PLWorker");
    }

    /**
     * Silently drops the message when no worker has bound a bridge yet.
     */
    public final void postMessageToWorker(String message) {
        if (workerBridge != null) {
            workerBridge.postMessage(message);
        }
    }

    /**
     * Unbinds the same listener objects registered in onAttach, cancels any pending check and
     * destroys every instance.
     */
    @Override
    public final void onDetach() {
        NezhaCore.getService(NavigationBridge.class).unbind(getWebView(), urlListener);
        NezhaCore.getService(WebChromeBridge.class).unbind(getWebView(), titleListener);
        NezhaCore.getService(PageLoadBridge.class).unbind(getWebView(), pageLoadListener);
        NezhaCore.getService(WebViewClientBridge.class).unbind(getWebView(), clientListener);
        BackgroundExecutor.removeRunnable(delayedCheck);
        for (int index = 0; index < instances.size(); index++) {
            ViewInfo viewInfo = instances.valueAt(index);
            viewInfo.destroy();
        }
        instances.clear();
    }

    @Override
    public final String[] getEventNames() {
        return new String[0];
    }

    /**
     * Fixed worker name passed to createInstance for every instance.
     */
    public static String getWorkerName() {
        return "webinject";
    }

    /**
     * Page data exposed to the worker; the fields and getType are published through JSIInterface.
     */
    static class WebContext extends BaseContext {
        @JSIInterface
        public String title = "";

        @JSIInterface
        public String url = "";

        @JSIInterface
        public String getType() {
            return "web";
        }

        /**
         * Builds the worker's prelude script. It aliases window and self to the global object,
         * stubs location, document and navigator as empty objects, and defines a JScallback
         * registry. buildId stores a callback under an incrementing id that starts at a random
         * value from 0 to 9999, for example 4821 and then 4822. invoke calls the callback with the
         * data and then deletes it, so each id fires at most once.
         */
        @Override
        public final String getInitScript() {
            return new StringBuilder()
                    .append("window = this; self = this; window.location = {}; window.document = {}; window.navigator = {};")
                    .append("JScallback = {\n  callbackMap: {},\n  callbackIdNum: Math.floor(Math.random() * 10000),\n" +
                            "  invoke: (callbackId, data) => {\n    let callback = JScallback.callbackMap[callbackId]\n" +
                            "    if (callback !== undefined) {\n      callback.call(this, data);\n    }\n    delete " +
                            "JScallback.callbackMap[callbackId];\n  },\n  buildId: (callback) => {\n    let callbackId " +
                            "= JScallback.callbackIdNum++;\n    JScallback.callbackMap[callbackId] = callback;\n    return " +
                            "callbackId;\n  }\n};")
                    .toString();
        }

    }

}
