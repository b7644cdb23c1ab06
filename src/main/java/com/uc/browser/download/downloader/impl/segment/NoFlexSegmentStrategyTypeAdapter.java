/*
 * Converts NoFlexSegmentStrategy to and from JSON for Gson. It delegates to the strategy's toJson
 * and fromJson, passing the stored Gson and field-name helpers, so the persisted test count and
 * test offset survive a round trip. JSON null maps to Java null in both directions.
 */
package com.uc.browser.download.downloader.impl.segment;

import java.io.IOException;

public final class NoFlexSegmentStrategyTypeAdapter extends com.google.gson.TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

    private com.google.gson.Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public NoFlexSegmentStrategyTypeAdapter(com.google.gson.Gson gson,
                            proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    /**
     * A null object writes JSON null. Any other type fails the cast with ClassCastException.
     */
    @Override
    public final void write(com.google.gson.stream.JsonWriter writer, Object object) throws IOException {
        if (object == null) {
            writer.nullValue();
            return;
        }

        NoFlexSegmentStrategy noFlexSegmentStrategy = (NoFlexSegmentStrategy)object;
        noFlexSegmentStrategy.toJson(gson, writer, optimizedJsonWriter);
    }

    /**
     * A null token is skipped so the reader moves past it. Otherwise a new strategy, starting with
     * zero test count and offset, reads its fields.
     */
    @Override
    public final Object read(com.google.gson.stream.JsonReader reader) throws IOException {
        if (reader.peek() == com.google.gson.stream.JsonToken.NULL) {
            reader.skipValue();
            return null;
        }

        NoFlexSegmentStrategy noFlexSegmentStrategy = new NoFlexSegmentStrategy();
        noFlexSegmentStrategy.fromJson(gson, reader, optimizedJsonReader);

        return noFlexSegmentStrategy;
    }

}
