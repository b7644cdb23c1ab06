// Stand-in for the Flutter engine's io.flutter.embedding.android.TransparencyMode (the Flutter engine is not served).
package io.flutter.embedding.android;

public enum TransparencyMode {
    opaque,
    transparent
}
