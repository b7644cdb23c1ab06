/*
 * Serializes MenuPopupHelper with Gson. The adapter maps JSON null in both directions. Every other
 * value goes to toJsonMenuPopupHelper for writing; reading constructs a new MenuPopupHelper and
 * calls fromJsonMenuPopupHelper on it, passing the Gson instance and the optimized reader.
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

public class OptimizedMenuPopupHelperTypeAdapter extends TypeAdapter implements OptimizedTypeAdapter {
    /**
     * Fixed after construction; write uses only the writer and read uses only the reader.
     */
    private Gson gson;
    private OptimizedJsonReader optimizedJsonReader;
    private OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedMenuPopupHelperTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader, OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public void write(JsonWriter out, Object src) throws IOException {
        // Emitting a JSON null keeps a null value out of toJsonMenuPopupHelper.
        if (src == null) {
            out.nullValue();
            return;
        }
        MenuPopupHelper typedSrc = (MenuPopupHelper) src;
        typedSrc.toJsonMenuPopupHelper(this.gson, out, this.optimizedJsonWriter);
    }

    @Override // com.google.gson.TypeAdapter
    public Object read(JsonReader in) throws IOException {
        // nextNull consumes the null token so the reader is left past it.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        MenuPopupHelper typedSrc = new MenuPopupHelper();
        typedSrc.fromJsonMenuPopupHelper(this.gson, in, this.optimizedJsonReader);
        return typedSrc;
    }
}
