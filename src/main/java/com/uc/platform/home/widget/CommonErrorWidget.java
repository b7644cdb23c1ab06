/*
 * Loading and error overlay that is built lazily. The first getView call inflates the layout,
 * caches its child views and starts a looping Lottie loader, and every later call returns the same
 * root. Each setter returns silently until that inflation has happened, then changes the
 * visibility, text or click handler of one cached view. setLoading switches between the loader and
 * the error block.
 */
package com.uc.platform.home.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.uc.platform.home.R;
import com.uc.platform.service.module.ui.ICommonErrorWidget;

public final class CommonErrorWidget implements ICommonErrorWidget {

    /**
     * Guards every setter; it is false until getView has inflated the layout.
     */
    private boolean mIsInited = false;

    private FrameLayout rootView;
    private View backButtonContainer;
    private ImageView backButton;
    private LottieAnimationView loadingView;
    private LinearLayout errorContainer;
    private TextView errorTips;
    private TextView refreshButton;

    @Override
    public final View getView(Context context) {
        if (!mIsInited) {
            // Only the first caller's context is used, and the layout root must be a FrameLayout
            // or this cast throws. Because it is inflated with a null parent, the root's own
            // layout attributes are not applied, so the host sets its size when adding it.
            rootView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.ch_common_error, null);

            backButtonContainer = rootView.findViewById(R.id.error_backBtnContainer);
            backButton = rootView.findViewById(R.id.error_backBtn);
            loadingView = rootView.findViewById(R.id.loading_lottie);
            loadingView.setAnimation("lottie/loadingUniversalLottie/data.json");
            loadingView.setImageAssetsFolder("lottie/loadingUniversalLottie/images/");
            loadingView.setRepeatCount(LottieDrawable.INFINITE);
            // The loader starts at inflation and repeats indefinitely; setLoading(false) only
            // hides it.
            loadingView.playAnimation();
            errorContainer = rootView.findViewById(R.id.error_container);
            errorTips = rootView.findViewById(R.id.error_tips);
            refreshButton = rootView.findViewById(R.id.error_refresh_btn);

            mIsInited = true;
        }

        return rootView;
    }

    @Override
    public final void setEnabled(boolean enabled) {
        if (!mIsInited) {
            return;
        }

        rootView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setLoading(boolean loading) {
        if (!mIsInited) {
            return;
        }

        // Loading shows the loader and hides both the error block and the back icon; false does
        // the reverse. The back container's own visibility is left to setBackBtnEnabled.
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        errorContainer.setVisibility(loading ? View.GONE : View.VISIBLE);
        backButton.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void setErrorTips(String errorTips) {
        if (!mIsInited) {
            return;
        }

        this.errorTips.setText(errorTips);
    }

    @Override
    public final void setRefreshButtonText(String refreshButtonText) {
        if (!mIsInited) {
            return;
        }

        refreshButton.setText(refreshButtonText);

    }

    @Override
    public final void setOnRefreshClickListener(View.OnClickListener l) {
        if (!mIsInited) {
            return;
        }

        refreshButton.setOnClickListener(l);
    }

    @Override
    public final void setOnBackClickListener(View.OnClickListener l) {
        if (!mIsInited) {
            return;
        }

        // The click target is the container around the back icon, not the icon itself.
        backButtonContainer.setOnClickListener(l);
    }

    @Override
    public final void setBackBtnEnabled(boolean enabled) {
        if (!mIsInited) {
            return;
        }

        backButtonContainer.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

}
