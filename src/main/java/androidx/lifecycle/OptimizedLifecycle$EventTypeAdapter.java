/*
 * Maps Lifecycle.Event constants to and from integer codes for Gson. Unlike the object adapters,
 * it has no fields to walk. write picks a code through a chain of identity comparisons and passes
 * it to the writer helper. read takes a code from the reader helper and switches on it. Both
 * directions must give each constant the same code, or a written value would read back as another
 * constant or as null.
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
 * Json serialization/deserialization adapter for Lifecycle.Event.
 */
public class OptimizedLifecycle$EventTypeAdapter
extends TypeAdapter
implements f {

    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public OptimizedLifecycle$EventTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson                 = gson;
        this.optimizedJsonReader  = optimizedJsonReader;
        this.optimizedJsonWriter  = optimizedJsonWriter;
    }

    @Override
    public void write(final JsonWriter writer,
                      final Object value) throws IOException {
        // Null becomes a JSON null before any code is chosen.
        if(value == null) {
            writer.nullValue();
            return;
        }
        // For example ON_STOP gives 4869; a value matching none of the seven listed constants
        // gives -1.
        optimizedJsonWriter.b(writer, (value == Lifecycle.Event.ON_PAUSE) ? 693 : (value == Lifecycle.Event.ON_RESUME )   ? 4812 : (value == Lifecycle.Event.ON_DESTROY) ? 2300 : (value == Lifecycle.Event.ON_START) ? 1085 : (value == Lifecycle.Event.ON_STOP) ? 4869 : (value == Lifecycle.Event.ON_ANY) ? 690 : (value == Lifecycle.Event.ON_CREATE) ? 4802 : -1);
    }

    @Override
    public Object read(final JsonReader reader) throws IOException {
        // The code read here picks the constant; 4869 returns ON_STOP.
        int name = optimizedJsonReader.n(reader);
        switch (name) {
            case /* ON_PAUSE */ 693: {
                return Lifecycle.Event.ON_PAUSE;
            }
            case /* ON_RESUME */ 4812: {
                return Lifecycle.Event.ON_RESUME;
            }
            case /* ON_DESTROY */ 2300: {
                return Lifecycle.Event.ON_DESTROY;
            }
            case /* ON_START */ 1085: {
                return Lifecycle.Event.ON_START;
            }
            case /* ON_STOP */ 4869: {
                return Lifecycle.Event.ON_STOP;
            }
            case /* ON_ANY */ 690: {
                return Lifecycle.Event.ON_ANY;
            }
            case /* ON_CREATE */ 4802: {
                return Lifecycle.Event.ON_CREATE;
            }
        }
        // A code with no case, such as -1, reads back as null.
        return null;
    }

}
