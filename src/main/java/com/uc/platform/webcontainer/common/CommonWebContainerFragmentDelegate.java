/*
 * Hosts one web page in a fragment and wires a web view around it. createView builds the layout
 * and an error and loading widget, then creates a plugin-equipped web view if the core service
 * exists. It routes requests through a resource interceptor, sends non-web URL schemes to the
 * presenter's handler, and reads fragment arguments to set up the title bar, the immersive mode
 * and the first URL to load. The web view is shared with CommonWebContainerPresenter so
 * page-driven close and status-bar events reach this view. File chooser requests are kept in
 * filePathCallback until onActivityResult answers them.
 */
package com.uc.platform.webcontainer.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.uc.application.plworker.plugin.PLWPlugin;
import com.uc.application.plworker.plugin.WebLoadPlugin;
import com.uc.nezha.NezhaCore;
import com.uc.nezha.adapter.NezhaWebView;
import com.uc.nezha.base.listener.WebChromeBridge;
import com.uc.nezha.base.listener.WebViewClientBridge;
import com.uc.nezha.plugin.WebPluginBuilder;
import com.uc.nezha.plugin.jsbridge.WebJsBridge;
import com.uc.platform.framework.base.BaseFragment;
import com.uc.platform.framework.util.ScreenUtils;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.ui.ICommonErrorWidget;
import com.uc.platform.service.module.ui.ICommonErrorWidgetService;
import com.uc.platform.service.module.webcontainer.IWebContainerService;
import com.uc.platform.webcontainer.R;
import com.uc.platform.webcontainer.WebContainerHelper;
import com.uc.platform.webcontainer.WebContainerLog;
import com.uc.platform.webcontainer.WebViewActivity;
import com.uc.platform.webcontainer.databinding.WebContainerBinding;
import com.uc.platform.webcontainer.databinding.WebContainerBindingImpl;
import com.uc.platform.webcontainer.plugins.UserAgentPlugin;
import com.uc.platform.webcontainer.safearea.SafeAreaPlugin;
import com.uc.platform.webcontainer.util.WebUrlHelper;
import com.uc.platform.webcache.WebRequestAdapter;
import com.uc.webres.intercept.WebResourceInterceptor;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

import java.util.Map;
import java.util.Objects;

/**
 * 通用容器
 */
