/*
 * Lets Gson read and write PublisherInfoModel by delegating to the model's own toJson and
 * fromJson; a null on either side is handled here and never reaches the model.
 */
package com.uc.platform.home.publisher.model.info;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

/**
 * Gson adapter that passes PublisherInfoModel to its toJson and fromJson, sharing the reader
 * and writer given here.
 */
public final class PublisherInfoModelAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    /**
     * Set once in the constructor and reused on every call, so one adapter instance serves all
     * conversions with the same Gson and the same index reader and writer.
     */
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public PublisherInfoModelAdapter(Gson gson, _OptimizedJsonReader fieldIndexReader, _OptimizedJsonWriter nameWriter) {
        this.gson = gson;
        optimizedJsonReader = fieldIndexReader;
        optimizedJsonWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        // Any object that is not a PublisherInfoModel makes this cast throw ClassCastException.
        PublisherInfoModel publisherInfoModel = (PublisherInfoModel) obj;
        publisherInfoModel.toJson(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // A fresh instance per read means keys missing from the JSON keep what the no-argument
        // constructor set.
        PublisherInfoModel publisherInfoModel = new PublisherInfoModel();
        publisherInfoModel.fromJson(gson, jsonReader, optimizedJsonReader);
        return publisherInfoModel;
    }
}
