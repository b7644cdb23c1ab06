/*
 * Captures the full generic type MutableLiveData<List<ChecklistShopItem>>, which erasure would
 * lose, so Gson finds the adapter for shopListLiveData.
 */
package com.uc.platform.home.publisher.checklist;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import com.uc.platform.home.publisher.checklist.add.shop.ChecklistShopItem;

public final class ShopListLiveDataToken extends TypeToken<MutableLiveData<List<ChecklistShopItem>>> {
}
