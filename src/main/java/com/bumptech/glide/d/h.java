/*
 * Looks up a cached list of classes for a triple of classes, using com.bumptech.glide.util.i
 * objects as map keys. To avoid creating a key for every lookup, d takes the single key parked in
 * atu, calls e on it with the three classes, queries atv while holding the map's lock, and then
 * parks the key again. Callers that find atu empty build their own key. aO and bp write both
 * fields to a JSON object and read them back, and the adapter n calls them.
 */
package com.bumptech.glide.d;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Caches lists of classes keyed by a combination of three classes.
 */
public class h {
    /**
     * Holds at most one spare key between calls, and is null while a d call has taken it.
     */
    private AtomicReference<com.bumptech.glide.util.i> atu = new AtomicReference();
    /**
     * Public and never written by this class; d only reads it, so entries are added elsewhere.
     */
    public ArrayMap<com.bumptech.glide.util.i, List<Class<?>>> atv = new ArrayMap();

    /**
     * Returns the list of classes stored for the given three classes, or null if none is stored.
     *
     * @param clazz1 Any class.
     * @param clazz2 Any class.
     * @param clazz3 Any class.
     */
    @Nullable
    public final List<Class<?>> d(@NonNull Class<?> clazz1, @NonNull Class<?> clazz2,
                                  @NonNull Class<?> clazz3) {
        List<Class<?>> equivalentClasses;
        // Borrow the shared key object, or create one if another caller holds it
        com.bumptech.glide.util.i key = atu.getAndSet(null);
        // The slot is empty on the first call, because a new AtomicReference holds null, and also
        // while another thread holds the key.
        if (key == null) {
            key = new com.bumptech.glide.util.i(clazz1, clazz2, clazz3);
        } else {
            key.e(clazz1, clazz2, clazz3);
        }
        // Reads lock on atv itself, so writers elsewhere must lock the same map object to be
        // excluded.
        synchronized (atv) {
            equivalentClasses = atv.get(key);
        }
        // The key is parked again only after get returns, so no other caller can reuse it
        // mid-lookup. When two calls overlap, the later set replaces the earlier key, and the
        // earlier one is dropped.
        atu.set(key);
        // Null when nothing is stored for this triple.
        return equivalentClasses;
    }

    public final void aO(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        // 4549 is the serialized field index of atu

        if ((Object) this != atu) {
            // Both fields go into one JSON object, each under its own index: 4549 for the key slot
            // and 1518 for the map.
            nameWriter.writeName(jsonWriter, 4549);
            TypeToken typeToken = new j();
            TypeAdapter adapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, typeToken, atu);
            adapter.write(jsonWriter, atu);
        }

        // 1518 is the serialized field index of atv

        if ((Object) this != atv) {
            nameWriter.writeName(jsonWriter, 1518);
            TypeToken typeToken = new i();
            TypeAdapter adapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, typeToken, atv);
            adapter.write(jsonWriter, atv);
        }

        jsonWriter.endObject();
    }

    public final void bp(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = fieldIndexReader.nextFieldIndex(jsonReader);
            // Checked before dispatch so that either field can be cleared by a JSON null, which is
            // consumed with nextNull.
            boolean notNull = jsonReader.peek() != JsonToken.NULL;

            switch (fieldIndex) {
                case 4549:
                    if (notNull) {
                        TypeToken typeToken = new j();
                        TypeAdapter adapter = gson.getAdapter(typeToken);
                        // Replaces the whole reference object, so a key parked in the previous one
                        // is not carried over.
                        atu = (AtomicReference<com.bumptech.glide.util.i>) adapter.read(jsonReader);
                    } else {
                        atu = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 1518:
                    if (notNull) {
                        TypeToken typeToken = new i();
                        TypeAdapter adapter = gson.getAdapter(typeToken);
                        // The decoded map replaces the cache wholesale; earlier entries are not
                        // kept.
                        atv = (ArrayMap<com.bumptech.glide.util.i, List<Class<?>>>) adapter.read(jsonReader);
                    } else {
                        atv = null;
                        jsonReader.nextNull();
                    }
                    break;
                default:
                    // Unknown indices are skipped, so extra fields in the input are ignored.
                    jsonReader.skipValue();
            }

        }
        jsonReader.endObject();
    }
}
