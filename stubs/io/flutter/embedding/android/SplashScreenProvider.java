// Stand-in for the Flutter engine's io.flutter.embedding.android.SplashScreenProvider (the Flutter engine is not served).
package io.flutter.embedding.android;

public interface SplashScreenProvider {
    SplashScreen provideSplashScreen();
}
