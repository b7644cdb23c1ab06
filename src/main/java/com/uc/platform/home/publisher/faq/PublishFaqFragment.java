/*
 * Hosts an editing web page in a fragment, with a native formatting toolbar that floats above the
 * soft keyboard. createView inflates the layout and puts up an error widget in its loading state.
 * When the core service is available, it builds a web view with JS bridge, user-agent and
 * safe-area plugins, hands it to the presenter, builds the page URL from the fragment arguments
 * and loads it. The loadFailed flag is set by the page callbacks and cleared by refresh, and it
 * decides whether the error widget is hidden. A global layout listener, added in onViewCreated and
 * removed in onDestroyView, measures the keyboard, moves the toolbar and reports keyboard changes
 * to the page, while toolbar taps go to the presenter and setOperateStatus mirrors the page's
 * formatting state back onto the buttons.
 */
package com.uc.platform.home.publisher.faq;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.uc.nezha.NezhaCore;
import com.uc.nezha.adapter.NezhaWebView;
import com.uc.nezha.plugin.WebPluginBuilder;
import com.uc.nezha.plugin.jsbridge.WebJsBridge;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.base.BaseFragment;
import com.uc.platform.framework.util.DimensionUtils;
import com.uc.platform.framework.util.ScreenUtils;
import com.uc.platform.home.R;
import com.uc.platform.home.databinding.PublisherPublishFaqLayoutBinding;
import com.uc.platform.home.publisher.faq.toolbar.PublishFaqToolbar;
import com.uc.platform.home.publisher.utils.DeviceUtils;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.config.IBizConfigService;
import com.uc.platform.service.module.ui.ICommonErrorWidget;
import com.uc.platform.service.module.ui.ICommonErrorWidgetService;
import com.uc.platform.webcache.WebRequestAdapter;
import com.uc.platform.webcontainer.VirtualImageResolver;
import com.uc.platform.webcontainer.WebContainerHelper;
import com.uc.platform.webcontainer.util.WebUrlHelper;
import com.uc.platform.webcontainer.plugins.UserAgentPlugin;
import com.uc.platform.webcontainer.safearea.SafeAreaPlugin;
import com.uc.sdk.cms.CMSService;
import com.uc.util.base.url.UrlParams;
import com.uc.webres.intercept.WebResourceInterceptor;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses only decide how a back press is handled; the view, web view, toolbar and keyboard
 * tracking all live here.
 */
public abstract class PublishFaqFragment extends BaseFragment<PublishFaqPresenter> implements PublishFaqContract.View {

    /**
     * Assigned in createView; the keyboard listener and toolbar callbacks read it, so they must
     * not run before the view exists.
     */
    protected PublisherPublishFaqLayoutBinding binding;
    /**
     * Stays null when the core service was unavailable in createView, which is why the destroy and
     * event paths check it.
     */
    private NezhaWebView webView;
    /**
     * Set by onReceivedError and cleared by refresh; onPageFinished reads it to keep the error
     * widget showing, and subclasses read it for back handling.
     */
    protected boolean loadFailed = false;
    /**
     * Created anew in each createView and shown in its loading state, so it covers the page until
     * the first successful finish.
     */
    ICommonErrorWidget errorWidget;

