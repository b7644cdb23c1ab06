package okio;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

public final class r extends com.google.gson.TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private com.google.gson.Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public r(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(com.google.gson.stream.JsonWriter dest, Object obj) throws IOException {
        if (obj == null) {
            dest.nullValue();
            return;
        }
        e value = (e) obj;
        com.google.gson.Gson gson = this.gson;
        proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter = this.optimizedJsonWriter;
        dest.beginObject();
        dest.endObject();
    }

    @Override
    public final Object read(com.google.gson.stream.JsonReader src) throws IOException {
        if (src.peek() == JsonToken.NULL) {
            src.skipValue();
            return null;
        }
        e value = new e();
        value.pK(this.gson, src, this.optimizedJsonReader);
        return value;
    }
}
