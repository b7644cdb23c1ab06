/*
 * Exercises BufferedEventSink, which holds success and error calls until downstream is set and
 * flushBuffer runs, then passes them on in their order and as their kind. The listener records
 * each call it receives as a string in seen.
 */
package com.uc.flutter.broadcast;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.flutter.plugin.common.EventChannel;

/** Events wait until Flutter listens, then replay in order and as their kind; nothing is queued after the end. */
public class BufferedEventSinkTest {

    private final List<String> seen = new ArrayList<>();

    private final EventChannel.EventSink listener = new EventChannel.EventSink() {
        @Override
        public void success(Object event) {
            seen.add("event " + event);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            seen.add("error " + errorCode + " " + errorMessage);
        }

        @Override
        public void endOfStream() {
            seen.add("end");
        }
    };

    @Test
    public void eventsWaitForTheListenerAndReplayInOrder() {
        BufferedEventSink sink = new BufferedEventSink();
        sink.success("a");
        sink.error("E1", "bad", null);
        sink.success("b");
        // No downstream is set yet, so all three calls are still held.
        assertEquals(0, seen.size());

        sink.downstream = listener;
        sink.flushBuffer();

        assertEquals(Arrays.asList("event a", "error E1 bad", "event b"), seen);
        // A second flush adds nothing, so the first flush emptied the buffer.
        sink.flushBuffer();
        assertEquals(3, seen.size());
    }

    @Test
    public void eventsGoStraightThroughOnceListening() {
        BufferedEventSink sink = new BufferedEventSink();
        // With downstream set before sending, success reaches the listener without a flushBuffer
        // call.
        sink.downstream = listener;
        sink.success("now");
        assertEquals(Arrays.asList("event now"), seen);
    }

    @Test
    public void nothingIsQueuedAfterTheEnd() {
        BufferedEventSink sink = new BufferedEventSink();
        sink.success("a");
        sink.endOfStream();
        // Comes after endOfStream, so it is dropped rather than queued; the end itself is replayed
        // last.
        sink.success("late");

        sink.downstream = listener;
        sink.flushBuffer();

        assertEquals(Arrays.asList("event a", "end"), seen);
    }
}
