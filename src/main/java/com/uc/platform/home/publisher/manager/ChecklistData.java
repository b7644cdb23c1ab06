/*
 * Keeps the checklist's shop list in step with the current draft model held by DraftKeys.
 * loadShops rebuilds the list from the draft. parseShopResponse applies a page result to the list
 * by appending a shop, replacing one at an index, or reordering by map id, then writes the list
 * back to the draft. writeJson and readJson serialise the one shopList field under the optimised
 * name index 2496, and ChecklistJsonAdapter calls them for Gson.
 */
package com.uc.platform.home.publisher.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.publisher.checklist.add.shop.ChecklistShopItem;
import com.uc.platform.home.publisher.model.checklist.PublisherChecklistShopModel;
import com.uc.platform.home.publisher.publish.content.image.PublishImageData;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChecklistData {
    /**
     * Shared by all methods; lazily created, replaced on each parse, and set to null when JSON
     * holds null for it.
     */
    public List<ChecklistShopItem> shopList;

    public static boolean hasChecklistInfo() {
        return DraftKeys.getInstance().getCurrentModel().hasChecklistInfo();
    }

    @Nullable
    public static String getChecklistTitle() {
        return DraftKeys.getInstance().getCurrentModel().getChecklistModel().getTittle();
    }

    @NonNull
    public final List<ChecklistShopItem> loadShops() {
        if (this.shopList == null) {
            this.shopList = new ArrayList();
        }
        this.shopList.clear();
        List<PublisherChecklistShopModel> shopModels = DraftKeys.getInstance().getCurrentModel().getChecklistModel().getShopModels();
        for (PublisherChecklistShopModel publisherChecklistShopModel : shopModels) {
            ChecklistShopItem checklistShopItem = new ChecklistShopItem(publisherChecklistShopModel);
            this.shopList.add(checklistShopItem);
        }
        return this.shopList;
    }

    /**
     * A "shop" map wins over a "result" map; index -1 appends, any other index replaces. Example:
     * {shop:{...}} with index 2 replaces the third item. A wrong cast is caught and printed, and
     * the list as it stood is still saved to the draft.
     */
    public final List<ChecklistShopItem> parseShopResponse(@NonNull Serializable serializable, int index) {
        if (this.shopList == null) {
            this.shopList = new ArrayList();
        }
        try {
            HashMap response = (HashMap) serializable;
            Map shopMap = (Map) response.get("shop");
            Map resultMap = (Map) response.get("result");
            if (shopMap != null) {
                if (index == -1) {
                    this.shopList = appendShops(shopMap);
                } else {
                    this.shopList = updateShopAt(shopMap, index);
                }
            } else if (resultMap != null) {
                this.shopList = sortShopsByOrder(resultMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DraftKeys.getInstance().setChecklistShops(this.shopList);
        return this.shopList;
    }

    private List<ChecklistShopItem> updateShopAt(@NonNull Map<String, Object> map, int index) {
        try {
            String cover = (String) map.get("cover_url");
            String shopId = (String) map.get("id");
            String title = (String) map.get("title");
            String price = (String) map.get("price");
            String category = (String) map.get("category");
            String cityName = (String) map.get("cityName");
            String amapId = (String) map.get("amapId");
            // A missing or non-Integer wanna_count throws here, so no item is stored and the list
            // comes back unchanged.
            int wannaCount = ((Integer) map.get("wanna_count")).intValue();
            ChecklistShopItem checklistShopItem = new ChecklistShopItem();
            checklistShopItem.shopCover = cover;
            checklistShopItem.shopId = shopId;
            checklistShopItem.shopName = title;
            checklistShopItem.shopPrice = price;
            checklistShopItem.shopType = category;
            checklistShopItem.mapId = amapId;
            checklistShopItem.cityName = cityName;
            checklistShopItem.wannaCount = wannaCount;
            HashMap poiInfo = (HashMap) map.get("poi_info");
            if (poiInfo != null) {
                checklistShopItem.shopAddress = (String) poiInfo.get("poi_name");
            }
            ArrayList<PublishImageData> arrayList = new ArrayList<>();
            // Each new item starts with one PublishImageData built from 1 and null.
            arrayList.add(new PublishImageData(1, null));
            checklistShopItem.imageList = arrayList;
            // An index outside the list throws, and the catch leaves the list as it was.
            this.shopList.set(index, checklistShopItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.shopList;
    }

    /**
     * Same field mapping as updateShopAt, but the item is added at the end.
     */
    private List<ChecklistShopItem> appendShops(@NonNull Map<String, Object> map) {
        if (this.shopList == null) {
            this.shopList = new ArrayList();
        }
        try {
            String cover = (String) map.get("cover_url");
            String shopId = (String) map.get("id");
            String title = (String) map.get("title");
            String price = (String) map.get("price");
            String category = (String) map.get("category");
            String amapId = (String) map.get("amapId");
            String cityName = (String) map.get("cityName");
            int wannaCount = ((Integer) map.get("wanna_count")).intValue();
            ChecklistShopItem checklistShopItem = new ChecklistShopItem();
            checklistShopItem.shopCover = cover;
            checklistShopItem.shopId = shopId;
            checklistShopItem.shopName = title;
            checklistShopItem.shopPrice = price;
            checklistShopItem.shopType = category;
            checklistShopItem.mapId = amapId;
            checklistShopItem.wannaCount = wannaCount;
            checklistShopItem.cityName = cityName;
            HashMap poiInfo = (HashMap) map.get("poi_info");
            if (poiInfo != null) {
                checklistShopItem.shopAddress = (String) poiInfo.get("poi_name");
            }
            ArrayList<PublishImageData> arrayList = new ArrayList<>();
            arrayList.add(new PublishImageData(1, null));
            checklistShopItem.imageList = arrayList;
            this.shopList.add(checklistShopItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.shopList;
    }

    private List<ChecklistShopItem> sortShopsByOrder(@NonNull Map<String, Object> map) {
        if (this.shopList == null) {
            this.shopList = new ArrayList();
        }
        try {
            final List list = (List) map.get("order");
            // Items sort by their map id's position in "order", and ids missing from it get -1 and
            // come first. Example: order [b, a] with items a, b, c gives c, b, a. Equal positions
            // keep their order because List.sort is stable.
            this.shopList.sort(new Comparator<ChecklistShopItem>() {
                @Override
                public final int compare(ChecklistShopItem first, ChecklistShopItem second) {
                    return indexOfMapId(list, first.mapId) - indexOfMapId(list, second.mapId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.shopList;
    }

    // Position of the map id in the server-given order, -1 when absent
    private int indexOfMapId(List list, String mapId) {
        for (int i = 0; i < list.size(); i++) {
            // TextUtils.equals counts two nulls as equal, so a null map id matches a null entry in
            // the order.
            if (TextUtils.equals((String) list.get(i), mapId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Writes an object with the single shopList field, named through the optimised name writer and
     * written by the list type adapter.
     */
    public final void writeJson(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        if (this != this.shopList) {
            // 2496 is the optimized name index of shopList
            nameWriter.writeName(jsonWriter, 2496);
            ShopListTypeToken shopListTypeToken = new ShopListTypeToken();
            List<ChecklistShopItem> list = this.shopList;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, shopListTypeToken, list).write(jsonWriter, list);
        }
        jsonWriter.endObject();
    }

    public final void readJson(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader nameReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Unknown field indexes are skipped, so only index 2496 changes shopList.
            int readName = nameReader.nextFieldIndex(jsonReader);
            boolean z = jsonReader.peek() != JsonToken.NULL;
            if (readName != 2496) {
                jsonReader.skipValue();
            } else if (z) {
                this.shopList = (List) gson.getAdapter(new ShopListTypeToken()).read(jsonReader);
            } else {
                // The null token must still be consumed before the next field is read.
                this.shopList = null;
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
    }
}
