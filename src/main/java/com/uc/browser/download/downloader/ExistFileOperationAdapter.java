/*
 * Gson TypeAdapter that writes each ExistFileOperation constant as a numeric value index through
 * the optimized writer and maps an index read back to its constant. The write chain and the read
 * switch use the same four numbers, one per constant. For example, REUSE is written as 1736, and
 * reading 1736 returns REUSE.
 */
package com.uc.browser.download.downloader;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.browser.download.downloader.CreateTaskInfo.ExistFileOperation;

import java.io.IOException;

public final class ExistFileOperationAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public ExistFileOperationAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader reader, proguard.optimize.gson._OptimizedJsonWriter writer) {
        this.gson = gson;
        optimizedJsonReader = reader;
        optimizedJsonWriter = writer;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object value) throws IOException {
        if (value == null) {
            jsonWriter.nullValue();
            return;
        }
        // Constants are compared by identity. A constant outside the four listed would be written
        // as index -1, which read maps to null.
        optimizedJsonWriter.writeValue(jsonWriter,
                   value == ExistFileOperation.REUSE ? 1736
                 : value == ExistFileOperation.RENAME ? 798
                 : value == ExistFileOperation.RECREATE ? 3096
                 : value == ExistFileOperation.STOP_CREATE ? 3389 : -1);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            // The null is consumed with nextNull, leaving the reader past the token just as
            // CreateTaskInfoAdapter's skipValue does.
            jsonReader.nextNull();
            return null;
        }
        // An index that matches no case falls through to return null instead of throwing, so an
        // unrecognized value deserializes as null.
        switch (optimizedJsonReader.nextValueIndex(jsonReader)) {
            case 798:
                return ExistFileOperation.RENAME;
            case 1736:
                return ExistFileOperation.REUSE;
            case 3096:
                return ExistFileOperation.RECREATE;
            case 3389:
                return ExistFileOperation.STOP_CREATE;
            default:
        }
        return null;
    }
}
