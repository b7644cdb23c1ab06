/*
 * Maps the UnetAppState enum to and from integer codes. read switches on the code returned by p().
 * write picks the matching code and passes it to b(). Both directions must use the same pairs:
 * FOREGROUND with 982, BACKGROUND with 1851.
 */
package com.uc.base.net.unet.impl;

import com.google.gson.d;
import com.google.gson.m;
import com.google.gson.stream.a_2;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.f;

public class OptimizedUnetAppStateTypeAdapter
    extends m
    implements f
{
    private d gson;
    private b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;

    public OptimizedUnetAppStateTypeAdapter(d paramGson, b_2 paramOptimizedJsonReader, proguard.optimize.gson.d paramOptimizedJsonWriter)
    {
      this.gson = paramGson;
      this.optimizedJsonReader = paramOptimizedJsonReader;
      this.optimizedJsonWriter = paramOptimizedJsonWriter;
    }

    public Object read(a_2 paramJsonReader)
      throws IOException
    {
      // enum constants are encoded as the optimized reader's name indices
      switch (this.optimizedJsonReader.p(paramJsonReader))
      {
      // Any code other than 982 or 1851 yields null rather than an exception.
      default:
        return null;
      case 982:
        return UnetAppState.FOREGROUND;
      // Case 1851 falls out of the switch to the return below, giving BACKGROUND.
      case 1851:
      }
      return UnetAppState.BACKGROUND;
    }

    public void write(com.google.gson.stream.b_2 paramJsonWriter, Object paramObject)
      throws IOException
    {
      if (paramObject == null) {
        paramJsonWriter.yG();
        return;
      }
      // Stays -1 only when paramObject is neither constant, and is then passed to b() unchanged.
      int i = -1;
      if (paramObject == UnetAppState.FOREGROUND) {
        i = 982;
      } else if (paramObject == UnetAppState.BACKGROUND) {
        i = 1851;
      }
      this.optimizedJsonWriter.b(paramJsonWriter, i);
    }
}
