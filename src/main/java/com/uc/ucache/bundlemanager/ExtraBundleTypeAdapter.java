/*
 * Gson type adapter for BundleInfo.DownloadInfo that leaves field-level work to that class. write
 * and read pass the shared Gson instance plus the optimized writer or reader to
 * DownloadInfo.writeFields and readFields. A JSON null reads as a Java null, and a null value
 * writes as a JSON null, so no empty DownloadInfo is created for absent data.
 */
package com.uc.ucache.bundlemanager;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class ExtraBundleTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public ExtraBundleTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        ((BundleInfo.DownloadInfo) value).writeFields(this.gson, out, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // nextNull consumes the null token so the reader moves past it before returning.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // readFields fills a fresh instance, so nothing is shared between parsed objects.
        BundleInfo.DownloadInfo downloadInfo = new BundleInfo.DownloadInfo();
        downloadInfo.readFields(this.gson, in, this.optimizedJsonReader);
        return downloadInfo;
    }
}