public class CommonWebContainerFragmentDelegate extends BaseFragment<CommonWebContainerPresenter> implements
        CommonWebContainerContract.View {

    /**
     * Set by onReceivedError and cleared before each load or reload; onPageFinished reads it so a
     * failed page keeps the error widget shown after it finishes.
     */
    private boolean loadError = false;

    @Override
    public final Class getHostClass() {
        return WebViewActivity.class;
    }

    @Override
    public final void close() {
        final FragmentActivity activity = getActivity();
        if (activity.getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            getActivity().finish();
        } else {
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    public final void setStatusBarStyle(String style) {
        if (TextUtils.equals("dark", style)) {
            ScreenUtils.setLightStatusBar(getActivity());
        } else if (TextUtils.equals("light", style)) {
            ScreenUtils.clearLightStatusBar(getActivity());
        }
    }

    /**
     * Created in createView; every view reference in this class goes through it.
     */
    private WebContainerBinding binding;

    /**
     * Enabled while a page loads or after an error, and disabled once a page finishes with no
     * error.
     */
    ICommonErrorWidget errorWidget;

    /**
     * Defaults to true, or to the "titlebar" argument when present; immersive URLs and the
     * "no_titlebar" custom value force it to false.
     */
    private boolean titleBarVisible;

    /**
     * Held from onShowFileChooser until onActivityResult answers it, then cleared so each callback
     * gets exactly one reply.
     */
    private ValueCallback<Uri[]> filePathCallback;

    private String mUrl;

    /**
     * Stays null when the core service is unavailable, which is why isStandalone and the destroy
     * methods check it.
     */
    NezhaWebView webView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED && null != filePathCallback) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            if (null == filePathCallback) {
                return;
            }

            Uri[] results = null;
            if (null != data && resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                if (null != uri) {
                    results = new Uri[]{uri};
                }
            }

            // When an intent comes back, the result is rebuilt from scratch: clip data items come
            // first, then a non-null data string replaces them with a single Uri. Picking two
            // images with no data string gives a two-element array; a plain single pick gives an
            // array holding the one parsed data string.
            if (null != data) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                results = null;
                if (null != clipData) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }

            // Delivered even when results is null, and then cleared.
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }

    @Override
    public final boolean isStandalone() {
        if (null != webView && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.isStandalone();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = new WebContainerBindingImpl(null, inflater.inflate(R.layout.fragment_common_webcontainer, container, false));
        // The widget starts enabled and loading, and it covers the page until onPageFinished
        // disables it.
        errorWidget = ServiceLocator.getInstance().getService(ICommonErrorWidgetService.class).create(getContext());
        binding.errorContainer.addView(errorWidget.getView(getContext()));
        errorWidget.setEnabled(true);
        errorWidget.setLoading(true);
        // Clears the error flag and returns to the loading state before reloading, so that a
        // successful reload lets onPageFinished hide the widget.
        errorWidget.setOnRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadError = false;
                errorWidget.setEnabled(true);
                errorWidget.setLoading(true);
                webView.reload();
            }
        });
        errorWidget.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // Without the core service no web view is created and the root is returned with only the
        // error widget.
        if (!(NezhaCore.getCoreService() == null)) {
            WebContainerHelper.applyDebugSettings();
            webView = NezhaCore.getCoreService().createWebView(getContext(), new WebPluginBuilder()
                    .register(WebJsBridge.class)
                    .register(UserAgentPlugin.class)
                    .register(SafeAreaPlugin.class)
                    .register(PLWPlugin.class)
                    .register(WebLoadPlugin.class));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // The web view fills webContainer and sits at child index 0.
            webView.addViewAt(binding.webContainer, 0, layoutParams);
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                    // A response from the shared interceptor wins; a null result falls back to the
                    // normal network load.
                    WebResourceResponse result = (WebResourceResponse) WebResourceInterceptor.getInstance()
                            .intercept(WebRequestAdapter.wrap(webResourceRequest));
                    if (result != null) {
                        return result;
                    } else {
                        return super.shouldInterceptRequest(webView, webResourceRequest);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                    Uri url = webResourceRequest.getUrl();
                    return super.shouldOverrideUrlLoading(webView, webResourceRequest);
                }

                @Override
                public void onReceivedError(WebView webView, int i, String s, String s1) {
                    super.onReceivedError(webView, i, s, s1);
                    // The widget stays enabled but leaves the loading state, which is the error
                    // view with its refresh button.
                    loadError = true;
                    errorWidget.setEnabled(true);
                    errorWidget.setLoading(false);
                }

                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);
                    // Hides the widget only if no error was recorded since the last load or
                    // reload.
                    if (!loadError) {
                        errorWidget.setEnabled(false);
                    }
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onReceivedTitle(WebView webView, String titleText) {
                    super.onReceivedTitle(webView, titleText);
                    final boolean debugTitleBarVisible = titleBarVisible;
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
                    // Opens an image picker under request code 0, allowing several images only in
                    // open-multiple mode. Returning true tells the web view that the callback will
                    // be answered later in onActivityResult.
                    filePathCallback = callback;
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    if (null != fileChooserParams && fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE) {
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    }
                    startActivityForResult(intent, 0);
                    return true;
                }

                @Override
                public void onProgressChanged(WebView webView, int progress) {
                    super.onProgressChanged(webView, progress);
                    // Below 100 the progress bar shows the value; at 100 it hides and resets to 0,
                    // so the next load starts from an empty bar.
                    if (progress < 100) {
                        binding.titleBarProgress.setVisibility(View.VISIBLE);
                        binding.titleBarProgress.setProgress(progress);
                    } else {
                        binding.titleBarProgress.setVisibility(View.GONE);
                        binding.titleBarProgress.setProgress(0);
                    }
                }

            });
            final CommonWebContainerPresenter presenter = getPresenter();
            // Giving the presenter this web view lets onMessage compare event window ids with this
            // page's bridge id.
            presenter.webView = webView;

            NezhaCore.getService(WebChromeBridge.class).getListener(webView, new WebChromeBridge.WebChromeListener() {
                @Override
                public void onCloseWindow() {
                    // A window close requested by the page closes the whole container, popping it
                    // or finishing the activity.
                    presenter.getView().close();
                }
            });
            NezhaCore.getService(WebViewClientBridge.class).getListener(webView, new WebViewClientBridge.WebViewClientListener() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
                    // Returning true stops the load, so a request without a URL is dropped.
                    if (null == webResourceRequest || null == webResourceRequest.getUrl()) {
                        WebContainerLog.info("CommonWebContainerPresenter", "null == webResourceRequest || null == webResourceRequest.getUrl()");
                        return true;
                    }
                    final Uri uri = webResourceRequest.getUrl();
                    String redirectURL = uri.toString();
                    WebContainerLog.info("CommonWebContainerPresenter", "try Redirect to: %s", redirectURL);
                    if (TextUtils.isEmpty(redirectURL)) {
                        WebContainerLog.info("CommonWebContainerPresenter", "TextUtils.isEmpty(redirectURL)");
                        return true;
                    }
                    // http, https and javascript URLs stay in the web view (false). Any other
                    // scheme goes to urlHandler.tryCallApp and is blocked in the page (true), so a
                    // "mailto:" link, for example, never loads as a page.
                    if (TextUtils.equals(uri.getScheme(), "https") || TextUtils.equals(uri.getScheme(), "http") || TextUtils.equals(uri.getScheme(), "javascript")) {
                        return false;
                    } else {
                        presenter.urlHandler.tryCallApp(view, uri);
                        return true;
                    }
                }
            });
            // Reads url, titlebar, title_name, right_btn_name and right_btn_url; with no arguments
            // none of the title bar setup below runs and mUrl stays null.
            final Bundle bundle = getFragmentArgs();
            if (null != bundle) {
                mUrl = bundle.getString("url");
                String titleBarVisibleStr = bundle.getString("titlebar");
                // Only "1" shows the title bar; any other present value such as "0" hides it, and
                // a missing value shows it.
                if (null != titleBarVisibleStr) {
                    titleBarVisible = "1".equals(titleBarVisibleStr);
                } else {
                    titleBarVisible = true;
                }

                // Immersive pages draw under a translucent status bar, so the title bar is hidden
                // and the error container is padded down by the status bar height to stay visible.
                if (WebUrlHelper.isImmersive(WebUrlHelper.parseBizParams(mUrl))) {
                    ScreenUtils.setTranslucentStatusBar(getActivity(), true);
                    titleBarVisible = false;
                    if (null != binding.errorContainer) {
                        binding.errorContainer.setPadding(0, ScreenUtils.getStatusBarHeight(getContext()), 0, 0);
                    }
                }

                Map<String, String> hashMap = WebUrlHelper.parseBizParams(mUrl);
                // A custom value of "no_titlebar" in any letter case hides the title bar as well.
                boolean isHux = hashMap != null && "no_titlebar".equalsIgnoreCase(WebUrlHelper.getCustomValue(hashMap));
                if (isHux) {
                    titleBarVisible = false;
                }

                String titleName = bundle.getString("title_name");
                if (null != titleName) {
                    binding.titleBarTitle.setText(titleName);
                }
                String rightBtnName = bundle.getString("right_btn_name");
                String rightBtnUrl = bundle.getString("right_btn_url");
                // A named right button replaces the refresh and close buttons; tapping it opens
                // right_btn_url through the web container service when that service is registered.
                if (!TextUtils.isEmpty(rightBtnName)) {
                    binding.titleBarRightBtn.setText(rightBtnName);
                    binding.titleBarRightBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IWebContainerService service = ServiceLocator.getInstance().getService(IWebContainerService.class);
                            if (null != service) {
                                service.openUrl(Objects.requireNonNull(rightBtnUrl));
                            }
                        }
                    });
                    binding.titleBarRightBtn.setVisibility(View.VISIBLE);
                    binding.titleBarRefresh.setVisibility(View.GONE);
                    binding.titleBarClose.setVisibility(View.GONE);
                } else {
                    binding.titleBarRightBtn.setVisibility(View.GONE);
                    binding.titleBarRefresh.setVisibility(View.VISIBLE);
                    binding.titleBarClose.setVisibility(View.VISIBLE);
                }

            }
            // Cleared before the first load so that onPageFinished can hide the loading widget.
            loadError = false;
            if (!TextUtils.isEmpty(mUrl)) {
                // Exactly one branch handles the URL: resource-switch URLs and debug-connect
                // schemes go to the resource config manager, and only other URLs load in the web
                // view.
                if (com.uc.application.plworker.resconfig.ResConfigManager.isPlworkerUri(mUrl)) {
                    com.uc.application.plworker.resconfig.ResConfigManager.handleResourceSwitch(getContext(), mUrl);
                } else if (com.uc.application.plworker.resconfig.ResConfigManager.isValidScheme(mUrl)) {
                    com.uc.application.plworker.resconfig.ResConfigManager.handleDebugConnect(getContext(), mUrl);
                } else {
                    webView.loadUrl(mUrl);
                }
            }
            // When the title bar shows, its back button walks the page history before closing, and
            // the error widget's own back button is turned off to avoid two back controls. Without
            // the title bar, the error widget's back button is the way out.
            if (titleBarVisible) {
                binding.titleBar.setVisibility(View.VISIBLE);
                binding.titleBarBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            close();
                        }
                    }
                });

                binding.titleBarRefresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the flag lets the reloaded page hide the error widget when it
                        // finishes.
                        loadError = false;
                        webView.reload();
                    }
                });
                binding.titleBarClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        close();
                    }
                });
                errorWidget.setBackBtnEnabled(false);
            } else {
                binding.titleBar.setVisibility(View.GONE);
                errorWidget.setBackBtnEnabled(true);
            }
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (null != webView) {
            webView.destroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != webView) {
            webView.destroy();
        }
    }
}
