/*
 * Connects Gson to WPKReporter's own JSON methods. write turns a null value into a JSON null and
 * otherwise calls the reporter's toJson. read consumes a JSON null and returns null; otherwise it
 * builds a reporter with the public no-argument constructor and fills it with fromJson.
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

public class OptimizedWPKReporterTypeAdapter
extends TypeAdapter
implements f {
    private Gson            gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public OptimizedWPKReporterTypeAdapter(
        Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson               = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    public void write(JsonWriter jsonWriter, Object obj) throws IOException{
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            WPKReporter reporter =
                (WPKReporter)obj;
            reporter.toJson(gson, jsonWriter, optimizedJsonWriter);
        }
    }

    public Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }

        // This constructor does none of the SdkContext or handler setup, so the result is a
        // separate data object rather than the shared instance from createInstanceEx.
        WPKReporter reporter =
            new WPKReporter();
        reporter.fromJson(gson, jsonReader, optimizedJsonReader);
        return (Object) reporter;
    }
}
