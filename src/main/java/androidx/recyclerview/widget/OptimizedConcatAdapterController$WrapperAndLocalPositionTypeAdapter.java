/*
 * Gson adapter for ConcatAdapterController.WrapperAndLocalPosition in which the value type does
 * its own field work through toJson$896 and fromJson$896. This class contributes only null
 * handling in both directions and the creation of an empty instance before reading. The three
 * constructor arguments are held in fields and forwarded unchanged on every call.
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

public class OptimizedConcatAdapterController$WrapperAndLocalPositionTypeAdapter extends TypeAdapter implements f {

    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public OptimizedConcatAdapterController$WrapperAndLocalPositionTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter writer, Object object) throws IOException {
        // Writing JSON null for a null reference keeps the output a valid JSON value; other inputs
        // are cast to WrapperAndLocalPosition.
        if (object == null) {
            writer.nullValue();
            return;
        }
        ((ConcatAdapterController.WrapperAndLocalPosition)object).toJson$896(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // Without nextNull the null token would stay unread and be seen again by the next read.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        ConcatAdapterController.WrapperAndLocalPosition wrapperAndLocalPosition = new ConcatAdapterController.WrapperAndLocalPosition();
        wrapperAndLocalPosition.fromJson$896(this.gson, reader, this.optimizedJsonReader);
        return wrapperAndLocalPosition;
    }
}
