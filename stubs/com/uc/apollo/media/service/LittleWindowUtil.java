// Stand-in for the Apollo SDK's little window layout (com.uc.apollo.media.service.LittleWindowUtil, which the tree's
// toolbar also names LittleWindowLayout; Apollo media SDK, not served): the window's size and place on the screen.
// It keeps the window to the video's aspect ratio (a default 16:9 size until the video's is known) within the
// screen, and moves it through the window's controller: by a drag, a corner drag or a pinch (measured from where
// the window was when the gesture began or changed fingers, see updateScreenSize), by a fling that slides on and
// stops at the screen's edges, and by an animation to a place the page asks for. While the window slides or
// animates, the state listener hears onStart and onStop (the window hides its toolbar meanwhile). In the
// "floating" mode the window does not follow gestures (setEnabled(false)).
package com.uc.apollo.media.service;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.animation.DecelerateInterpolator;

import com.uc.apollo.media.LittleWindowController;
import com.uc.apollo.media.base.Config;
import com.uc.apollo.media.base.WndPos;
import com.uc.apollo.util.DimenUtil;

final class LittleWindowUtil {
    interface StateListener {
        void onStart();

        void onStop();
    }

    static final int SHADOW_WIDTH = DimenUtil.dpToPx(6);
    static final int BORDER_WIDTH = DimenUtil.dpToPx(1);
    /** Pixels per 400 ms; a release a third this fast counts as a fling. */
    static final int FLING_VELOCITY_BASE = DimenUtil.dpToPx(600);
    static int defaultVideoWidth = DimenUtil.dpToPx(240);
    static int defaultVideoHeight = DimenUtil.dpToPx(135);
    private static final int MIN_VIDEO_WIDTH = DimenUtil.dpToPx(120);

    private static StateListener sStateListener;
    private static LittleWindowController sController;
    private static boolean sEnabled = true;
    private static int sScreenWidth;
    private static int sScreenHeight;
    private static int sVideoWidth;
    private static int sVideoHeight;
    /** The window where the current gesture began (or last changed fingers). */
    private static int[] sOrigin;
    private static ValueAnimator sAnimator;

    private LittleWindowUtil() {
    }

    static void setStateListener(StateListener listener) {
        sStateListener = listener;
    }

    static void setController(LittleWindowController controller) {
        sController = controller;
    }

    static void init() {
        readScreenSize();
    }

    static void reset() {
        stopFling();
        sVideoWidth = 0;
        sVideoHeight = 0;
        sEnabled = true;
        sOrigin = null;
    }

    /** The window is shown: it takes its video's size. */
    static void onShown() {
        adjustWindowSize();
    }

    /** The page moves the window itself: a slide under way stops. */
    static void onWindowMoving() {
        stopFling();
    }

    static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    /** The next gesture measures from where the window is then. */
    static void resetLayout() {
        sOrigin = null;
    }

    static void updateVideoSize(boolean isDefault, int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        sVideoWidth = width;
        sVideoHeight = height;
        if (!isDefault) {
            adjustWindowSize();
        }
    }

    /** Reads the screen's size and takes the window's place as the origin of the gesture going on. */
    static void updateScreenSize() {
        readScreenSize();
        if (sController != null) {
            WndPos pos = sController.getWinPosition();
            sOrigin = new int[]{pos.x, pos.y, pos.w, pos.h};
        }
    }

