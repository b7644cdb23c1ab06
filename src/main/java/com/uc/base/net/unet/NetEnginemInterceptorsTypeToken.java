/*
 * Captures the generic type List<NetEngine.EngineInterceptor> for Gson, which erasure would
 * otherwise lose.
 */
package com.uc.base.net.unet;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class NetEnginemInterceptorsTypeToken
    extends TypeToken<List<NetEngine.EngineInterceptor>>
{
}
