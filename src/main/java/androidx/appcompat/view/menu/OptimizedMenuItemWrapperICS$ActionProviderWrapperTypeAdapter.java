/*
 * Gson TypeAdapter for MenuItemWrapperICS.ActionProviderWrapper. The adapter reads and writes JSON
 * null itself and defers everything else to the wrapper. toJsonActionProviderWrapper encodes an
 * existing value, and fromJsonActionProviderWrapper decodes into a newly constructed one; both are
 * given the Gson instance and the optimized writer or reader kept in the fields.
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

public class OptimizedMenuItemWrapperICS$ActionProviderWrapperTypeAdapter extends TypeAdapter implements OptimizedTypeAdapter {
    private Gson gson;
    private OptimizedJsonReader optimizedJsonReader;
    private OptimizedJsonWriter optimizedJsonWriter;

    /**
     * Stores the collaborators as given; no argument is checked for null.
     */
    public OptimizedMenuItemWrapperICS$ActionProviderWrapperTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader, OptimizedJsonWriter optimizedJsonWriter) {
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
        // The cast throws ClassCastException for a value of any other type.
        MenuItemWrapperICS.ActionProviderWrapper typedSrc = (MenuItemWrapperICS.ActionProviderWrapper) src;
        typedSrc.toJsonActionProviderWrapper(this.gson, out, this.optimizedJsonWriter);
    }

    @Override // com.google.gson.TypeAdapter
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // Created with the no-argument constructor, then populated from the stream before it is
        // returned.
        MenuItemWrapperICS.ActionProviderWrapper typedSrc = new MenuItemWrapperICS.ActionProviderWrapper();
        typedSrc.fromJsonActionProviderWrapper(this.gson, in, this.optimizedJsonReader);
        return typedSrc;
    }
}
