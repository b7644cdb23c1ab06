/*
 * Plays a one-shot Lottie animation for type 1 or 2 inside a parent view and removes it when it
 * ends; other types do nothing. Both asset paths come from switches over the same two cases. The
 * view is sized to a 1.4:1 box that fits the parent's height when landscape and its width
 * otherwise. It is centred on a random point of the parent, so it may extend past the edges.
 */
package com.uc.platform.home.web.danmaku.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Random;

/**
 * 负责处理播放器层面动效的 Helper
 *
 */
public final class DanmakuAnimationHelper {

  /**
   * A marker annotation for the type parameters; it declares no members.
   */
  public @interface DanmakuAnimation {}

  /**
   * 处理不同类型的弹幕动效
   *
   * @param parent 动效动画将被加入到这个父 View 内
   * @param type 动效类型（{@link DanmakuAnimation}），1 为芥末，2 为鸡腿，
   *     该值将被用于动效加载与展示
   */
  public static void playAnimation(@NonNull ViewGroup parent, @DanmakuAnimation int type) {
    String animationPath = getAnimationPath(type);
    if (TextUtils.isEmpty(animationPath)) {
      return;
    }
    String animationImageFolderPath = getImageFolderPath(type);
    if (TextUtils.isEmpty(animationImageFolderPath)) {
      return;
    }
    LottieAnimationView lottieAnimationView = new LottieAnimationView(parent.getContext());
    lottieAnimationView.setAnimation(animationPath);
    lottieAnimationView.setImageAssetsFolder(animationImageFolderPath);
    lottieAnimationView.playAnimation();
    // Removing the view on end means repeated calls do not pile up finished views in parent.
    lottieAnimationView.addAnimatorListener(
        new AnimatorListenerAdapter() {
          @Override
          public final void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (parent != null) {
              parent.removeView(lottieAnimationView);
            }
          }
        });
    if (parent == null) {
      return;
    }
    int parentWidth = parent.getWidth();
    int parentHeight = parent.getHeight();
    int animationWidth, animationHeight;
    // For a 1920x1080 parent the box is 1512x1080; for 1080x1920 it is 1080x771, because the cast
    // truncates 771.43.
    if (parentWidth > parentHeight) {
      // 横屏
      animationHeight = parentHeight;
      animationWidth = (int) (animationHeight * 1.4f);
    } else {
      // 竖屏
      animationWidth = parentWidth;
      animationHeight = (int) (animationWidth / 1.4f);
    }
    parent.addView(lottieAnimationView, new ViewGroup.LayoutParams(animationWidth, animationHeight));
    // The centre is random, so offsets can be negative. With width 1080 and animationWidth 1080,
    // tx ranges from -540 to 539.
    float tx = randomPosition(parentWidth) - 0.5f * animationWidth;
    float ty = randomPosition(parentHeight) - 0.5f * animationHeight;
    lottieAnimationView.setX(tx);
    lottieAnimationView.setY(ty);
  }

  /**
   * Returns a value in [0, range), using a new Random on each call.
   */
  private static int randomPosition(int range) {
    // 父 View 尚未布局时宽高为 0，nextInt 只接受正数
    if (range <= 0) {
      return 0;
    }
    Random ran = new Random();
    return ran.nextInt(range);
  }

  @Nullable
  private static String getAnimationPath(@DanmakuAnimation int type) {
    switch (type) {
      case 1:
        return "lottie/wasabiLottie/data.json";
      case 2:
        return "lottie/chickenLottie/data.json";
      default:
        return null;
    }
  }

  @Nullable
  private static String getImageFolderPath(@DanmakuAnimation int type) {
    switch (type) {
      case 1:
        return "lottie/wasabiLottie/images/";
      case 2:
        return "lottie/chickenLottie/images/";
      default:
        return null;
    }
  }
}
