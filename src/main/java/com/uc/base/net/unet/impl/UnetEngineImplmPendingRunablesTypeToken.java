/*
 * Gson type token for List<Runnable>, used to read and write the pending-runnable queue.
 */
package com.uc.base.net.unet.impl;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class UnetEngineImplmPendingRunablesTypeToken extends TypeToken<List<Runnable>> {
}
