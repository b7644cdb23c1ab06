/*
 * Gson type token for a Set of String, used for permanently denied permissions.
 */
package com.app.permission.request;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

public final class PermanentlyDeniedSetToken
extends TypeToken<Set<String>> {
}
