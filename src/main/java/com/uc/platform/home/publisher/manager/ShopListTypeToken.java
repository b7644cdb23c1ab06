/*
 * Keeps the generic type List<ChecklistShopItem> so Gson reads and writes ChecklistData's shop
 * list with its element type.
 */
package com.uc.platform.home.publisher.manager;

import com.google.gson.reflect.TypeToken;
import com.uc.platform.home.publisher.checklist.add.shop.ChecklistShopItem;

import java.util.List;

public final class ShopListTypeToken extends TypeToken<List<ChecklistShopItem>> {
}
