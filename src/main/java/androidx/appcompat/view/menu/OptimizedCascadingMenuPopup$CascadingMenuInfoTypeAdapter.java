/*
 * Reads and writes CascadingMenuPopup.CascadingMenuInfo values as JSON for Gson. JSON null is
 * handled here in both directions. Any other value is encoded by its own toJsonCascadingMenuInfo,
 * or decoded into a new instance by fromJsonCascadingMenuInfo, and each call is given the Gson
 * instance and the stored optimized writer or reader.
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

public class OptimizedCascadingMenuPopup$CascadingMenuInfoTypeAdapter extends TypeAdapter implements OptimizedTypeAdapter {
    /**
     * Set once by the constructor; the reader is used only by read and the writer only by write.
     */
    private Gson gson;
    private OptimizedJsonReader optimizedJsonReader;
    private OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedCascadingMenuPopup$CascadingMenuInfoTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader, OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public void write(JsonWriter out, Object src) throws IOException {
        // A null input becomes a JSON null, so toJsonCascadingMenuInfo is never called with null.
        if (src == null) {
            out.nullValue();
            return;
        }
        CascadingMenuPopup.CascadingMenuInfo typedSrc = (CascadingMenuPopup.CascadingMenuInfo) src;
        typedSrc.toJsonCascadingMenuInfo(this.gson, out, this.optimizedJsonWriter);
    }

    @Override // com.google.gson.TypeAdapter
    public Object read(JsonReader in) throws IOException {
        // Consuming the null token advances the stream, so the next value starts at the right
        // place.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        CascadingMenuPopup.CascadingMenuInfo typedSrc = new CascadingMenuPopup.CascadingMenuInfo();
        typedSrc.fromJsonCascadingMenuInfo(this.gson, in, this.optimizedJsonReader);
        return typedSrc;
    }
}
