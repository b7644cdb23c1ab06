/*
 * Turns UnetEngineImpl.InitState constants into integer codes and back. read switches on the code
 * from p(), and write finds the code for the given constant and passes it to b(). The pairs in
 * read and write must match; for example, writing INITED passes 230, and reading 230 returns
 * INITED.
 */
package com.uc.base.net.unet.impl;

import com.google.gson.d;
import com.google.gson.m;
import com.google.gson.stream.a_2;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.f;

public class OptimizedUnetEngineImpl$InitStateTypeAdapter
    extends m
    implements f
{
    private d gson;
    private b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;

    public OptimizedUnetEngineImpl$InitStateTypeAdapter(d paramGson, b_2 paramOptimizedJsonReader, proguard.optimize.gson.d paramOptimizedJsonWriter)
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
      // Codes other than 230, 952, 2779 and 4262 produce null.
      default:
        return null;
      case 230:
        return UnetEngineImpl.InitState.INITED;
      case 952:
        return UnetEngineImpl.InitState.UNINIT;
      case 2779:
        return UnetEngineImpl.InitState.FAILED;
      // 4262 leaves the switch and reaches the final return, so it decodes to INITIALIZING.
      case 4262:
      }
      return UnetEngineImpl.InitState.INITIALIZING;
    }

    public void write(com.google.gson.stream.b_2 paramJsonWriter, Object paramObject)
      throws IOException
    {
      if (paramObject == null) {
        paramJsonWriter.yG();
        return;
      }
      // Stays -1 for a non-null object that matches none of the four constants, and -1 is still
      // passed to b().
      int i = -1;
      if (paramObject == UnetEngineImpl.InitState.UNINIT) {
        i = 952;
      } else if (paramObject == UnetEngineImpl.InitState.INITED) {
        i = 230;
      } else if (paramObject == UnetEngineImpl.InitState.FAILED) {
        i = 2779;
      } else if (paramObject == UnetEngineImpl.InitState.INITIALIZING) {
        i = 4262;
      }
      this.optimizedJsonWriter.b(paramJsonWriter, i);
    }
}
