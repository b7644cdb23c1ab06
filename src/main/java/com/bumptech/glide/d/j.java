package com.bumptech.glide.d;

import com.google.gson.reflect.TypeToken;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Type token for {@code AtomicReference<com.bumptech.glide.util.i>}.
 */
public final class j extends TypeToken<AtomicReference<com.bumptech.glide.util.i>> {
}
