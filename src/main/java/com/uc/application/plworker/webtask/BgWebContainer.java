/*
 * Drives a background Nezha web view for a web task. The constructor installs a WebViewClient that
 * asks JavaScript worker callbacks from the WebTaskSession whether to cancel each navigation,
 * blocks media, CSS and images according to the session config, and reports load errors. setup
 * must run before load, because it stores the session, its URL and its message sender, seeds the
 * FixedResultTask plugin with the session content and exposes this object to the page as
 * "PLWorker". Until setup runs, options is null, network URLs get the default handling and all
 * other URLs are cancelled. Messages the page sends through postMessage go to the session's
 * MessageSender.
 */
package com.uc.application.plworker.webtask;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.jsi.standard.js.w;
import com.uc.application.plworker.JSIInterface;
import com.uc.application.plworker.Log;
import com.uc.application.plworker.MessageSender;
import com.uc.application.plworker.bridge.JsFunctionRef;
import com.uc.application.plworker.webtask.task.FixedResultTask;
import com.uc.nezha.adapter.NezhaWebView;
import com.uc.util.base.mime.MimeTypeHelper;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

public class BgWebContainer {

    public String containerId;
    private NezhaWebView webView;
    private String mUrl;
    private MessageSender bridge;
    private WebTaskSession options;

    public UrlCallback urlCallback;


