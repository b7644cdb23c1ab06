/*
 * Converts LoaderManagerImpl.LoaderViewModel objects to and from JSON for Gson. The model's own
 * toJson$1366 and fromJson$1366 do the field work. This adapter handles JSON null in both
 * directions and creates the instance to read. It forwards the Gson instance and the reader or
 * writer helper kept from the constructor.
 */
package androidx.loader.app;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

public class OptimizedLoaderManagerImpl$LoaderViewModelTypeAdapter
extends TypeAdapter
implements f {
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public OptimizedLoaderManagerImpl$LoaderViewModelTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter writer, Object object) throws IOException {
        // Null is written as a JSON null literal; a non-null value that is not a LoaderViewModel
        // fails the cast with ClassCastException.
        if (object == null) {
            writer.nullValue();
            return;
        }
        ((LoaderManagerImpl.LoaderViewModel)object).toJson$1366(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // nextNull consumes the null token, so the reader is left just past it when null is
        // returned.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        LoaderManagerImpl.LoaderViewModel loaderViewModel = new LoaderManagerImpl.LoaderViewModel();
        loaderViewModel.fromJson$1366(this.gson, reader, this.optimizedJsonReader);
        return loaderViewModel;
    }
}
