/*
 * Bottom sheet that shows an inflated teaching layout with a looping Lottie animation and an OK
 * button. The OK button only dismisses, neither setting actionTaken nor calling the
 * ActionListener.
 */
package com.uc.platform.home.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.uc.platform.home.R;

public final class WannaTeachDialog extends BaseDialog {

    private TextView okButton;
    private LottieAnimationView teachAnimation;

    public WannaTeachDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected final void buildContent(FrameLayout container) {
        // Inflated without a parent, so the explicit MATCH_PARENT by WRAP_CONTENT params below
        // decide its size.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.wanna_teach_dialog, null);
        container.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        okButton = contentView.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismiss();
            }
        });

        teachAnimation = (LottieAnimationView) contentView.findViewById(R.id.teach_lottie);
        teachAnimation.setImageAssetsFolder("lottie/teach_wanna/images");
        teachAnimation.setAnimation("lottie/teach_wanna/data.json");
        // The animation starts during construction and repeats indefinitely; nothing here stops
        // it.
        teachAnimation.setRepeatCount(LottieDrawable.INFINITE);
        teachAnimation.playAnimation();
    }
}
