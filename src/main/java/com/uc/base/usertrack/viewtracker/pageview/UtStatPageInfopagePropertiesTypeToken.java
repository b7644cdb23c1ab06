/*
 * Carries the full Map<String, String> type that Gson needs for reading and writing
 * pageProperties.
 */
package com.uc.base.usertrack.viewtracker.pageview;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class UtStatPageInfopagePropertiesTypeToken extends TypeToken<Map<String, String>> {
}
