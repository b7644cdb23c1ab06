/*
 * Converts MenuItemImpl to and from JSON for Gson. The adapter handles only JSON null itself. All
 * other encoding is delegated to toJsonMenuItemImpl, and decoding to fromJsonMenuItemImpl called
 * on a new MenuItemImpl, both receiving the Gson instance and the optimized writer or reader.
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

public class OptimizedMenuItemImplTypeAdapter extends TypeAdapter implements OptimizedTypeAdapter {
    private Gson gson;
    private OptimizedJsonReader optimizedJsonReader;
    private OptimizedJsonWriter optimizedJsonWriter;

    /**
     * Keeps the given Gson, reader and writer, without checks, for later calls.
     */
    public OptimizedMenuItemImplTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader, OptimizedJsonWriter optimizedJsonWriter) {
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
        // Any value that is not a MenuItemImpl makes this cast throw ClassCastException.
        MenuItemImpl typedSrc = (MenuItemImpl) src;
        typedSrc.toJsonMenuItemImpl(this.gson, out, this.optimizedJsonWriter);
    }

    @Override // com.google.gson.TypeAdapter
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // The returned item is a new instance filled in by fromJsonMenuItemImpl.
        MenuItemImpl typedSrc = new MenuItemImpl();
        typedSrc.fromJsonMenuItemImpl(this.gson, in, this.optimizedJsonReader);
        return typedSrc;
    }
}
