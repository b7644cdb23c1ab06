/*
 * Gson type adapter for PageDelegate that delegates to its writeFields and readFields, passing the
 * stored Gson instance and optimized writer or reader. A JSON null maps to a Java null in both
 * directions.
 */
package com.uc.platform.framework.base;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class PageDelegateTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public PageDelegateTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                                   proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter out, Object obj) throws IOException {
        if (obj == null) {
            out.nullValue();
            return;
        }
        ((PageDelegate) obj).writeFields(this.gson, out, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // skipValue consumes the null token, so the reader is positioned after it.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        // Reading uses the no-argument constructor, so the tag and provider stay null unless their
        // field ids appear in the object.
        PageDelegate pageDelegate = new PageDelegate();
        pageDelegate.readFields(this.gson, in, this.optimizedJsonReader);
        return pageDelegate;
    }
}
