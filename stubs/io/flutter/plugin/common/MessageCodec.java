// Stand-in for the Flutter engine's io.flutter.plugin.common.MessageCodec (the Flutter engine is not served).
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface MessageCodec<T> {
    ByteBuffer encodeMessage(T message);

    T decodeMessage(ByteBuffer message);
}
