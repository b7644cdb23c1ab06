/*
 * Shows content full screen over an activity's window. FullScreenLayout is added to the decor view
 * that findDecorView locates. Through WindowState it saves the window's original flags, system UI
 * visibility, orientation and cutout mode, then switches the window to full screen and sets a
 * requested orientation. Each time a full-screen layout becomes visible, it posts a HideTask that
 * re-applies full screen about a second later, unless a newer schedule pushed its deadline further
 * out. MaskView covers content with a mask that it hides after a delay and calls back once hidden,
 * and FullScreenSession ties these pieces to a host and clears its waiting flag when a frame or
 * result listener fires.
 */
package org.chromium.android_webview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.uc.media.MediaControllerContainer;
import com.uc.media.util.Logger;
import com.uc.media.util.Reflection;

public class FullScreenToolkit {
    /**
     * Returns null when AwContents.b gives no activity for the context, or when the window's decor
     * view is not a ViewGroup.
     */
    static ViewGroup findDecorView(Context context) {
        Activity activity = AwContents.b(context);
        if (activity == null) {
            return null;
        }

        Window window = activity.getWindow();
        if (window != null && window.getDecorView() instanceof ViewGroup) {
            return (ViewGroup) window.getDecorView();
        }

        return null;
    }

    /**
     * Mode 2 never rotates, mode 1 rotates unless bit 1 of flags is set, and every other mode
     * rotates. For example, mode 1 with flags 3 returns false, and mode 1 with flags 2 returns
     * true.
     */
    static boolean shouldAutoRotate(int mode, int flags) {
        if (mode == 2) {
            return false;
        } else if (mode == 1) {
            return (flags & 1) != 1;
        } else {
            return true;
        }
    }

    static final class FullScreenSession {
        /**
         * Starts true and is cleared by either listener below.
         */
        boolean waiting ;
        MaskView masker;
        FullScreenLayout container;
        /**
         * Last Integer delivered to ResultListener; results of any other type leave it unchanged.
         */
        int lastResult;
        Handler handler;
        int mode;
        int showCount ;
        int hideCount ;
        FullScreenHost host;
        /**
         * Does nothing when the host has no web contents or when a(0) on them returns true.
         * Otherwise it calls C() on f_3, but only while the session is full screen and f_3 is set.
         */
        Runnable autoHideTask = new Runnable() {
            @Override
            public final void run() {
                if (FullScreenSession.this.host.getWebContents() != null) {
                    if (FullScreenSession.this.host.getWebContents().a(0)) {
                        return;
                    }

                    if (FullScreenSession.this.isFullScreen() && FullScreenSession.this.host.getWebContents().f_3 != null) {
                        FullScreenSession.this.host.getWebContents().f_3.C();
                    }

                }
            }
        };
        /**
         * When the mask hides, posts a dv task 100 ms later through the session handler, which
         * must be set by then.
         */
        MaskView.HideCallback maskHideListener = new MaskView.HideCallback() {
            @Override
            public final void onHidden() {
                FullScreenSession.this.handler.postDelayed(new dv(this), 100L);
            }
        };

        /**
         * waiting starts true and both counters start at zero. container, handler and masker are
         * left null here, so isFullScreen stays false until a container is assigned.
         */
        FullScreenSession(FullScreenHost host) {
            this.showCount = 0;
            this.hideCount = 0;
            this.waiting = true;
            this.host = host;
        }

        final boolean isFullScreen() {
            // Full screen means a layout exists and has been shown with a non-zero mode.
            return this.container != null && this.container.mode != 0;
        }

        /**
         * Only asks the current layout, if there is one, to schedule its delayed re-application of
         * full screen on the session's handler; scheduleHide ignores a null handler.
         */
        final void applyRequestedOrientation() {
            if (this.container != null) {
                FullScreenLayout layout = this.container;
                layout.scheduleHide(this.handler);
            }
        }

        interface FullScreenHost {
            AwContents getWebContents();

            MediaControllerContainer getMediaController();

            Context getContext2();

            ah getFrameSource();
        }

        /**
         * Either this listener or ResultListener ends the wait, and b() on the web contents is
         * called only while the session is full screen.
         */
        final class FirstFrameListener implements ah.c {
            @Override
            public final void a() {
                FullScreenSession.this.waiting = false;
                if (FullScreenSession.this.isFullScreen()) {
                    FullScreenSession.this.host.getWebContents().b();
                }

            }
        }

