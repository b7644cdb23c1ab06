/*
 * Token source that keeps an access key id, secret and security token in private fields and hands
 * them out as a FederationToken. Within this class only readFrom assigns those fields, mapping
 * JSON members to them by field index. writeTo writes them back under the matching name indices.
 * The id uses index 894 as in LegacyToken, but the secret uses 4652 here against 4059 there.
 */
package com.alibaba.sdk.android.oss.common.auth;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

import java.io.IOException;

public class TokenHolder implements TokenSource {

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public TokenHolder() {
    }

    @Override
    public final FederationToken getToken() {
        // Each call builds a new FederationToken, and unset fields pass through as null;
        // expiration is Long.MAX_VALUE, the largest long, since the holder stores no expiry of its
        // own.
        return new FederationToken(accessKeyId, accessKeySecret, securityToken, Long.MAX_VALUE);
    }

    /**
     * Writes the three strings in the order id, secret, security token, nulls included.
     */
    public final void writeTo(Gson gson, JsonWriter out, _OptimizedJsonWriter nameWriter) throws IOException {
        out.beginObject();
        // Always true, so each field is written even when null.
        if (this != (Object) accessKeyId) {
            nameWriter.writeName(out, 894);
            out.value(accessKeyId);
        }
        if (this != (Object) accessKeySecret) {
            nameWriter.writeName(out, 4652);
            out.value(accessKeySecret);
        }
        if (this != (Object) securityToken) {
            nameWriter.writeName(out, 2488);
            out.value(securityToken);
        }
        out.endObject();
    }

    public final void readFrom(Gson gson, JsonReader in, _OptimizedJsonReader fieldIndexReader) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int fieldIndex = fieldIndexReader.nextFieldIndex(in);
            // A null value clears the matching field and is consumed by nextNull, a boolean is
            // stored as text such as "true", and any index other than 894, 2488 or 4652 is
            // skipped.
            boolean notNull = in.peek() != JsonToken.NULL;
            if (fieldIndex != 894) {
                if (fieldIndex != 2488) {
                    if (fieldIndex != 4652) {
                        in.skipValue();
                        continue;
                    }
                    if (notNull) {
                        accessKeySecret = in.peek() != JsonToken.BOOLEAN ? in.nextString()
                                : Boolean.toString(in.nextBoolean());
                        continue;
                    }
                    accessKeySecret = null;
                } else {
                    if (notNull) {
                        securityToken = in.peek() != JsonToken.BOOLEAN ? in.nextString()
                                : Boolean.toString(in.nextBoolean());
                        continue;
                    }
                    securityToken = null;
                }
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
