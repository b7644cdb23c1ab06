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
 * Gson type adapter for ToolbarWidgetWrapper that hands writing and reading to the wrapper's own
 * toJson$722 and fromJson$722 methods.
 */
public class OptimizedToolbarWidgetWrapperTypeAdapter extends TypeAdapter implements f {


    // Fields containing the Gson object and any required delegates.

    private Gson gson;
    private b_2  optimizedJsonReader;
    private d    optimizedJsonWriter;


    // Constructor.

    public OptimizedToolbarWidgetWrapperTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson                = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    // Implementations for TypeAdapter.

    @Override
    public void write(JsonWriter out, Object object) throws IOException {

        // Null value?
        if (object == null) {
            // Null is written as JSON null and read back as null.
            out.nullValue();
            return;
        }

        // Cast the object to the exact type.
        ToolbarWidgetWrapper wrapper = (ToolbarWidgetWrapper)object;

        // Write the object with its own serialization code.
        wrapper.toJson$722(this.gson, out, this.optimizedJsonWriter);
    }


    /**
     * A new wrapper comes from the no-argument constructor for each non-null value, so fields
     * absent from the JSON keep their defaults.
     */
    @Override
    public Object read(JsonReader in) throws IOException {

        // Null value?
        if (in.peek() == JsonToken.NULL) {
            // Consuming the null token leaves the reader on the next value.
            in.nextNull();
            return null;
        }

        // Create the object.
        ToolbarWidgetWrapper wrapper = new ToolbarWidgetWrapper();

        // Read the object with its own deserialization code.
        wrapper.fromJson$722(this.gson, in, this.optimizedJsonReader);

        return wrapper;
    }
}