    @Override
    public final Class getHostClass() {
        return PublishFaqActivity.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = null;
        // Slides in from the bottom only when entering on an open, and out only when leaving on a
        // close; every other case falls back to the default animation.
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN && enter) {
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.publisher_camera_filter_anim_bottom_in);
        } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE && !enter) {
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.publisher_camera_filter_anim_bottom_out);
        }
        if (animation == null) {
            animation = super.onCreateAnimation(transit, enter, nextAnim);
        }
        return animation;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is removed before the web view is destroyed so checkKeyboardVisibility
        // stops running against a dead page; nulling it lets onViewCreated build a new one if the
        // view is recreated.
        if (webView != null) {
            if (mOnGlobalLayoutListener != null) {
                binding.webContainer.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
                mOnGlobalLayoutListener = null;
            }
            webView.destroy();
        }
    }

    /**
     * True when the page takes the back press itself.
     */
    public abstract boolean onBackPressed();

    @Override
    public final void close() {
        // With one back-stack entry or none, this fragment is the last page, so the whole host
        // activity finishes; otherwise only the top entry is popped, at once.
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            getActivity().finish();
        } else {
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    public final void setStatusBarStyle(final String style) {
        // Only the exact strings "dark" and "light" have an effect; any other value, null
        // included, leaves the status bar unchanged.
        if (TextUtils.equals("dark", style)) {
            ScreenUtils.clearLightStatusBar(getActivity());
        } else if (TextUtils.equals("light", style)) {
            ScreenUtils.setLightStatusBar(getActivity());
        }
    }

    @Override
    public final void setOperateStatus(String status) {
        PlatformLog.i("PublishFaqFragment", "updateToolbarStatus: status is " + status);
        PublishFaqToolbar toolbar = binding.toolbar;
        // An empty or null status changes nothing.
        if (!TextUtils.isEmpty(status)) {
            boolean isBold = toolbar.boldButton.isSelected();
            boolean isMark = toolbar.markButton.isSelected();
            boolean isList = toolbar.listButton.isSelected();
            // The flags start from the current button states, so malformed JSON keeps the current
            // selections. Valid JSON with a missing key clears that button instead, because
            // optBoolean returns false: {"bold":true} selects bold and unselects mark and list.
            try {
                JSONObject jsonObject = new JSONObject(status);
                isBold = jsonObject.optBoolean("bold");
                isMark = jsonObject.optBoolean("mark");
                isList = jsonObject.optBoolean("list_dot");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            toolbar.boldButton.setSelected(isBold);
            toolbar.markButton.setSelected(isMark);
            toolbar.listButton.setSelected(isList);
        }
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Not attached to the container here, because the fragment manager adds the returned root
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.publisher_publish_faq_layout, container, false);

        errorWidget = ServiceLocator.getInstance()
            .getService(ICommonErrorWidgetService.class)
            .create(getContext());

        binding.errorContainer.addView(errorWidget.getView(getContext()));
        errorWidget.setEnabled(true);
        errorWidget.setLoading(true);
        errorWidget.setOnRefreshClickListener(this::onRefreshClick);
        errorWidget.setBackBtnEnabled(true);
        errorWidget.setOnBackClickListener(this::onBackClick);

        // Without the core service no web view is made and nothing is loaded, so the error widget
        // stays in its loading state while the toolbar listeners are still wired.
        if (NezhaCore.getCoreService() != null) {
            WebContainerHelper.applyDebugSettings();

            webView = NezhaCore.getCoreService().createWebView(getContext(), new WebPluginBuilder()
                .register(WebJsBridge.class)
                .register(UserAgentPlugin.class)
                .register(SafeAreaPlugin.class)
            );
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            webView.addViewAt(binding.webContainer, 0, layoutParams);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);
                    // A load that reported an error leaves the widget up with its refresh button;
                    // only a clean load hides it.
                    if (!loadFailed) {
                        errorWidget.setEnabled(false);
                    }
                    // 在网页中心模拟一次点击
                    MotionEvent motionEventDown = MotionEvent.obtain(
                            SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis(),
                            MotionEvent.ACTION_DOWN,
                            binding.webContainer.getWidth() / 2,
                            binding.webContainer.getHeight() / 2,
                            0
                    );
                    // Down and up are sent as a pair so the page receives a complete tap. The
                    // coordinates are half the container size, so a 1080 by 1920 container is
                    // tapped at (540, 960).
                    webView.dispatchTouchEvent(motionEventDown);
                    MotionEvent motionEventUp = MotionEvent.obtain(
                            SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis(),
                            MotionEvent.ACTION_UP,
                            binding.webContainer.getWidth() / 2,
                            binding.webContainer.getHeight() / 2,
                            0
                    );
                    webView.dispatchTouchEvent(motionEventUp);

                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        // After the page loads, the keyboard is asked to stay visible; its
                        // appearance then drives checkKeyboardVisibility, which shows the toolbar.
                        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }

                @Override
                public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(webView, errorCode, description, failingUrl);
                    // Recording the failure stops the following onPageFinished from hiding the
                    // widget, and turning off loading switches it to its error state.
                    loadFailed = true;
                    errorWidget.setEnabled(true);
                    errorWidget.setLoading(false);
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                    // Sources are tried in order, and the first non-null response wins: the shared
                    // resource interceptor, then the virtual image resolver, then the default
                    // handling.
                    WebResourceResponse response = (WebResourceResponse) WebResourceInterceptor.getInstance()
                            .intercept(WebRequestAdapter.wrap(request));
                    if (response != null) {
                        return response;
                    }

                    WebResourceResponse res = VirtualImageResolver.resolve(request);
                    if (res != null) {
                        PlatformLog.i("PublishFaqFragment", "hit virtual path: " + request.getUrl());
                        return res;
                    }
                    return super.shouldInterceptRequest(webView, request);
                }
            });

            // The presenter receives the web view before any URL is loaded, so its requests have a
            // page to talk to.
            getPresenter().setWebView(webView);
            Bundle bundle = getFragmentArgs();
            // Without fragment arguments no URL is loaded at all.
            if (bundle != null) {
                String questionId = bundle.getString("question_id");
                String title = bundle.getString("title");
                String source = bundle.getString("source");
                String url = bundle.getString("url");
                String modify = bundle.getString("modify");
                String extra = bundle.getString("extra");
                // Without an explicit url, the page address comes from the CMS parameter (with a
                // built-in default) and then gets the environment parameters appended.
                if (TextUtils.isEmpty(url)) {
                    url = CMSService.getInstance().getParamConfig("cms_publish_faq_page_url", "https://pages.example/r/app/publisher");
                    if (!TextUtils.isEmpty(url)) {
                        url = ServiceLocator.getInstance().getService(IBizConfigService.class).addEnvParamToUrl(url);
                    }
                }
                // Each optional argument is appended only when non-empty; title and extra are
                // URL-encoded, while question_id, source and modify are appended as given.
                if (!TextUtils.isEmpty(questionId)) {
                    url = UrlParams.addParam(url, "question_id", questionId);
                }

                if (!TextUtils.isEmpty(title)) {
                    url = UrlParams.addParam(url, "title", URLEncoder.encode(title));
                }

                if (!TextUtils.isEmpty(source)) {
                    url = UrlParams.addParam(url, "source", source);
                }

                if (!TextUtils.isEmpty(modify)) {
                    url = UrlParams.addParam(url, "modify", modify);
                }

                if (!TextUtils.isEmpty(extra)) {
                    url = UrlParams.addParam(url, "extra", URLEncoder.encode(extra));
                }

                // Always appended, so the immersive check below parses business params that
                // include this value.
                url = UrlParams.addParam(url, "uc_biz_str", "S:custom|C:immersive");

                String normalizeUrl = UrlParams.normalizeUrl(url);
                if (WebUrlHelper.isImmersive(WebUrlHelper.parseBizParams(normalizeUrl))) {
                    // In immersive mode the page draws under the status bar.
                    ScreenUtils.setTranslucentStatusBar(getActivity(), true);
                    //沉浸式模式下错误页让出状态栏高度
                    if (binding.errorContainer != null) {
                        binding.errorContainer.setPadding(0, ScreenUtils.getStatusBarHeight(getContext()), 0, 0);
                    }
                }

                // With a null or empty argument url this loads whatever URL the config lookup and
                // appended parameters produced.
                webView.loadUrl(url);
            }
        }

        // Each toolbar button only forwards to the presenter; the keys "bold", "mark" and
        // "list_dot" match the JSON keys read back in setOperateStatus. The presenter null checks
        // cover taps that arrive after it is gone.
        binding.toolbar.setActionListener(new PublishFaqToolbar.ToolbarActionListener() {
            @Override
            public void onFold() {
                if (presenter != null) {
                    presenter.requestHiddenKeyboard();
                }
            }

            @Override
            public void onBold() {
                if (presenter != null) {
                    presenter.updateToolbarStatus("bold");
                }
            }

            @Override
            public void onBackgroundColor() {
                if (presenter != null) {
                    presenter.updateToolbarStatus("mark");
                }
            }

            @Override
            public void onList() {
                if (presenter != null) {
                    presenter.updateToolbarStatus("list_dot");
                }
            }

            @Override
            public void onInsertPicture() {
                if (presenter != null) {
                    presenter.requestInsertPicture();
                }
            }

            @Override
            public void onInsertShop() {
                if (presenter != null) {
                    presenter.requestInsertShop();
                }
            }
        });

        return binding.getRoot();
    }

    /**
     * Relies on webView having been created in createView. It clears the failure flag and returns
     * the widget to loading, so the next onPageFinished can hide it.
     */
    private void onRefreshClick(View view) {
        loadFailed = false;
        errorWidget.setEnabled(true);
        errorWidget.setLoading(true);
        webView.reload();
    }

    private void onBackClick(View view) {
        close();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An existing listener is reused; onDestroyView nulls it, so a recreated view gets a fresh
        // one.
        if (mOnGlobalLayoutListener == null) {
            mOnGlobalLayoutListener = this::checkKeyboardVisibility;
        }
        binding.webContainer.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    /**
     * The keyboard height is estimated as container height minus visible frame height, minus the
     * status bar. For example, container 1920, visible frame 1100 and status bar 60 give 760,
     * which is above the threshold, so the toolbar rises by 760, is shown, and the page is told.
     * When the keyboard closes, the frame returns to 1920 and the value becomes -60, so the
     * toolbar resets.
     */
    private void checkKeyboardVisibility() {
        // Layout passes can still arrive after the fragment is detached.
        if (getContext() == null) {
            return;
        }

        binding.webContainer.getWindowVisibleDisplayFrame(visibleFrame);
        int rootViewHeight = binding.webContainer.getHeight();
        int keyboardCandidateHeight = rootViewHeight - visibleFrame.height();
        int keyboardNewHeight = keyboardCandidateHeight - DeviceUtils.getStatusBarHeight();

        // Repeated layouts at the same height send nothing; a changed height while the keyboard is
        // open moves the toolbar and sends a new frame.
        if (mKeyboardHeight != keyboardNewHeight && keyboardNewHeight > mKeyboardThreshold) {
            mKeyboardHeight = keyboardNewHeight;
            binding.toolbar.setTranslationY(-mKeyboardHeight);
            binding.toolbar.setVisibility(View.VISIBLE);

            dispatchKeyboardVisibleStateChanged(true);

        } else if (mKeyboardHeight != 0 && keyboardNewHeight <= mKeyboardThreshold) {
            mKeyboardHeight = 0;
            binding.toolbar.setTranslationY(0);
            binding.toolbar.setVisibility(View.GONE);
            dispatchKeyboardVisibleStateChanged(false);
        }
    }

    private void dispatchKeyboardVisibleStateChanged(boolean visible) {
        // Nothing is sent when no web view exists or the JS bridge plugin is not registered.
        if (webView == null) {
            return;
        }

        WebJsBridge jsBridge = webView.getPlugin(WebJsBridge.class);
        if (jsBridge == null) {
            return;
        }
        try {
            JSONObject eventData = new JSONObject();
            // Visibility is sent as the string "1" or "0", not as a boolean.
            eventData.put("visible", visible ? "1" : "0");
            if (visible) {
                DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
                JSONObject frame = new JSONObject();
                frame.put("x", 0);
                // The frame is in dp and places the keyboard at the bottom of the display: with a
                // display height of 2000 and a keyboard of 760, y is pxToDp(1240) and the height
                // is pxToDp(760).
                frame.put("y", DimensionUtils.pxToDp(displayMetrics.heightPixels - mKeyboardHeight));
                frame.put("width", DimensionUtils.pxToDp(displayMetrics.widthPixels));
                frame.put("height", DimensionUtils.pxToDp(mKeyboardHeight));

                eventData.put("frame", frame);
            }
            jsBridge.sendEvent("CHEVT_Global_keyboardVisibleChange", eventData);
            new StringBuilder("dispatchKeyboardVisibleStateChanged: ").append(eventData.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    /**
     * Reused on each layout pass instead of allocating a new Rect.
     */
    private final Rect visibleFrame = new Rect();
    /**
     * The threshold is in pixels and is compared after the status bar height has been subtracted.
     */
    private final int mKeyboardThreshold = 100;   // 键盘高度判断阈值,大于100才认为键盘存在
    /**
     * Zero means the keyboard is treated as hidden; any other value is the last height applied to
     * the toolbar's translation.
     */
    private int mKeyboardHeight = 0;
}
