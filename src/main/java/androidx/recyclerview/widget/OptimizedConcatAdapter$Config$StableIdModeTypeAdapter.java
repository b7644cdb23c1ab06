/*
 * Maps ConcatAdapter.Config.StableIdMode constants to and from integer codes for Gson. Write picks
 * a code per constant and passes it with the writer to optimizedJsonWriter.b. Read takes an int
 * from optimizedJsonReader.n and turns it back into a constant. A null reference is written as
 * JSON null.
 */
package androidx.recyclerview.widget;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

public class OptimizedConcatAdapter$Config$StableIdModeTypeAdapter extends TypeAdapter implements f {

    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public OptimizedConcatAdapter$Config$StableIdModeTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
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
        // Each constant is written as a fixed numeric index; anything else as -1.
        this.optimizedJsonWriter.b(writer, object == ConcatAdapter.Config.StableIdMode.ISOLATED_STABLE_IDS ? 1379 : (object == ConcatAdapter.Config.StableIdMode.NO_STABLE_IDS ? 4380 : (object == ConcatAdapter.Config.StableIdMode.SHARED_STABLE_IDS ? 4427 : -1)));
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // The nested checks undo the write mapping: for example, 4380 returns NO_STABLE_IDS and
        // 4427 returns SHARED_STABLE_IDS. Any other code, including the -1 written for an
        // unmatched value, yields null.
        int n = this.optimizedJsonReader.n(reader);
        if (n != 1379) {
            if (n != 4380) {
                if (n != 4427) {
                    return null;
                }
                return ConcatAdapter.Config.StableIdMode.SHARED_STABLE_IDS;
            }
            return ConcatAdapter.Config.StableIdMode.NO_STABLE_IDS;
        }
        return ConcatAdapter.Config.StableIdMode.ISOLATED_STABLE_IDS;
    }
}
