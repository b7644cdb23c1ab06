/*
 * Gson type token for a list of ChecklistShopItem, keeping the generic type at runtime.
 */
package com.uc.platform.home.publisher.checklist.add.shop;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ShopListTypeToken extends TypeToken<List<ChecklistShopItem>> {}
