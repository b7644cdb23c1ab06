/*
 * Gson TypeAdapter for StoragePermissionDialog. It writes the dialog through writeFields and reads
 * it back through readFields, using the Gson instance and the name-index writer and reader passed
 * to its constructor.
 */
package com.uc.platform.home.publisher.publish.dialog;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ExitDialogTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public ExitDialogTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader,
            proguard.optimize.gson._OptimizedJsonWriter nameWriter) {
        this.gson = gson;
        this.optimizedJsonReader = fieldIndexReader;
        this.optimizedJsonWriter = nameWriter;
    }

    /**
     * A null becomes a JSON null. A non-null value that is not a StoragePermissionDialog fails the
     * cast with ClassCastException.
     */
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        ((StoragePermissionDialog) obj).writeFields(this.gson, jsonWriter, this.optimizedJsonWriter);
    }

    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null is consumed and yields null, with no dialog created.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // The fresh dialog is detached from any activity, and only the serialized fields are
        // filled in.
        StoragePermissionDialog dialog = new StoragePermissionDialog();
        dialog.readFields(this.gson, jsonReader, this.optimizedJsonReader);
        return dialog;
    }
}
