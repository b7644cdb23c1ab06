/*
 * Type adapter for UnetSettings. It reads by constructing settings and calling fromJson$1307 with
 * the stored gson and reader helper, and writes by calling toJson$1307 with the stored writer
 * helper. No field is read or written here; a JSON null or a null object is the only case handled
 * directly.
 */
package com.uc.base.net.unet.impl;

import com.google.gson.d;
import com.google.gson.m;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.a_2;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.f;

public class OptimizedUnetSettingsTypeAdapter
    extends m
    implements f
{
    private d gson;
    private b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;

    public OptimizedUnetSettingsTypeAdapter(d paramGson, b_2 paramOptimizedJsonReader, proguard.optimize.gson.d paramOptimizedJsonWriter)
    {
      this.gson = paramGson;
      this.optimizedJsonReader = paramOptimizedJsonReader;
      this.optimizedJsonWriter = paramOptimizedJsonWriter;
    }

    public Object read(a_2 paramJsonReader)
      throws IOException
    {
      if (paramJsonReader.yw() == JsonToken.NULL) {
        paramJsonReader.hz();
        return null;
      }
      // Each read starts from a fresh UnetSettings, so values not present in the JSON are whatever
      // the no-argument constructor sets.
      UnetSettings localUnetSettings = new UnetSettings();
      localUnetSettings.fromJson$1307(this.gson, paramJsonReader, this.optimizedJsonReader);
      return localUnetSettings;
    }

    public void write(com.google.gson.stream.b_2 paramJsonWriter, Object paramObject)
      throws IOException
    {
      if (paramObject == null) {
        paramJsonWriter.yG();
        return;
      }
      ((UnetSettings)paramObject).toJson$1307(this.gson, paramJsonWriter, this.optimizedJsonWriter);
    }
}
