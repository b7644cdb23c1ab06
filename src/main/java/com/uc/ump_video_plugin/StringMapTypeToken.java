package com.uc.ump_video_plugin;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Type token for a map of string keys to string values.
 */

public final class StringMapTypeToken extends TypeToken<Map<String, String>>
{

}
