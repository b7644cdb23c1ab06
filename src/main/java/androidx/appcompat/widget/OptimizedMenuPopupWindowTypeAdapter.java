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
 * Gson type adapter for MenuPopupWindow that hands both directions to the class's own toJson$1240
 * and fromJson$1240 methods instead of reflection.
 */
public class OptimizedMenuPopupWindowTypeAdapter extends TypeAdapter implements f {


    // Fields containing the Gson object and any required delegates.

    private Gson gson;
    private b_2  optimizedJsonReader;
    private d    optimizedJsonWriter;


    // Constructor.

    public OptimizedMenuPopupWindowTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson                = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    // Implementations for TypeAdapter.

    @Override
    public void write(JsonWriter out, Object object) throws IOException {

        // Null value?
        if (object == null) {
            // A null object is written as JSON null, which read turns back into null.
            out.nullValue();
            return;
        }

        // Cast the object to the exact type.
        MenuPopupWindow menuPopupWindow = (MenuPopupWindow)object;

        // Write the object with its own serialization code.
        menuPopupWindow.toJson$1240(this.gson, out, this.optimizedJsonWriter);
    }


    /**
     * Reading always builds a fresh instance through the no-argument constructor, so fields absent
     * from the JSON keep whatever that constructor sets.
     */
    @Override
    public Object read(JsonReader in) throws IOException {

        // Null value?
        if (in.peek() == JsonToken.NULL) {
            // The null token must be consumed before returning, or the reader stays on it and the
            // next read fails.
            in.nextNull();
            return null;
        }

        // Create the object.
        MenuPopupWindow menuPopupWindow = new MenuPopupWindow();

        // Read the object with its own deserialization code.
        menuPopupWindow.fromJson$1240(this.gson, in, this.optimizedJsonReader);

        return menuPopupWindow;
    }
}
