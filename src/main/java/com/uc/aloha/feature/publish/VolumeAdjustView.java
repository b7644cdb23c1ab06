/*
 * Vertical volume panel with two labelled rows, each holding an AlohaSeekBar: original sound on
 * top, music below. Callers attach one listener per bar and read each level as progress divided by
 * max, a fraction from 0 to 1. setOriginVolume lets a caller replace the original-sound bar's
 * range and position.
 */
package com.uc.aloha.feature.publish;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.uc.aloha.R;
import com.uc.aloha.framework.base.util.UiUtils;
import com.uc.aloha.view.common.AlohaSeekBar;

public class VolumeAdjustView extends LinearLayout {
    /**
     * Package-private, unlike the other bar, so classes in this package can reach the music bar
     * directly.
     */
    SeekBar musicSeekBar;
    private LinearLayout originRow;
    private SeekBar originSeekBar;
    /**
     * 18dp, applied only to the music bar.
     */
    private int seekBarMinHeight;

    public VolumeAdjustView(Context context) {
        this(context, null);
    }

    public VolumeAdjustView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private VolumeAdjustView(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is not passed on; the superclass always receives 0.
        super(context, attrs, 0);
        setOrientation(LinearLayout.VERTICAL);
        seekBarMinHeight = UiUtils.dpToPx(18f);

        // 原声
        originRow = new LinearLayout(getContext());
        originRow.setOrientation(LinearLayout.HORIZONTAL);
        originRow.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowParams.leftMargin = UiUtils.dpToPx(28f);
        rowParams.rightMargin = UiUtils.dpToPx(28f);
        rowParams.bottomMargin = UiUtils.dpToPx(30f);
        addView(originRow, rowParams);

        TextView originRequest = new TextView(getContext());
        originRequest.setTextColor(Color.WHITE);
        originRequest.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        originRequest.setText(R.string.volume_origin_label);
        originRow.addView(originRequest);

        originSeekBar = new AlohaSeekBar(getContext());
        originSeekBar.setMax(100);
        // The original sound starts at full level: 100/100 gives getOriginVolume() 1.0.
        originSeekBar.setProgress(100);
        LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(45f));
        lp.leftMargin = UiUtils.dpToPx(15f);
        originRow.addView(originSeekBar, lp);

        // 音乐
        LinearLayout musicRow = new LinearLayout(getContext());
        musicRow.setOrientation(LinearLayout.HORIZONTAL);
        musicRow.setGravity(Gravity.CENTER_VERTICAL);
        rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowParams.leftMargin = UiUtils.dpToPx(28f);
        rowParams.rightMargin = UiUtils.dpToPx(28f);
        rowParams.bottomMargin = UiUtils.dpToPx(20f);
        addView(musicRow, rowParams);

        TextView musicRequest = new TextView(getContext());
        musicRequest.setTextColor(Color.WHITE);
        musicRequest.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        musicRequest.setText(R.string.volume_music_label);
        musicRow.addView(musicRequest);

        musicSeekBar = new AlohaSeekBar(getContext());
        musicSeekBar.setMinimumHeight(seekBarMinHeight);
        musicSeekBar.setMax(100);
        // The music starts at 30 of 100, so getMusicVolume() reads 0.3 until the user moves it.
        musicSeekBar.setProgress(30);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(45f));
        lp.leftMargin = UiUtils.dpToPx(15f);
        musicRow.addView(musicSeekBar, lp);
    }

    /**
     * Builds a three-layer progress drawable: two translucent rounded track layers and a pink
     * rounded progress layer; the ids let the SeekBar find each layer.
     */
    private Drawable getProgressDrawable() {
        Drawable background = UiUtils.createRoundDrawable(
                Color.TRANSPARENT,
                Color.TRANSPARENT,
                UiUtils.dpToPx(2f),
                0x3fffffff);
        Drawable secondaryProgress = UiUtils.createRoundDrawable(
                Color.TRANSPARENT,
                Color.TRANSPARENT,
                UiUtils.dpToPx(2f),
                0x3fffffff);
        // Gravity.LEFT with a width scale of 1 makes the progress layer grow from the left edge as
        // the bar sets its level; -1 leaves the height unscaled.
        Drawable progress = new ScaleDrawable(UiUtils.createRoundDrawable(
                Color.TRANSPARENT,
                Color.TRANSPARENT,
                UiUtils.dpToPx(2f),
                0xFFFF3154), Gravity.LEFT, 1f, -1);

        LayerDrawable result = new LayerDrawable(new Drawable[]{ background, secondaryProgress, progress });
        result.setId(0, android.R.id.background);
        result.setId(1, android.R.id.secondaryProgress);
        result.setId(2, android.R.id.progress);
        return result;
    }

    public void setOriginSeekBarChangeListener(SeekBar.OnSeekBarChangeListener l) {
        originSeekBar.setOnSeekBarChangeListener(l);
    }

    public void setMusicSeekBarChangeListener(SeekBar.OnSeekBarChangeListener l) {
        musicSeekBar.setOnSeekBarChangeListener(l);
    }

    public float getOriginVolume() {
        // Multiplying by 1.0f forces float division: progress 30 over max 100 gives 0.3, where
        // integer division would give 0.
        return originSeekBar.getProgress() *1.0f / originSeekBar.getMax();
    }

    public float getMusicVolume() {
        return musicSeekBar.getProgress() *1.0f / musicSeekBar.getMax();
    }

    public final void setOriginVolume(int progress, int max) {
        // Max is set before progress so the new progress is checked against the new range:
        // setOriginVolume(150, 200) keeps 150 (0.75), while setting progress first against the old
        // max of 100 would clamp it to 100.
        originSeekBar.setMax(max);
        originSeekBar.setProgress(progress);
    }
}
