// Stand-in for the Flutter engine's io.flutter.plugin.common.BasicMessageChannel (the Flutter engine is not served):
// the type only, which the engine's system-channel TypeTokens name; no code here makes or calls one.
package io.flutter.plugin.common;

public final class BasicMessageChannel<T> {
    private BasicMessageChannel() {
    }
}
