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
 * Gson type adapter for Toolbar.ExpandedActionViewMenuPresenter; the presenter's own toJson$739
 * and fromJson$739 methods write and read its fields.
 */
public class OptimizedToolbar$ExpandedActionViewMenuPresenterTypeAdapter extends TypeAdapter implements f {


    // Fields containing the Gson object and any required delegates.

    private Gson gson;
    private b_2  optimizedJsonReader;
    private d    optimizedJsonWriter;


    // Constructor.

    public OptimizedToolbar$ExpandedActionViewMenuPresenterTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson                = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    // Implementations for TypeAdapter.

    @Override
    public void write(JsonWriter out, Object object) throws IOException {

        // Null value?
        if (object == null) {
            // A null presenter is written as JSON null, which read maps back to null.
            out.nullValue();
            return;
        }

        // Cast the object to the exact type.
        Toolbar.ExpandedActionViewMenuPresenter presenter = (Toolbar.ExpandedActionViewMenuPresenter)object;

        // Write the object with its own serialization code.
        presenter.toJson$739(this.gson, out, this.optimizedJsonWriter);
    }


    /**
     * Every non-null value gets a new presenter from the no-argument constructor; fields that are
     * not in the JSON keep their constructor defaults.
     */
    @Override
    public Object read(JsonReader in) throws IOException {

        // Null value?
        if (in.peek() == JsonToken.NULL) {
            // The null token is consumed before returning so the reader does not stop on it.
            in.nextNull();
            return null;
        }

        // Create the object.
        Toolbar.ExpandedActionViewMenuPresenter presenter = new Toolbar.ExpandedActionViewMenuPresenter();

        // Read the object with its own deserialization code.
        presenter.fromJson$739(this.gson, in, this.optimizedJsonReader);

        return presenter;
    }
}
