/*
 * Shows a small centered loading card with a looping Lottie animation and a fixed label, and shows
 * or hides it in response to player events. Events 11 and 12 record the buffering percent and
 * speed. Every hide resets both to -1, so the stored values are those seen since the card was last
 * hidden.
 */
package com.uc.platform.elite.player.impl.layer;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.uc.platform.elite.R;
import com.uc.platform.elite.player.Layer;
import com.uc.platform.elite.player.LayerType;
import com.uc.platform.elite.player.PlayerApi;
import com.uc.platform.elite.util.BundleUtils;
import com.uc.platform.elite.util.ViewUtils;

public final class LoadingLayer extends Layer {
    /**
     * -1 means no value has been received since the last hide; see setLoadingVisible.
     */
    private int bufferingPercent = -1;
    private int bufferingSpeed = -1;
    private FrameLayout loadingPanel;
    private TextView loadingText;

    public LoadingLayer(LayerType layerType, PlayerApi playerApi) {
        super(layerType, playerApi);
        loadingPanel = new FrameLayout(getContext());
        loadingPanel.setBackground(ViewUtils.createRoundRectDrawable(ViewUtils.getColor(R.color.elite_playback_loading_background),
                (int) ViewUtils.dpToPx(12)));
        FrameLayout.LayoutParams params = ViewUtils.createFrameLayoutParams(88, 88);
        params.gravity = Gravity.CENTER;
        containerView.addView(loadingPanel, params);
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        params = ViewUtils.createWrapContentFrameParams();
        params.gravity = Gravity.CENTER;
        loadingPanel.addView(container, params);
        LottieAnimationView lottieAnimationView = new LottieAnimationView(getContext());
        lottieAnimationView.setAnimation("lottie/videoLoadingLottie/data.json");
        // Set to repeat indefinitely and started once here; nothing in this class stops or
        // restarts it when the card is hidden.
        lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        lottieAnimationView.playAnimation();

        container.addView(lottieAnimationView, ViewUtils.createLinearLayoutParams(36, 36));

        loadingText = new TextView(getContext());
        loadingText.setGravity(Gravity.CENTER);
        loadingText.setSingleLine(true);
        loadingText.setEllipsize(TextUtils.TruncateAt.END);
        loadingText.setTypeface(Typeface.DEFAULT_BOLD);
        loadingText.setTextColor(ViewUtils.getColor(R.color.elite_playback_primary_text));
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dpToPx(12));
        LinearLayout.LayoutParams loadingParams = ViewUtils.createWrapContentLinearParams();

        loadingParams.topMargin = (int) ViewUtils.dpToPx(4);
        container.addView(loadingText, loadingParams);
        loadingText.setText("加载中");
    }

    @Override
    public final void onEvent(int eventType, Bundle eventBundle) {
        super.onEvent(eventType, eventBundle);
        if (eventType == 9) {
            // Event 9 follows the bundle's is_buffering flag; an absent flag is read with a false
            // default.
            setLoadingVisible(BundleUtils.getBoolean(eventBundle, "is_buffering", false));
        } else if (eventType == 7) {
            // Event 7 hides the card, and event 1 below shows it.
            setLoadingVisible(false);
        } else if (eventType == 1) {
            setLoadingVisible(true);
        } else if (eventType == 11) {
            // Events 11 and 12 only store values; they do not change visibility.
            bufferingPercent = BundleUtils.getInt(eventBundle, "buffering_percent", -1);
        } else if (eventType == 12) {
            bufferingSpeed = BundleUtils.getInt(eventBundle, "buffering_speed", -1);
        } else if (eventType == 2) {
            // Event 2 and a failed resolve hide the card, matching the events on which FinishLayer
            // shows its error panel.
            setLoadingVisible(false);
        } else if (eventType == 10) {
            if (!BundleUtils.getBoolean(eventBundle, "uri_resolve_result", false)) {
                setLoadingVisible(false);
            }
        }
    }

    /**
     * Hiding also clears both buffering values, so a later show starts from -1 until new events
     * arrive.
     */
    private void setLoadingVisible(boolean visible) {
        loadingPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            bufferingPercent = -1;
            bufferingSpeed = -1;
        }
    }
}
