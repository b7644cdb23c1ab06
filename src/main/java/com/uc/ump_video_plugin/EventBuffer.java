/*
 * Holds Flutter event-channel calls (success, error and end of stream) in a list until a delegate
 * sink is set. It then replays them to that sink in arrival order and empties the list. Every
 * incoming call enqueues first and flushes second, so once a sink is attached each event passes
 * straight through. Errors and end of stream are wrapped in the nested ErrorEvent and
 * EndOfStreamMarker classes so flush can tell them apart from plain values. writeTo and readFrom
 * let EventSinkTypeAdapter save and restore the sink, the pending list and the done flag.
 */
package com.uc.ump_video_plugin;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.flutter.plugin.common.EventChannel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Queues events until a sink is attached, then forwards them in order.
 */
public final class EventBuffer implements EventChannel.EventSink {
    /**
     * Null until setDelegate supplies a sink; while it is null, flush returns at once and events
     * stay queued.
     */
    private EventChannel.EventSink sink;
    private ArrayList<Object> pendingEvents = new ArrayList<>();
    /**
     * Once true, enqueue drops every new event, so nothing that arrives after end of stream is
     * delivered.
     */
    private boolean done = false;

    public final void setDelegate(EventChannel.EventSink sink) {
        this.sink = sink;
        // Flushing here delivers everything that was queued before the sink arrived.
        this.flush();
    }

    @Override
    public final void endOfStream() {
        this.enqueue(new EndOfStreamMarker());
        this.flush();
        // Set only after the marker has been queued and flushed; with no sink yet, the marker
        // waits in the list and setDelegate delivers it later.
        this.done = true;
    }

    @Override
    public final void error(String errorCode, String errorMessage, Object errorDetails) {
        this.enqueue(new ErrorEvent(errorCode, errorMessage, errorDetails));
        this.flush();
    }

    @Override
    public final void success(Object event) {
        this.enqueue(event);
        this.flush();
    }

    private void enqueue(Object event) {
        if (!this.done) {
            this.pendingEvents.add(event);
        }
    }

    private void flush() {
        if (this.sink != null) {
            Iterator<Object> iterator = this.pendingEvents.iterator();

            while (iterator.hasNext()) {
                Object event = iterator.next();
                // The two wrapper types go to endOfStream and error, and any other object goes to
                // success unchanged.
                if (event instanceof EndOfStreamMarker) {
                    this.sink.endOfStream();
                } else if (event instanceof ErrorEvent) {
                    ErrorEvent errorEvent = (ErrorEvent) event;
                    this.sink.error(errorEvent.code, errorEvent.message, errorEvent.details);
                } else {
                    this.sink.success(event);
                }
            }

            this.pendingEvents.clear();
        }
    }

    public final void writeTo(Gson gson, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        out.beginObject();
        // Skips the sink field when the buffer has been set as its own delegate.
        if (this != this.sink) {
            optimizedJsonWriter.writeName(out, 2075);
            Class<EventChannel.EventSink> sinkClass = EventChannel.EventSink.class;
            EventChannel.EventSink currentSink = this.sink;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, sinkClass, currentSink).write(out, currentSink);
        }

        if ((Object) this != this.pendingEvents) {
            optimizedJsonWriter.writeName(out, 4796);
            ObjectListTypeToken listType = new ObjectListTypeToken();
            ArrayList<Object> events = this.pendingEvents;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, listType, events).write(out, events);
        }

        optimizedJsonWriter.writeName(out, 616);
        out.value(this.done);
        out.endObject();
    }

    public final void readFrom(Gson gson, JsonReader in, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        in.beginObject();

        while (in.hasNext()) {
            // These indices must match the ones writeTo passes to writeName: 2075 for sink, 4796
            // for pendingEvents and 616 for done. Any other index is skipped.
            int fieldIndex = optimizedJsonReader.nextFieldIndex(in);
            boolean readNotNull = in.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 616:
                    if (readNotNull) {
                        // A JSON null for done is consumed but leaves the flag unchanged, while a
                        // null for sink or the list overwrites that field with null.
                        this.done = (Boolean) gson.getAdapter(Boolean.class).read(in);
                    } else {
                        in.nextNull();
                    }
                    break;
                case 2075:
                    if (readNotNull) {
                        this.sink = (EventChannel.EventSink) gson.getAdapter(EventChannel.EventSink.class).read(in);
                    } else {
                        this.sink = null;
                        in.nextNull();
                    }
                    break;
                case 4796:
                    if (readNotNull) {
                        this.pendingEvents = (ArrayList) gson.getAdapter(new ObjectListTypeToken()).read(in);
                    } else {
                        // With a null list, a later enqueue while done is false, or a flush with a
                        // sink set, throws NullPointerException.
                        this.pendingEvents = null;
                        in.nextNull();
                    }
                    break;
                default:
                    in.skipValue();
            }
        }

        in.endObject();
    }

    static final class EndOfStreamMarker {
        private EndOfStreamMarker() {
        }
    }

    /**
     * Carries the three error arguments until flush passes them to the sink's error method.
     */
    static final class ErrorEvent {
        String code;
        String message;
        Object details;

        ErrorEvent(String code, String message, Object details) {
            this.code = code;
            this.message = message;
            this.details = details;
        }
    }
}
