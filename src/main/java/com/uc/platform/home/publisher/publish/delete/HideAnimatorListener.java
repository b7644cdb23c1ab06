/*
 * Listens to the delete target's fade-out and sets the view INVISIBLE when the animator ends,
 * which also happens when show() cancels a fade-out that is still running.
 */
package com.uc.platform.home.publisher.publish.delete;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class HideAnimatorListener extends AnimatorListenerAdapter {

  final PublishDragRectDeleteView view;

  public HideAnimatorListener(PublishDragRectDeleteView publishDragRectDeleteView) {
    super();
    view = publishDragRectDeleteView;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    super.onAnimationStart(animation);
    view.setVisibility(View.INVISIBLE);
  }
}
