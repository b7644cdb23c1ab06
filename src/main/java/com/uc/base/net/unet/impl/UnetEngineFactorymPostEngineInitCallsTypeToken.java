/*
 * Captures the generic type List<Runnable> for Gson, keeping the element type that erasure drops.
 */
package com.uc.base.net.unet.impl;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class UnetEngineFactorymPostEngineInitCallsTypeToken
    extends TypeToken<List<Runnable>>
{
}
