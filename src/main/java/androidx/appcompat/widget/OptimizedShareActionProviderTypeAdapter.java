package androidx.appcompat.widget;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

/**
 * Gson type adapter for ShareActionProvider that calls the provider's own toJson$318 and
 * fromJson$318 methods rather than going through reflection.
 */
public class OptimizedShareActionProviderTypeAdapter extends TypeAdapter implements f {


    // Fields containing the Gson object and any required delegates.

    private Gson gson;
    private b_2  optimizedJsonReader;
    private d    optimizedJsonWriter;


    // Constructor.

    public OptimizedShareActionProviderTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson                = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    // Implementations for TypeAdapter.

    @Override
    public void write(JsonWriter out, Object object) throws IOException {

        // Null value?
        if (object == null) {
            // Null is written as JSON null and comes back as null on read.
            out.nullValue();
            return;
        }

        // Cast the object to the exact type.
        ShareActionProvider provider = (ShareActionProvider)object;

        // Write the object with its own serialization code.
        provider.toJson$318(this.gson, out, this.optimizedJsonWriter);
    }


    /**
     * A new provider is built with the no-argument constructor, so fields the JSON leaves out keep
     * that constructor's values.
     */
    @Override
    public Object read(JsonReader in) throws IOException {

        // Null value?
        if (in.peek() == JsonToken.NULL) {
            // nextNull consumes the null token so that the following value is read from the right
            // place.
            in.nextNull();
            return null;
        }

        // Create the object.
        ShareActionProvider provider = new ShareActionProvider();

        // Read the object with its own deserialization code.
        provider.fromJson$318(this.gson, in, this.optimizedJsonReader);

        return provider;
    }
}
