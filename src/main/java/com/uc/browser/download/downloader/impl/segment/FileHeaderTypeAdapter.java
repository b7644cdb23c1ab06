/*
 * Converts FileHeader objects to and from JSON for Gson by handing the stream to the object's own
 * toJson and fromJson methods. It passes along the Gson instance and the field-name reader or
 * writer captured at construction. A JSON null maps to a Java null in both directions.
 */
package com.uc.browser.download.downloader.impl.segment;

import java.io.IOException;

public final class FileHeaderTypeAdapter extends com.google.gson.TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

    private com.google.gson.Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public FileHeaderTypeAdapter(com.google.gson.Gson gson,
                            proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    /**
     * A null object is written as JSON null. Any other value is cast to FileHeader, so passing
     * another type throws ClassCastException.
     */
    @Override
    public final void write(com.google.gson.stream.JsonWriter writer, Object object) throws IOException {
        if (object == null) {
            writer.nullValue();
            return;
        }

        FileHeader fileHeader = (FileHeader)object;
        fileHeader.toJson(gson, writer, optimizedJsonWriter);
    }

    /**
     * A JSON null token is consumed before null is returned, so the reader ends up past the value.
     * Otherwise a new FileHeader fills itself from the stream.
     */
    @Override
    public final Object read(com.google.gson.stream.JsonReader reader) throws IOException {
        if (reader.peek() == com.google.gson.stream.JsonToken.NULL) {
            reader.skipValue();
            return null;
        }

        FileHeader fileHeader = new FileHeader();
        fileHeader.fromJson(gson, reader, optimizedJsonReader);

        return fileHeader;
    }

}
