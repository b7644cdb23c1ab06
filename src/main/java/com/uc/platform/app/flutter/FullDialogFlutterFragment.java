/*
 * Variant of FlutterFragment, under its own route, that draws its Flutter view as transparent and
 * is hosted by FullDialogFlutterActivity. serializeDialog and deserializeDialog wrap the inherited
 * writeFields and readField, so it writes and reads exactly the same indexed fields as the base
 * fragment.
 */
package com.uc.platform.app.flutter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.flutter.embedding.android.TransparencyMode;

import java.io.IOException;

@Route(path = "/flutter/fullDialogFlutterFragment")
public class FullDialogFlutterFragment extends FlutterFragment {

    @Override
    public TransparencyMode getTransparencyMode() {
        // Transparent mode lets whatever is behind the fragment show through the Flutter surface.
        return TransparencyMode.transparent;
    }

    @Override
    public final Class getHostClass() {
        return FullDialogFlutterActivity.class;
    }

    public final void serializeDialog(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter registeredNameWriter)
            throws IOException {
        jsonWriter.beginObject();
        writeFields(gson, jsonWriter, registeredNameWriter);
        jsonWriter.endObject();
    }

    public final void deserializeDialog(Gson gson, JsonReader jsonReader,
            proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            readField(gson, jsonReader, optimizedJsonReader.nextFieldIndex(jsonReader));
        }
        jsonReader.endObject();
    }
}
