package com.uc.base.net.unet;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;

/**
 * Basic info for a library, such as version, build id, cpu arch and name
 */
public abstract class LibraryInfo {
    /**
     * Returns the library version code
     * @return library version code
     */
    public abstract String getVersion();

    /**
     * Returns the build id
     * @return build id
     */
    public abstract String getBuildId();

    /**
     * Returns the current cpu arch
     * @return cpu arch
     */
    public abstract String getCurrentCpuArch();

    /**
     * Returns the library name
     */
    public abstract String getLibraryName();

    /**
     * A serial of method pairs (serialize/deserialize) for GSON
     */

    public void fromJson(Gson gson, JsonReader jsonreader,
                         _OptimizedJsonReader optimizedjsonreader) throws IOException {
        // Reads one object, passing each remaining field to fromJsonField with the field number
        // that optimizedjsonreader gives.
        jsonreader.beginObject();

        while (jsonreader.hasNext()) {
            fromJsonField(gson, jsonreader, optimizedjsonreader.nextFieldIndex(jsonreader));
        }

        jsonreader.endObject();
    }

    public void fromJsonField(Gson gson, JsonReader jsonreader, int fieldnumber)
            throws IOException {
        // The base version handles every field the same way, whatever fieldnumber is. Subclasses
        // override it to map their own fields.
        jsonreader.skipValue();

    }

    public void toJson(Gson gson, JsonWriter jsonwriter, proguard.optimize.gson._OptimizedJsonWriter optimizeddjsonwriter)
            throws IOException {
        // Writes the body between beginObject and endObject. The base toJsonBody writes nothing, so subclasses add
        // their fields there.
        jsonwriter.beginObject();
        toJsonBody(gson, jsonwriter, optimizeddjsonwriter);
        jsonwriter.endObject();
    }

    public void toJsonBody(Gson gson, JsonWriter jsonwriter, proguard.optimize.gson._OptimizedJsonWriter optimizeddjsonwriter) {
    }
}
