/*
 * Reads and writes a FragmentManagerImpl as a single JSON object whose fields all belong to
 * FragmentManager. fromJson walks the object's entries and turns each name into a field index with
 * the name reader, then hands that index on. toJson places the body between beginObject and
 * endObject, so the body writes only name/value pairs.
 */
package androidx.fragment.app;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class FragmentManagerImpl extends FragmentManager {
    public void fromJson(Gson gson, JsonReader jsonReader, _OptimizedJsonReader nameReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Each pass must consume exactly one name and its value; otherwise hasNext and the
            // next index lookup fall out of step and endObject fails.
            this.fromJsonField(gson, jsonReader, nameReader.nextFieldIndex(jsonReader));
        }
        jsonReader.endObject();
    }

    // All fields are declared in FragmentManager, so reading is left to it.
    protected void fromJsonField(Gson gson, JsonReader jsonReader, int fieldIndex) {
       FragmentManagerImpl.this.fromFragmentManagerJsonField(gson, jsonReader, fieldIndex);
    }

    public void toJson(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        this.toJsonBody(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }

    // All fields are declared in FragmentManager, so writing is left to it.
    protected void toJsonBody(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter nameWriter) {
       FragmentManagerImpl.this.toFragmentManagerJsonBody(gson, jsonWriter, nameWriter);
    }
}
