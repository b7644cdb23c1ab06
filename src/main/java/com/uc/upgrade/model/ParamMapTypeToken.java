/*
 * Gives Gson the generic type Map<String, String> for UpgradeParam's custom key-values.
 */
package com.uc.upgrade.model;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class ParamMapTypeToken extends TypeToken<Map<String, String>> {
}
