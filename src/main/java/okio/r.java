package okio;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

public final class r extends com.google.gson.TypeAdapter implements proguard.optimize.gson.f {
    private com.google.gson.Gson gson;
    private proguard.optimize.gson.b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;

    public r(com.google.gson.Gson gson, proguard.optimize.gson.b_2 optimizedJsonReader, proguard.optimize.gson.d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(com.google.gson.stream.JsonWriter dest, Object obj) throws IOException {
        if (obj == null) {
            dest.Bp();
            return;
        }
        e value = (e) obj;
        com.google.gson.Gson gson = this.gson;
        proguard.optimize.gson.d optimizedJsonWriter = this.optimizedJsonWriter;
        dest.Bn();
        dest.Bo();
    }

    @Override
    public final Object read(com.google.gson.stream.JsonReader src) throws IOException {
        if (src.Bf() == JsonToken.NULL) {
            src.ko();
            return null;
        }
        e value = new e();
        value.pK(this.gson, src, this.optimizedJsonReader);
        return value;
    }
}
