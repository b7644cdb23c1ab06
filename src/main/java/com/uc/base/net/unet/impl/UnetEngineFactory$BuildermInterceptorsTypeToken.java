/*
 * Gson type token capturing List<UnetEngineInterceptor> for the builder's interceptor list.
 */
package com.uc.base.net.unet.impl;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class UnetEngineFactory$BuildermInterceptorsTypeToken extends
    TypeToken<List<UnetEngineInterceptor>> {
}
