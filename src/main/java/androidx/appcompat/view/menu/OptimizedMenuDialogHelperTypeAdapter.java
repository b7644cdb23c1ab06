/*
 * Gson TypeAdapter for MenuDialogHelper. Null maps to a JSON null in both directions. Other values
 * are written by toJsonMenuDialogHelper and read by fromJsonMenuDialogHelper on a fresh helper,
 * each time with the Gson instance and the optimized writer or reader stored at construction.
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

public class OptimizedMenuDialogHelperTypeAdapter extends TypeAdapter implements OptimizedTypeAdapter {
    /**
     * These three are fixed for the adapter's lifetime; read uses the reader and write uses the
     * writer.
     */
    private Gson gson;
    private OptimizedJsonReader optimizedJsonReader;
    private OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedMenuDialogHelperTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader, OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public void write(JsonWriter out, Object src) throws IOException {
        // Guarding here keeps the null case out of toJsonMenuDialogHelper.
        if (src == null) {
            out.nullValue();
            return;
        }
        MenuDialogHelper typedSrc = (MenuDialogHelper) src;
        typedSrc.toJsonMenuDialogHelper(this.gson, out, this.optimizedJsonWriter);
    }

    @Override // com.google.gson.TypeAdapter
    public Object read(JsonReader in) throws IOException {
        // Without consuming the null token, the stream would stay positioned on it.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        MenuDialogHelper typedSrc = new MenuDialogHelper();
        typedSrc.fromJsonMenuDialogHelper(this.gson, in, this.optimizedJsonReader);
        return typedSrc;
    }
}
