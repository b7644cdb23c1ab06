/*
 * Gson type token for Set<PlayerListener>, which keeps the listener element type available at
 * runtime.
 */
package com.uc.apollo.media.impl;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

public final class ListenerSetTypeToken extends TypeToken<Set<PlayerListener>> {
}
