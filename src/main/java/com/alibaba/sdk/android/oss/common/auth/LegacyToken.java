/*
 * Deprecated token source holding only an access key id and secret, with no security token or
 * expiry. getToken is final and always returns null, so these fields never reach a FederationToken
 * through it. writeTo and readFrom use name indices 894 and 4059 on both sides, so the two strings
 * round-trip unchanged.
 */
package com.alibaba.sdk.android.oss.common.auth;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

import java.io.IOException;

@Deprecated
public class LegacyToken implements TokenSource {

    public String accessKeyId;
    public String accessKeySecret;

    @Override
    public final FederationToken getToken() {
        return null;
    }

    public final void writeTo(Gson gson, JsonWriter out, _OptimizedJsonWriter nameWriter) throws IOException {
        out.beginObject();
        // Always true, so each field is written even when null.
        if (this != (Object) accessKeyId) {
            nameWriter.writeName(out, 894);
            out.value(accessKeyId);
        }
        if (this != (Object) accessKeySecret) {
            nameWriter.writeName(out, 4059);
            out.value(accessKeySecret);
        }
        out.endObject();
    }

    public final void readFrom(Gson gson, JsonReader in, _OptimizedJsonReader fieldIndexReader) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int fieldIndex = fieldIndexReader.nextFieldIndex(in);
            // A null value sets the matching field to null and is then consumed by nextNull; any
            // member whose index is neither 894 nor 4059 is skipped.
            boolean notNull = in.peek() != JsonToken.NULL;
            if (fieldIndex != 894) {
                if (fieldIndex != 4059) {
                    in.skipValue();
                    continue;
                }
                if (notNull) {
                    // Boolean values are kept as text, so false becomes "false"; other values go
                    // through nextString.
                    accessKeySecret = in.peek() != JsonToken.BOOLEAN ? in.nextString()
                            : Boolean.toString(in.nextBoolean());
                    continue;
                }
                accessKeySecret = null;
            } else {
                if (notNull) {
                    accessKeyId = in.peek() != JsonToken.BOOLEAN ? in.nextString()
                            : Boolean.toString(in.nextBoolean());
                    continue;
                }
                accessKeyId = null;
            }
            in.nextNull();
        }
        in.endObject();
    }

}
