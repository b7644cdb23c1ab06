package com.uc.platform.home.operations;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson type adapter that reads and writes ActivityDescription objects through their own field methods.
 */
public final class ActivityDescriptionAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    // An instance of Gson used to get the adapters for certain fields.
    private Gson                       gson;

    // A helper that maps the field names to their indices.
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;

    // A shared instance of a helper class to optimize writing names.
    private proguard.optimize.gson._OptimizedJsonWriter   optimizedJsonWriter;


    /**
     * Creates a new ActivityDescriptionAdapter adapter.
     */
    public ActivityDescriptionAdapter(Gson                       gson,
                                       proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                                       proguard.optimize.gson._OptimizedJsonWriter   optimizedJsonWriter) {
        this.gson                 = gson;
        this.optimizedJsonReader  = optimizedJsonReader;
        this.optimizedJsonWriter  = optimizedJsonWriter;
    }


    // Implementations for TypeAdapter.

    @Override
    public void write(JsonWriter jsonWriter, Object object) throws IOException {
        // A null object is written as a JSON null, not as an empty object.
        if (object == null) {
            jsonWriter.nullValue();

            return;
        }

        // Throws ClassCastException for any object that is not an ActivityDescription.
        ActivityDescription activityDescription
        = (ActivityDescription)object;

        activityDescription.writeFields(gson,
                                        jsonWriter,
                                        optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // A JSON null is consumed and yields null, so the reader moves past it.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();

            return null;
        }

        // A fresh instance, so fields missing from the JSON keep their Java defaults: null for
        // strings and arrays, 0 for counts.
        ActivityDescription activityDescription
        = new ActivityDescription();

        activityDescription.readFields(gson,
                                        jsonReader,
                                        optimizedJsonReader);

        return activityDescription;
    }
}