    public BgWebContainer(NezhaWebView nezhaWebView, String containerId, UrlCallback callback) {
        this.containerId = containerId;
        this.webView = nezhaWebView;
        this.urlCallback = callback;

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                Log.debug("shouldOverrideUrlLoading", url + " isRedirect " + request.isRedirect());
                // On a redirect, tertiaryWorker is only told the URL; its return value is ignored
                // and the cancel decision below still runs.
                if (request != null && request.isRedirect() && options != null && options.tertiaryWorker != null) {
                    JsFunctionRef f = options.tertiaryWorker;

                    JSONObject object = new JSONObject();
                    object.put("url", request.getUrl());
                    f.callFunction(object);

                }

                // The payload carries the URL, whether the request targets the main frame, and the
                // "uc-calling-stack" header, which setup asks the UC settings to expose for
                // main-frame requests.
                JSONObject object = new JSONObject();
                object.put("url", request.getUrl());
                object.put("mainFrame", request.isForMainFrame());
                object.put("callStack", (request != null && request.getRequestHeaders() != null) ? request.getRequestHeaders().get("uc-calling-stack") : "");

                // Network URLs, about:blank and about:srcdoc go to primaryWorker, and every other
                // URL goes to secondaryWorker.
                if (URLUtil.isNetworkUrl(url) || TextUtils.equals(url, "about:blank") || TextUtils.equals("about:srcdoc", url)) {
                    if (options != null && options.primaryWorker != null) {
                        w jsReturnValue = options.primaryWorker.callFunction(object);
                        // Returning true cancels the navigation, and a null result from the worker
                        // always lets the URL load.
                        return jsReturnValue != null && jsReturnValue.nO() && !((com.alibaba.jsi.standard.js.f) jsReturnValue).a;
                    }
                    return super.shouldOverrideUrlLoading(view, request);
                } else {
                    if (options != null && options.secondaryWorker != null) {
                        w jsReturnValue = options.secondaryWorker.callFunction(object);
                        return jsReturnValue != null && jsReturnValue.nO() && !((com.alibaba.jsi.standard.js.f) jsReturnValue).a;
                    }
                }
                // A non-network URL with no secondaryWorker is always cancelled, so such schemes
                // never load by default.
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest webResourceRequest) {
                String url = webResourceRequest.getUrl().toString();

                new StringBuilder("shouldIntercept() called with: resourceRequest = [")
                        .append(url)
                        .append("]");

                MimeTypeHelper mimeTypeHelper = MimeTypeHelper.getInstance();
                // A URL without an extension, or with one the table does not know, leaves mimeType
                // as the empty string, so the checks below never see null.
                String extension = MimeTypeHelper.getFileExtensionFromUrl(url);
                String mimeType;
                if (extension != null && extension.length() > 0) {
                    mimeType = mimeTypeHelper.extensionToMimeType.get(extension.toLowerCase());
                } else {
                    mimeType = "";
                }

                if (mimeType == null) {
                    mimeType = "";
                }

                if (mimeType == null) {
                    mimeType = "";
                }

                // An empty response with no data stands in for the resource, so the real request
                // is never made.
                if (options != null && options.config.mediaRequiresGesture && (MimeTypeHelper.isMediaType(mimeType) || MimeTypeHelper.isMediaFile(mimeType, url))) {
                    Log.debug("BgWebContainer", "audio intercept " + url);
                    return new WebResourceResponse("", "UTF-8", null);
                }

                // CSS is matched either by its MIME type or by a ".css" suffix on the full URL.
                if (options != null && options.config.blockCss && (TextUtils.equals("text/css", mimeType) || url.endsWith(".css"))) {
                    Log.debug("BgWebContainer", "audio intercept " + url);
                    return new WebResourceResponse("", "UTF-8", null);
                }

                if (options != null && options.config.blockNetworkImage) {

                    String fileExtension = MimeTypeHelper.getFileExtensionFromUrl(url);

                    // Only the listed image extensions are blocked, and only when the extension
                    // maps to a known non-media MIME type: "pic.jpg" with type "image/jpeg" is
                    // blocked, while an image whose extension is missing from the table passes
                    // through. This works alongside setBlockNetworkImage in setup.
                    boolean blocked = !TextUtils.isEmpty(fileExtension)
                            && !TextUtils.isEmpty(mimeType)
                            && !MimeTypeHelper.isMediaType(mimeType)
                            && !MimeTypeHelper.isMediaFile(fileExtension, mimeType)
                            && (fileExtension.equalsIgnoreCase("jpeg") ||
                            fileExtension.equalsIgnoreCase("jpe")
                            || fileExtension.equalsIgnoreCase("jpg") ||
                            fileExtension.equalsIgnoreCase("png")
                            || fileExtension.equalsIgnoreCase("bmp") || fileExtension.equalsIgnoreCase("gif"));
                    if (blocked) {
                        Log.debug("BgWebContainer", "image intercept " + url);
                        return new WebResourceResponse("", "UTF-8", null);
                    }
                }

                return super.shouldInterceptRequest(view, webResourceRequest);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // The default handler runs first, and then senaryWorker receives the URL, message,
                // code and an empty ext object.
                if (options != null && options.senaryWorker != null) {
                    JSONObject object = new JSONObject();
                    object.put("url", failingUrl);
                    object.put("msg", description);
                    object.put("code", errorCode);
                    object.put("ext", new JSONObject());
                    options.senaryWorker.callFunction(object);
                }
            }
        });
    }

    public void setup(WebTaskSession options) {
        this.options = options;
        this.mUrl = this.options.mUrl;
        bridge = options.getMessageSender();

        NezhaWebView nezhaWebView = webView;

        // The web view must carry a FixedResultTask plugin, because the result is assigned without
        // a null check.
        nezhaWebView.getPlugin(FixedResultTask.class).result = this.options.buildContent();
        nezhaWebView.addJavascriptInterface(this, "PLWorker");
        WebSettings settings = nezhaWebView.getSettings();

        // Turns on the calling-stack exposure that shouldOverrideUrlLoading reads from the request
        // headers, and does so only when the UC extension and its settings are present.
        if (nezhaWebView.getUCExtension() != null && nezhaWebView.getUCExtension().getUCSettings() != null) {
            nezhaWebView.getUCExtension().getUCSettings().setExposeMainFrameCallingStack(true);
        }

        // Only ever switches the gesture requirement on; a false config leaves the view's current
        // setting unchanged.
        if (this.options.config.mediaRequiresGesture) {
            settings.setMediaPlaybackRequiresUserGesture(true);
        }

        // Unlike the media flag, this one is applied both ways.
        settings.setBlockNetworkImage(this.options.config.blockNetworkImage);
    }

    public void load() {
        // Does nothing before setup, or when the session has no URL.
        if (!TextUtils.isEmpty(mUrl)) {
            webView.loadUrl(mUrl);
        }
    }

    public void destroy() {
        webView.destroy();
    }

    @JavascriptInterface
    @JSIInterface
    @com.uc.webview.export.JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void postMessage(String message) {
        // Page code can reach this only after setup has added the object as "PLWorker", and by
        // then bridge has already been set.
        bridge.postMessage(message);
    }


    public interface UrlCallback {

        void onUrlReady(String message);
    }

}
