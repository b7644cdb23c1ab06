/*
 * Lets native proxy resolution call a Java IProxyResolver held in the public resolver field. With
 * no resolver set, resolveProxy returns 0 and authentication challenges are ignored. The object
 * can also be converted with Gson: toJson and fromJson write and read only the resolver, under a
 * numeric field index that is resolved by the optimized reader and writer
 * UNetProxyResolverJniAdapter supplies.
 */
package com.alibaba.mbg.unet.internal;

import com.alibaba.mbg.unet.IProxyResolver;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import unet.org.chromium.base.annotations.CalledByNative;
import unet.org.chromium.base.annotations.JNINamespace;

@JNINamespace("unet")
public class UNetProxyResolverJni {
    public IProxyResolver resolver;

    public UNetProxyResolverJni() {
    }

    @CalledByNative
    public int resolveProxy(ResolveProxyRequestJni request) {
        // The result is 0 when no resolver is set. When a resolver returns 0, the request's native
        // pointer is released here, and any other result leaves the pointer held by the request.
        int result = 0;

        if (resolver != null) {
            result = resolver.resolveProxy(request);
            if (result == 0) {
                request.releaseNativePointer();
            }
        }
        return result;
    }

    @CalledByNative
    public void onProxyAuthenticationRequired(String challenge, String schemeName, String host, String[] schemeValuePair,
            String[] proxyServer) {
        if (resolver != null) {
            resolver.onProxyAuthenticationRequired(challenge, schemeName, host, schemeValuePair, proxyServer);
        }
    }

    public final void toJson(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        jsonWriter.beginObject();
        if (this != resolver) {
            // 4597 is the field index of "resolver"
            optimizedJsonWriter.writeName(jsonWriter, 4597);
            Class<IProxyResolver> resolverClass = IProxyResolver.class;
            IProxyResolver value = resolver;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, resolverClass, value).write(jsonWriter, value);
        }
        jsonWriter.endObject();
    }

    public final void fromJson(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // The optimized reader maps each field name to an integer index, and any index other
            // than the resolver's is skipped, so unknown fields are ignored rather than rejected.
            int fieldIndex = optimizedJsonReader.nextFieldIndex(jsonReader);
            boolean isNotNull = jsonReader.peek() != JsonToken.NULL;
            if (fieldIndex != 4597) {
                jsonReader.skipValue();
                continue;
            }
            if (isNotNull) {
                resolver = (IProxyResolver) gson.getAdapter(IProxyResolver.class).read(jsonReader);
                continue;
            }
            // An explicit JSON null clears resolver and consumes the null token, so the loop goes
            // on at the next name.
            resolver = null;
            jsonReader.nextNull();
        }
        jsonReader.endObject();
    }
}
