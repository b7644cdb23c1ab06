/*
 * Listens to the delete target's fade-in and makes the view VISIBLE as soon as the animator
 * starts, so the alpha ramp up from a hidden state is actually drawn.
 */
package com.uc.platform.home.publisher.publish.delete;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ShowAnimatorListener extends AnimatorListenerAdapter {

  final PublishDragRectDeleteView view;

  public ShowAnimatorListener(PublishDragRectDeleteView view) {
    super();
    this.view = view;
  }

  @Override
  public final void onAnimationStart(Animator animation) {
    super.onAnimationStart(animation);
    view.setVisibility(View.VISIBLE);
  }
}
