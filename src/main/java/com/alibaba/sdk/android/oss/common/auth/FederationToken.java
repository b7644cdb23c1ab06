/*
 * Holds a temporary access key id, secret, security token and expiration, and converts itself to
 * and from JSON. writeTo emits each field under a numeric name index that the name writer turns
 * into a member name. readFrom maps each incoming member back to an index through the field-index
 * reader. The indices match on both sides (1986, 500, 2488, 771), so a written token reads back
 * with the same values. The empty constructor lets an adapter create an instance for readFrom to
 * fill.
 */
package com.alibaba.sdk.android.oss.common.auth;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonWriter;

import java.io.IOException;

public class FederationToken {

    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    /**
     * Package-private, unlike the three strings; toString and both JSON methods read or set it.
     */
    long expiration;

    public FederationToken(String accessKeyId, String accessKeySecret, String securityToken, long expiration) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.expiration = expiration;
    }

    @Override
    public String toString() {
        return "OSSFederationToken [tempAk=" + accessKeyId + ", tempSk=" + accessKeySecret + ", securityToken="
                + securityToken + ", expiration=" + expiration + "]";
    }

    public final void writeTo(Gson gson, JsonWriter out, _OptimizedJsonWriter nameWriter) throws IOException {
        out.beginObject();
        // Always true, so each field is written even when null.
        if (this != (Object) accessKeyId) {
            nameWriter.writeName(out, 1986);
            out.value(accessKeyId);
        }
        if (this != (Object) accessKeySecret) {
            nameWriter.writeName(out, 500);
            out.value(accessKeySecret);
        }
        if (this != (Object) securityToken) {
            nameWriter.writeName(out, 2488);
            out.value(securityToken);
        }
        // expiration is primitive, so it is always written; it is boxed and written by the type
        // adapter that _GsonUtil returns for long.class.
        nameWriter.writeName(out, 771);
        Class<Long> type = long.class;
        Long value = expiration;
        _GsonUtil.getTypeAdapter(gson, type, value).write(out, value);
        out.endObject();
    }

    public final void readFrom(Gson gson, JsonReader in, _OptimizedJsonReader fieldIndexReader) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            // Members whose index matches no field reach skipValue, so unknown members are
            // ignored.
            int fieldIndex = fieldIndexReader.nextFieldIndex(in);
            // Taken before any value is consumed; a JSON null for a string field sets that field
            // to null, and the null token itself is consumed by nextNull at the loop end.
            boolean notNull = in.peek() != JsonToken.NULL;
            if (fieldIndex != 500) {
                if (fieldIndex != 771) {
                    if (fieldIndex != 1986) {
                        if (fieldIndex != 2488) {
                            in.skipValue();
                            continue;
                        }
                        if (notNull) {
                            // A JSON boolean is stored as its text, so true becomes "true"; other
                            // values go through nextString.
                            securityToken = in.peek() != JsonToken.BOOLEAN ? in.nextString()
                                    : Boolean.toString(in.nextBoolean());
                            continue;
                        }
                        securityToken = null;
                    } else {
                        if (notNull) {
                            accessKeyId = in.peek() != JsonToken.BOOLEAN ? in.nextString()
                                    : Boolean.toString(in.nextBoolean());
                            continue;
                        }
                        accessKeyId = null;
                    }
                } else if (notNull) {
                    // A null expiration skips this branch and only nextNull runs, so the field
                    // keeps its current value, 0 for a freshly constructed token.
                    expiration = gson.getAdapter(Long.class).read(in);
                    continue;
                }
            } else {
                if (notNull) {
                    accessKeySecret = in.peek() != JsonToken.BOOLEAN ? in.nextString()
                            : Boolean.toString(in.nextBoolean());
                    continue;
                }
                accessKeySecret = null;
            }
            // Reached only when the value was null; each branch that reads a real value continues
            // past it.
            in.nextNull();
        }
        in.endObject();
    }

    /**
     * Used by the adapter, which creates an empty token and fills it with readFrom; expiration
     * starts at 0.
     */
    public FederationToken() {
    }
}
