/*
 * Builds a speed-picker overlay with a bottom-darkening gradient, a title, and a rounded row of
 * six speed buttons. Each button is tagged with its PlaySpeed, and that tag carries the speed both
 * to the click handler, which reports it to the registered listener, and to setSelectedSpeed,
 * which highlights the matching button and resets the rest. A click only notifies the listener, so
 * the highlight changes only when setSelectedSpeed is called.
 */
package com.uc.platform.elite.player.impl.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.platform.elite.R;
import com.uc.platform.elite.player.PlaySpeed;
import com.uc.platform.elite.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public final class SpeedSelectView extends FrameLayout {

    /**
     * This order sets the left-to-right order of the buttons.
     */
    private static final PlaySpeed[] speeds = new PlaySpeed[] {
        PlaySpeed.X75,
        PlaySpeed.X100,
        PlaySpeed.X125,
        PlaySpeed.X150,
        PlaySpeed.X200,
        PlaySpeed.X300
    };

    /**
     * Holds the buttons in the same order as speeds, so setSelectedSpeed can walk every button.
     */
    private final List<TextView> speedViews = new ArrayList<>();

    private SpeedSwitchListener switchListener;

    public SpeedSelectView(final Context context) {
        super(context);

        // Two transparent stops and then partly opaque black leave the upper half clear and darken
        // from the middle towards the bottom.
        final int[] colors = new int[3];
        colors[1] = 0x00000000;
        colors[0] = colors[1];
        colors[2] = 0xbf000000;
        final GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        setBackground(drawable);

        final TextView title = new TextView(context);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setTextColor(ViewUtils.getColor(R.color.elite_playback_primary_text));
        // dpToPx already returns pixels, so the size is applied with the pixel unit rather than
        // being scaled again.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dpToPx(16));
        final FrameLayout.LayoutParams lp = ViewUtils.createWrapContentFrameParams();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The title sits 82 dp above the bottom and the button row 32 dp above it, so the title
        // stays above the row.
        lp.bottomMargin = (int) ViewUtils.dpToPx(82);
        addView(title, lp);
        title.setText("切换播放倍速");

        final LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout
            .setPadding((int) ViewUtils.dpToPx(4), (int) ViewUtils.dpToPx(4), (int) ViewUtils.dpToPx(4), (int)ViewUtils.dpToPx(4));
        // The corner radius of 22 dp matches the one used for the selected button highlight.
        linearLayout.setBackground(ViewUtils.createRoundRectDrawable(
            ViewUtils.getColor(R.color.elite_switch_speed_bg),
            (int) ViewUtils.dpToPx(22)));
        final FrameLayout.LayoutParams lp2 = ViewUtils.createWrapContentFrameParams();
        lp2.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp2.bottomMargin = (int) ViewUtils.dpToPx(32);
        addView(linearLayout, lp2);

        for (final PlaySpeed speed : speeds) {
            final TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setSingleLine(true);
            name.setEllipsize(TextUtils.TruncateAt.END);
            name.setTextColor(ViewUtils.getColor(R.color.elite_playback_primary_text));
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dpToPx(14));
            linearLayout.addView(name, ViewUtils.createLinearLayoutParams(60, 30));
            // The normal speed gets a fixed label, and every other speed shows its toString text
            // followed by a suffix.
            name.setText(speed == PlaySpeed.X100 ? "正常" : speed.toString() + "倍");
            // The tag is the only link between a button and its speed, and both the click handler
            // and setSelectedSpeed read it.
            name.setTag(speed);

            speedViews.add(name);
            name.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(final View v) {
                    // With no listener set, or a tag that is not a PlaySpeed (including null), the
                    // click is ignored.
                    if (switchListener != null && v.getTag() instanceof PlaySpeed) {
                        switchListener.onSpeedSwitched((PlaySpeed) v.getTag());
                    }
                }
            });
        }
    }

    public final void setSelectedSpeed(final PlaySpeed speed) {
        for (final TextView selectView : speedViews) {
            // Tags are compared by identity; a null or unmatched speed leaves every button
            // unhighlighted.
            if (selectView.getTag() == speed) {
                selectView.setTextColor(
                    ViewUtils.getColor(R.color.elite_playback_primary_btn_txt));
                selectView.setBackground(
                    ViewUtils.createRoundRectDrawable(
                        ViewUtils.getColor(R.color.elite_playback_primary_btn_bg),
                        (int) ViewUtils.dpToPx(22)));
            } else {
                selectView.setTextColor(
                    ViewUtils.getColor(R.color.elite_playback_primary_text));
                // Clearing the background removes the highlight from the previously selected
                // button.
                selectView.setBackground(null);
            }
        }
    }

    public final void setOnSwitchSpeedListener(final SpeedSwitchListener switchListener) {
        // A later call replaces the listener, and null stops clicks from being reported.
        this.switchListener = switchListener;
    }

    public interface SpeedSwitchListener {

        /**
         * Receives the PlaySpeed tagged on the tapped button.
         */
        void onSpeedSwitched(PlaySpeed speed);

    }

}
