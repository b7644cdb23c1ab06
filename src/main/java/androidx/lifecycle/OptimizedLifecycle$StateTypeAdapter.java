/*
 * Maps Lifecycle.State constants to and from integer codes for Gson. write turns the constant into
 * a code by identity comparisons and hands it to the writer helper. read takes a code from the
 * reader helper and switches on it. The two sides must agree on one code per constant for a value
 * to read back as itself.
 */
package androidx.lifecycle;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

/**
 * Json serialization/deserialization adapter for Lifecycle.State.
 */
public class OptimizedLifecycle$StateTypeAdapter
extends TypeAdapter
implements f {

    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public OptimizedLifecycle$StateTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson                 = gson;
        this.optimizedJsonReader  = optimizedJsonReader;
        this.optimizedJsonWriter  = optimizedJsonWriter;
    }

    @Override
    public void write(final JsonWriter writer,
                      final Object value) throws IOException {
        if(value == null) {
            writer.nullValue();
            return;
        }
        // For example STARTED gives 3377; a value matching none of the five listed constants gives
        // -1.
        optimizedJsonWriter.b(writer, (value == Lifecycle.State.RESUMED) ? 895 : (value == Lifecycle.State.CREATED )   ? 479 : (value == Lifecycle.State.INITIALIZED) ? 3027 : (value == Lifecycle.State.STARTED) ? 3377 : (value == Lifecycle.State.DESTROYED) ? 3894 : -1);
    }

    @Override
    public Object read(final JsonReader reader) throws IOException {
        // Reading 3377 here returns STARTED through the switch below.
        int name = optimizedJsonReader.n(reader);
        switch (name) {
            case /* RESUMED */ 895: {
                return Lifecycle.State.RESUMED;
            }
            case /* CREATED */ 479: {
                return Lifecycle.State.CREATED;
            }
            case /* INITIALIZED */ 3027: {
                return Lifecycle.State.INITIALIZED;
            }
            case /* STARTED */ 3377: {
                return Lifecycle.State.STARTED;
            }
            case /* DESTROYED */ 3894: {
                return Lifecycle.State.DESTROYED;
            }
        }
        // An unknown code, including -1, reads back as null.
        return null;
    }

}
