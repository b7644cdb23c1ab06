/*
 * Gson type adapter for JsonBeanBase that maps JSON null to Java null and otherwise delegates to
 * the bean's writeJson and readJson, passing the Gson instance and the name writer or field index
 * reader it was built with. On read it always constructs a plain JsonBeanBase, so a subclass
 * instance is never produced through this adapter.
 */
package com.uc.j.c.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

import java.io.IOException;

public final class JsonBeanBaseAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson                   gson;
    private _OptimizedJsonReader                    optimizedJsonReader;
    private _OptimizedJsonWriter                      optimizedJsonWriter;

    public JsonBeanBaseAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            ((JsonBeanBase) obj).writeJson(gson, jsonWriter, optimizedJsonWriter);
        }
    }

    public final Object read(JsonReader jsonReader) throws IOException {
        // The null token is consumed so the enclosing reader continues at the next value.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        JsonBeanBase targetObject = new JsonBeanBase();
        targetObject.readJson(gson, jsonReader, optimizedJsonReader);
        return targetObject;
    }

}
