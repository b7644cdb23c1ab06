/*
 * Gson type token for the ArrayList<Object> of queued EventStreamHolder events.
 */
package com.uc.textureimage;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ObjectListTypeToken extends TypeToken<ArrayList<Object>> {
}
