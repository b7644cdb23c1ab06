/*
 * An EventChannel.EventSink that queues success values, errors and the end-of-stream signal in one
 * ordered list and replays them once a downstream sink is set. Every incoming call appends and
 * then flushes. With a downstream present, events pass straight through; without one, they wait
 * until BroadcastPlugin.onListen sets downstream and calls flushBuffer. writeFields and readFields
 * let BufferedEventSinkTypeAdapter map the three fields to JSON.
 */
package com.uc.flutter.broadcast;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.flutter.plugin.common.EventChannel;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Buffers events until a downstream sink is set.
 */
public final class BufferedEventSink implements EventChannel.EventSink {
    /**
     * Holds successes as their raw values and errors or end of stream as ErrorEvent and
     * EndOfStreamMarker wrappers, so all three kinds keep their relative order.
     */
    private ArrayList<Object> buffer;
    /**
     * Package-visible so BroadcastPlugin can set it; it stays null until Flutter listens.
     */
    EventChannel.EventSink downstream;
    /**
     * Set once endOfStream has queued its marker; after that, addToBuffer ignores every event.
     */
    private boolean done;

    public BufferedEventSink() {
        this.buffer = new ArrayList<>();
        done = false;
    }

    @Override
    public final void endOfStream() {
        // The marker is queued before done is set, so it is accepted. If no downstream exists yet,
        // it is delivered on a later flush.
        addToBuffer(new EndOfStreamMarker());
        flushBuffer();
        done = true;
    }

    @Override
    public final void error(String errorCode, String errorMessage, Object details) {
        addToBuffer(new ErrorEvent(errorCode, errorMessage, details));
        flushBuffer();
    }

    @Override
    public final void success(Object object) {
        addToBuffer(object);
        flushBuffer();
    }

    private void addToBuffer(Object event) {
        // Events that arrive after end of stream are discarded, not queued.
        if (done) return;
        buffer.add(event);
    }

    void flushBuffer() {
        if (downstream == null) return;
        // Example: success(a), error(e) and success(b) before onListen leave [a, ErrorEvent(e),
        // b]. The flush calls success, error and success in that order, then empties the list.
        for (Object event : buffer) {
            if (event instanceof EndOfStreamMarker) {
                downstream.endOfStream();
            } else if (event instanceof ErrorEvent) {
                ErrorEvent errorEvent = (ErrorEvent) event;
                downstream.error(errorEvent.code, errorEvent.message, errorEvent.details);
            } else {
                downstream.success(event);
            }
        }
        buffer.clear();
    }

    public final void writeFields(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        jsonWriter.beginObject();
        if (this != this.downstream) {
            optimizedJsonWriter.writeName(jsonWriter, 2075);
            Class<EventChannel.EventSink> type = EventChannel.EventSink.class;
            EventChannel.EventSink downstream = this.downstream;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, downstream).write(jsonWriter, downstream);
        }
        if ((Object) this != this.buffer) {
            optimizedJsonWriter.writeName(jsonWriter, 4796);
            ArrayListTypeToken typeToken = new ArrayListTypeToken();
            ArrayList<Object> buffer = this.buffer;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, typeToken, buffer).write(jsonWriter, buffer);
        }
        // done is a primitive, so it is written on every call with no self-reference check.
        optimizedJsonWriter.writeName(jsonWriter, 616);
        jsonWriter.value(done);
        jsonWriter.endObject();
    }

    public final void readFields(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = optimizedJsonReader.nextFieldIndex(jsonReader);
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            // A JSON null for done leaves the constructor's false and is consumed by nextNull.
            // Nulls for downstream and buffer set those fields to null.
            if (fieldIndex == 616) {
                if (notNull) {
                    done = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                    continue;
                }
            } else if (fieldIndex == 2075) {
                if (notNull) {
                    downstream = (EventChannel.EventSink) gson.getAdapter(EventChannel.EventSink.class).read(jsonReader);
                    continue;
                }
                downstream = null;
            } else if (fieldIndex == 4796) {
                if (notNull) {
                    buffer = (ArrayList<Object>) gson.getAdapter(new ArrayListTypeToken()).read(jsonReader);
                    continue;
                }
                buffer = null;
            } else {
                jsonReader.skipValue();
                continue;
            }
            jsonReader.nextNull();
        }
        jsonReader.endObject();
    }

    /**
     * An empty class whose only use is the instanceof check in flushBuffer.
     */
    static final class EndOfStreamMarker {

    }

    /**
     * Keeps the three error arguments until flushBuffer forwards them unchanged.
     */
    static final class ErrorEvent {
        String code;
        Object details;

        String message;

        ErrorEvent(String errorCode, String errorMessage, Object errorDetails) {
            this.code = errorCode;
            this.message = errorMessage;
            this.details = errorDetails;
        }
    }
}
