/*
 * Converts EfsReporter objects to and from JSON for Gson. On write, a null value becomes a JSON
 * null; any other value hands the writer to the reporter's own toJson. On read, a JSON null is
 * consumed and gives null; otherwise a fresh EfsReporter is filled through its fromJson.
 */
package com.efs.sdk.base;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

public class OptimizedEfsReporterTypeAdapter
extends TypeAdapter
implements f {
    /**
     * These are set once in the constructor and passed unchanged into each toJson and fromJson
     * call, so one adapter instance serves every value it handles.
     */
    private Gson            gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public OptimizedEfsReporterTypeAdapter(
        Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson               = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    public void write(JsonWriter jsonWriter, Object obj) throws IOException{
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            EfsReporter reporter =
                (EfsReporter)obj;
            reporter.toJson(gson, jsonWriter, optimizedJsonWriter);
        }
    }

    public Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            // The null token must be consumed here, or the enclosing reader would see it again as
            // the next value.
            jsonReader.skipValue();
            return null;
        }

        EfsReporter reporter =
            new EfsReporter();
        reporter.fromJson(gson, jsonReader, optimizedJsonReader);
        return (Object) reporter;
    }
}
