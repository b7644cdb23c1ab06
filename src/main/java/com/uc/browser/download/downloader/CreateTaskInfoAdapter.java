/*
 * Gson TypeAdapter for CreateTaskInfo that hands the body of the JSON object to the class's own
 * writeFields and readFields. It passes along the Gson instance and the optimized reader and
 * writer it was built with. A JSON null is handled here, so those methods only ever see a real
 * instance and an object token.
 */
package com.uc.browser.download.downloader;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class CreateTaskInfoAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public CreateTaskInfoAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader reader, proguard.optimize.gson._OptimizedJsonWriter writer) {
        this.gson = gson;
        optimizedJsonReader = reader;
        optimizedJsonWriter = writer;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object value) throws IOException {
        if (value == null) {
            jsonWriter.nullValue();
            return;
        }
        ((CreateTaskInfo) value).writeFields(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A null token is consumed and yields null. Otherwise a fresh instance starts from the
        // no-argument constructor's Java defaults, so fields missing from the JSON stay 0 or null
        // instead of taking the task defaults such as REUSE or three workers.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        CreateTaskInfo createTaskInfo = new CreateTaskInfo();
        createTaskInfo.readFields(gson, jsonReader, optimizedJsonReader);

        return createTaskInfo;
    }
}
