/*
 * Gson TypeAdapter for SubMenuBuilder values. It handles JSON null directly. Otherwise, write
 * calls toJsonSubMenuBuilder with the Gson instance, the output stream and the stored optimized
 * writer. Read creates a SubMenuBuilder with its no-argument constructor and has
 * fromJsonSubMenuBuilder fill it from the input and the stored optimized reader.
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

public class OptimizedSubMenuBuilderTypeAdapter extends TypeAdapter implements OptimizedTypeAdapter {
    /**
     * Set once by the constructor and reused by every read and write.
     */
    private Gson gson;
    private OptimizedJsonReader optimizedJsonReader;
    private OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedSubMenuBuilderTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader, OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public void write(JsonWriter out, Object src) throws IOException {
        // Writes a JSON null rather than passing null to toJsonSubMenuBuilder.
        if (src == null) {
            out.nullValue();
            return;
        }
        SubMenuBuilder typedSrc = (SubMenuBuilder) src;
        typedSrc.toJsonSubMenuBuilder(this.gson, out, this.optimizedJsonWriter);
    }

    @Override // com.google.gson.TypeAdapter
    public Object read(JsonReader in) throws IOException {
        // The null token must be consumed with nextNull, since peek alone leaves the stream on it.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        SubMenuBuilder typedSrc = new SubMenuBuilder();
        typedSrc.fromJsonSubMenuBuilder(this.gson, in, this.optimizedJsonReader);
        return typedSrc;
    }
}
