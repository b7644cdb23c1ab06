/*
 * Builds a drag-to-delete target: the constructor inflates a layout into this ConstraintLayout and
 * gives its shadow image a rounded shadow background, while show() and hide() fade the whole
 * view's alpha over 200 ms. Each call cancels the opposite animator, then creates and starts a new
 * AnimatorSet whose listener changes visibility, so the two fades never run together and the most
 * recent call decides the end state.
 */
package com.uc.platform.home.publisher.publish.delete;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.uc.platform.home.R;
import com.uc.platform.home.topic.ui.ShadowDrawable;

public class PublishDragRectDeleteView extends ConstraintLayout {

  private ImageView shadowView;
  public ImageView bgView;
  /**
   * Replaced by every show() call and null until the first one; hide() reads it only to cancel it.
   */
  public AnimatorSet showAnimator;
  public AnimatorSet hideAnimator;

  public PublishDragRectDeleteView(@NonNull Context context) {
    this(context, null);
  }

  public PublishDragRectDeleteView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PublishDragRectDeleteView(
      @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    LayoutInflater.from(getContext())
        .inflate(
            R.layout.publisher_publish_drag_rect_delete_view_layout, this);
    shadowView = findViewById(R.id.iv_publisher_publish_drag_rect_delete_shadow);
    bgView = findViewById(R.id.iv_publisher_publish_drag_rect_delete_bg);

    final ShadowDrawable.Builder builder = new ShadowDrawable.Builder();
    builder.mShapeRadius =
        getResources().getDimensionPixelOffset(R.dimen.d16);
    builder.mShadowColor = ContextCompat
        .getColor(getContext(), R.color.red30);
    builder.mShadowRadius =
        getResources().getDimensionPixelOffset(R.dimen.d08);
    builder.mOffsetX = 0;
    builder.mOffsetY = 0;
    final ShadowDrawable shadowDrawable = builder.build();
    shadowView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    ViewCompat.setBackground(shadowView, shadowDrawable);
  }

  /**
   * Fades the delete target in (visible from the animation's start).
   */
  public void show() {
    // Cancelling a running fade-out fires its end callback, which sets the view INVISIBLE; doing
    // this before start() lets the new fade-in's start callback set VISIBLE afterwards.
    if (hideAnimator != null) {
      hideAnimator.cancel();
    }
    showAnimator = new AnimatorSet();
    // Starting from the current alpha keeps the fade continuous when it interrupts a hide: at
    // alpha 0.4 the view animates from 0.4 to 1 over the full 200 ms.
    showAnimator.play(ObjectAnimator.ofFloat(this, View.ALPHA, getAlpha(), 1f));
    showAnimator.addListener(new ShowAnimatorListener(this));
    showAnimator.setDuration(200L);
    showAnimator.start();
  }

  /**
   * Fades the delete target out (invisible once the animation has ended).
   */
  public void hide() {
    if (showAnimator != null) {
      showAnimator.cancel();
    }
    hideAnimator = new AnimatorSet();
    hideAnimator.play(ObjectAnimator.ofFloat(this, View.ALPHA, getAlpha(), 0f));
    hideAnimator.addListener(new HideAnimatorListener(this));
    hideAnimator.setDuration(200L);
    hideAnimator.start();
  }
}
