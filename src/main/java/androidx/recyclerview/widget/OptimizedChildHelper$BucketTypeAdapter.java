/*
 * Serializes ChildHelper.Bucket for Gson by delegating to the bucket's toJson$230 and
 * fromJson$230. This class handles only JSON null and creates the instance to read. The
 * constructor's Gson and reader and writer helpers are kept and passed unchanged to each of those
 * calls.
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

public class OptimizedChildHelper$BucketTypeAdapter extends TypeAdapter implements f {

    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public OptimizedChildHelper$BucketTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter writer, Object object) throws IOException {
        // Null goes out as a JSON null literal; a non-null value that is not a Bucket fails the
        // cast with ClassCastException.
        if (object == null) {
            writer.nullValue();
            return;
        }
        ((ChildHelper.Bucket)object).toJson$230(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // Consuming the null token with nextNull leaves the reader positioned after it before null
        // is returned.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        ChildHelper.Bucket bucket = new ChildHelper.Bucket();
        bucket.fromJson$230(this.gson, reader, this.optimizedJsonReader);
        return bucket;
    }
}
