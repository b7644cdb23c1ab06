/*
 * Converts CameraSelector.CameraLenFacing constants to and from a numeric id through the given
 * _OptimizedJsonWriter and _OptimizedJsonReader, so the JSON holds an id instead of a constant
 * name. A null value is written as JSON null. The ids in write and the cases in read must match,
 * or values will not survive a round trip.
 */
package com.bririlin.quamera.camera.session;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class CameraLenFacingAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
   private Gson gson;
   private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
   private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

   public CameraLenFacingAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader reader, proguard.optimize.gson._OptimizedJsonWriter writer) {
      this.gson = gson;
      this.optimizedJsonReader = reader;
      this.optimizedJsonWriter = writer;
   }

   @Override
   public final void write(JsonWriter out, Object value) throws IOException {
      if (value == null) {
         out.nullValue();
      } else {
         // Stays -1 for any constant other than the two tested below, and read has no case for -1.
         int id = -1;
         if (value == CameraSelector.CameraLenFacing.LEN_FACING_FONT) {
            id = 3384;
         } else if (value == CameraSelector.CameraLenFacing.LEN_FACING_BACK) {
            id = 4485;
         }

         this.optimizedJsonWriter.writeValue(out, id);
      }
   }

   @Override
   public final Object read(JsonReader in) throws IOException {
      // Example: a stored id of 4485 is read back as LEN_FACING_BACK. An id with no case gives
      // null instead of an exception.
      switch(this.optimizedJsonReader.nextValueIndex(in)) {
      case 3384:
         return CameraSelector.CameraLenFacing.LEN_FACING_FONT;
      case 4485:
         return CameraSelector.CameraLenFacing.LEN_FACING_BACK;
      default:
         return null;
      }
   }
}
