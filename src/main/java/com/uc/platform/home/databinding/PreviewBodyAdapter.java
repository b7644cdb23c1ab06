/*
 * Converts UserCenterFragmentBindingImpl objects to and from JSON for Gson. The adapter itself
 * handles only JSON null. For any other value, write and read hand the instance, the stored Gson
 * and the stored reader or writer to the instance's own field methods.
 */
package com.uc.platform.home.databinding;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for UserCenterFragmentBindingImpl, whatever its body name suggests. It delegates to
 * toJsonFields and fromJsonFields with the shared Gson and optimized name reader or writer.
 */
public final class PreviewBodyAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

      private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;

      private Gson gson;

      /**
       * The three arguments are kept as given, without null checks, and reused by every write and
       * read.
       */
      public PreviewBodyAdapter(Gson gson,
                                      proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                                      proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
            this.gson                = gson;
            this.optimizedJsonReader = optimizedJsonReader;
            this.optimizedJsonWriter = optimizedJsonWriter;
        }

        @Override
  public final void write(JsonWriter out, Object object) throws IOException {
            // Null becomes a JSON null literal, so toJsonFields never sees null; any other type
            // fails the cast with ClassCastException.
            if (object == null)
            {
                out.nullValue();
                return;
            }

            ((UserCenterFragmentBindingImpl)object).toJsonFields(gson,
                                    out,
                                    optimizedJsonWriter);
        }

        @Override
  public final Object read(JsonReader in) throws IOException {
            // peek does not consume the token, so skipValue is needed to move the reader past the
            // null before returning.
            if (in.peek() == JsonToken.NULL)
            {
                in.skipValue();
                return null;
            }

            UserCenterFragmentBindingImpl object = new UserCenterFragmentBindingImpl();

            object.fromJsonFields(gson,
                                  in,
                                  optimizedJsonReader);

            return object;
        }
}
