/*
 * Maps MenuItemWrapperICS.ActionProviderWrapperJB values to and from JSON as a Gson TypeAdapter.
 * JSON null is handled here. Otherwise, write hands the value, the Gson instance and the stored
 * optimized writer to toJsonActionProviderWrapperJB, and read builds a new wrapper and lets
 * fromJsonActionProviderWrapperJB fill it using the stored optimized reader.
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

public class OptimizedMenuItemWrapperICS$ActionProviderWrapperJBTypeAdapter extends TypeAdapter implements OptimizedTypeAdapter {
    /**
     * Assigned once in the constructor and passed along unchanged on each call.
     */
    private Gson gson;
    private OptimizedJsonReader optimizedJsonReader;
    private OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedMenuItemWrapperICS$ActionProviderWrapperJBTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader, OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public void write(JsonWriter out, Object src) throws IOException {
        // Null becomes a JSON null token and the delegate is skipped.
        if (src == null) {
            out.nullValue();
            return;
        }
        MenuItemWrapperICS.ActionProviderWrapperJB typedSrc = (MenuItemWrapperICS.ActionProviderWrapperJB) src;
        typedSrc.toJsonActionProviderWrapperJB(this.gson, out, this.optimizedJsonWriter);
    }

    @Override // com.google.gson.TypeAdapter
    public Object read(JsonReader in) throws IOException {
        // peek leaves the token in place, so nextNull is needed to move past it before returning
        // null.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        MenuItemWrapperICS.ActionProviderWrapperJB typedSrc = new MenuItemWrapperICS.ActionProviderWrapperJB();
        typedSrc.fromJsonActionProviderWrapperJB(this.gson, in, this.optimizedJsonReader);
        return typedSrc;
    }
}
