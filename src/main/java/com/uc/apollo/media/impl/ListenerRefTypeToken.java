/*
 * Subclass capturing WeakReference<PlayerListener> so Gson can look up its adapter.
 */
package com.uc.apollo.media.impl;

import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;

final public class ListenerRefTypeToken extends
    TypeToken<WeakReference<PlayerListener>> {}