        final class ResultListener implements ah.e {
            @Override
            public final void a(Object result) {
                // Stores the result only when it is an Integer, but clears waiting for any result,
                // including null.
                if (result instanceof Integer) {
                    FullScreenSession.this.lastResult = (Integer) result;
                }

                FullScreenSession.this.waiting = false;
                if (FullScreenSession.this.isFullScreen()) {
                    FullScreenSession.this.host.getWebContents().b();
                }

            }
        }
    }

    /**
     * Holds a full-size child mask over this layout. Once shown, the mask stays up for a set time,
     * after which hideRunnable hides it and notifies the callback.
     */
    static final class MaskView extends FrameLayout {

        Runnable hideRunnable ;
        FrameLayout mask;
        private HideCallback hideCallback;

        /**
         * With withDelayHide true, the mask is shown for 1000 ms at once. With false it is hidden
         * at once, and because a new FrameLayout starts visible, hideListener.onHidden is called
         * during construction.
         */
        MaskView(Context context, MaskView.HideCallback hideListener, boolean withDelayHide) {
            super(context);
            this.hideRunnable = this::hideMask;
            this.hideCallback = hideListener;
            this.mask = new FrameLayout(this.getContext());
            this.mask.setBackgroundColor(-33554432);
            this.addView(this.mask, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (withDelayHide) {
                this.showMask(1000);
            } else {
                this.hideMask();
            }

        }

        /**
         * Clearing the callback stops any later hide from notifying the listener.
         */
        final void detach() {
            if (this.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) this.getParent();
                parent.removeView(this);
            }

            this.hideCallback = null;
        }

        @Override
        protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
            super.onSizeChanged(width, height, oldWidth, oldHeight);
            // A width change only counts when both the old and new widths are non-zero, so the
            // first layout pass does not show the mask. For example, a change from 1080 to 2340
            // shows it for 400 ms, while 0 to 1080 does not.
            if (width != 0 && oldWidth != 0 && width != oldWidth) {
                this.showMask(400);
            }

        }

        private void showMask(int delay) {
            if (this.mask.getVisibility() != View.VISIBLE) {
                this.mask.setVisibility(View.VISIBLE);
            }

            // Removing the pending hide first restarts the timer, so repeated calls keep the mask
            // up until delay ms after the last call.
            this.removeCallbacks(this.hideRunnable);
            this.postDelayed(this.hideRunnable, (long) delay);
            Logger.verbose("ucmedia.FullScreenToolkit", "show masker");
        }

        /**
         * Notifies only on a change from visible to invisible, so repeated hides call the callback
         * once.
         */
        final void hideMask() {
            if (this.mask.getVisibility() != View.INVISIBLE) {
                this.mask.setVisibility(View.INVISIBLE);
                Logger.verbose("ucmedia.FullScreenToolkit", "hide masker");
                if (this.hideCallback != null) {
                    this.hideCallback.onHidden();
                }

            }
        }

