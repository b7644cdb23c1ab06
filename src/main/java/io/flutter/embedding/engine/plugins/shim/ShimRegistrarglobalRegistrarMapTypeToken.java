/*
 * Captures Map<String, Object> as a TypeToken so Gson keeps both type arguments.
 */
package io.flutter.embedding.engine.plugins.shim;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class ShimRegistrarglobalRegistrarMapTypeToken extends TypeToken<Map<String, Object>> {
}
