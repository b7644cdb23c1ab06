/*
 * Gson TypeAdapter that writes and reads CmsPlugin objects by delegating to their writeJson and
 * readJson. It passes along the Gson instance and the id-based reader and writer supplied at
 * construction.
 */
package com.uc.platform.flutter.cms;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class CmsPluginTypeAdapter extends TypeAdapter<Object> implements proguard.optimize.gson._OptimizedTypeAdapter {

    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;
    private Gson gson;

    public CmsPluginTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader jsonReader, proguard.optimize.gson._OptimizedJsonWriter jsonWriter) {
        super();
        this.gson = gson;
        this.optimizedJsonReader = jsonReader;
        this.optimizedJsonWriter = jsonWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter,  Object o) throws IOException {
        if (o == null) {
            jsonWriter.nullValue();
            return;
        }
        // Any non-null value must be a CmsPlugin; any other type throws ClassCastException.
        CmsPlugin plugin = (CmsPlugin)o;
        plugin.writeJson(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public final  Object read(JsonReader jsonReader) throws IOException {
        // A JSON null is consumed with skipValue and read as null.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // Starts from the no-argument constructor, so fields absent from the JSON stay null and
        // the instance is not registered with CMSMonitor.
        CmsPlugin plugin = new CmsPlugin();
        plugin.readJson(gson, jsonReader, optimizedJsonReader);
        return plugin;
    }
}
