/*
 * Converts PermissionFragment objects to and from JSON for Gson. It writes JSON null for a null
 * value and turns a JSON null back into null. Otherwise it passes the object body to the
 * fragment's writeJson and readJson, with the Gson, reader and writer kept from construction.
 */
package com.app.permission.request;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class PermissionFragmentAdapter
extends TypeAdapter
implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public PermissionFragmentAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader, proguard.optimize.gson._OptimizedJsonWriter nameWriter) {
        this.gson = gson;
        this.optimizedJsonReader = fieldIndexReader;
        this.optimizedJsonWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        PermissionFragment permissionFragment = (PermissionFragment)object;
        permissionFragment.writeJson(this.gson, jsonWriter, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // read builds a new PermissionFragment and fills it from JSON rather than finding one in a
        // fragment manager, so the result is not added to any host.
        PermissionFragment permissionFragment = new PermissionFragment();
        permissionFragment.readJson(this.gson, jsonReader, this.optimizedJsonReader);
        return permissionFragment;
    }
}
