/*
 * Keeps an ordered list of entries, each pairing a data class with a com.bumptech.glide.load.a_2
 * encoder. b appends an entry, and z returns the encoder of the first entry whose class is
 * assignable from the requested class. Both methods are synchronized on the instance. aL and bm
 * write the list to a JSON object and read it back under field index 4149, using the b_2 type
 * token, and the adapter k calls them for instances of this class.
 */
package com.bumptech.glide.d;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
 * Contains a list of {@link com.bumptech.glide.load.a_2} objects and methods for retrieving them for a given class.
 */
public class a_2 {
    /**
     * Registration order decides lookups because z scans from the front: after registering Object
     * and then String, z(String.class) returns the Object entry's encoder.
     */
    private List<a_3<?>> atq = new ArrayList<a_3<?>>();

    @Nullable
    @SuppressWarnings("unchecked")
    public final synchronized <T> com.bumptech.glide.load.a_2<T> z(@NonNull Class<T> dataClass) {
        for (a_3<?> entry : atq) {
            // isAssignableFrom also matches entries registered for a supertype or interface, so an
            // entry for CharSequence answers z(String.class).
            if (entry.amR.isAssignableFrom(dataClass)) {
                return (com.bumptech.glide.load.a_2<T>) entry.alZ;
            }
        }
        // Reached when no entry matches, which includes an empty list.
        return null;
    }

    public final synchronized <T> void b(@NonNull Class<T> dataClass,
                                         @NonNull com.bumptech.glide.load.a_2<T> encoder) {
        atq.add(new a_3<T>(dataClass, encoder));
    }

    public final void aL(Gson gson, JsonWriter jsonWriter,
                         proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        jsonWriter.beginObject();
        // 4149 is the serialized field index of atq

        if (this != atq) {
            optimizedJsonWriter.writeName(jsonWriter, 4149);
            TypeToken typeToken = new b_2();
            TypeAdapter adapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, typeToken, atq);
            adapter.write(jsonWriter, atq);
        }

        jsonWriter.endObject();
    }

    public final void bm(Gson gson, JsonReader jsonReader,
                         proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = optimizedJsonReader.nextFieldIndex(jsonReader);
            // The null check is taken before the switch so that a JSON null is consumed with
            // nextNull instead of being passed to the list adapter.
            boolean notNull = jsonReader.peek() != JsonToken.NULL;

            switch (fieldIndex) {
                case 4149:
                    if (notNull) {
                        TypeToken typeToken = new b_2();
                        TypeAdapter adapter = gson.getAdapter(typeToken);
                        // The decoded list replaces the current one rather than being merged into
                        // it.
                        atq = (List) adapter.read(jsonReader);
                    } else {
                        atq = null;
                        jsonReader.nextNull();
                    }
                    break;
                default:
                    // Unknown field indices are skipped, so extra fields in the input are ignored.
                    jsonReader.skipValue();
            }

        }
        jsonReader.endObject();
    }

    /**
     * Immutable pair of a data class and the encoder registered for it.
     */
    static final class a_3<T> {
        final Class<T> amR;
        final com.bumptech.glide.load.a_2<T> alZ;

        a_3(@NonNull Class<T> dataClass, @NonNull com.bumptech.glide.load.a_2<T> encoder) {
            this.amR = dataClass;
            this.alZ = encoder;
        }
    }
}
