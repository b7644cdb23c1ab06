/*
 * Lets Gson serialize the LayoutState type, which is distinct from LinearLayoutManager.LayoutState
 * and its own adapter. Null is handled here, and all other values go through LayoutState's
 * toJson$1397 and fromJson$1397 with the Gson instance and reader or writer helper stored at
 * construction.
 */
package androidx.recyclerview.widget;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

public class OptimizedLayoutStateTypeAdapter
extends TypeAdapter
implements f {
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public OptimizedLayoutStateTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter writer, Object object) throws IOException {
        if (object == null) {
            writer.nullValue();
            return;
        }
        ((LayoutState)object).toJson$1397(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // A JSON null becomes a null result once nextNull has consumed the token.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // A new LayoutState is created and handed to fromJson$1397, and that instance is returned.
        LayoutState layoutState = new LayoutState();
        layoutState.fromJson$1397(this.gson, reader, this.optimizedJsonReader);
        return layoutState;
    }
}
