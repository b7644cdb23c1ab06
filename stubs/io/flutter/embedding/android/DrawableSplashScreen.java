// Stand-in for the Flutter engine's io.flutter.embedding.android.DrawableSplashScreen (the Flutter engine is not
// served): a view showing the drawable until the first Flutter frame, then removed at once.
package io.flutter.embedding.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class DrawableSplashScreen implements SplashScreen {
    private final Drawable drawable;
    private View splashView;

    public DrawableSplashScreen(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public View createSplashView(Context context, Bundle savedInstanceState) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setImageDrawable(drawable);
        splashView = view;
        return view;
    }

    @Override
    public void transitionToFlutter(Runnable onTransitionComplete) {
        if (splashView != null && splashView.getParent() instanceof ViewGroup) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        onTransitionComplete.run();
    }
}
