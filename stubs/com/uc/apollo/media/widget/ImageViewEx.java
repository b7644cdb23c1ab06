// Stand-in for the Apollo SDK's com.uc.apollo.media.widget.ImageViewEx (Apollo media SDK, not served): an image view
// that can spin its image (the little window's loading sign).
package com.uc.apollo.media.widget;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class ImageViewEx extends ImageView {
    public ImageViewEx(Context context) {
        super(context);
    }

    public void startRotate() {
        if (getAnimation() != null) {
            return;
        }
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        startAnimation(rotate);
    }

    public void stopRotate() {
        clearAnimation();
    }
}
