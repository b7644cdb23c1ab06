/*
 * Draws the overlay shown when playback ends or fails: a replay panel, an error panel with retry
 * and origin-link buttons, and a top bar with back and more buttons. The constructor builds every
 * view and hides both panels, and onEvent then shows one panel and hides the playback and gesture
 * layers, or hides both panels and restores the gesture layer. The top bar shows only when a panel
 * is visible, the container is in embed mode and showControls is true. Each place that changes one
 * of those inputs calls updateTopBarVisibility. Clicks either drive the player directly (replay)
 * or go to listeners; the back and more setters also copy their listener into the playback layer.
 */
package com.uc.platform.elite.player.impl.layer;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.platform.elite.R;
import com.uc.platform.elite.player.ContainerMode;
import com.uc.platform.elite.player.IActionClickListener;
import com.uc.platform.elite.player.Layer;
import com.uc.platform.elite.player.LayerType;
import com.uc.platform.elite.util.BundleUtils;
import com.uc.platform.elite.util.ViewUtils;

public final class FinishLayer extends Layer implements View.OnClickListener {

    /**
     * Full-size panel shown on event 3; its only child is the centered replay button.
     */
    private FrameLayout completePanel;
    private FrameLayout replayButton;

    /**
     * Full-size panel shown on event 2 or a failed uri resolve; it stacks the icon, the message
     * and a row of two buttons vertically.
     */
    private FrameLayout errorPanel;
    private ImageView errorIcon;
    private TextView errorText;

    private TextView retryButton;
    private TextView originLinkButton;

    private FrameLayout topBar;
    private ImageView backButton;
    private ImageView moreButton;

    /**
     * Public with no setter, so callers assign it directly; onClick checks it for null before
     * calling it.
     */
    public IActionClickListener retryListener;

    private IActionClickListener originLinkListener;
    private IActionClickListener backListener;
    private IActionClickListener moreListener;

    /**
     * Starts false, so the top bar stays hidden whatever the panels or mode until
     * setShowControls(true) is called.
     */
    private boolean showControls;

    public FinishLayer(LayerType layerType, com.uc.platform.elite.player.PlayerApi playerApi) {
        super(layerType, playerApi);
        completePanel = new FrameLayout(getContext());
        completePanel.setBackgroundColor(ViewUtils.getColor(R.color.elite_playback_complete_bg));
        // The panels and the top bar are added in this order, so the top bar is drawn above
        // whichever panel is visible, because a FrameLayout draws later children on top.
        containerView.addView(completePanel, ViewUtils.createMatchParentFrameParams());

        replayButton = new FrameLayout(getContext());
        replayButton.setMinimumWidth((int) ViewUtils.dpToPx(96));
        replayButton.setBackground(ViewUtils.createRoundRectDrawable(ViewUtils.getColor(R.color.elite_playback_primary_btn_bg), (int) ViewUtils.dpToPx(18)));
        FrameLayout.LayoutParams params = ViewUtils.createFrameLayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 36);
        params.gravity = Gravity.CENTER;
        completePanel.addView(replayButton, params);
        replayButton.setOnClickListener(this);

