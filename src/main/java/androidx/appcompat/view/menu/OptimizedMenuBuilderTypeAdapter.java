/*
 * Lets Gson convert MenuBuilder objects to and from JSON. The adapter holds a Gson instance and an
 * optimized reader and writer. Beyond handling JSON null, it hands each value to
 * toJsonMenuBuilder, or hands a newly constructed MenuBuilder to fromJsonMenuBuilder.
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

public class OptimizedMenuBuilderTypeAdapter extends TypeAdapter implements OptimizedTypeAdapter {
    private Gson gson;
    private OptimizedJsonReader optimizedJsonReader;
    private OptimizedJsonWriter optimizedJsonWriter;

    /**
     * Stores its arguments as given; they are used unchanged by every later write and read.
     */
    public OptimizedMenuBuilderTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader, OptimizedJsonWriter optimizedJsonWriter) {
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
        // Throws ClassCastException if the value is not a MenuBuilder.
        MenuBuilder typedSrc = (MenuBuilder) src;
        typedSrc.toJsonMenuBuilder(this.gson, out, this.optimizedJsonWriter);
    }

    @Override // com.google.gson.TypeAdapter
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // The new builder is populated from the stream by fromJsonMenuBuilder and then returned.
        MenuBuilder typedSrc = new MenuBuilder();
        typedSrc.fromJsonMenuBuilder(this.gson, in, this.optimizedJsonReader);
        return typedSrc;
    }
}
