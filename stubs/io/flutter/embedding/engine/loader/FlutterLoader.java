// Stand-in for the Flutter engine's io.flutter.embedding.engine.loader.FlutterLoader (the Flutter engine is not
// served; no native library is loaded here): the InitResult type only, which the loader's TypeToken names.
package io.flutter.embedding.engine.loader;

public final class FlutterLoader {
    private FlutterLoader() {
    }

    public static final class InitResult {
        private InitResult() {
        }
    }
}
