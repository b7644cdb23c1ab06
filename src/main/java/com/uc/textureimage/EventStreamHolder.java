/*
 * Buffers events for a Flutter EventChannel sink so that events sent before a sink is attached are
 * kept. success, error and endOfStream each queue an entry and then flush. flush replays the queue
 * in order to the sink when one is set and then empties it. setEventSink attaches a sink and
 * flushes at once. Errors and the end marker are wrapped in their own classes so flush can pick
 * the matching sink call. After endOfStream, enqueue drops any further events. writeTo and
 * readFrom serialize the fields as JSON.
 */
package com.uc.textureimage;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.flutter.plugin.common.EventChannel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class EventStreamHolder implements EventChannel.EventSink {
    private EventChannel.EventSink sink;
    private ArrayList<Object> pendingEvents = new ArrayList<>();
    private boolean done = false;

    /**
     * Queued in place of endOfStream so flush can tell it apart from ordinary values; the byte
     * constructor only delegates to the private one.
     */
    static final class EndOfStreamMarker {
        private EndOfStreamMarker() {
        }

        EndOfStreamMarker(byte ignored) {
            this();
        }
    }

    /**
     * Keeps the three error arguments until flush passes them to the sink.
     */
    static final class ErrorEvent {
        String code;
        Object details;
        String message;

        ErrorEvent(String code, String message, Object details) {
            this.code = code;
            this.message = message;
            this.details = details;
        }
    }

    /**
     * A null sink only detaches the current one; queued events then wait for the next sink.
     */
    public final void setEventSink(EventChannel.EventSink eventSink) {
        this.sink = eventSink;
        flush();
    }

    @Override
    public final void endOfStream() {
        enqueue(new EndOfStreamMarker((byte) 0));
        flush();
        // done is set after the flush, so the end marker itself is still queued and, with no sink
        // yet, waits to be replayed.
        this.done = true;
    }

    @Override
    public final void error(String code, String message, Object details) {
        enqueue(new ErrorEvent(code, message, details));
        flush();
    }

    @Override
    public final void success(Object event) {
        enqueue(event);
        flush();
    }

    private void enqueue(Object event) {
        if (!this.done) {
            this.pendingEvents.add(event);
        }
    }

    private void flush() {
        // With no sink, nothing is sent and the queue keeps growing.
        if (this.sink != null) {
            Iterator<Object> iterator = this.pendingEvents.iterator();
            while (iterator.hasNext()) {
                Object event = iterator.next();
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

    /**
     * Writes sink and pendingEvents under numeric keys unless the field refers to this object, and
     * writes done every time; the keys must match readFrom.
     */
    public final void writeTo(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        if (this != this.sink) {
            nameWriter.writeName(jsonWriter, 2075);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, EventChannel.EventSink.class, this.sink).write(jsonWriter, this.sink);
        }
        if ((Object) this != this.pendingEvents) {
            nameWriter.writeName(jsonWriter, 4796);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new ObjectListTypeToken(), this.pendingEvents).write(jsonWriter, this.pendingEvents);
        }
        nameWriter.writeName(jsonWriter, 616);
        jsonWriter.value(this.done);
        jsonWriter.endObject();
    }

    public final void readFrom(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int readIndex = fieldIndexReader.nextFieldIndex(jsonReader);
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            switch (readIndex) {
                case 616:
                    if (notNull) {
                        this.done = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                        continue;
                    }
                    break;
                case 2075:
                    if (notNull) {
                        this.sink = (EventChannel.EventSink) gson.getAdapter(EventChannel.EventSink.class).read(jsonReader);
                        continue;
                    }
                    this.sink = null;
                    break;
                case 4796:
                    if (notNull) {
                        this.pendingEvents = (ArrayList) gson.getAdapter(new ObjectListTypeToken()).read(jsonReader);
                        continue;
                    }
                    this.pendingEvents = null;
                    break;
                default:
                    jsonReader.skipValue();
                    continue;
            }
            // Reached only for null tokens in known fields, where the branch breaks instead of
            // continuing, so the null is consumed; on a null, done keeps its value.
            jsonReader.nextNull();
        }
        jsonReader.endObject();
    }
}
