/*
 * Serializes and deserializes ListMenuPresenter through Gson. The adapter itself deals only with
 * JSON null. For a real value, write passes the Gson instance, the output stream and the stored
 * optimized writer to toJsonListMenuPresenter, and read does the same with
 * fromJsonListMenuPresenter on a new presenter.
 */
package androidx.appcompat.view.menu;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.OptimizedJsonReader;
import proguard.optimize.gson.OptimizedJsonWriter;
import proguard.optimize.gson.OptimizedTypeAdapter;

public class OptimizedListMenuPresenterTypeAdapter extends TypeAdapter implements OptimizedTypeAdapter {
    /**
     * Shared by both directions and never replaced after construction.
     */
    private Gson gson;
    private OptimizedJsonReader optimizedJsonReader;
    private OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedListMenuPresenterTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader, OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public void write(JsonWriter out, Object src) throws IOException {
        // Writing null emits a JSON null token instead of calling into the presenter.
        if (src == null) {
            out.nullValue();
            return;
        }
        ListMenuPresenter typedSrc = (ListMenuPresenter) src;
        typedSrc.toJsonListMenuPresenter(this.gson, out, this.optimizedJsonWriter);
    }

    @Override // com.google.gson.TypeAdapter
    public Object read(JsonReader in) throws IOException {
        // peek inspects the token without consuming it; nextNull then consumes it so the reader
        // stays in step.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        ListMenuPresenter typedSrc = new ListMenuPresenter();
        typedSrc.fromJsonListMenuPresenter(this.gson, in, this.optimizedJsonReader);
        return typedSrc;
    }
}
