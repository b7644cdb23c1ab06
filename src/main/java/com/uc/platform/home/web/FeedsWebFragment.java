/*
 * Hosts an article page in a Nezha web view and feeds it article JSON. createView builds the page
 * URL from the fragment arguments, loads it and starts a separate fetch through IFlowDataFetcher.
 * Each time data arrives, images are rewritten and the data is pushed to the page with the
 * CH_EVT_onArticleDataUpdate bridge event. When opened through an image shared-element transition,
 * a placeholder image covers the page and is hidden only after both the transition has ended and
 * the page has reported ready. Subclasses supply the page URL through getPageUrl.
 */
package com.uc.platform.home.web;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.ChangeTransform;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.uc.nezha.NezhaCore;
import com.uc.nezha.adapter.NezhaWebView;
import com.uc.nezha.base.listener.WebChromeBridge;
import com.uc.nezha.base.listener.WebViewClientBridge;
import com.uc.nezha.plugin.WebPluginBuilder;
import com.uc.nezha.plugin.jsbridge.WebJsBridge;
import com.uc.platform.app.binding2.ImageLoader;
import com.uc.platform.framework.base.BaseFragment;
import com.uc.platform.framework.glide.GlideRequests;
import com.uc.platform.framework.util.DimensionUtils;
import com.uc.platform.framework.util.JsonUtil;
import com.uc.platform.framework.util.ScreenUtils;
import com.uc.platform.framework.util.UrlUtil;
import com.uc.platform.home.R;
import com.uc.platform.home.databinding.ActivityFeedWebviewBinding;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.iflow.IFlowDataFetcher;
import com.uc.platform.home.iflow.IFlowDataResponse;
import com.uc.platform.home.report.ArticleExpoTracker;
import com.uc.platform.home.web.cache.ResourceCache;
import com.uc.platform.home.web.comment.CommentDialogs;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.ui.ICommonErrorWidget;
import com.uc.platform.service.module.ui.ICommonErrorWidgetService;
import android.transition.TransitionListenerAdapter;
import com.uc.platform.webcache.WebRequestAdapter;
import com.uc.platform.webcontainer.WebContainerHelper;
import com.uc.platform.webcontainer.plugins.UserAgentPlugin;
import com.uc.sdk.cms.CMSService;
import com.uc.util.base.text.NumberParser;
import com.uc.util.base.thread.BackgroundExecutor;
import com.uc.util.base.url.UrlParams;
import android.webkit.URLUtil;
import com.uc.webres.intercept.WebResourceInterceptor;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class FeedsWebFragment extends BaseFragment<FeedsWebPresenter> implements FeedsWebContract.FeedsWebView {
    /**
     * Set by a web load error or by running out of fetch attempts, and cleared by reloadPage;
     * while set, onPageFinished leaves the error widget showing.
     */
    private boolean hasError = false;
    protected NezhaWebView webView;
    private String articleId;

    protected ActivityFeedWebviewBinding binding;
    /**
     * Latest article JSON, taken first from the "item" argument and then replaced by each
     * successful fetch; the rewritten image URLs and the unapprove flag are stored into it.
     */
    private JSONObject articleData;
    /**
     * Position of the tapped image in the article's images array; it selects the image that gets
     * the cached-URL fallback in cacheImages and the image_* URL parameters.
     */
    private int imageIndex;
    private ArticleExpoTracker articleTracker;

    protected ICommonErrorWidget errorWidget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
        CommentDialogs.currentDialog = null;
        if (articleTracker != null) {
            articleTracker.onEnd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (articleTracker != null) {
            articleTracker.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (articleTracker != null) {
            articleTracker.onPause();
        }
    }

    /**
     * Returns the images entry of the "item" argument at position "index", but only for a shared
     * transition of type "image" and only when that entry has url, width and height; every other
     * case gives null. For example, index "5" with three images gives null, and an unparseable
     * index becomes -1 and also gives null.
     */
    private JSONObject getSharedImageData() {
        Bundle bundle = getFragmentArgs();
        if (bundle == null) {
            return null;
        }
        String type = bundle.getString("sharedTransitionType");
        if (!TextUtils.equals("image", type)) {
            return null;
        }
        String item = bundle.getString("item");
        if (TextUtils.isEmpty(item)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(item);
            JSONArray array = obj.getJSONArray("images");
            int index = NumberParser.parseInt(bundle.getString("index"), -1);
            if (index < 0 || index >= array.length()) {
                return null;
            }
            JSONObject image = array.getJSONObject(index);
            if (image.has("url") && image.has("width") && image.has("height")) {
                return image;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * These two flags are set by the enter transition's end and by onPageReady, in either order;
     * whichever event comes second schedules the placeholder hide.
     */
    boolean transitionDone = false;
    boolean pageReady = false;

    /**
     * Runs only while the placeholder is showing. The delay comes from the CMS key
     * cd_image_article_transition_delay; its empty default does not parse, so the delay falls back
     * to 200 ms.
     */
    final void scheduleTransitionHide() {
        if (binding == null || binding.transitionView == null || binding.transitionView.getVisibility() != View.VISIBLE) {
            return;
        }
        String delay = CMSService.getInstance().getParamConfig("cd_image_article_transition_delay", "");
        BackgroundExecutor.postDelayed(2, this::hideTransitionView, NumberParser.parseInt(delay, 200));
    }

    private void hideTransitionView() {
        if (binding == null) {
            return;
        }
        if (binding.transitionView != null) {
            binding.transitionView.setVisibility(View.GONE);
        }
    }

    /**
     * Used both to reset the views when they are created and as the 5 s fallback that reveals the
     * page if the transition never ends.
     */
    private void showMainView() {
        if (binding == null) {
            return;
        }
        try {
            binding.mainView.setVisibility(View.VISIBLE);
            binding.transitionView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_feed_webview, container, false);

        transitionDone = false;
        pageReady = false;
        showMainView();

        // True when a placeholder image is shown; the error widget then starts disabled, so its
        // loading state does not cover the image.
        boolean startedByLoading = false;
        if (binding != null) {
            Activity activity = getActivity();
            if (activity != null) {
                JSONObject sharedData = getSharedImageData();
                if (sharedData != null) {
                    String url = sharedData.optString("url");
                    if (!URLUtil.isValidUrl(url)) {
                        // A value that is not a valid URL is used as a key into ResourceCache to
                        // get a cached URL instead.
                        url = ResourceCache.SingletonHolder.getInstance().getCachedUrl(url);
                    }
                    if (!TextUtils.isEmpty(url)) {
                        startedByLoading = true;

                        int w = sharedData.optInt("width");
                        int h = sharedData.optInt("height");
                        // The image's width and height are passed as ratios, so the placeholder
                        // keeps the aspect of the tapped image.
                        binding.sharedImage.setWidthRatio(w);
                        binding.sharedImage.setHeightRatio(h);
                        ((GlideRequests) Glide.with(this)).load(url).withDiskCacheStrategy(DiskCacheStrategy.ALL).into(binding.sharedImage);

                        // The page stays INVISIBLE rather than GONE, so it keeps its layout while
                        // the shared image animates over it.
                        binding.mainView.setVisibility(View.INVISIBLE);
                        binding.transitionView.setVisibility(View.VISIBLE);

                        Window window = activity.getWindow();
                        TransitionSet t = new TransitionSet();

                        // Duration comes from the CMS key article_transition_delay_time (default
                        // "300"); an unparseable value becomes 0 and leaves the default duration
                        // in place.
                        long transitionDelay = NumberParser.parseLong(
                                CMSService.getInstance().getParamConfig("article_transition_delay_time", "300"), 0L);
                        if (transitionDelay > 0) {
                            t.setDuration(transitionDelay);
                        }

                        t.addListener(new TransitionListenerAdapter() {
                            @Override
                            public final void onTransitionEnd(Transition transition) {
                                super.onTransitionEnd(transition);
                                if (binding != null && binding.mainView != null) {
                                    binding.mainView.setVisibility(View.VISIBLE);
                                }
                                transitionDone = true;
                                if (pageReady) {
                                    scheduleTransitionHide();
                                }
                            }
                        });
                        t.addTransition(new ChangeBounds());
                        t.addTransition(new ChangeTransform());
                        t.addTarget(binding.sharedImage);
                        window.setSharedElementEnterTransition(t);

                        // Only the enter animation is used; exit, reenter and return
                        // shared-element transitions are cleared on the window.
                        window.setSharedElementExitTransition(null);
                        window.setSharedElementReenterTransition(null);
                        window.setSharedElementReturnTransition(null);
                        window.setSharedElementsUseOverlay(true);

                        // Fallback in case the shared element transition does not finish
                        BackgroundExecutor.postDelayed(2,
                                this::showMainView, 5000L);
                    }
                }
            }
        }

        errorWidget = ServiceLocator.getInstance().getService(ICommonErrorWidgetService.class).create(getContext());
        binding.container.addView(errorWidget.getView(getContext()));
        errorWidget.setEnabled(!startedByLoading);
        errorWidget.setLoading(true);
        errorWidget.setOnRefreshClickListener(v -> {
            reloadPage(v);
        });
        errorWidget.setBackBtnEnabled(true);
        errorWidget.setOnBackClickListener(v -> {
            handleBack(v);
        });

        if (NezhaCore.getCoreService() != null) {
            WebContainerHelper.applyDebugSettings();

            webView = NezhaCore.getCoreService().createWebView(getContext(),
                    new WebPluginBuilder().register(WebJsBridge.class).register(UserAgentPlugin.class));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            webView.addViewAt(binding.container, 0, layoutParams);
            // onPageFinished pushes any article data already held to the page, and hides the
            // widget unless an error was recorded.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public final void onPageFinished(WebView webView, String s) {
                    super.onPageFinished(webView, s);
                    notifyArticleUpdate();
                    if (!hasError) {
                        errorWidget.setEnabled(false);
                    }
                }

                @Override
                public final void onReceivedError(WebView webView, int i, String s, String s1) {
                    super.onReceivedError(webView, i, s, s1);
                    hasError = true;
                    errorWidget.setEnabled(true);
                    errorWidget.setLoading(false);
                }

                @Override
                public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                    WebResourceResponse response = (WebResourceResponse) WebResourceInterceptor.getInstance().intercept(WebRequestAdapter.wrap(webResourceRequest));
                    if (response != null) {
                        return response;
                    }

                    response = ResourceCache.SingletonHolder.getInstance().interceptRequest(webResourceRequest);
                    if (response != null) {
                        new StringBuilder("use image cache ").append(webResourceRequest.getUrl());
                        return response;
                    }

                    return super.shouldInterceptRequest(webView, webResourceRequest);
                }
            });

            // The presenter receives the web view, and listeners wrapping the presenter handle
            // window-close and URL-override callbacks from the page.
            FeedsWebPresenter presenter = getPresenter();
            presenter.nezhaAdapter = webView;
            NezhaCore.getService(WebChromeBridge.class).getListener(webView, new CloseWindowListener(presenter));
            NezhaCore.getService(WebViewClientBridge.class).getListener(webView, new UrlOverrideListener(presenter));

            Bundle params = getFragmentArgs();

            if (params != null) {
                try {
                    // "unapprove" is kept as an int; only the value 1 asks the fetcher for
                    // unapproved content, and the value is also copied into the article JSON and
                    // error events.
                    unapproveFlag = NumberParser.parseInt(params.getString("unapprove"), 0);
                    String articleUrl = getPageUrl();
                    articleId = params.getString("articleId");
                    imageIndex = NumberParser.parseInt(params.getString("index"), 0);
                    int type = NumberParser.parseInt(params.getString("type"), 0);
                    String entry = params.getString("entry");
                    String commentId = params.getString("commentId");
                    String replyId = params.getString("replyId");
                    // article_id is always appended. The other parameters are appended only when
                    // non-empty, and extinfo is URL-encoded first.
                    articleUrl = UrlParams.addParam(articleUrl, "article_id", articleId);
                    if (!TextUtils.isEmpty(commentId)) {
                        articleUrl = UrlParams.addParam(articleUrl, "comment_id", commentId);
                    }
                    if (!TextUtils.isEmpty(replyId)) {
                        articleUrl = UrlParams.addParam(articleUrl, "reply_id", replyId);
                    }
                    String action = params.getString("action");
                    if (!TextUtils.isEmpty(action)) {
                        articleUrl = UrlParams.addParam(articleUrl, "action", action);
                    }
                    String scrollTo = params.getString("scrollto");
                    if (!TextUtils.isEmpty(scrollTo)) {
                        articleUrl = UrlParams.addParam(articleUrl, "scrollto", scrollTo);
                    }
                    String extInfo = params.getString("extinfo");
                    if (!TextUtils.isEmpty(extInfo)) {
                        articleUrl = UrlParams.addParam(articleUrl, "extinfo", UrlUtil.urlEncode(extInfo));
                    }
                    // Type 1 adds scrollto=comment and type 2 adds action=comment, in addition to
                    // any scrollto or action taken from the arguments.
                    switch (type) {
                        case 1:
                            articleUrl = UrlParams.addParam(articleUrl, "scrollto", "comment");
                            break;
                        case 2:
                            articleUrl = UrlParams.addParam(articleUrl, "action", "comment");
                            break;
                    }
                    if (!TextUtils.isEmpty(entry)) {
                        articleUrl = UrlParams.addParam(articleUrl, "entry", entry);
                    }
                    // If the launcher passed the article JSON, the page receives it right away.
                    // The image_* parameters are added only when imageIndex is inside the images
                    // array. cacheImages runs before loadUrl.
                    String article = params.getString("item");
                    if (!TextUtils.isEmpty(article)) {
                        articleData = new JSONObject(article);
                        onArticleDataLoaded(article);
                        putUnapprove();
                        JSONArray images = articleData.optJSONArray("images");
                        if (images != null && imageIndex < images.length()) {
                            JSONObject img = images.optJSONObject(imageIndex);
                            if (img != null) {
                                articleUrl = UrlParams.addParam(articleUrl, "image_index", String.valueOf(imageIndex));
                                articleUrl = UrlParams.addParam(articleUrl, "image_width", img.optString("width"));
                                articleUrl = UrlParams.addParam(articleUrl, "image_height", img.optString("height"));
                            }
                        }
                        cacheImages();
                    }
                    webView.loadUrl(articleUrl);

                    // Any exception in this block, such as invalid "item" JSON, is printed and
                    // stops the setup before loadUrl and fetchArticle run.
                    retryCount = 0;
                    fetchArticle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return binding.getRoot();
    }

    /**
     * Shows the loading state again, reloads the page and restarts the fetch with a full set of
     * attempts.
     */
    private void reloadPage(View v) {
        hasError = false;
        errorWidget.setEnabled(true);
        errorWidget.setLoading(true);
        webView.reload();

        retryCount = 0;
        fetchArticle();
    }

    private void handleBack(View v) {
        closePage();
    }

    /**
     * Called on page finish, after each successful fetch and after a preload completes. The
     * exposure tracker is created once, from the first data that converts through Gson into an
     * Article. Each call sends the whole articleData to the page.
     */
    private void notifyArticleUpdate() {
        if (articleData != null) {
            if (articleTracker == null) {
                if (articleData != null) {
                    try {
                        Gson gson = new Gson();
                        articleTracker = new ArticleExpoTracker(gson.fromJson(articleData.toString(), Article.class));
                        articleTracker.onStart();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (webView != null) {
                WebJsBridge bridge = webView.getPlugin(WebJsBridge.class);
                if (bridge != null) {
                    bridge.sendEvent("CH_EVT_onArticleDataUpdate", articleData);
                }
            }
        }
    }

    private int unapproveFlag;

    /**
     * Writes the launch flag into articleData so the page sees it. It is called after each
     * replacement of articleData.
     */
    private void putUnapprove() {
        JsonUtil.putJsonSafely(articleData, "unapprove", unapproveFlag);
    }

    /**
     * Replaces each image URL with a resized URL built from the original URL, width and height.
     * The size argument is max(round(density*2), 750); for example, density 3 gives round(6)=6, so
     * 750 is used. For the tapped image only, if the resized file is not cached but the original
     * has a cached URL, that cached URL is used at first. The resized image is then preloaded and
     * swapped back in, followed by a new update.
     */
    private void cacheImages() {
        JSONArray images = articleData.optJSONArray("images");
        if (images == null) {return;}

        for (int i = 0; i < images.length(); i++) {
            final JSONObject image = images.optJSONObject(i);
            final String origin = image.optString("url");

            String compressed = ImageLoader.buildImageUrl(origin,
                    image.optInt("width"), image.optInt("height"),
                    Math.max(Math.round(DimensionUtils.getDensity() * 2.0F), 750), false);
            JsonUtil.putJsonSafely(image, "url", compressed);

            if (i == imageIndex) {
                if (ResourceCache.SingletonHolder.getInstance().getCachedFile(compressed) == null) {
                    String optionalCache = ResourceCache.SingletonHolder.getInstance().getCachedUrl(origin);
                    if (!TextUtils.isEmpty(optionalCache)) {
                        new StringBuilder("found optional image cache ").append(optionalCache);
                        JsonUtil.putJsonSafely(image, "url", optionalCache);

                        ResourceCache.SingletonHolder.getInstance().preload(getContext(), compressed, new ResourceCache.ResourceCallback() {
                            @Override
                            public final void onPreloaded() {
                                new StringBuilder("update origin image cache ").append(compressed);
                                JsonUtil.putJsonSafely(image, "url", compressed);
                                notifyArticleUpdate();
                            }
                        });
                    }
                }
            }
        }
    }

    private int retryCount = 0;

    private void fetchArticle() {
        retryCount++;
        // Give up after three attempts and show the error widget
        if (retryCount > 3) {
            hasError = true;
            errorWidget.setEnabled(true);
            errorWidget.setLoading(false);
            return;
        }

        // Result handling is in onArticleFetched; a transport failure calls back into this method,
        // so retryCount limits the chain.
        IFlowDataFetcher.fetchArticle(unapproveFlag == 1, articleId, (success, data) -> {
            onArticleFetched(success, data);
        });
    }

    /**
     * A failed or null response is retried. A response with a non-zero status or null data is not
     * retried; its status, message and unapprove flag are sent to the page as
     * CH_EVT_onArticleUpdateError instead.
     */
    private void onArticleFetched(boolean success, IFlowDataResponse response) {
        if (success && response != null) {
            if (response.status == 0 && response.data != null) {
                articleData = response.data;
                onArticleDataLoaded(response.data.toString());
                putUnapprove();
                cacheImages();
                notifyArticleUpdate();
            } else {
                int status = response.status;
                String message = response.msg;

                if (webView != null) {
                    WebJsBridge bridge = webView.getPlugin(WebJsBridge.class);
                    if (bridge != null) {
                        JSONObject data = new JSONObject();
                        JsonUtil.putJsonSafely(data, "unapprove", unapproveFlag);
                        JsonUtil.putJsonSafely(data, "status", status);
                        JsonUtil.putJsonSafely(data, "message", message);

                        bridge.sendEvent("CH_EVT_onArticleUpdateError", data);
                    }
                }
            }
        } else {
            fetchArticle();
        }
    }

    protected abstract String getPageUrl();

    /**
     * Hook for subclasses, called with the article JSON text each time new data is set.
     */
    protected void onArticleDataLoaded(String article) {}

    /**
     * Acts only when the page was opened from "hotTopic" with an "item" whose topicId is
     * non-empty; it then navigates to the topic article route with that id.
     */
    protected final void openTopicArticle() {
        Bundle bundle = getFragmentArgs();
        if (TextUtils.equals(bundle.getString("from"), "hotTopic")) {
            String articleJson = bundle.getString("item");
            if (!TextUtils.isEmpty(articleJson)) {
                Gson gson = new Gson();
                Article article = gson.fromJson(articleJson, Article.class);
                String topicId = article.topicId();
                if (!TextUtils.isEmpty(topicId)) {
                    Bundle newBundle = new Bundle();
                    newBundle.putString("topicId", topicId);
                    getEnvironment().navigate("/newsflow/TopicArticle", newBundle, null);
                }
            }
        }
    }

    /**
     * Finishes the activity when this is the last back-stack entry (count 0 or 1); otherwise pops
     * the top entry immediately.
     */
    protected final void close() {
        FragmentActivity activity = getActivity();
        if (activity == null) {return;}

        if (activity.getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            getActivity().finish();
        } else {
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public final Class getHostClass() {
        return FeedsWebViewActivity.class;
    }

    @Override
    public void closePage() {
        close();
    }

    @Override
    public final void setStatusBarStyle(String style) {
        if (TextUtils.equals("dark", style)) {
            ScreenUtils.clearLightStatusBar(getActivity());
        } else if (TextUtils.equals("light", style)) {
            ScreenUtils.setLightStatusBar(getActivity());
        }
    }

    @Override
    public void onUserFollow(Bundle data) {}

    /**
     * Called when the page reports ready; the placeholder is hidden only if the enter transition
     * has already ended, otherwise onTransitionEnd does it.
     */
    @Override
    public final void onPageReady() {
        pageReady = true;
        if (transitionDone) {
            scheduleTransitionHide();
        }
    }

    @Override
    public final void retry() {
        retryCount = 0;
        fetchArticle();
    }

    @Override
    public final void onArticleModified(String articleId) {
        if (TextUtils.equals(articleId, this.articleId)) {
            retryCount = 0;
            fetchArticle();
        }
    }

}
