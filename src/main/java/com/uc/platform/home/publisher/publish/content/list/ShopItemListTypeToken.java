/*
 * Type token for List<ContentListItem.ShopItem>, used to resolve Gson list adapters.
 */
package com.uc.platform.home.publisher.publish.content.list;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ShopItemListTypeToken extends TypeToken<List<ContentListItem.ShopItem>> {

}
