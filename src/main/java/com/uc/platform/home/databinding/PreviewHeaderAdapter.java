/*
 * Serializes and deserializes StaggerCardTitleInfoBindingImpl for Gson. write and read deal only
 * with JSON null directly. Everything else is delegated to the instance's dirty-flag methods,
 * together with the Gson and the reader or writer captured when the adapter is built.
 */
package com.uc.platform.home.databinding;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for StaggerCardTitleInfoBindingImpl. It writes through toJsonWithDirtyFlags and reads
 * through fromJsonWithDirtyFlags, so both sides must use the same pair of methods.
 */
public final class PreviewHeaderAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    /**
     * Handed to toJsonWithDirtyFlags on each write; assigned once, in the constructor.
     */
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

      private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;

      private Gson gson;

      public PreviewHeaderAdapter(Gson gson,
                                      proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                                      proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
            this.gson                = gson;
            this.optimizedJsonReader = optimizedJsonReader;
            this.optimizedJsonWriter = optimizedJsonWriter;
        }

        @Override
  public final void write(JsonWriter out, Object object) throws IOException {
            // Checking null first keeps toJsonWithDirtyFlags from ever receiving null; a non-null
            // value of another class throws ClassCastException at the cast.
            if (object == null)
            {
                out.nullValue();
                return;
            }

            ((StaggerCardTitleInfoBindingImpl)object).toJsonWithDirtyFlags(gson,
                                    out,
                                    optimizedJsonWriter);
        }

        @Override
  public final Object read(JsonReader in) throws IOException {
            // The null token is skipped rather than only peeked at, so the reader stands after it
            // when null is returned.
            if (in.peek() == JsonToken.NULL)
            {
                in.skipValue();
                return null;
            }

            StaggerCardTitleInfoBindingImpl object = new StaggerCardTitleInfoBindingImpl();

            object.fromJsonWithDirtyFlags(gson,
                                  in,
                                  optimizedJsonReader);

            return object;
        }
}
