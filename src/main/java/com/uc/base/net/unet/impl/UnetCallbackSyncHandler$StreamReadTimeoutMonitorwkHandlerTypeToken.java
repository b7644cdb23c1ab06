package com.uc.base.net.unet.impl;

import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;

/**
 * Captures the generic type WeakReference<UnetCallbackSyncHandler> for Gson, which erases generics
 * otherwise.
 */
public class UnetCallbackSyncHandler$StreamReadTimeoutMonitorwkHandlerTypeToken extends TypeToken<WeakReference<UnetCallbackSyncHandler>> {}
