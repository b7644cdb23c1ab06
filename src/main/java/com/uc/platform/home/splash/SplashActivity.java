/*
 * Full-screen splash screen. onCreate reads SplashData from the launching intent's extras, using
 * EmptySplashData when there are none. It then builds the view matching the data's style, loads it
 * and attaches it to a white container. The view reports back through the Listener methods, each
 * posting a "splash_state" event with a code: 1 auto-complete, 0 close, 2 data loaded, 3 view
 * click. Auto-complete and close also post "splash_finished" and end the activity, at once or
 * after a delayed fade when the view supplies a transition bundle.
 */
package com.uc.platform.home.splash;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.transition.Transition;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.uc.util.base.thread.BackgroundExecutor;
import com.uc.platform.framework.events.EventDispatcher;
import com.uc.platform.home.splash.data.EmptySplashData;
import com.uc.platform.home.splash.data.SplashData;
import com.uc.platform.home.splash.view.SplashOverlay;
import com.uc.platform.home.splash.view.impl.FullSplashView;
import com.uc.platform.home.splash.view.impl.HalfSplashView;
import com.uc.platform.home.splash.view.impl.NoTitleFullSplashView;
import com.uc.platform.home.splash.view.impl.SplashViewContract;

public class SplashActivity extends AppCompatActivity implements SplashViewContract.Listener {
    private FrameLayout container;
    private SplashOverlay splashView;
    private SplashData splashData;
    private static final String TAG = "SplashActivity";
    /**
     * Makes onAutoComplete act only once; onCloseClick has no such guard.
     */
    private boolean autoCompleted; // 是否已自动完成

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is added, so these calls come before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        // Exit transition used by finishAfterTransition: a linear fade-out lasting 500 ms.
        Transition transition = new Fade(Fade.OUT);
        transition.setDuration(500);
        transition.setInterpolator(new LinearInterpolator());
        getWindow().setExitTransition(transition);
        getWindow().setSharedElementsUseOverlay(false);
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // On API 28 and later, content may extend into a display cutout along the short edges.
        if (Build.VERSION.SDK_INT >= 28/*Build.VERSION_CODES.P*/) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(lp);
        hideSystemUi();

        // container
        splashData = new EmptySplashData();
        // Extras that are missing or empty keep the EmptySplashData set just above.
        if (getIntent() != null && getIntent().getExtras() != null && !getIntent().getExtras().isEmpty()) {
            splashData = new SplashData(getIntent().getExtras());
        }
        SplashLog.i(TAG, "onCreate start");
        container = new FrameLayout(this);
        container.setBackgroundColor(Color.WHITE);

        // splashView
        splashView = null;
        // Picks the view class by comparing style ordinals: HALF, FULL or NO_TITLE_FULL.
        if (splashData.style.ordinal() == SplashStyle.HALF.ordinal()) {
            splashView = new HalfSplashView(this, splashData, this);
        } else if (splashData.style.ordinal() == SplashStyle.FULL.ordinal()) {
            splashView = new FullSplashView(this, splashData, this);
        } else if (splashData.style.ordinal() == SplashStyle.NO_TITLE_FULL.ordinal()) {
            splashView = new NoTitleFullSplashView(this, splashData, this);
        }
        // The view loads its content before joining the container, and the container becomes the
        // content view last.
        splashView.load();
        splashView.attachTo(container);

        setContentView(container);
    }

    @TargetApi(19)
    private void hideSystemUi() {
        // The immersive-sticky flag needs API 19 (KITKAT), so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    // Do not let system steal Touch Events while dragging from EDGE
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            // Hide navigation bar
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            // Hide status bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            // the content will be laid out as if the navigation bar and status bar were hidden
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Full screen mode: focus changed, hide statue bar.
        if (hasFocus) {
            // Re-applies the flags each time the window regains focus, so full screen holds after
            // focus has been lost.
            hideSystemUi();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back presses are logged and the splash stays open.
        SplashLog.i(TAG, "onBackPressed");
    }

    // SplashViewContract.Listener
    @Override
    public final void onAutoComplete(SplashData splashData) {
        SplashLog.i(TAG, "onAutoComplete");
        // 只处理一次自动完成
        if (autoCompleted) {
            return;
        }
        autoCompleted = true;
        finishSplash(splashData);
        notifyState(splashData, 1);
    }

    @Override
    public final void onCloseClick(SplashData splashData) {
        SplashLog.i(TAG, "onCloseClick");
        finishSplash(splashData);
        notifyState(splashData, 0);
    }

    @Override
    public final void onSplashDataLoad(SplashData splashData) {
        SplashLog.i(TAG, "onSplashDataLoad");
        notifyState(splashData, 2);
    }

    @Override
    public final void onSplashViewClick(SplashData splashData) {
        SplashLog.i(TAG, "onSplashViewClick");
        notifyState(splashData, 3);
    }

    // private
    private void finishSplash(SplashData splashData) {
        // Announces the end of the splash before closing. With no transition bundle the activity
        // finishes at once; otherwise finishAfterTransition runs through BackgroundExecutor after
        // 1500 ms.
        EventDispatcher.getInstance().post("splash_finished", splashData.getBundle());
        Bundle bundle = getSplashBundle();
        if (bundle == null) {
            finish();
        } else {
            BackgroundExecutor.postDelayed(2, this::finishAfterTransition, 1500);
        }
    }

    /**
     * Stores the code under "key_state" in the data's bundle and posts it as "splash_state".
     */
    private static void notifyState(SplashData splashData, int code) {
        Bundle bundle = splashData.getBundle();
        bundle.putInt("key_state", code);
        EventDispatcher.getInstance().post("splash_state", bundle);
    }

    @Nullable
    private Bundle getSplashBundle() {
        if (splashView != null) {
            return splashView.getTransitionBundle();
        }
        return null;
    }

    /**
     * Every activity started from here gets the view's transition bundle as start options. When a
     * bundle exists, the intent also carries "open_share_transition" set to true; with no bundle,
     * options are null.
     */
    @Override
    public void startActivity(Intent intent) {
        Bundle bundle = getSplashBundle();
        if (bundle != null) {
            intent.putExtra("open_share_transition", true);
        }
        super.startActivity(intent, bundle);
    }
}
