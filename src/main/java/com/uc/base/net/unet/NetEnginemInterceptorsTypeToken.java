package com.uc.base.net.unet;

import com.google.gson.a.a_2;

import java.util.List;

/**
 * Type token carrying the generic List of EngineInterceptor, which a plain Class object cannot
 * express.
 */
public class NetEnginemInterceptorsTypeToken
    extends a_2<List<NetEngine.EngineInterceptor>>
{
}
