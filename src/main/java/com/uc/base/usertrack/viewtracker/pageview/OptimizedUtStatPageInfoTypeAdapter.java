/*
 * Gson adapter for UtStatPageInfo that handles JSON null itself. Otherwise it hands the
 * field-by-field streaming to the object's own toJson and fromJson, passing along the Gson
 * instance and the optimized reader or writer it was built with.
 */
package com.uc.base.usertrack.viewtracker.pageview;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

public class OptimizedUtStatPageInfoTypeAdapter extends TypeAdapter
        implements f {
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public OptimizedUtStatPageInfoTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // A value that is not a UtStatPageInfo fails here with ClassCastException.
        UtStatPageInfo optimizedValue = (UtStatPageInfo) value;
        optimizedValue.toJson(this.gson, out, this.optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // The null token has to be consumed so the reader moves past this value before
            // returning.
            in.skipValue();
            return null;
        }
        UtStatPageInfo optimizedValue = new UtStatPageInfo();
        optimizedValue.fromJson(this.gson, in, this.optimizedJsonReader);
        return optimizedValue;
    }
}