    private static void readScreenSize() {
        Context context = Config.getContext();
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            sScreenWidth = metrics.widthPixels;
            sScreenHeight = metrics.heightPixels;
        }
    }

    /** The window keeps its width and place and takes the video's height for it. */
    static void adjustWindowSize() {
        if (!sEnabled || sController == null) {
            return;
        }
        WndPos pos = sController.getWinPosition();
        int videoWidth = pos.w - SHADOW_WIDTH * 2;
        if (videoWidth < MIN_VIDEO_WIDTH) {
            videoWidth = defaultVideoWidth;
        }
        place(pos.x, pos.y, videoWidth);
    }

    static void moveBy(int dx, int dy) {
        if (!sEnabled || sOrigin == null) {
            return;
        }
        place(sOrigin[0] + dx, sOrigin[1] + dy, sOrigin[2] - SHADOW_WIDTH * 2);
    }

    /** A drag of the bottom-right corner: the window grows or shrinks from its top-left corner; returns the change. */
    static int resizeBy(int dx, int dy) {
        if (!sEnabled || sOrigin == null) {
            return 0;
        }
        int dxy = Math.abs(dx) >= Math.abs(dy) ? dx : dy * aspectWidth() / aspectHeight();
        place(sOrigin[0], sOrigin[1], sOrigin[2] - SHADOW_WIDTH * 2 + dxy);
        return dxy;
    }

    /** A pinch: the window grows or shrinks by dxy around its center. */
    static void resize(int dxy) {
        if (!sEnabled || sOrigin == null) {
            return;
        }
        int videoWidth = sOrigin[2] - SHADOW_WIDTH * 2 + dxy;
        int videoHeight = videoWidth * aspectHeight() / aspectWidth();
        int x = sOrigin[0] + sOrigin[2] / 2 - (videoWidth / 2 + SHADOW_WIDTH);
        int y = sOrigin[1] + sOrigin[3] / 2 - (videoHeight / 2 + SHADOW_WIDTH);
        place(x, y, videoWidth);
    }

    /** The window slides on by half of its release velocity (pixels per 400 ms) and stops at the screen's edges. */
    static void fling(int xv, int yv) {
        if (!sEnabled || sController == null || (xv == 0 && yv == 0)) {
            return;
        }
        WndPos pos = sController.getWinPosition();
        run(pos.x, pos.y, pos.w, pos.h, xv / 2, yv / 2, 0, 0, 400);
    }

    static void stopFling() {
        if (sAnimator != null) {
            sAnimator.cancel();
            sAnimator = null;
        }
    }

    /** Animates the window by the given changes of place and size. */
    static void animate(int dx, int dy, int dw, int dh) {
        if (sController == null) {
            return;
        }
        WndPos pos = sController.getWinPosition();
        run(pos.x, pos.y, pos.w, pos.h, dx, dy, dw, dh, 300);
    }

    private static void run(final int x, final int y, final int w, final int h, final int dx, final int dy,
                            final int dw, final int dh, long duration) {
        stopFling();
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                int width = w + (int) (dw * f);
                int height = h + (int) (dh * f);
                int[] clamped = clamp(x + (int) (dx * f), y + (int) (dy * f), width, height);
                sController.moveTo(clamped[0], clamped[1], width, height);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (sStateListener != null) {
                    sStateListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (sAnimator == animator) {
                    sAnimator = null;
                }
                if (sStateListener != null) {
                    sStateListener.onStop();
                }
            }
        });
        sAnimator = animator;
        animator.start();
    }

    private static int aspectWidth() {
        return sVideoWidth > 0 ? sVideoWidth : defaultVideoWidth;
    }

    private static int aspectHeight() {
        return sVideoHeight > 0 ? sVideoHeight : defaultVideoHeight;
    }

    /** Puts a window for a video this wide (at the video's ratio, within the screen) at x, y. */
    private static void place(int x, int y, int videoWidth) {
        if (sController == null) {
            return;
        }
        int maxWidth = sScreenWidth > 0 ? Math.min(sScreenWidth, sScreenHeight) : Integer.MAX_VALUE;
        videoWidth = Math.max(MIN_VIDEO_WIDTH, Math.min(videoWidth, maxWidth));
        int w = videoWidth + SHADOW_WIDTH * 2;
        int h = videoWidth * aspectHeight() / aspectWidth() + SHADOW_WIDTH * 2;
        int[] clamped = clamp(x, y, w, h);
        sController.moveTo(clamped[0], clamped[1], w, h);
    }

    /** Keeps a window of that size on the screen (its shadow may go past the edges). */
    private static int[] clamp(int x, int y, int w, int h) {
        if (sScreenWidth > 0) {
            x = Math.max(-SHADOW_WIDTH, Math.min(x, sScreenWidth - w + SHADOW_WIDTH));
            y = Math.max(-SHADOW_WIDTH, Math.min(y, sScreenHeight - h + SHADOW_WIDTH));
        }
        return new int[]{x, y};
    }
}
