/*
 * Converts StandardMenuPopup objects to and from JSON for Gson. The adapter writes and reads JSON
 * null itself and otherwise delegates. toJsonStandardMenuPopup encodes the popup, and
 * fromJsonStandardMenuPopup decodes into a newly constructed one, each with the Gson instance and
 * the optimized writer or reader stored by the constructor.
 */
package androidx.appcompat.view.menu;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.OptimizedJsonReader;
import proguard.optimize.gson.OptimizedJsonWriter;
import proguard.optimize.gson.OptimizedTypeAdapter;

public class OptimizedStandardMenuPopupTypeAdapter extends TypeAdapter implements OptimizedTypeAdapter {
    private Gson gson;
    private OptimizedJsonReader optimizedJsonReader;
    private OptimizedJsonWriter optimizedJsonWriter;

    /**
     * Arguments are stored without checks and shared by all later calls.
     */
    public OptimizedStandardMenuPopupTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader, OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public void write(JsonWriter out, Object src) throws IOException {
        if (src == null) {
            out.nullValue();
            return;
        }
        // A value that is not a StandardMenuPopup throws ClassCastException here.
        StandardMenuPopup typedSrc = (StandardMenuPopup) src;
        typedSrc.toJsonStandardMenuPopup(this.gson, out, this.optimizedJsonWriter);
    }

    @Override // com.google.gson.TypeAdapter
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // The returned popup is populated from the stream by fromJsonStandardMenuPopup.
        StandardMenuPopup typedSrc = new StandardMenuPopup();
        typedSrc.fromJsonStandardMenuPopup(this.gson, in, this.optimizedJsonReader);
        return typedSrc;
    }
}
