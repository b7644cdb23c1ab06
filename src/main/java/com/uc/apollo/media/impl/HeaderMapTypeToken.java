/*
 * Gson type token that describes HashMap<String, String>, so Gson can rebuild the map with both of
 * its generic types.
 */
package com.uc.apollo.media.impl;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class HeaderMapTypeToken extends TypeToken<HashMap<String, String>> {
}
