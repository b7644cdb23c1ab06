/*
 * Converts SegmentStore objects to and from JSON for Gson. It delegates to the store's own toJson
 * and fromJson, passing the Gson instance and the field-name reader or writer kept from
 * construction. A JSON null maps to Java null in both directions.
 */
package com.uc.browser.download.downloader.impl.segment;

import java.io.IOException;

public final class SegmentStoreTypeAdapter extends com.google.gson.TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

    private com.google.gson.Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public SegmentStoreTypeAdapter(com.google.gson.Gson gson,
                            proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    /**
     * A null object writes JSON null. Other values are cast to SegmentStore, so a wrong type
     * throws ClassCastException.
     */
    @Override
    public final void write(com.google.gson.stream.JsonWriter writer, Object object) throws IOException {
        if (object == null) {
            writer.nullValue();
            return;
        }

        SegmentStore segmentStore = (SegmentStore)object;
        segmentStore.toJson(gson, writer, optimizedJsonWriter);
    }

    /**
     * The null token is consumed so the reader sits after it. Otherwise a new SegmentStore reads
     * itself from the stream.
     */
    @Override
    public final Object read(com.google.gson.stream.JsonReader reader) throws IOException {
        if (reader.peek() == com.google.gson.stream.JsonToken.NULL) {
            reader.skipValue();
            return null;
        }

        SegmentStore segmentStore = new SegmentStore();
        segmentStore.fromJson(gson, reader, optimizedJsonReader);

        return segmentStore;
    }

}
