/*
 * Wraps a float array and serializes it as a one-field JSON object under field id 3909, using the
 * shared name writer and reader. Reading leaves samples unchanged when that key is absent.
 */
package com.bririlin.quamera.render.texture;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class FloatArrayBean {
    public float[] samples;

    public final void writeFields(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        nameWriter.writeName(jsonWriter, 3909);
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, float[].class, this.samples).write(jsonWriter, this.samples);
        jsonWriter.endObject();
    }

    public final void readFields(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldId = optimizedJsonReader.nextFieldIndex(jsonReader);
            // The peek happens before dispatch so a JSON null can be consumed with nextNull and
            // stored as null rather than passed to the float array adapter.
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            switch (fieldId) {
                case 3909: {
                    if (notNull) {
                        this.samples = (float[])gson.getAdapter(float[].class).read(jsonReader);
                        continue;
                    }
                    this.samples = null;
                    jsonReader.nextNull();
                    continue;
                }
            }
            // Unknown ids fall out of the switch and their values are skipped, so extra keys do
            // not break reading.
            jsonReader.skipValue();
        }
        jsonReader.endObject();
    }
}
