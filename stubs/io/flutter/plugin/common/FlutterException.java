// Stand-in for the Flutter engine's io.flutter.plugin.common.FlutterException (the Flutter engine is not served).
package io.flutter.plugin.common;

/** An error envelope decoded on the receiving side. */
public class FlutterException extends RuntimeException {
    public final String code;
    public final Object details;

    FlutterException(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
