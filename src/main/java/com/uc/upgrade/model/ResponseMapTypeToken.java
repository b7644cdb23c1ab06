/*
 * Gives Gson the generic type Map<String, String> for UpgradeResponse's custom key-values.
 */
package com.uc.upgrade.model;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class ResponseMapTypeToken extends TypeToken<Map<String, String>> {
}
