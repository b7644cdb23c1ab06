/*
 * BundleInfo subtype that marks business bundles. It adds Gson hooks that wrap the inherited
 * writeFields and readField in a JSON object.
 */
package com.uc.bundlecache;

import com.uc.ucache.bundlemanager.BundleInfo;

import java.io.IOException;

public class BizBundleInfo extends BundleInfo {
    public final void writeBundle(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedWriter) throws IOException {
        writer.beginObject();
        writeFields(gson, writer, optimizedWriter);
        writer.endObject();
    }

    public final void readBundle(com.google.gson.Gson gson, com.google.gson.stream.JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // Each field index from the optimized reader goes to the inherited readField, which
            // decides how the value is read or skipped.
            readField(gson, reader, optimizedReader.nextFieldIndex(reader));
        }
        reader.endObject();
    }
}
