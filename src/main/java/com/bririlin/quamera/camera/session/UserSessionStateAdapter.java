/*
 * Translates IUserCameraSession.State constants to numeric ids for the _OptimizedJsonWriter, and
 * ids from the _OptimizedJsonReader back to constants. A null state is written as JSON null. write
 * and read must use the same two ids, or a stored state will not come back as itself.
 */
package com.bririlin.quamera.camera.session;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class UserSessionStateAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
   private Gson gson;
   private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
   private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

   public UserSessionStateAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader reader, proguard.optimize.gson._OptimizedJsonWriter writer) {
      this.gson = gson;
      this.optimizedJsonReader = reader;
      this.optimizedJsonWriter = writer;
   }

   @Override
   public final void write(JsonWriter out, Object value) throws IOException {
      if (value == null) {
         out.nullValue();
      } else {
         // Stays -1 for any constant other than ACTIVE and INACTIVE, and read has no case for that
         // id.
         int id = -1;
         if (value == IUserCameraSession.State.ACTIVE) {
            id = 296;
         } else if (value == IUserCameraSession.State.INACTIVE) {
            id = 4340;
         }

         this.optimizedJsonWriter.writeValue(out, id);
      }
   }

   @Override
   public final Object read(JsonReader in) throws IOException {
      // Example: 4340 is read back as INACTIVE. Any id without a case, including the -1 that write
      // can emit, returns null.
      switch(this.optimizedJsonReader.nextValueIndex(in)) {
      case 296:
         return IUserCameraSession.State.ACTIVE;
      case 4340:
         return IUserCameraSession.State.INACTIVE;
      default:
         return null;
      }
   }
}
