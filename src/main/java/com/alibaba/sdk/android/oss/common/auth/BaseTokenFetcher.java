/*
 * Abstract credential provider whose federation token is always null, leaving request signing to
 * subclasses through signRequest. Its readFrom walks a JSON object and stores no field, and
 * rethrow lets any failure escape unchecked.
 */
package com.alibaba.sdk.android.oss.common.auth;

import com.alibaba.sdk.android.oss.internal.RequestMessage;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import proguard.optimize.gson._OptimizedJsonReader;

public abstract class BaseTokenFetcher implements OSSCredentialProvider {

    /**
     * Final, so no subclass can supply a token here, and callers of every subclass get null.
     */
    @Override
    public final OSSFederationToken getFederationToken() {
        return null;
    }

    public abstract String signRequest(OSSRequest request, RequestMessage credentialProvider, String url) throws Exception;

    /**
     * Reads each member name through the field-index reader and skips its value, so the stream
     * ends up past the whole object while no state changes; a checked IOException leaves
     * undeclared through rethrow.
     */
    public final void readFrom(Gson gson, JsonReader in, _OptimizedJsonReader fieldIndexReader) {
        try {
            in.beginObject();
            while (in.hasNext()) {
                fieldIndexReader.nextFieldIndex(in);
                in.skipValue();
            }
            in.endObject();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any exception, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
