/*
 * Gson TypeAdapter for BizBundleInfo that handles null itself. It passes its Gson instance and
 * optimized reader and writer to BizBundleInfo's writeBundle and readBundle for the object body.
 */
package com.uc.bundlecache;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public final class BizBundleInfoAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private com.google.gson.Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public BizBundleInfoAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(com.google.gson.stream.JsonWriter writer, Object obj) throws IOException {
        // A null bundle becomes JSON null, and writeBundle is not called.
        if (obj == null) {
            writer.nullValue();
        } else {
            ((BizBundleInfo) obj).writeBundle(this.gson, writer, this.optimizedJsonWriter);
        }
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(com.google.gson.stream.JsonReader reader) throws IOException {
        // A JSON null is consumed and yields null. Otherwise a new BizBundleInfo is filled field
        // by field from the object.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        BizBundleInfo bizBundleInfo = new BizBundleInfo();
        bizBundleInfo.readBundle(this.gson, reader, this.optimizedJsonReader);
        return bizBundleInfo;
    }
}
