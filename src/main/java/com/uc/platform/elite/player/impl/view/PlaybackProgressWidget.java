/*
 * Wraps a seek bar with a fixed 0 to 1000 range at the bottom of a frame and forwards the user's
 * drags to one SeekCallback. It also places bubble views over the track. Bubbles are found by tag,
 * and the tag is the progress value they point at. On each global layout where the size differs
 * from the last one, updateBubblePositions moves every bubble to that value's spot on the track.
 * setLandscapeStyle changes the seek bar's side margins and forces the next layout pass to
 * recompute the positions. Callers convert their own positions to and from the 0..1000 scale that
 * getMaxProgress returns.
 */
package com.uc.platform.elite.player.impl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.platform.elite.R;
import com.uc.platform.elite.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class PlaybackProgressWidget extends FrameLayout {

  /**
   * Fixed resolution of the seek bar. Progress values passed in and reported to the callback are
   * on this 0..1000 scale.
   */
  private static final int MAX_PROGRESS = 1000;
  /**
   * Tags of bubble child views, looked up through findViewWithTag. Each tag is also the progress
   * value its bubble is anchored to.
   */
  private final List<Integer> bubbleTags = new ArrayList<>();
  private PointSeekBar seekBar;
  private SeekCallback seekCallback;
  /**
   * Last width and height seen by updateBubblePositions. Setting mWidth to -1 makes the next
   * layout pass reposition the bubbles.
   */
  private int mWidth;
  private int mHeight;
  private boolean landscape = false;
  private boolean seekEnabled = true;

  public PlaybackProgressWidget(Context context) {
    this(context, null);
  }

  public PlaybackProgressWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PlaybackProgressWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    seekBar = new PointSeekBar(getContext());
    seekBar.setMax(MAX_PROGRESS);
    seekBar.setProgress(0);
    seekBar.setSecondaryProgress(0);
    seekBar.setProgressHeight((int) ViewUtils.dpToPx(16f));
    seekBar.setPointRadius(ViewUtils.dpToPx(2f));
    seekBar.setPointColor(ViewUtils.getColor(R.color.elite_playback_seekbar_point));
    LayoutParams layoutParams = ViewUtils.createFrameLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.gravity = Gravity.BOTTOM;
    addView(seekBar, layoutParams);

    // Called after every layout pass of the view tree. The size check in updateBubblePositions
    // turns repeat calls into no-ops.
    getViewTreeObserver().addOnGlobalLayoutListener(this::updateBubblePositions);

    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags reach the callback, so setProgress calls from playback do not come back
        // as seeks.
        if (fromUser && seekCallback != null) {
          seekCallback.onSeekChanged(PlaybackProgressWidget.this, progress);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekCallback != null) {
          seekCallback.onSeekStart();
        }
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekCallback != null) {
          seekCallback.onSeekStop(PlaybackProgressWidget.this);
        }
      }
    });
  }

  private void updateBubblePositions() {
    int newHeight = getHeight();
    int newWidth = getWidth();
    // Work is done only when the size changed. The setLayoutParams below requests another layout,
    // and on that pass the size is unchanged, so the cycle ends there.
    if (mWidth != newWidth || mHeight != newHeight) {
      mWidth = newWidth;
      mHeight = newHeight;
      for (Integer tag : bubbleTags) {
        View view = findViewWithTag(tag);
        if (view != null) {
          BubbleLayout bubbleLayout = (BubbleLayout) view;
          LayoutParams layoutParams = (LayoutParams) bubbleLayout.getLayoutParams();

          // The tag holds the progress value the bubble is anchored to.
          int progressHeight = seekBar.getProgressHeight();
          // Width left after removing the seek bar's side margin from each side.
          int sideMargin = (int) ViewUtils.dpToPx(landscape ? 48f : 60f);
          int contentWidth = mWidth - sideMargin * 2;
          // The track is inset by progressHeight at both ends. For example, with width 1000,
          // sideMargin 120 and progressHeight 32, contentWidth is 760. Tag 500 then gives (760 -
          // 64) * 500 / 1000 + 32 = 380.
          float offsetWidth = (contentWidth - progressHeight * 2f) * tag / MAX_PROGRESS + progressHeight;
          // Subtracting half the bubble width centers the bubble on that point. Continuing the
          // example, 120 + 380 - 20 for a 40 px bubble gives leftMargin 480.
          layoutParams.leftMargin = (int) (sideMargin + offsetWidth - bubbleLayout.getBubbleWidth() / 2f);
          layoutParams.bottomMargin = progressHeight;
          layoutParams.gravity = Gravity.BOTTOM;
          bubbleLayout.setLayoutParams(layoutParams);

          // Bubbles stay hidden while the widget has no size.
          boolean visible = mWidth > 0 && mHeight > 0;
          view.setVisibility(!visible ? GONE : VISIBLE);
        }
      }
    }
  }

  public void setLandscapeStyle(boolean value) {
    landscape = value;
    LayoutParams layoutParams = (LayoutParams) seekBar.getLayoutParams();
    if (value) {
      // These margins must match the sideMargin values in updateBubblePositions, otherwise bubbles
      // sit off their progress points.
      layoutParams.rightMargin = layoutParams.leftMargin = (int) ViewUtils.dpToPx(48f);
    } else {
      layoutParams.rightMargin = layoutParams.leftMargin = (int) ViewUtils.dpToPx(60f);
    }
    seekBar.setLayoutParams(layoutParams);
    // Makes the next layout pass recompute bubble positions for the new margins.
    mWidth = -1;
    for (Integer tag : bubbleTags) {
      View view = findViewWithTag(tag);
      if (view instanceof BubbleLayout) {
        ((BubbleLayout) view).setLandscapeStyle(value);
      }
    }
  }

  public void setOnSeekCallback(SeekCallback seekCallback) {
    this.seekCallback = seekCallback;
  }

  public int getProgress() {
    return seekBar.getProgress();
  }

  /**
   * Takes a value on the 0..1000 scale. The callback is not told, because the change does not come
   * from the user.
   */
  public void setProgress(int progress) {
    seekBar.setProgress(progress);
  }

  public void setSecondaryProgress(int progress) {
    seekBar.setSecondaryProgress(progress);
  }

  /**
   * A disabled seek bar takes no touches, so no drag callbacks fire while it is disabled.
   */
  public void setSeekEnabled(boolean enabled) {
    seekEnabled = enabled;
    seekBar.setEnabled(enabled);
  }

  public static int getMaxProgress() {
    return MAX_PROGRESS;
  }

  /**
   * Drag events arrive in this order: onSeekStart when a touch begins, then onSeekChanged with
   * each user-driven 0..1000 value, then onSeekStop with the widget so the final value can be read
   * through getProgress.
   */
  public interface SeekCallback {
    void onSeekStart();
    void onSeekStop(PlaybackProgressWidget view);
    void onSeekChanged(PlaybackProgressWidget view, int index);
  }

}
