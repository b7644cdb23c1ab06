/*
 * Gson adapter for LinearLayoutManager.AnchorInfo that delegates field work to toJson$527 and
 * fromJson$527 on the anchor object. It turns a null reference into JSON null when writing and a
 * JSON null into a null reference when reading. Otherwise it forwards the stored Gson instance and
 * reader or writer helper.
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

public class OptimizedLinearLayoutManager$AnchorInfoTypeAdapter extends TypeAdapter implements f {

    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public OptimizedLinearLayoutManager$AnchorInfoTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter writer, Object object) throws IOException {
        // A non-null value must be an AnchorInfo; any other type fails the cast with
        // ClassCastException.
        if (object == null) {
            writer.nullValue();
            return;
        }
        ((LinearLayoutManager.AnchorInfo)object).toJson$527(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // Each read builds a new AnchorInfo, passes it to fromJson$527 and returns it.
        LinearLayoutManager.AnchorInfo anchorInfo = new LinearLayoutManager.AnchorInfo();
        anchorInfo.fromJson$527(this.gson, reader, this.optimizedJsonReader);
        return anchorInfo;
    }
}
