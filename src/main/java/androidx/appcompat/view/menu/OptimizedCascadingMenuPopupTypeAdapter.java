/*
 * Adapts CascadingMenuPopup to Gson's TypeAdapter contract. Apart from mapping null to and from a
 * JSON null, each direction is delegated to the popup itself. Write calls
 * toJsonCascadingMenuPopup, and read fills a freshly constructed popup through
 * fromJsonCascadingMenuPopup.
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

public class OptimizedCascadingMenuPopupTypeAdapter extends TypeAdapter implements OptimizedTypeAdapter {
    private Gson gson;
    private OptimizedJsonReader optimizedJsonReader;
    private OptimizedJsonWriter optimizedJsonWriter;

    /**
     * No null checks are made; the three collaborators are stored as given and reused by every
     * read and write.
     */
    public OptimizedCascadingMenuPopupTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader, OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public void write(JsonWriter out, Object src) throws IOException {
        if (src == null) {
            out.nullValue();
            return;
        }
        // A value of any other type fails here with ClassCastException.
        CascadingMenuPopup typedSrc = (CascadingMenuPopup) src;
        typedSrc.toJsonCascadingMenuPopup(this.gson, out, this.optimizedJsonWriter);
    }

    @Override // com.google.gson.TypeAdapter
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // Built with the no-argument constructor, then populated from the stream by
        // fromJsonCascadingMenuPopup before being returned.
        CascadingMenuPopup typedSrc = new CascadingMenuPopup();
        typedSrc.fromJsonCascadingMenuPopup(this.gson, in, this.optimizedJsonReader);
        return typedSrc;
    }
}
