/*
 * Describes one native library: its name, version and target arch, plus the build id expected for
 * that arch and the build id of the file actually found. parseNativeLibrary builds it by
 * reflection from a class's NAME, VERSION, ABIS and BUILD_IDS fields. It takes the BUILD_IDS entry
 * at the same position as the ABIS entry that matches the arch. The loader later records the found
 * id through setLoadBuildId, and toString reports both ids. The remaining methods read and write
 * the five fields as one JSON object, with property names resolved from integer indices by the
 * optimized Gson reader and writer.
 */
package com.uc.base.net.unet.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.base.net.unet.NetLog;

import java.io.IOException;
import java.lang.reflect.Field;

import proguard.optimize.gson._OptimizedJsonReader;

public class UnetLibraryInfo {
    private String mName;
    private String mVersion;
    private String mArch;
    /**
     * Build id expected for mArch, taken from the BUILD_IDS entry paired with it; never empty once
     * the reflective constructor returns.
     */
    private String mBuildId;
    /**
     * Build id of the file the loader chose. It stays null until setLoadBuildId is called, and is
     * an empty string when the chosen file had no readable build id.
     */
    private String mLoadBuildId;
    public static final String TAG = "UnetLibraryInfo";
    /**
     * ABIS and BUILD_IDS are parallel arrays: the first ABIS entry equal to arch (case-sensitive)
     * selects the build id at the same index. For example, arch "arm64-v8a" with ABIS
     * {"armeabi-v7a","arm64-v8a"} and BUILD_IDS {"a1","b2"} gives mBuildId "b2". A BUILD_IDS array
     * shorter than the matching index throws an index exception.
     */
    private UnetLibraryInfo(String arch, String name, String version, String abis[], String buildIds[]) {
        mArch = arch;
        mName = name;
        mVersion = version;
        for (int i=0; i<abis.length; ++i) {
            if (abis[i].equals(arch)) {
                mBuildId = buildIds[i];
                break;
            }
        }
        // Either no matching arch or an empty id at the matching position leaves mBuildId empty.
        // The exception then stops construction, and parseNativeLibrary turns it into a null
        // return.
        if (TextUtils.isEmpty(mBuildId)) {
            throw new RuntimeException("unknown buildId for arch:" + arch);
        }
    }

    /**
     * Returns null rather than throwing on any failure. A missing field, a value of the wrong
     * type, or an arch absent from ABIS all end in the catch below after the stack trace is
     * printed.
     */
    public static UnetLibraryInfo parseNativeLibrary(String arch, final Class<?> clazz) {
        try {
            Field f_NAME = clazz.getDeclaredField("NAME");
            if (f_NAME == null) {
                NetLog.e(TAG, "parseNativeLibrary missing:NAME");
                return null;
            }
            Field f_VERSION = clazz.getDeclaredField("VERSION");
            if (f_VERSION == null) {
                NetLog.e(TAG, "parseNativeLibrary missing:VERSION");
                return null;
            }
            Field f_ABIS = clazz.getDeclaredField("ABIS");
            if (f_ABIS == null) {
                NetLog.e(TAG, "parseNativeLibrary missing:ABIS");
                return null;
            }
            Field f_BUILD_IDS = clazz.getDeclaredField("BUILD_IDS");
            if (f_BUILD_IDS == null) {
                NetLog.e(TAG, "parseNativeLibrary missing:BUILD_IDS");
                return null;
            }
            // For static fields Field.get ignores its argument. Each value is cast to String or
            // String[] as it is read, and a failed cast also lands in the catch.
            return new UnetLibraryInfo(arch,
                    (String)f_NAME.get(new String()),
                    (String)f_VERSION.get(new String()),
                    (String[])f_ABIS.get(new String[0]),
                    (String[])f_BUILD_IDS.get(new String[0])
            );
        } catch(Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getName() {
        return mName;
    }
    public String getVersion() {
        return mVersion;
    }
    public String getBuildId() {
        return mBuildId;
    }
    /**
     * Package-private; set by the loader once findLibrary has chosen a file, so toString can
     * compare it with mBuildId.
     */
    void setLoadBuildId(String loadBuildId) {
        mLoadBuildId = loadBuildId;
    }
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("arch:");
        sb.append(mArch);
        sb.append(" ");
        sb.append(mName);
        sb.append(":");
        sb.append(mVersion);
        sb.append(":");
        // Takes three forms, shown for arch "arm64-v8a", name "lib", version "1.0" and mBuildId
        // "b2". With no load id the result is "arch:arm64-v8a lib:1.0:nil:<b2>". Load id "c3"
        // gives "arch:arm64-v8a lib:1.0:c3:<b2>". Load id "B2" matches ignoring case and gives
        // "arch:arm64-v8a lib:1.0:b2".
        if (TextUtils.isEmpty(mLoadBuildId)) {
            sb.append("nil:<");
            sb.append(mBuildId);
            sb.append(">");
        } else if (!mLoadBuildId.equalsIgnoreCase(mBuildId)) {
            sb.append(mLoadBuildId);
            sb.append(":<");
            sb.append(mBuildId);
            sb.append(">");
        } else {
            sb.append(mBuildId);
        }
        return sb.toString();
    }

    public UnetLibraryInfo() {
    }

    /**
     * Consumes one JSON object, resolving each property name to an integer index through
     * nameReader and passing the value to fromJsonField$214. Fields absent from the JSON keep
     * their current values.
     */
    public void fromJson$214(Gson gson, JsonReader reader, _OptimizedJsonReader nameReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            fromJsonField$214(gson, reader, nameReader.nextFieldIndex(reader));
        }
        reader.endObject();
    }

