/*
 * Gson type token for deserializing a list of UnetCallback instances.
 */
package com.uc.base.net.unet.impl;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class UnetManagermCallbacksTypeToken extends TypeToken<List<UnetCallback>> {
}
