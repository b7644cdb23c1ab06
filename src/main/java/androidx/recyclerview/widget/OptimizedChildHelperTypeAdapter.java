/*
 * Lets Gson read and write ChildHelper objects. Both write and read handle null themselves and
 * otherwise call the object's toJson$1329 or fromJson$1329. Each call receives the Gson instance
 * and the reader or writer helper stored by the constructor.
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

public class OptimizedChildHelperTypeAdapter
extends TypeAdapter
implements f {
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public OptimizedChildHelperTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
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
        ((ChildHelper)object).toJson$1329(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // A JSON null becomes a null reference once nextNull has advanced past the token.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // Reading needs a new ChildHelper from the no-argument constructor; fromJson$1329 receives
        // it with the reader, and the same object is returned.
        ChildHelper childHelper = new ChildHelper();
        childHelper.fromJson$1329(this.gson, reader, this.optimizedJsonReader);
        return childHelper;
    }
}