    // Field indices come from the optimized Gson name table.
    protected void fromJsonField$214(Gson gson, JsonReader reader, int fieldIndex) throws IOException {
        // For every known index the value may be JSON null, which sets the field to null and
        // consumes the token. A boolean is stored as "true" or "false". Anything else is read with
        // nextString, which accepts strings and numbers and throws on other tokens. Index 121
        // fills mArch.
        boolean hasValue;
        do {
            hasValue = reader.peek() != JsonToken.NULL;
            if (fieldIndex == 121) {
                if (!hasValue) {
                    mArch = null;
                    reader.nextNull();
                    return;
                }
                if (reader.peek() == JsonToken.BOOLEAN) {
                    mArch = Boolean.toString(reader.nextBoolean());
                    return;
                }
                mArch = reader.nextString();
                return;
            }
        } while (fieldIndex == 577);
        // Indices map to fields the same way toJsonBody$214 writes them: 3274 mBuildId, 3512
        // mName, 3832 mLoadBuildId, 4370 mVersion.
        switch (fieldIndex) {
            case 3274:
                if (!hasValue) {
                    mBuildId = null;
                    reader.nextNull();
                    return;
                }
                if (reader.peek() == JsonToken.BOOLEAN) {
                    mBuildId = Boolean.toString(reader.nextBoolean());
                    return;
                }
                mBuildId = reader.nextString();
                return;
            case 3512:
                if (!hasValue) {
                    mName = null;
                    reader.nextNull();
                    return;
                }
                if (reader.peek() == JsonToken.BOOLEAN) {
                    mName = Boolean.toString(reader.nextBoolean());
                    return;
                }
                mName = reader.nextString();
                return;
            case 3832:
                if (!hasValue) {
                    mLoadBuildId = null;
                    reader.nextNull();
                    return;
                }
                if (reader.peek() == JsonToken.BOOLEAN) {
                    mLoadBuildId = Boolean.toString(reader.nextBoolean());
                    return;
                }
                mLoadBuildId = reader.nextString();
                return;
            case 4370:
                if (!hasValue) {
                    mVersion = null;
                    reader.nextNull();
                    return;
                }
                if (reader.peek() == JsonToken.BOOLEAN) {
                    mVersion = Boolean.toString(reader.nextBoolean());
                    return;
                }
                mVersion = reader.nextString();
                return;
            // Unknown indices are skipped, so extra properties in the JSON are ignored.
            default:
                reader.skipValue();
        }
    }

    /**
     * Counterpart of fromJson$214: the indices written here are the ones the reader switches on,
     * so renumbering one side alone breaks round trips.
     */
    public void toJson$214(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        writer.beginObject();
        toJsonBody$214(gson, writer, nameWriter);
        writer.endObject();
    }

    protected void toJsonBody$214(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        // This object is never the same reference as a String field, so each test passes and all
        // five fields are written in this order. A null field goes through JsonWriter.value(null),
        // which follows the writer's null handling.
        if ((Object) this != mArch) {
            nameWriter.writeName(writer, 121);
            writer.value(mArch);
        }
        if ((Object) this != mName) {
            nameWriter.writeName(writer, 3512);
            writer.value(mName);
        }
        if ((Object) this != mVersion) {
            nameWriter.writeName(writer, 4370);
            writer.value(mVersion);
        }
        if ((Object) this != mBuildId) {
            nameWriter.writeName(writer, 3274);
            writer.value(mBuildId);
        }
        if ((Object) this != mLoadBuildId) {
            nameWriter.writeName(writer, 3832);
            writer.value(mLoadBuildId);
        }
    }
}
