/*
 * Converts FlexSegmentStrategy to and from JSON for Gson. Because the strategy holds no fields,
 * writing always emits an empty object. Reading builds a new instance whose fromJson steps over
 * whatever fields the object carries. JSON null maps to Java null in both directions.
 */
package com.uc.browser.download.downloader.impl.segment;

import java.io.IOException;

public final class FlexSegmentStrategyTypeAdapter extends com.google.gson.TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

    private com.google.gson.Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public FlexSegmentStrategyTypeAdapter(com.google.gson.Gson gson,
                            proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    /**
     * A null object writes JSON null. The cast makes any other type fail with ClassCastException
     * before anything is written.
     */
    @Override
    public final void write(com.google.gson.stream.JsonWriter writer, Object object) throws IOException {
        if (object == null) {
            writer.nullValue();
            return;
        }

        FlexSegmentStrategy flexSegmentStrategy = (FlexSegmentStrategy)object;
        // 没有需要写出的字段
        writer.beginObject();
        writer.endObject();
    }

    /**
     * The null token is skipped so the reader moves past it. Otherwise a fresh instance consumes
     * the whole object.
     */
    @Override
    public final Object read(com.google.gson.stream.JsonReader reader) throws IOException {
        if (reader.peek() == com.google.gson.stream.JsonToken.NULL) {
            reader.skipValue();
            return null;
        }

        FlexSegmentStrategy flexSegmentStrategy = new FlexSegmentStrategy();
        flexSegmentStrategy.fromJson(gson, reader, optimizedJsonReader);

        return flexSegmentStrategy;
    }

}
