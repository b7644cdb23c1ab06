/*
 * Captures List<Runnable> as a TypeToken so the element type is available at runtime.
 */
package com.uc.base.net.rmbsdk;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class RmbManagermPostInitCallbackTypeToken
extends TypeToken<List<Runnable>> {}
