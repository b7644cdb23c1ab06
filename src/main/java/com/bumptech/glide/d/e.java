package com.bumptech.glide.d;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.ad;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Caches {@link ad} instances by data, resource and transcode class.
 */
public class e {
    /**
     * Shared placeholder entry; {@link #a} tests whether a value is this one.
     */
    public static final ad<?, ?, ?> atr = new ad(Object.class,
            Object.class, Object.class,
            Collections.singletonList(new com.bumptech.glide.load.engine.m(Object.class, Object.class,
                    Object.class, Collections.emptyList(),
                    new com.bumptech.glide.load.resource.e.i(), null)),
            null
    );
    /**
     * Every access must hold the lock on this map, as c does.
     */
    public ArrayMap<com.bumptech.glide.util.i, ad<?, ?, ?>> ats = new ArrayMap();
    /**
     * Holds one reusable lookup key; it is empty while a lookup has borrowed it.
     */
    private AtomicReference<com.bumptech.glide.util.i> att = new AtomicReference();

    @SuppressWarnings("unchecked")
    public static boolean a(@Nullable ad<?, ?, ?> path) {
        // Calls equals on the placeholder, so a null argument is accepted and gives false.
        return atr.equals(path);
    }

    /**
     * Returns the {@link ad} for the given data class, resource
     * class, and transcode class if it exists, or null if not.
     *
     * @param dataClass      The data class.
     * @param resourceClass  The resource class.
     * @param transcodeClass The transcode class.
     * @param <Data>         The type of the data class.
     * @param <TResource>    The type of the resource class.
     * @param <Transcode>    The type of the transcoded class.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public final <Data, TResource, Transcode> ad<Data, TResource, Transcode> c(
            Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
        ad<Data, TResource, Transcode> result;
        // Borrow the shared key object, or create one if another caller holds it
        com.bumptech.glide.util.i key = att.getAndSet(null);
        // If another lookup holds the shared key, this one builds its own, so no key is ever used
        // by two callers at once.
        if (key == null) {
            key = new com.bumptech.glide.util.i();
        }
        // Overwrites all three classes, since a reused key still holds the previous lookup's
        // classes.
        key.e(dataClass, resourceClass, transcodeClass);
        // Reads under the map's lock, because ArrayMap itself is not thread-safe.
        synchronized (ats) {
            result = (ad<Data, TResource, Transcode>) ats.get(key);
        }
        // The key goes back only after the get, so no other caller changes it mid-lookup; if two
        // lookups raced, one of their keys is dropped.
        att.set(key);
        // Null means no entry; a stored placeholder comes back as itself and is recognised with a.
        return result;
    }

    public final void aN(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        // 1631 is the serialized field index of ats

        if ((Object) this != ats) {
            // Index 1631 must match the case in bo for this field to round-trip.
            nameWriter.writeName(jsonWriter, 1631);
            TypeToken typeToken = new f();
            TypeAdapter adapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, typeToken, ats);
            adapter.write(jsonWriter, ats);
        }

        // 2170 is the serialized field index of att

        if ((Object) this != att) {
            nameWriter.writeName(jsonWriter, 2170);
            TypeToken typeToken = new g();
            TypeAdapter adapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, typeToken, att);
            adapter.write(jsonWriter, att);
        }

        jsonWriter.endObject();
    }

    public final void bo(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = fieldIndexReader.nextFieldIndex(jsonReader);
            boolean notNull = jsonReader.peek() != JsonToken.NULL;

            switch (fieldIndex) {
                case 1631:
                    if (notNull) {
                        TypeToken typeToken = new f();
                        TypeAdapter adapter = gson.getAdapter(typeToken);
                        ats = (ArrayMap<com.bumptech.glide.util.i, ad<?, ?, ?>>) adapter.read(jsonReader);
                    } else {
                        // A JSON null leaves ats null, and c then throws NullPointerException when
                        // locking it.
                        ats = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 2170:
                    if (notNull) {
                        TypeToken typeToken = new g();
                        TypeAdapter adapter = gson.getAdapter(typeToken);
                        att = (AtomicReference<com.bumptech.glide.util.i>) adapter.read(jsonReader);
                    } else {
                        // A JSON null leaves att null, and c then throws NullPointerException on
                        // getAndSet.
                        att = null;
                        jsonReader.nextNull();
                    }
                    break;
                default:
                    // Unknown field indexes are skipped, so extra fields do not stop reading.
                    jsonReader.skipValue();
            }

        }
        jsonReader.endObject();
    }
}
