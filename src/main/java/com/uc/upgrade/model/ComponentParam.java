package com.uc.upgrade.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.upgrade.sdk.ComponentBase;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;

/**
 * 升级检查内容
 *
 */
public class ComponentParam implements ComponentBase {
    private String mName;
    private String mVersion;

    @Override
    public String toString() {
        return "ComponentParam{" + "mName='" + mName + '\'' + ", mVersion='" + mVersion + '}';
    }

    @Override
    public boolean equals(Object obj) {
        // Two params are equal when name and version both match; TextUtils.equals treats two nulls
        // as equal.
        if (obj instanceof ComponentParam) {
            ComponentParam p = (ComponentParam) obj;
            return TextUtils.equals(p.mName, mName) && (TextUtils.equals(p.mVersion, mVersion));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // hashCode is identity-based, so params that are equal here can still land in different
        // hash buckets.
        return super.hashCode();
    }

    @Override
    public final String getName() {
        return mName;
    }

    @Override
    public final String getVersion() {
        return mVersion;
    }

    public final void writeJson(Gson gson, JsonWriter writer, d optimizedJsonWriter) throws IOException {
        writer.Bn();
        // Writes name under id 3512 and version under id 4370; readJson must use the same ids.
        if ((Object) this != mName) {
            optimizedJsonWriter.a(writer, 3512);
            writer.do__2(mName);
        }
        if ((Object) this != mVersion) {
            optimizedJsonWriter.a(writer, 4370);
            writer.do__2(mVersion);
        }
        writer.Bo();
    }

    public final void readJson(Gson gson, JsonReader reader, b_2 optimizedJsonReader) throws IOException {
        reader.kj();
        while (reader.hasNext()) {
            int fieldId = optimizedJsonReader.m(reader);
            // The null check happens before the field is read, so an explicit null clears the
            // field instead of keeping its old value.
            boolean notNull = reader.Bf() != JsonToken.NULL;
            switch (fieldId) {
                case 3512:
                    if (notNull) {
                        // A JSON boolean is stored as "true" or "false"; any other non-null token
                        // is read as a string.
                        mName = reader.Bf() != JsonToken.BOOLEAN ? reader.kn() : Boolean.toString(reader.nextBoolean());
                    } else {
                        mName = null;
                        reader.Bi();
                    }
                    break;
                case 4370:
                    if (notNull) {
                        mVersion = reader.Bf() != JsonToken.BOOLEAN ? reader.kn() : Boolean.toString(reader.nextBoolean());
                    } else {
                        mVersion = null;
                        reader.Bi();
                    }
                    break;
                default:
                    // Fields with unknown ids are skipped, so extra keys in the input are
                    // tolerated.
                    reader.ko();
            }
        }
        reader.endObject();
    }

    public ComponentParam() {
    }

    public ComponentParam(ComponentParamBuilder builder) {
        this.mName = builder.mName;
        this.mVersion = builder.mVersion;
    }

    public static final class ComponentParamBuilder {
        /**
         * The builder defaults to empty strings, so built params have non-null name and version
         * unless they are set to null.
         */
        public String mName = "";
        public String mVersion = "";

        public final ComponentParam build() {
            return new ComponentParam(this);
        }
    }
}
