/*
 * Maps StaggerCardVideoContentInfoBindingImpl to JSON and back for Gson. The adapter handles JSON
 * null itself and otherwise forwards to the instance's toJsonSelf or fromJsonSelf, passing the
 * Gson, reader and writer fixed in the constructor. Its behaviour for non-null values therefore
 * lies in those methods.
 */
package com.uc.platform.home.databinding;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for StaggerCardVideoContentInfoBindingImpl, whatever its step name suggests. It delegates to
 * toJsonSelf and fromJsonSelf with the shared Gson and optimized name reader or writer.
 */
public final class PreviewStepAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

      private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;

      private Gson gson;

      public PreviewStepAdapter(Gson gson,
                                      proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                                      proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
            this.gson                = gson;
            this.optimizedJsonReader = optimizedJsonReader;
            this.optimizedJsonWriter = optimizedJsonWriter;
        }

        @Override
  public final void write(JsonWriter out, Object object) throws IOException {
            // Null is written as a JSON null literal and the method returns early; other values
            // are cast, and a wrong class raises ClassCastException.
            if (object == null)
            {
                out.nullValue();
                return;
            }

            ((StaggerCardVideoContentInfoBindingImpl)object).toJsonSelf(gson,
                                    out,
                                    optimizedJsonWriter);
        }

        @Override
  public final Object read(JsonReader in) throws IOException {
            // skipValue consumes the null token so the reader is past it when Java null is
            // returned.
            if (in.peek() == JsonToken.NULL)
            {
                in.skipValue();
                return null;
            }

            // A new instance is made on each read and filled by fromJsonSelf from the current JSON
            // value.
            StaggerCardVideoContentInfoBindingImpl object = new StaggerCardVideoContentInfoBindingImpl();

            object.fromJsonSelf(gson,
                                  in,
                                  optimizedJsonReader);

            return object;
        }
}
