/*
 * Converts StaggerCardTopicInfoBindingImpl objects to and from JSON for Gson. JSON null maps to
 * Java null in both directions. For other values the adapter only casts or creates the instance,
 * then passes the stored Gson and reader or writer to its dirty-flag methods.
 */
package com.uc.platform.home.databinding;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for StaggerCardTopicInfoBindingImpl, despite the footer name. It writes through
 * toJsonWithDirtyFlags and reads through fromJsonWithDirtyFlags, so both sides must stay the same
 * pair.
 */
public final class PreviewFooterAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

      private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;

      private Gson gson;

      /**
       * Stores the arguments as given; they are shared by every later write and read call on this
       * adapter.
       */
      public PreviewFooterAdapter(Gson gson,
                                      proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                                      proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
            this.gson                = gson;
            this.optimizedJsonReader = optimizedJsonReader;
            this.optimizedJsonWriter = optimizedJsonWriter;
        }

        @Override
  public final void write(JsonWriter out, Object object) throws IOException {
            if (object == null)
            {
                // Writes a JSON null and returns, so the cast below only sees non-null values; a
                // value of another type throws ClassCastException.
                out.nullValue();
                return;
            }

            ((StaggerCardTopicInfoBindingImpl)object).toJsonWithDirtyFlags(gson,
                                    out,
                                    optimizedJsonWriter);
        }

        @Override
  public final Object read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL)
            {
                in.skipValue();
                return null;
            }

            // Each non-null read yields a new instance, filled by fromJsonWithDirtyFlags from the
            // current value.
            StaggerCardTopicInfoBindingImpl object = new StaggerCardTopicInfoBindingImpl();

            object.fromJsonWithDirtyFlags(gson,
                                  in,
                                  optimizedJsonReader);

            return object;
        }
}
