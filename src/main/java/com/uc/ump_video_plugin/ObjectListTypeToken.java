/*
 * Subclass that captures ArrayList<Object> so EventBuffer can request a Gson adapter for its event
 * list.
 */
package com.uc.ump_video_plugin;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ObjectListTypeToken extends TypeToken<ArrayList<Object>> {
}
