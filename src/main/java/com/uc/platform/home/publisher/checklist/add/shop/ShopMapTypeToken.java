/*
 * Gson type token for a map from Integer to ChecklistShopViewHolder.
 */
package com.uc.platform.home.publisher.checklist.add.shop;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class ShopMapTypeToken extends TypeToken<Map<Integer, ChecklistShopListAdapter.ChecklistShopViewHolder>> {}
