/*
 * Builds the danmaku input bar view and relays its taps to one listener. The constructor inflates
 * the layout, themes every control for dark or light mode, and wires the click and check-change
 * handlers. Each handler forwards to listener only when one is set, so the listener can be
 * attached any time after construction. The caller owns mRoot and must add it to a parent, and
 * setSwitcherChecked lets it sync the switch, which also reaches onSwitcherToggled when the state
 * changes.
 */
package com.uc.platform.home.web.danmaku;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.uc.platform.home.R;
import com.uc.platform.home.util.DimenUtil;
import com.uc.platform.home.publisher.editor.clip.view.ThrottledClickListener;

public final class DanmakuInputBanner {
    /**
     * Receives the banner's user actions; onSwitcherToggled gets the switch's new checked state.
     */
    public interface DanmakuActionListener {
        void onAction(DanmakuAction action);

        void onSwitcherToggled(boolean on);
    }

    /**
     * One value per tappable control: the text input area and the two action buttons.
     */
    public enum DanmakuAction {
        INPUT,
        WASABI,
        DRUMSTICK
    }

    public DanmakuActionListener listener;
    public View mRoot;
    private CheckBox switcher;

    public DanmakuInputBanner(Context context, boolean isDarkMode) {
        // Inflating with a null parent means the root's layout params are not applied here; the
        // caller attaches mRoot itself.
        mRoot = LayoutInflater.from(context).inflate(R.layout.danmaku_input_banner_layout, null);
        View input_bg = mRoot.findViewById(R.id.danmaku_input_bg);
        TextView input = mRoot.findViewById(R.id.danmaku_input);
        TextView wasabi = mRoot.findViewById(R.id.danmaku_wasabi);
        TextView drumstick = mRoot.findViewById(R.id.danmaku_drumstick);
        switcher = mRoot.findViewById(R.id.danmaku_switcher);

        if (isDarkMode) {
            input_bg.setBackgroundResource(R.drawable.danmaku_banner_input_bg_dark);
            input.setTextColor(context.getColor(R.color.white));
            wasabi.setTextColor(context.getColor(R.color.white));
            drumstick.setTextColor(context.getColor(R.color.white));
            switcher.setButtonDrawable(R.drawable.danmaku_banner_switcher_dark);

            Drawable icWasabiDrawable = context.getDrawable(R.drawable.ic_danmaku_input_banner_wasabi_dark);
            // setCompoundDrawables draws nothing for a drawable without bounds, so each icon is
            // given a 32dp square first.
            icWasabiDrawable.setBounds(0, 0, DimenUtil.dpToPx(32.0F), DimenUtil.dpToPx(32.0F));
            wasabi.setCompoundDrawables(icWasabiDrawable, null, null, null);

            Drawable icDrumStickDrawable = context.getDrawable(R.drawable.ic_danmaku_input_banner_drumstick_dark);
            icDrumStickDrawable.setBounds(0, 0, DimenUtil.dpToPx(32.0F), DimenUtil.dpToPx(32.0F));
            drumstick.setCompoundDrawables(icDrumStickDrawable, null, null, null);
        } else {
            input_bg.setBackgroundResource(R.drawable.danmaku_banner_input_bg_light);
            input.setTextColor(context.getColor(R.color.gray70));
            wasabi.setTextColor(context.getColor(R.color.gray70));
            drumstick.setTextColor(context.getColor(R.color.gray70));
            switcher.setButtonDrawable(R.drawable.danmaku_banner_switcher_light);

            Drawable icWasabiDrawable = context.getDrawable(R.drawable.ic_danmaku_input_banner_wasabi_light);
            icWasabiDrawable.setBounds(0, 0, DimenUtil.dpToPx(32.0F), DimenUtil.dpToPx(32.0F));
            wasabi.setCompoundDrawables(icWasabiDrawable, null, null, null);

            Drawable icDrumStickDrawable = context.getDrawable(R.drawable.ic_danmaku_input_banner_drumstick_light);
            icDrumStickDrawable.setBounds(0, 0, DimenUtil.dpToPx(32.0F), DimenUtil.dpToPx(32.0F));
            drumstick.setCompoundDrawables(icDrumStickDrawable, null, null, null);
        }

        // Only the input tap goes through ThrottledClickListener; the wasabi and drumstick taps
        // are forwarded on every click.
        input.setOnClickListener(new ThrottledClickListener(v -> onInputClicked(v)));
        wasabi.setOnClickListener(v -> onWasabiClicked(v));
        drumstick.setOnClickListener(v -> onDrumstickClicked(v));
        switcher.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitcherChanged(buttonView, isChecked));
    }

    private void onInputClicked(View v) {
        if (listener != null) {
            listener.onAction(DanmakuAction.INPUT);
        }
    }

    private void onWasabiClicked(View v) {
        if (listener != null) {
            listener.onAction(DanmakuAction.WASABI);
        }
    }

    private void onDrumstickClicked(View v) {
        if (listener != null) {
            listener.onAction(DanmakuAction.DRUMSTICK);
        }
    }

    private void onSwitcherChanged(CompoundButton view, boolean isChecked) {
        if (listener != null) {
            listener.onSwitcherToggled(isChecked);
        }
    }

    /**
     * CompoundButton.setChecked calls the check-change listener when the state actually changes,
     * so this also reaches onSwitcherToggled; the null check covers a layout without the switch
     * id.
     */
    public final void setSwitcherChecked(boolean checked) {
        if (switcher != null) {
            switcher.setChecked(checked);
        }
    }
}
