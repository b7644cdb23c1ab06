package com.uc.platform.home.publisher.model.info;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

/**
 * Gson adapter that passes PublisherPoiInfoModel to its toJson$692 and fromJson$692, sharing the
 * reader and writer given here.
 */
public final class PublisherPoiInfoModelAdapter extends TypeAdapter implements f {
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public PublisherPoiInfoModelAdapter(Gson gson, b_2 fieldIndexReader, d nameWriter) {
        this.gson = gson;
        optimizedJsonReader = fieldIndexReader;
        optimizedJsonWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // A null model is written here, so toJson$692 is never called on null.
        if (obj == null) {
            jsonWriter.Bp();
            return;
        }
        // The adapter is raw, so any other type fails this cast with ClassCastException.
        PublisherPoiInfoModel publisherPoiInfoModel = (PublisherPoiInfoModel) obj;
        publisherPoiInfoModel.toJson$692(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null gives null, not an empty model.
        if (jsonReader.Bf() == JsonToken.NULL) {
            jsonReader.ko();
            return null;
        }
        // Keys missing from the input keep whatever a new instance holds.
        PublisherPoiInfoModel publisherPoiInfoModel = new PublisherPoiInfoModel();
        publisherPoiInfoModel.fromJson$692(gson, jsonReader, optimizedJsonReader);
        return publisherPoiInfoModel;
    }
}
