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
 * Gson type adapter for ShareActionProvider.ShareActivityChooserModelPolicy; serialization and
 * deserialization are done by the class's own toJson$1137 and fromJson$1137 methods.
 */
public class OptimizedShareActionProvider$ShareActivityChooserModelPolicyTypeAdapter extends TypeAdapter implements f {


    // Fields containing the Gson object and any required delegates.

    private Gson gson;
    private b_2  optimizedJsonReader;
    private d    optimizedJsonWriter;


    // Constructor.

    public OptimizedShareActionProvider$ShareActivityChooserModelPolicyTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson                = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    // Implementations for TypeAdapter.

    @Override
    public void write(JsonWriter out, Object object) throws IOException {

        // Null value?
        if (object == null) {
            // Null writes JSON null so that read returns null for it.
            out.nullValue();
            return;
        }

        // Cast the object to the exact type.
        ShareActionProvider.ShareActivityChooserModelPolicy policy = (ShareActionProvider.ShareActivityChooserModelPolicy)object;

        // Write the object with its own serialization code.
        policy.toJson$1137(this.gson, out, this.optimizedJsonWriter);
    }


    /**
     * A new policy is created with the no-argument constructor for every non-null value, so fields
     * missing from the JSON keep their constructor defaults.
     */
    @Override
    public Object read(JsonReader in) throws IOException {

        // Null value?
        if (in.peek() == JsonToken.NULL) {
            // Consuming the null token keeps the reader positioned correctly for whatever value
            // follows.
            in.nextNull();
            return null;
        }

        // Create the object.
        ShareActionProvider.ShareActivityChooserModelPolicy policy = new ShareActionProvider.ShareActivityChooserModelPolicy();

        // Read the object with its own deserialization code.
        policy.fromJson$1137(this.gson, in, this.optimizedJsonReader);

        return policy;
    }
}
