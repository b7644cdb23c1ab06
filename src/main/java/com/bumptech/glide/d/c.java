/*
 * Holds an append-only list of ImageHeaderParser instances. d adds a parser and getParsers returns
 * the field itself, not a copy, and both are synchronized on the instance. aM and bn write the
 * list to a JSON object and read it back under field index 3756, using the d type token. The
 * adapter l calls them for instances of this class.
 */
package com.bumptech.glide.d;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A registry for {@link ImageHeaderParser}s.
 */
public final class c {
    private List<ImageHeaderParser> alD = new ArrayList<ImageHeaderParser>();

    @NonNull
    public final synchronized List<ImageHeaderParser> getParsers() {
        // Callers get the live list, so any change they make to it changes this registry directly.
        return alD;
    }

    public final synchronized void d(@NonNull ImageHeaderParser parser) {
        // Parsers keep insertion order, and adding the same parser twice stores it twice.
        alD.add(parser);
    }

    public final void aM(Gson gson, JsonWriter jsonWriter,
                         proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        jsonWriter.beginObject();
        // 3756 is the serialized field index of alD

        if ((Object) this != alD) {
            optimizedJsonWriter.writeName(jsonWriter, 3756);
            TypeToken typeToken = new d();
            TypeAdapter adapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, typeToken, alD);
            adapter.write(jsonWriter, alD);
        }

        jsonWriter.endObject();
    }

    public final void bn(Gson gson, JsonReader jsonReader,
                         proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = optimizedJsonReader.nextFieldIndex(jsonReader);
            // Peeking first lets a JSON null be consumed with nextNull instead of being given to
            // the list adapter.
            boolean notNull = jsonReader.peek() != JsonToken.NULL;

            switch (fieldIndex) {
                case 3756:
                    if (notNull) {
                        TypeToken typeToken = new d();
                        TypeAdapter adapter = gson.getAdapter(typeToken);
                        // The list built by the adapter replaces the existing one; it is not
                        // merged into it.
                        alD = (List) adapter.read(jsonReader);
                    } else {
                        alD = null;
                        jsonReader.nextNull();
                    }
                    break;
                default:
                    // Fields with unknown indices are skipped, so the reader stays aligned on the
                    // next name.
                    jsonReader.skipValue();
            }

        }
        jsonReader.endObject();
    }
}
