/*
 * Gives Gson the generic type List<ComponentBase>, so an adapter for that list can be looked up.
 */
package com.uc.upgrade.model;

import com.google.gson.reflect.TypeToken;
import com.uc.upgrade.sdk.ComponentBase;

import java.util.List;

public final class ComponentListTypeToken extends TypeToken<List<ComponentBase>> {
}
