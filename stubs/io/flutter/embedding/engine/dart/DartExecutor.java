// Stand-in for the Flutter engine's io.flutter.embedding.engine.dart.DartExecutor (the Flutter engine is not
// served; no Dart VM runs). It is the platform side's BinaryMessenger; getDartMessenger() is the other end of the
// same channels, for whoever plays the Dart side (a test): what one side sends reaches the handler the other side
// set on that channel name, synchronously on the calling thread, and the reply comes back the same way. A message
// to a channel without a handler is answered with null, as the engine does.
package io.flutter.embedding.engine.dart;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> platformHandlers = new ConcurrentHashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new ConcurrentHashMap<>();
    private final BinaryMessenger dartMessenger = new End(platformHandlers, dartHandlers);
    private final BinaryMessenger platformMessenger = new End(dartHandlers, platformHandlers);

    @Override
    public void send(String channel, ByteBuffer message) {
        platformMessenger.send(channel, message);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        platformMessenger.send(channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        platformMessenger.setMessageHandler(channel, handler);
    }

    /** The Dart end of the channels. */
    public BinaryMessenger getDartMessenger() {
        return dartMessenger;
    }

    /** Copies what was written into the buffer (up to its position, as the engine does) into a fresh buffer. */
    private static ByteBuffer copy(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        // A buffer with position 0 is copied whole (its remaining bytes), while the engine would
        // send zero bytes for it.
        int size = message.position() > 0 ? message.position() : message.remaining();
        ByteBuffer source = message.duplicate();
        source.position(0);
        source.limit(size);
        ByteBuffer out = ByteBuffer.allocateDirect(size);
        out.put(source);
        out.flip();
        return out;
    }

    private static final class End implements BinaryMessenger {
        private final Map<String, BinaryMessageHandler> receivers;
        private final Map<String, BinaryMessageHandler> own;

        End(Map<String, BinaryMessageHandler> receivers, Map<String, BinaryMessageHandler> own) {
            this.receivers = receivers;
            this.own = own;
        }

        @Override
        public void send(String channel, ByteBuffer message) {
            send(channel, message, null);
        }

        @Override
        public void send(String channel, ByteBuffer message, final BinaryReply callback) {
            BinaryMessageHandler handler = receivers.get(channel);
            if (handler == null) {
                if (callback != null) {
                    callback.reply(null);
                }
                return;
            }
            handler.onMessage(copy(message), new BinaryReply() {
                private boolean done;

                @Override
                public void reply(ByteBuffer reply) {
                    if (done) {
                        throw new IllegalStateException("Reply already submitted");
                    }
                    done = true;
                    if (callback != null) {
                        callback.reply(copy(reply));
                    }
                }
            });
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            if (handler == null) {
                own.remove(channel);
            } else {
                own.put(channel, handler);
            }
        }
    }
}
