/*
 * FlutterActivity variant that shows a plain white splash screen while the Flutter view starts,
 * where the base activity shows none.
 */
package com.uc.platform.app.flutter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import io.flutter.embedding.android.DrawableSplashScreen;
import io.flutter.embedding.android.SplashScreen;

public class MultiFlutterActivity extends FlutterActivity {
    @Override
    public SplashScreen provideSplashScreen() {
        return new DrawableSplashScreen(new ColorDrawable(Color.WHITE));
    }
}
