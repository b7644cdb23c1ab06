package com.uc.upgrade.model;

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
 * Despite its name, this adapter serializes UpgradeInfo.DownloadTaskListener.
 */
public final class UpgradeInfoTypeAdapter extends TypeAdapter implements f {
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public UpgradeInfoTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        // A null listener is written as a JSON null.
        if (value == null) {
            writer.Bp();
        } else {
            ((UpgradeInfo.DownloadTaskListener) value).writeJson(this.gson, writer, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // A JSON null is consumed and returns null; otherwise a new listener is filled from the
        // JSON object.
        if (reader.Bf() == JsonToken.NULL) {
            reader.ko();
            return null;
        } else {
            UpgradeInfo.DownloadTaskListener listener = new UpgradeInfo.DownloadTaskListener();
            listener.readJson(this.gson, reader, this.optimizedJsonReader);
            return listener;
        }
    }
}
