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
 * Gson type adapter for ShareActionProvider.ShareMenuItemOnMenuItemClickListener; the listener's
 * own toJson$1140 and fromJson$1140 methods do the field-level work with the shared Gson and
 * reader or writer helpers.
 */
public class OptimizedShareActionProvider$ShareMenuItemOnMenuItemClickListenerTypeAdapter extends TypeAdapter implements f {


    // Fields containing the Gson object and any required delegates.

    private Gson gson;
    private b_2  optimizedJsonReader;
    private d    optimizedJsonWriter;


    // Constructor.

    public OptimizedShareActionProvider$ShareMenuItemOnMenuItemClickListenerTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson                = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    // Implementations for TypeAdapter.

    @Override
    public void write(JsonWriter out, Object object) throws IOException {

        // Null value?
        if (object == null) {
            // A null listener becomes JSON null, matching the null check in read.
            out.nullValue();
            return;
        }

        // Cast the object to the exact type.
        ShareActionProvider.ShareMenuItemOnMenuItemClickListener listener = (ShareActionProvider.ShareMenuItemOnMenuItemClickListener)object;

        // Write the object with its own serialization code.
        listener.toJson$1140(this.gson, out, this.optimizedJsonWriter);
    }


    /**
     * Each non-null value yields a new listener from the no-argument constructor; fields the JSON
     * omits keep their constructor defaults.
     */
    @Override
    public Object read(JsonReader in) throws IOException {

        // Null value?
        if (in.peek() == JsonToken.NULL) {
            // The null token has to be consumed, not just peeked, or the stream would be left on
            // it.
            in.nextNull();
            return null;
        }

        // Create the object.
        ShareActionProvider.ShareMenuItemOnMenuItemClickListener listener = new ShareActionProvider.ShareMenuItemOnMenuItemClickListener();

        // Read the object with its own deserialization code.
        listener.fromJson$1140(this.gson, in, this.optimizedJsonReader);

        return listener;
    }
}
