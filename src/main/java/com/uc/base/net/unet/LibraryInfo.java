package com.uc.base.net.unet;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;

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
                         b_2 optimizedjsonreader) throws IOException {
        // Reads one object, passing each remaining field to fromJsonField with the field number
        // that optimizedjsonreader gives.
        jsonreader.hh();

        while (jsonreader.hasNext()) {
            fromJsonField(gson, jsonreader, optimizedjsonreader.m(jsonreader));
        }

        jsonreader.endObject();
    }

    public void fromJsonField(Gson gson, JsonReader jsonreader, int fieldnumber)
            throws IOException {
        // The base version handles every field the same way, whatever fieldnumber is. Subclasses
        // override it to map their own fields.
        jsonreader.hm();

    }

    public void toJson(Gson gson, JsonWriter jsonwriter, proguard.optimize.gson.d optimizeddjsonwriter)
            throws IOException {
        // Writes the body between yR and yS. The base toJsonBody writes nothing, so subclasses add
        // their fields there.
        jsonwriter.yR();
        toJsonBody(gson, jsonwriter, optimizeddjsonwriter);
        jsonwriter.yS();
    }

    public void toJsonBody(Gson gson, JsonWriter jsonwriter, proguard.optimize.gson.d optimizeddjsonwriter) {
    }
}
