/*
 * Name and version pair that describes a component in an upgrade check. It is built through
 * ComponentParamBuilder, or filled from JSON by readJson and written back by writeJson.
 * ComponentParamTypeAdapter calls those two methods, and field ids 3512 and 4370 tie the JSON
 * members to mName and mVersion.
 */
package com.uc.upgrade.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.upgrade.sdk.ComponentBase;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * 升级检查内容
 *
 */
public class ComponentParam implements ComponentBase {
    /**
     * Both fields stay null after the no-argument constructor until readJson fills them; the
     * builder starts both at "".
     */
    private String mName;
    private String mVersion;

    @Override
    public String toString() {
        return "ComponentParam{" + "mName='" + mName + '\'' + ", mVersion='" + mVersion + '}';
    }

    @Override
    public boolean equals(Object obj) {
        // Compares with TextUtils.equals, which accepts nulls, so two params with null names and
        // equal versions are equal.
        if (obj instanceof ComponentParam) {
            ComponentParam p = (ComponentParam) obj;
            return TextUtils.equals(p.mName, mName) && (TextUtils.equals(p.mVersion, mVersion));
        }
        return false;
    }

    @Override
    public int hashCode() {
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

    public final void writeJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        writer.beginObject();
        if ((Object) this != mName) {
            // A null field is written as a JSON null, because JsonWriter.value(String) emits null
            // for a null argument.
            optimizedJsonWriter.writeName(writer, 3512);
            writer.value(mName);
        }
        if ((Object) this != mVersion) {
            optimizedJsonWriter.writeName(writer, 4370);
            writer.value(mVersion);
        }
        writer.endObject();
    }

    public final void readJson(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldId = optimizedJsonReader.nextFieldIndex(reader);
            // Peeking before the switch lets each case tell a JSON null from a value without
            // consuming the token.
            boolean notNull = reader.peek() != JsonToken.NULL;
            switch (fieldId) {
                case 3512:
                    if (notNull) {
                        // A boolean token is stored as "true" or "false"; strings and numbers go
                        // through nextString, so a version written as 2 is stored as "2".
                        mName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        // nextNull consumes the null so the loop moves on to the next member.
                        mName = null;
                        reader.nextNull();
                    }
                    break;
                case 4370:
                    if (notNull) {
                        mVersion = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        mVersion = null;
                        reader.nextNull();
                    }
                    break;
                // Members with unknown ids are skipped whole, including any nested objects or
                // arrays.
                default:
                    reader.skipValue();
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
         * Because of the empty-string defaults, a param built without setting these fields writes
         * "" rather than null.
         */
        public String mName = "";
        public String mVersion = "";

        public final ComponentParam build() {
            return new ComponentParam(this);
        }
    }
}
