package com.uc.platform.home.picture.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The stand-in picture of the viewer's open transition: it grows from the tapped thumbnail, and
 * when its animation ends it tells the viewer to put the real pager in its place.
 */
public class PictureViewerFakeView extends AppCompatImageView {

    /**
     * Told when the open transition has ended.
     */
    public interface FakeListener {
        void onFakeEnd();
    }

    private FakeListener fakeListener;

    /**
     * One listener for the view's whole life; add it to the open animation. An Animator also calls
     * onAnimationEnd after cancel, so a cancelled transition still swaps in the pager.
     */
    private final Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (fakeListener != null) {
                fakeListener.onFakeEnd();
            }
        }
    };

    public PictureViewerFakeView(@NonNull Context context) {
        super(context);
    }

    /**
     * Returns the Animator listener to add to the animation, not the FakeListener set below.
     */
    public Animator.AnimatorListener getFakeListener() {
        return animatorListener;
    }

    public void setFakeListener(FakeListener listener) {
        this.fakeListener = listener;
    }
}
