/*
 * Gson type token for a Set of String, used for rationale permissions.
 */
package com.app.permission.request;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

public final class RationalePermissionSetToken
extends TypeToken<Set<String>> {
}
