/*
 * Bridges StaggerCardTopicWatchingInfoBindingImpl and JSON for Gson. JSON null and Java null map
 * to each other in this class. All other values go through the instance's toJsonSelf or
 * fromJsonSelf, which get the Gson and reader or writer this adapter keeps.
 */
package com.uc.platform.home.databinding;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for StaggerCardTopicWatchingInfoBindingImpl, whatever its name suggests. It delegates to toJsonSelf
 * and fromJsonSelf with the shared Gson and optimized name reader or writer.
 */
public final class PreviewTipAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

      private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;

      private Gson gson;

      /**
       * Keeps the arguments as given, with no null checks, for reuse by every later call.
       */
      public PreviewTipAdapter(Gson gson,
                                      proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                                      proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
            this.gson                = gson;
            this.optimizedJsonReader = optimizedJsonReader;
            this.optimizedJsonWriter = optimizedJsonWriter;
        }

        @Override
  public final void write(JsonWriter out, Object object) throws IOException {
            // Returning after nullValue keeps toJsonSelf from seeing null; non-null values of any
            // other class fail the cast with ClassCastException.
            if (object == null)
            {
                out.nullValue();
                return;
            }

            ((StaggerCardTopicWatchingInfoBindingImpl)object).toJsonSelf(gson,
                                    out,
                                    optimizedJsonWriter);
        }

        @Override
  public final Object read(JsonReader in) throws IOException {
            // The null is skipped, not just peeked, so the reader is positioned after it once null
            // is returned.
            if (in.peek() == JsonToken.NULL)
            {
                in.skipValue();
                return null;
            }

            StaggerCardTopicWatchingInfoBindingImpl object = new StaggerCardTopicWatchingInfoBindingImpl();

            object.fromJsonSelf(gson,
                                  in,
                                  optimizedJsonReader);

            return object;
        }
}
