/*
 * Hosts a Flutter page fragment in an activity with no title bar and a translucent status bar. It
 * passes on the host callbacks a Flutter fragment needs to whichever fragment is current: new
 * intents, activity results, user-leave hints, memory trims and post-resume. Each callback looks
 * up the current fragment again through getFlutterFragment, and does nothing when there is no
 * current fragment or it is not a FlutterFragment. No splash screen is supplied here, and
 * subclasses can override provideSplashScreen to add one.
 */
package com.uc.platform.app.flutter;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.uc.platform.framework.mvp.DefaultPresenter;
import com.uc.platform.framework.util.ScreenUtils;

import io.flutter.embedding.android.SplashScreen;
import io.flutter.embedding.android.SplashScreenProvider;

public class FlutterActivity extends FlutterBaseActivity<DefaultPresenter> implements SplashScreenProvider {

    @Override
    public final void initViews() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested right after super.onCreate, and then ScreenUtils is
        // asked for a translucent status bar on this activity.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        ScreenUtils.setTranslucentStatusBar(this, true);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FlutterFragment fragment = getFlutterFragment();
        if (fragment != null) {
            fragment.onNewIntent(intent);
        }
    }

    /**
     * The pages a Flutter page opens are started for a result from this activity; the result goes
     * to the page's container.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FlutterFragment fragment = getFlutterFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        FlutterFragment fragment = getFlutterFragment();
        if (fragment != null) {
            fragment.onUserLeaveHint();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        FlutterFragment fragment = getFlutterFragment();
        if (fragment != null) {
            fragment.onTrimMemory(level);
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        FlutterFragment fragment = getFlutterFragment();
        if (fragment != null) {
            fragment.onPostResume();
        }
    }

    /**
     * Returns null instead of throwing when the current fragment is missing or of another type, so
     * each forwarding callback just skips its call.
     */
    private FlutterFragment getFlutterFragment() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof FlutterFragment) {
            return (FlutterFragment) fragment;
        }
        return null;
    }

    @Override
    public SplashScreen provideSplashScreen() {
        // Returning null means no splash screen is shown while the Flutter view starts up;
        // MultiFlutterActivity overrides this with a plain white one.
        return null;
    }
}