        interface HideCallback {
            void onHidden();
        }
    }

    /**
     * Snapshot of the window state, taken at construction before enterFullscreen changes anything.
     */
    static final class WindowState {
        boolean orientationSet ;
        boolean hidden ;
        int originalOrientation ;
        private Activity activity ;
        int originalFlags ;
        int originalUiVisibility ;
        /**
         * Stays -1 below API 27, where the cutout field is not read.
         */
        int originalCutoutMode = -1;

        WindowState(Activity activity) {
            this.hidden = false;
            this.orientationSet = false;
            assert this.activity == null;

            assert activity != null;

            this.activity = activity;
            Window window = activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            this.originalFlags = attributes.flags;
            this.originalUiVisibility = window.getDecorView().getSystemUiVisibility();
            this.originalOrientation = activity.getRequestedOrientation();
            if (Build.VERSION.SDK_INT >= 27) {
                // The cutout mode is read by reflection, using the field's name.
                this.originalCutoutMode = Reflection.getFieldValue(Integer.TYPE, attributes, "layoutInDisplayCutoutMode").intValue();
            }

        }

        final void enterFullscreen() {
            assert this.activity != null;

            Activity activity = this.activity;
            Window window = activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Force-not-fullscreen is cleared before fullscreen is set, because the first flag
            // overrides the second and keeps the screen decorations shown.
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
            attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= 27) {
                // Set by reflection.
                Reflection.setFieldValue(attributes, "layoutInDisplayCutoutMode", Integer.valueOf(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES));
            }

            // The attributes must be set back on the window for the flag and cutout changes to
            // take effect.
            window.setAttributes(attributes);
            View decorView = window.getDecorView();
            int uiVisibility;
            if (Build.VERSION.SDK_INT >= 19) {
                // Immersive sticky is added to the hide-navigation, fullscreen and layout-stable
                // flags. Where immersive mode is not available, navigation is not hidden.
                uiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            } else {
                uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN;
            }

            decorView.setSystemUiVisibility(uiVisibility);
            this.hidden = true;
        }

        final void setOrientation(int orientation) {
            assert this.activity != null;

            // Maps 1 to sensor landscape, 2 to sensor portrait and 3 to sensor; any other value
            // leaves the orientation as it is.
            if (orientation == 1) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            } else if (orientation == 2) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
            } else {
                if (orientation != 3) {
                    return;
                }

                orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
            }

            this.activity.setRequestedOrientation(orientation);
            // Recorded only when one of the three known values was applied.
            this.orientationSet = true;
        }
    }

    /**
     * Focusable container added over the decor view. The mode and flags passed to show decide
     * whether it enters full screen, whether it auto-rotates and whether it re-applies full screen
     * after becoming visible.
     */
    static final class FullScreenLayout extends FrameLayout {
        WindowState windowState;
        long lastShowTime ;
        FullScreenLayout.BackListener backListener;
        int mode = 0;
        private int flags = 0;

        FullScreenLayout(Context context) {
            super(context);
            // The window snapshot is taken as soon as the layout is created, before any call to
            // show.
            this.windowState = new WindowState(AwContents.b(context));
            this.setFocusable(true);
            this.setFocusableInTouchMode(true);
            this.requestFocus();
        }

        final void show(int mode, int flags) {
            // show may only be called while mode is still 0, once per layout.
            assert this.mode == 0;
            this.mode = mode;
            this.flags = flags;
            ViewGroup decorView = findDecorView(this.getContext());
            if (decorView != null) {
                // Mode 2 records the mode and flags but never adds the layout or touches the
                // window.
                if (this.mode != 2) {
                    decorView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    if (this.isFullscreenMode() && this.windowState != null) {
                        this.windowState.enterFullscreen();
                    }
                }
            }
        }

        @Override
        public final boolean dispatchKeyEvent(KeyEvent event) {
            // With a listener set, both down and up of BACK are consumed and the listener runs
            // only on up.
            if (this.backListener != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    this.backListener.onBack();
                }

                return true;
            } else {
                return super.dispatchKeyEvent(event);
            }
        }

        private boolean isFullscreenMode() {
            // Modes 0 and 2 are never full screen, mode 1 is full screen unless bit 2 of flags is
            // set, and any other mode is. For example, mode 1 with flags 2 is not full screen,
            // while mode 1 with flags 1 is.
            if(this.mode == 0 || this.mode == 2){
                return false;
            }else if(this.mode == 1){
                return (this.flags & 2) != 2;
            }else{
                return true;
            }
        }

        @Override
        protected final void onVisibilityChanged(View changedView, int visibility) {
            super.onVisibilityChanged(changedView, visibility);
            if (visibility == View.VISIBLE) {
                // Each time the layout becomes visible, it schedules another re-application of
                // full screen.
                this.scheduleHide(this.getHandler());
            }

        }

        interface BackListener {
            void onBack();
        }

        final void scheduleHide(Handler handler) {
            // Does nothing below API 19 or without a handler.
            if (handler != null && Build.VERSION.SDK_INT >= 19) {
                if (this.isFullscreenMode()) {
                    // The deadline is 900 ms from now, 100 ms before the posted task runs, so that
                    // task passes its check. An older task whose deadline a later call pushed
                    // forward returns without acting. For example, a call at t=0 sets 900 and
                    // posts for 1000; a call at t=500 sets 1400, so the task at 1000 skips and the
                    // one at 1500 runs.
                    this.lastShowTime = System.currentTimeMillis() + 1000L - 100L;
                    handler.postDelayed(new HideTask(this), 1000L);
                }
            }
        }

        final void setOrientation(int orientation) {
            // An orientation is only requested when shouldAutoRotate allows it for this mode and
            // these flags.
            if (shouldAutoRotate(this.mode, this.flags)) {
                if (this.windowState != null) {
                    WindowState state = this.windowState;
                    state.setOrientation(orientation);
                }

            }
        }
    }
}
