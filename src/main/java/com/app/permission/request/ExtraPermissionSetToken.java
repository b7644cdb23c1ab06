/*
 * Gson type token for a Set of String, used for extra permissions.
 */
package com.app.permission.request;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

public final class ExtraPermissionSetToken
extends TypeToken<Set<String>> {
}
