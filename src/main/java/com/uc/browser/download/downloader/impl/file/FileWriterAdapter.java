/*
 * Gson TypeAdapter for FileWriter that hands the field-by-field work to FileWriter's own
 * writeFields and readFields, passing along the Gson instance and the index-based name writer or
 * reader given to the constructor. A null object is written as JSON null, and a JSON null reads
 * back as null.
 */
package com.uc.browser.download.downloader.impl.file;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public final class FileWriterAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

    private Gson gson;

    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;

    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public FileWriterAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;

        this.optimizedJsonReader = optimizedJsonReader;

        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    public void write(com.google.gson.stream.JsonWriter jsonWriter, Object object) throws IOException {
        if (object == null) {
            jsonWriter.nullValue();
        } else {
            ((FileWriter) object).writeFields(gson, jsonWriter, optimizedJsonWriter);
        }
    }

    public Object read(com.google.gson.stream.JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            // The null token is consumed so the reader stays positioned after this value.
            jsonReader.skipValue();
            return null;
        } else {
            FileWriter object = new FileWriter();
            object.readFields(gson, jsonReader, optimizedJsonReader);
            return object;
        }
    }
}
