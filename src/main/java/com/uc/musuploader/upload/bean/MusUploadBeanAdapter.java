/*
 * Connects MusUploadBean to Gson by passing writes to the bean's toJson and reads to fromJson on a
 * new bean, along with the Gson instance and the field-index reader and writer supplied at
 * construction. JSON null maps to a null bean in both directions.
 */
package com.uc.musuploader.upload.bean;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

public final class MusUploadBeanAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public MusUploadBeanAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        MusUploadBean MusUploadBean = (MusUploadBean) object;
        if (MusUploadBean == null) {
            jsonWriter.nullValue();
            return;
        }
        MusUploadBean.toJson(this.gson, jsonWriter, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        MusUploadBean MusUploadBean = new MusUploadBean();
        MusUploadBean.fromJson(this.gson, jsonReader, this.optimizedJsonReader);
        return MusUploadBean;
    }

}
