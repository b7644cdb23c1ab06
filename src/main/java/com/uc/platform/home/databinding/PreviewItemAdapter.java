package com.uc.platform.home.databinding;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for StaggerCardImageContentInfoBindingImpl, whatever its own name suggests. It hands the field work to
 * toJsonFields and fromJsonFields with the shared Gson and optimized name reader or writer.
 */
public final class PreviewItemAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

      private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;

      private Gson gson;

      public PreviewItemAdapter(Gson gson,
                                      proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                                      proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
            this.gson                = gson;
            this.optimizedJsonReader = optimizedJsonReader;
            this.optimizedJsonWriter = optimizedJsonWriter;
        }

        @Override
  public final void write(JsonWriter out, Object object) throws IOException {
            // Null is handled before the cast, so toJsonFields only sees a non-null object. Any
            // type other than StaggerCardImageContentInfoBindingImpl fails the cast with ClassCastException.
            if (object == null)
            {
                out.nullValue();
                return;
            }

            ((StaggerCardImageContentInfoBindingImpl)object).toJsonFields(gson,
                                    out,
                                    optimizedJsonWriter);
        }

        @Override
  public final Object read(JsonReader in) throws IOException {
            // A JSON null token yields null and no object is constructed.
            if (in.peek() == JsonToken.NULL)
            {
                in.skipValue();
                return null;
            }

            // Each call builds a fresh instance, and fromJsonFields fills it. Keys absent from the
            // input keep the values the no-argument constructor left.
            StaggerCardImageContentInfoBindingImpl object = new StaggerCardImageContentInfoBindingImpl();

            object.fromJsonFields(gson,
                                  in,
                                  optimizedJsonReader);

            return object;
        }
}
