/*
 * A bottom-anchored dialog telling the user that a level exam must be passed before posting. It
 * offers cancel and confirm buttons whose clicks go to an optional
 * StoragePermissionDialog.Listener. It reuses the publish-exit layout and overwrites its title and
 * button texts. Showing slides the content up from below while fading it in. Dismissing runs the
 * reverse animation and closes the dialog only when that animation ends, using mIsAnimating to
 * ignore further dismiss calls in the meantime.
 */
package com.uc.platform.home.publisher.exitdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.uc.platform.home.R;
import com.uc.platform.home.publisher.publish.dialog.StoragePermissionDialog;

public final class ExamDialog extends Dialog {
    public TextView                                      titleView;          // 标题栏
    private AppCompatButton                              cancelButton;       // 取消按钮
    public AppCompatButton                               confirmButton;      // 确定按钮
    /**
     * Root of the inflated layout; both the show and the dismiss animations run on this view.
     */
    View                                                 mContentView;
    /**
     * Receives confirm and cancel clicks. While it is null, clicks do nothing.
     */
    public StoragePermissionDialog.Listener              callback;
    /**
     * True from the start to the end of the dismiss animation. dismiss returns early while it is
     * set.
     */
    boolean                                              mIsAnimating = false;

    public ExamDialog(@NonNull Context context) {
        super(context);
        // Inflated with no parent view. The width and bottom placement come from the window
        // attributes set in initView.
        mContentView = getLayoutInflater().inflate(R.layout.publisher_publish_exit_fragment_layout, null);
        initView();
    }

    private void initView() {
        titleView = mContentView.findViewById(R.id.tv_publisher_publish_exit_title);
        titleView.setText("通过了吃货等级考试后才能发言哦");
        cancelButton = mContentView.findViewById(R.id.btn_publisher_publish_exit_cancel);
        cancelButton.setText("取消");
        confirmButton = mContentView.findViewById(R.id.btn_publisher_publish_exit_confirm);
        confirmButton.setText("确定");
        cancelButton.setOnClickListener(this::onCancelClicked);
        confirmButton.setOnClickListener(this::onConfirmClicked);

        // Clearing the decor padding and using a MATCH_PARENT width lets the content span the full
        // window width. BOTTOM gravity pins it to the lower edge.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
        // A transparent window background, so only the inflated layout is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparent)));
        setContentView(mContentView);
    }

    @Override
    public void show() {
        super.show();
        if (mContentView != null) {
            // Y runs from 1f to 0f relative to the view's own height. The content starts one full
            // height below its resting place and slides up into it.
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
            AlphaAnimation alphaAnimation                      = new AlphaAnimation(0f, 1f);
            AnimationSet   animationSet                        = new AnimationSet(true);
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);
            animationSet.setInterpolator(new DecelerateInterpolator());
            // The animation lasts 200 ms, and fillAfter keeps the end state once it finishes.
            animationSet.setDuration(200);
            animationSet.setFillAfter(true);
            mContentView.startAnimation(animationSet);
        }
    }

    @Override
    public void dismiss() {
        // A dismiss that arrives while the exit animation runs is dropped, and the running
        // animation closes the dialog when it ends.
        if (mIsAnimating) {
            return;
        }
        if (mContentView != null) {
            // This is the reverse of show: Y goes from 0f to 1f of the view's height while alpha
            // goes from 1 to 0, so the content slides down out of view as it fades.
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
            AlphaAnimation alphaAnimation                      = new AlphaAnimation(1f, 0f);
            AnimationSet   animationSet                        = new AnimationSet(true);
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);
            animationSet.setInterpolator(new DecelerateInterpolator());
            animationSet.setDuration(200);
            animationSet.setFillAfter(true);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mIsAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mIsAnimating = false;
                    // The real close is posted to the view's message queue instead of being done
                    // inside the animation callback. ExamDialog.super.dismiss skips this override,
                    // so the exit animation is not started again.
                    mContentView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Any exception thrown while closing the dialog is caught and ignored.
                            try {
                                ExamDialog.super.dismiss();
                            } catch (Exception ignore) {
                            }
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mContentView.startAnimation(animationSet);
        }
    }

    /**
     * Neither button closes the dialog here; what happens next is left to the listener.
     */
    private void onConfirmClicked(View v) {
        if (callback != null) {
            callback.onConfirm();
        }
    }

    private void onCancelClicked(View v) {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
