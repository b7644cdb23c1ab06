/*
 * Gson TypeAdapter for FilterLayoutManager.CenterSmoothScroller. Writing emits an empty object and
 * reading skips each member, so the JSON carries none of the scroller's state and a read result is
 * just a freshly built scroller.
 */
package com.uc.platform.home.publisher.editor.filter.content;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class SmoothScrollerTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public SmoothScrollerTypeAdapter(Gson paramGson, proguard.optimize.gson._OptimizedJsonReader paramFieldIndexReader, proguard.optimize.gson._OptimizedJsonWriter paramNameWriter) {
        this.gson = paramGson;
        this.optimizedJsonReader = paramFieldIndexReader;
        this.optimizedJsonWriter = paramNameWriter;
    }

    @Override
    public final void write(JsonWriter paramJsonWriter, Object paramObject) throws IOException {
        if (paramObject == null) {
            paramJsonWriter.nullValue();
            return;
        }
        // The cast requires a CenterSmoothScroller; any other non-null object throws
        // ClassCastException.
        FilterLayoutManager.CenterSmoothScroller centerSmoothScroller = (FilterLayoutManager.CenterSmoothScroller) paramObject;
        centerSmoothScroller.writeJson(this.gson, paramJsonWriter, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader paramJsonReader) throws IOException {
        if (paramJsonReader.peek() == JsonToken.NULL) {
            paramJsonReader.nextNull();
            return null;
        }
        // The no-arg constructor takes its context from AppContext's shared instance, so reading
        // needs no view or activity at hand.
        FilterLayoutManager.CenterSmoothScroller centerSmoothScroller = new FilterLayoutManager.CenterSmoothScroller();
        centerSmoothScroller.readJson(this.gson, paramJsonReader, this.optimizedJsonReader);
        return centerSmoothScroller;
    }
}