        TextView replayText = new TextView(getContext());
        replayText.setSingleLine(true);
        replayText.setEllipsize(TextUtils.TruncateAt.END);
        replayText.setTypeface(Typeface.DEFAULT_BOLD);
        replayText.setTextColor(ViewUtils.getColor(R.color.elite_playback_primary_btn_txt));
        replayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dpToPx(14));
        params = ViewUtils.createWrapContentFrameParams();
        params.gravity = Gravity.CENTER;
        replayButton.addView(replayText, params);
        replayText.setText("重播");
        replayText.setCompoundDrawablePadding((int) ViewUtils.dpToPx(2));
        Drawable replayIcon = ViewUtils.getDrawable(R.drawable.ic_elite_playback_replay);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set first or the
        // icon is not sized.
        replayIcon.setBounds(0, 0, (int) ViewUtils.dpToPx(18), (int) ViewUtils.dpToPx(18));
        replayText.setCompoundDrawables(replayIcon, null, null, null);

        errorPanel = new FrameLayout(getContext());
        errorPanel.setBackgroundColor(ViewUtils.getColor(R.color.elite_playback_error_bg));
        containerView.addView(errorPanel, ViewUtils.createMatchParentFrameParams());
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        params = ViewUtils.createWrapContentFrameParams();
        params.gravity = Gravity.CENTER;
        errorPanel.addView(container, params);
        errorIcon = new ImageView(getContext());
        errorIcon.setImageDrawable(ViewUtils.getDrawable(R.drawable.ic_elite_playback_error));
        LinearLayout.LayoutParams linearParams = ViewUtils.createLinearLayoutParams(120, 120);
        linearParams.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(errorIcon, linearParams);
        // Starts hidden; only onContainerModeChanged shows it, in fullscreen_landscape.
        errorIcon.setVisibility(View.GONE);

        errorText = new TextView(getContext());
        errorText.getPaint().setFakeBoldText(true);
        errorText.setGravity(Gravity.CENTER);
        errorText.setTextColor(ViewUtils.getColor(R.color.elite_playback_primary_text));
        errorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dpToPx(18));
        linearParams = ViewUtils.createWrapContentLinearParams();
        linearParams.gravity = Gravity.CENTER_HORIZONTAL;
        linearParams.bottomMargin = (int) ViewUtils.dpToPx(24);
        container.addView(errorText, linearParams);
        // setOriginLinkAction later appends or strips a suffix on this message.
        errorText.setText("糟糕，视频加载失败啦");

        LinearLayout errorButtonContainer = new LinearLayout(getContext());
        errorButtonContainer.setOrientation(LinearLayout.HORIZONTAL);
        errorButtonContainer.setGravity(Gravity.CENTER_VERTICAL);
        linearParams = ViewUtils.createWrapContentLinearParams();
        linearParams.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(errorButtonContainer, linearParams);

        retryButton = new TextView(getContext());
        retryButton.setGravity(Gravity.CENTER);
        retryButton.setSingleLine(true);
        retryButton.setEllipsize(TextUtils.TruncateAt.END);
        retryButton.setTypeface(Typeface.DEFAULT_BOLD);
        retryButton.setTextColor(ViewUtils.getColor(R.color.elite_playback_primary_btn_txt));
        retryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dpToPx(14));
        retryButton.setBackground(ViewUtils.createRoundRectDrawable(ViewUtils.getColor(R.color.elite_playback_primary_btn_bg), (int) ViewUtils.dpToPx(18)));
        LinearLayout.LayoutParams linkParams = ViewUtils.createLinearLayoutParams(104, 36);
        linkParams.gravity = Gravity.CENTER;
        errorButtonContainer.addView(retryButton, linkParams);
        retryButton.setText("再试试");
        retryButton.setOnClickListener(this);

        originLinkButton = new TextView(getContext());
        originLinkButton.setGravity(Gravity.CENTER);
        originLinkButton.setSingleLine(true);
        originLinkButton.setEllipsize(TextUtils.TruncateAt.END);
        originLinkButton.setTypeface(Typeface.DEFAULT_BOLD);
        originLinkButton.setTextColor(ViewUtils.getColor(R.color.elite_playback_primary_btn_txt));
        originLinkButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dpToPx(14));
        originLinkButton.setBackground(ViewUtils.createRoundRectDrawable(ViewUtils.getColor(R.color.elite_playback_theme_color), (int) ViewUtils.dpToPx(18)));
        linkParams = ViewUtils.createLinearLayoutParams(104, 36);
        linkParams.gravity = Gravity.CENTER;
        linkParams.leftMargin = (int) ViewUtils.dpToPx(14);
        errorButtonContainer.addView(originLinkButton, linkParams);
        originLinkButton.setText("访问原链接");
        originLinkButton.setOnClickListener(this);
        // Stays hidden until setOriginLinkAction(true, ...) is called.
        originLinkButton.setVisibility(View.GONE);

        topBar = new FrameLayout(getContext());
        containerView.addView(topBar, ViewUtils.createMatchParentFrameParams());

        backButton = new ImageView(getContext());
        backButton.setImageDrawable(ViewUtils.getDrawable(R.drawable.ic_elite_playback_back));
        params = ViewUtils.createFrameLayoutParams(32, 32);
        int padding = (int) ViewUtils.dpToPx(8);
        // Chained assignment: 8dp top, right and bottom margins, then a wider 20dp left margin.
        params.rightMargin = params.bottomMargin = params.topMargin = padding;
        params.leftMargin = (int) ViewUtils.dpToPx(20);
        topBar.addView(backButton, params);
        backButton.setOnClickListener(this);

        moreButton = new ImageView(getContext());
        moreButton.setImageDrawable(ViewUtils.getDrawable(R.drawable.ic_elite_playback_more));
        params = ViewUtils.createFrameLayoutParams(32, 32);
        params.leftMargin = params.bottomMargin = params.topMargin = padding;
        params.rightMargin = (int) ViewUtils.dpToPx(20);
        // RIGHT pins the more button to the right edge, while the back button keeps the default
        // top-left placement.
        params.gravity = Gravity.RIGHT;
        topBar.addView(moreButton, params);
        moreButton.setOnClickListener(this);

        // Both panels start hidden. Because visible is false, the && short-circuits, so
        // getContainerMode is not called here and the top bar is hidden.
        setCompletePanelVisible(false);
        setErrorPanelVisible(false);
    }

    /**
     * Hiding this panel passes false to updateTopBarVisibility and hides the top bar, even if the
     * error panel is still visible.
     */
    private void setCompletePanelVisible(boolean visible) {
        completePanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        updateTopBarVisibility(visible && player.getContainerMode() == ContainerMode.embed);
    }

    private void setErrorPanelVisible(boolean visible) {
        errorPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        updateTopBarVisibility(visible && player.getContainerMode() == ContainerMode.embed);
    }

    /**
     * All three conditions must hold: showControls, a panel shown, and embed mode (checked by
     * callers). For example, showControls=false keeps the bar GONE even in embed mode with the
     * error panel up.
     */
    private void updateTopBarVisibility(boolean visible) {
        topBar.setVisibility(showControls && visible ? View.VISIBLE : View.GONE);
    }
    /**
     * Used where the caller does not know which panel is up: a mode change or a showControls
     * change.
     */
    private boolean isAnyPanelVisible() {
        return completePanel.getVisibility() == View.VISIBLE || errorPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * Called every time a panel is shown, so the playback and gesture layers do not remain active
     * over it.
     */
    private void hidePlaybackAndGestureLayers() {
        hideLayer(LayerType.playback);
        hideLayer(LayerType.gesture);
    }


    @Override
    public final void onContainerModeChanged(ContainerMode mode) {
        super.onContainerModeChanged(mode);
        // The error icon appears only in landscape fullscreen; the replay panel has no icon
        // toggle.
        boolean landscape = mode == ContainerMode.fullscreen_landscape;
        errorIcon.setVisibility(landscape ? View.VISIBLE : View.GONE);
        // Recomputes the top bar for the new mode. For example, switching from embed to
        // fullscreen_portrait with the error panel up hides the bar, and switching back shows it
        // again if showControls is true.
        updateTopBarVisibility(isAnyPanelVisible() && mode == ContainerMode.embed);
    }

    @Override
    public final void onEvent(int eventType, Bundle eventBundle) {
        super.onEvent(eventType, eventBundle);
        if (eventType == 3) {
            // Event 3 shows the replay panel.
            setCompletePanelVisible(true);
            hidePlaybackAndGestureLayers();
        } else if (eventType == 2) {
            // Event 2 shows the error panel, as does event 10 below when the resolve result is
            // false.
            setErrorPanelVisible(true);
            hidePlaybackAndGestureLayers();
        } else if (eventType == 10) {
            // a failed uri resolve shows the error panel
            if (!BundleUtils.getBoolean(eventBundle, "uri_resolve_result", false)) {
                setErrorPanelVisible(true);
                hidePlaybackAndGestureLayers();
            }
        } else if (eventType == 7 || eventType == 6) {
            // Events 7 and 6 clear both panels and bring back only the gesture layer; the playback
            // layer is not re-shown here.
            setCompletePanelVisible(false);
            setErrorPanelVisible(false);
            showLayer(LayerType.gesture);
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == replayButton) {
            // Replay hides its panel and restores the gesture layer, then seeks to 0 before play
            // so playback restarts from the beginning, and finally notifies event 1007.
            setCompletePanelVisible(false);
            showLayer(LayerType.gesture);
            player.seekTo(0);
            player.play();
            player.notifyEvent(1007);
        } else if (v == retryButton) {
            // Retry only hides the panel and restores gestures here; any reload is left to
            // retryListener.
            setErrorPanelVisible(false);
            showLayer(LayerType.gesture);
            if (retryListener != null) {
                retryListener.onActionClick(IActionClickListener.ActionType.retry);
            }
        } else if (v == originLinkButton) {
            // The error panel stays visible; the listener decides what happens next.
            if (originLinkListener != null) {
                originLinkListener.onActionClick(IActionClickListener.ActionType.originLink);
            }
        } else if (v == backButton) {
            if (backListener != null) {
                backListener.onActionClick(IActionClickListener.ActionType.back);
            }
        } else if (v == moreButton) {
            if (moreListener != null) {
                moreListener.onActionClick(IActionClickListener.ActionType.more);
            }
        }

    }

    /**
     * Strips the suffix before optionally appending it, so repeated calls never stack it. For
     * example, a message X becomes X plus the suffix when the flag is true; a second true call
     * strips and re-adds it, giving the same result; a false call leaves X. replaceAll takes a
     * regex, but the suffix has no regex metacharacters. An empty message is left unchanged.
     */
    public final void setOriginLinkAction(boolean showOriginLink, IActionClickListener listener) {
        originLinkButton.setVisibility(showOriginLink ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(errorText.getText())) {
            String text = errorText.getText().toString().replaceAll("或访问原地址播放", "");
            if (showOriginLink) {
                text += "或访问原地址播放";
            }
            errorText.setText(text);
        }
        originLinkListener = listener;
    }
    /**
     * Also hands the listener to the playback layer so both back buttons reach the same callback;
     * if that layer does not exist yet, only this layer gets it. The cast relies on the playback
     * slot holding a PlaybackControlLayer, which LayerFactoryImpl creates for it.
     */
    public final void setBackAction(IActionClickListener listener) {
        backListener = listener;
        PlaybackControlLayer layer = (PlaybackControlLayer) player.getLayer(LayerType.playback);
        if (layer != null) {
            layer.backClickListener = listener;
        }
    }
    /**
     * Same as setBackAction, but for the more button and the playback layer's moreClickListener.
     */
    public final void setMoreAction(IActionClickListener listener) {
        moreListener = listener;
        PlaybackControlLayer layer = (PlaybackControlLayer) player.getLayer(LayerType.playback);
        if (layer != null) {
            layer.moreClickListener = listener;
        }
    }

   /**
    * Recomputes the top bar immediately, so toggling this while a panel is up in embed mode shows
    * or hides the bar at once.
    */
   public final void setShowControls(boolean show) {
       showControls = show;
       updateTopBarVisibility(isAnyPanelVisible() && player.getContainerMode() == ContainerMode.embed);
   }
}
