/*
 * Fragment that shows a web page in a SystemWebContainer under a toolbar, loading a URL from its
 * arguments. createView builds the layout, sets up the toolbar, attaches the web view, decodes and
 * expands the URL, shares the web view with the presenter and then loads it. The fragment destroys
 * the web view when its view is destroyed or when back handling leaves the page, nulling the field
 * each time.
 */
package com.uc.platform.systemwebcontainer.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.uc.platform.base.ucparam.UCParamExpander;
import com.uc.platform.framework.base.BaseFragment;
import com.uc.platform.systemwebcontainer.SystemWebContainer;
import com.uc.platform.account.R;
import com.uc.platform.systemwebcontainer.SystemWebViewActivity;
import com.uc.platform.systemwebcontainer.WebContainer;
import com.uc.platform.systemwebcontainer.WebContainerLog;
import com.uc.platform.systemwebcontainer.binding.WebContainerBindingBase;
import com.uc.platform.systemwebcontainer.binding.WebContainerBindingImpl;

import java.net.URLDecoder;

/**
 * @Description：通用的系统栈WebView容器
 */
public class SystemWebContainerFragment extends BaseFragment<CommonWebContainerPresenter> implements
        CommonViewContract {

    /*** 保存当前Binding ***/
    private WebContainerBindingBase binding;
    /*** 显示ActionBar ***/
    private boolean showActionBar = true;
    /*** 默认title ***/
    private String mTitle = "";
    /*** webView ***/
    private WebContainer webView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        WebContainerLog.info("CommonWeb", "CommonWebContainerFragment onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        WebContainerLog.info("CommonWeb", "CommonWebContainerFragment onCreateView");
        binding = new WebContainerBindingImpl(null, inflater.inflate(R.layout.fragment_system_webcontainer, container, false));
        // showActionBar is never changed in this class, so the toolbar is wired up as the support
        // action bar whenever the context is an AppCompatActivity.
        if (showActionBar && getContext() instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) getContext();
            appCompatActivity.setSupportActionBar(binding.toolbar);
            ActionBar ab = appCompatActivity.getSupportActionBar();
            if (ab != null) {
                ab.setHomeButtonEnabled(true);
                ab.setDisplayHomeAsUpEnabled(true);
                ab.setTitle(mTitle);
            }
            binding.toolbar.setNavigationOnClickListener(item -> goBack());
        }
        webView = new SystemWebContainer(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.attachTo(binding.container, 0, params);
        // Stays empty when there are no arguments, no url entry or no successful decode, and is
        // still passed to loadUrl.
        String finalUrl = "";
        Bundle bundle = getFragmentArgs();
        if (bundle != null) {
            String url = bundle.getString("url", "");
            if (!TextUtils.isEmpty(url)) {
                try {
                    // The argument is percent-decoded as UTF-8 before expansion; e.g. a%20b
                    // becomes a b.
                    finalUrl = UCParamExpander.expandUCParamFromUrl(URLDecoder.decode(url, "UTF-8"));
                    WebContainerLog.info("CommonWeb", "openUrlBySystemWebView decodeUrl=" + finalUrl);
                } catch (Throwable e) {
                    e.printStackTrace();
                    finalUrl = "";
                }
            }
        }
        // The presenter receives the same instance before loading begins.
        getPresenter().webView = webView;
        webView.loadUrl(finalUrl);
        return binding.getRoot();
    }

    @Override
    public final Class getHostClass() {
        return SystemWebViewActivity.class;
    }

    @Override
    public void onDestroyView() {
        // Nulling the field stops a second destroy and makes isStandalone leave the page without
        // trying web history.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    @Override
    public final boolean isStandalone() {
        boolean result = true;
        // The web view gets the first chance to step back in its history. Only when it cannot does
        // the fragment finish the activity at one or fewer back-stack entries, or pop the top
        // entry synchronously. result is never changed, so true is always returned.
        if (webView == null || !webView.goBack()) {
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                getActivity().finish();
            } else {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
        }
        return result;
    }
}
