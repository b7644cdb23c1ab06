/*
 * Shows playback time as "position / duration" text in a single-line TextView with a bundled font,
 * centered vertically in the frame. Each setter ignores a value equal to the current one and
 * otherwise rebuilds the whole string. The text stays empty until a positive duration is known.
 * Both values go through TimeFormatter.formatTime, in whatever unit that helper expects.
 */
package com.uc.platform.elite.player.impl.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.platform.elite.R;
import com.uc.platform.elite.util.TimeFormatter;
import com.uc.platform.elite.util.ViewUtils;

public class PlaybackTimerWidget extends FrameLayout {
  private TextView mTextView;
  private int mDuration;
  private int currentPosition;

  public PlaybackTimerWidget(Context context) {
    this(context, null);
  }

  public PlaybackTimerWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs,0);
  }

  public PlaybackTimerWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mTextView = new TextView(getContext());
    // The typeface is loaded from the app's assets on each construction, and createFromAsset
    // throws if the font file is absent.
    mTextView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/RockwellBold.ttf"));
    mTextView.setSingleLine(true);
    mTextView.setEllipsize(TextUtils.TruncateAt.END);
    mTextView.setTextColor(ViewUtils.getColor(R.color.elite_playback_primary_text));
    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dpToPx(10));
    LayoutParams layoutParams;
    layoutParams = ViewUtils.createWrapContentFrameParams();
    layoutParams.gravity = Gravity.CENTER_VERTICAL;
    addView(mTextView, layoutParams);
  }

  private void updateText() {
    String text = "";
    // A duration of 0 or less clears the text, so the position is never shown on its own.
    if (mDuration > 0) {
      text = TimeFormatter.formatTime(currentPosition) + " / " + TimeFormatter.formatTime(mDuration);
    }
    mTextView.setText(text);
  }

  public void setCurrentPosition(int position) {
    // Skipping equal values avoids resetting the TextView text on position ticks that land on the
    // same value.
    if (currentPosition == position) {
      return;
    }
    currentPosition = position;
    updateText();
  }

  public void setDuration(int duration) {
    if (mDuration == duration) {
      return;
    }
    mDuration = duration;
    updateText();
  }
}
