/*
 * Stands in for Dart when a test drives an engine's method channels. invoke builds a MethodChannel
 * on the engine's Dart messenger, sends one call and returns an Answer that the channel's reply
 * fills in. The sentinels tell apart a reply that has not arrived and a not-implemented reply.
 */
package com.uc.flutter.boost;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/** Plays the Dart side of an engine's channels in tests: invokes a method and keeps the answer. */
public final class DartSide {
    /**
     * Stays in Answer.value until a reply arrives. It is compared by identity, so no real result
     * can equal it.
     */
    public static final Object NO_ANSWER = new Object();
    public static final Object NOT_IMPLEMENTED = new Object();

    public static final class Answer implements MethodChannel.Result {
        public Object value = NO_ANSWER;
        public String errorCode;

        @Override
        public void success(Object result) {
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            this.errorCode = errorCode;
            // An error leaves value null, so only errorCode separates it from a success whose
            // result was null.
            value = null;
        }

        @Override
        public void notImplemented() {
            value = NOT_IMPLEMENTED;
        }
    }

    public static MethodChannel channel(FlutterEngine engine, String name) {
        return new MethodChannel(engine.getDartExecutor().getDartMessenger(), name);
    }

    public static Answer invoke(FlutterEngine engine, String channel, String method, Object arguments) {
        Answer answer = new Answer();
        // Returns once the call is sent; value reads NO_ANSWER until the messenger delivers the
        // reply.
        channel(engine, channel).invokeMethod(method, arguments, answer);
        return answer;
    }
}
