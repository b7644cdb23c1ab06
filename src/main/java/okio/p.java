package okio;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Gson type adapter for d.a_2. Reading is delegated to the instance; writing is done here.
 */
public final class p extends com.google.gson.TypeAdapter implements proguard.optimize.gson.f {
    private com.google.gson.Gson gson;
    private proguard.optimize.gson.b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;

    public p(com.google.gson.Gson gson, proguard.optimize.gson.b_2 optimizedJsonReader, proguard.optimize.gson.d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(com.google.gson.stream.JsonWriter dest, Object obj) throws IOException {
        // A null object takes the Bp() path and returns early.
        if (obj == null) {
            dest.Bp();
            return;
        }
        // The cast throws ClassCastException for any type other than d.a_2.
        d.a_2 value = (d.a_2) obj;
        com.google.gson.Gson gson = this.gson;
        proguard.optimize.gson.d optimizedJsonWriter = this.optimizedJsonWriter;
        // Nothing from value reaches dest, so every non-null instance produces the same Bn(), Bo()
        // output.
        dest.Bn();
        dest.Bo();
    }

    @Override
    public final Object read(com.google.gson.stream.JsonReader src) throws IOException {
        // A JSON NULL token gives null with no instance created; ko() runs first.
        if (src.Bf() == JsonToken.NULL) {
            src.ko();
            return null;
        }
        d.a_2 value = new d.a_2();
        value.pJ(this.gson, src, this.optimizedJsonReader);
        return value;
    }
}
