/*
 * Variant of FlutterFragment, under its own route, that is hosted by MultiFlutterActivity and so
 * gets that activity's white splash screen. serializeMulti and deserializeMulti reuse the
 * inherited writeFields and readField, which gives it the same indexed JSON fields as the base
 * fragment.
 */
package com.uc.platform.app.flutter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@Route(path = "/flutter/multiFlutterFragment")
public class MultiFlutterFragment extends FlutterFragment {

    @Override
    public final Class getHostClass() {
        return MultiFlutterActivity.class;
    }

    public final void serializeMulti(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter registeredNameWriter)
            throws IOException {
        jsonWriter.beginObject();
        writeFields(gson, jsonWriter, registeredNameWriter);
        jsonWriter.endObject();
    }

    public final void deserializeMulti(Gson gson, JsonReader jsonReader,
            proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            readField(gson, jsonReader, optimizedJsonReader.nextFieldIndex(jsonReader));
        }
        jsonReader.endObject();
    }
}
