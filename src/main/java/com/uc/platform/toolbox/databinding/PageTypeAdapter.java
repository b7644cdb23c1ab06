/*
 * Converts between JSON and FragmentDeveloperSettingsBindingImpl using the Gson instance and
 * reader or writer helpers fixed at construction. Null is handled here: a null object writes a
 * JSON null, and a JSON null reads back as null without calling the binding.
 */
package com.uc.platform.toolbox.databinding;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Gson adapter for FragmentDeveloperSettingsBindingImpl that hands the actual field work to the
 * binding's toJson and fromJson.
 */
public final class PageTypeAdapter extends com.google.gson.TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

    private com.google.gson.Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public PageTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(com.google.gson.stream.JsonWriter out, Object value) throws IOException {
        // Any non-null value must be a FragmentDeveloperSettingsBindingImpl, or the cast throws
        // ClassCastException.
        if (value == null) {
            out.nullValue();
        } else {
            ((FragmentDeveloperSettingsBindingImpl) value).toJson(this.gson, out, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(com.google.gson.stream.JsonReader in) throws IOException {
        // The adapter peeks first so a null token can be consumed and mapped to null before any
        // binding is created.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else {
            // The result is always a fresh instance built with the no-argument constructor and
            // then filled by fromJson.
            FragmentDeveloperSettingsBindingImpl binding = new FragmentDeveloperSettingsBindingImpl();
            binding.fromJson(this.gson, in, this.optimizedJsonReader);
            return binding;
        }
    }
}
