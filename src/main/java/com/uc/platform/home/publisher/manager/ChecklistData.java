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

/**
 * Holds the shop list of a checklist draft and mirrors changes back into the draft store.
 */
public class ChecklistData {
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
     * The response carries either a "shop" map, which adds or replaces one item, or a "result"
     * map, which reorders the list.
     */
    public final List<ChecklistShopItem> parseShopResponse(@NonNull Serializable serializable, int i) {
        if (this.shopList == null) {
            this.shopList = new ArrayList();
        }
        try {
            HashMap hashMap = (HashMap) serializable;
            Map map = (Map) hashMap.get("shop");
            Map map2 = (Map) hashMap.get("result");
            if (map != null) {
                // An index of -1 appends a new shop; any other index replaces the shop at that
                // position.
                if (i == -1) {
                    this.shopList = appendShops(map);
                } else {
                    this.shopList = updateShopAt(map, i);
                }
            } else if (map2 != null) {
                this.shopList = sortShopsByOrder(map2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The draft store is updated even when parsing failed, with the list as it then stands.
        DraftKeys.getInstance().setChecklistShops(this.shopList);
        return this.shopList;
    }

    private List<ChecklistShopItem> updateShopAt(@NonNull Map<String, Object> map, int i) {
        try {
            String str9 = (String) map.get("cover_url");
            String str10 = (String) map.get("id");
            String str11 = (String) map.get("title");
            String str12 = (String) map.get("price");
            String str13 = (String) map.get("category");
            String str14 = (String) map.get("cityName");
            String str15 = (String) map.get("amapId");
            // A missing or non-Integer wanna_count throws, and the item is then left unchanged.
            int intValue = ((Integer) map.get("wanna_count")).intValue();
            ChecklistShopItem checklistShopItem = new ChecklistShopItem();
            checklistShopItem.shopCover = str9;
            checklistShopItem.shopId = str10;
            checklistShopItem.shopName = str11;
            checklistShopItem.shopPrice = str12;
            checklistShopItem.shopType = str13;
            checklistShopItem.mapId = str15;
            checklistShopItem.cityName = str14;
            checklistShopItem.wannaCount = intValue;
            HashMap hashMap = (HashMap) map.get("poi_info");
            if (hashMap != null) {
                checklistShopItem.shopAddress = (String) hashMap.get("poi_name");
            }
            ArrayList<PublishImageData> arrayList = new ArrayList<>();
            // Each new shop starts with one placeholder image entry of type 1.
            arrayList.add(new PublishImageData(1, null));
            checklistShopItem.imageList = arrayList;
            // An out-of-range index throws and is swallowed, leaving the list as it was.
            this.shopList.set(i, checklistShopItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.shopList;
    }

    private List<ChecklistShopItem> appendShops(@NonNull Map<String, Object> map) {
        if (this.shopList == null) {
            this.shopList = new ArrayList();
        }
        try {
            String str10 = (String) map.get("cover_url");
            String str11 = (String) map.get("id");
            String str12 = (String) map.get("title");
            String str13 = (String) map.get("price");
            String str14 = (String) map.get("category");
            String str15 = (String) map.get("amapId");
            String str16 = (String) map.get("cityName");
            int intValue = ((Integer) map.get("wanna_count")).intValue();
            ChecklistShopItem checklistShopItem = new ChecklistShopItem();
            checklistShopItem.shopCover = str10;
            checklistShopItem.shopId = str11;
            checklistShopItem.shopName = str12;
            checklistShopItem.shopPrice = str13;
            checklistShopItem.shopType = str14;
            checklistShopItem.mapId = str15;
            checklistShopItem.wannaCount = intValue;
            checklistShopItem.cityName = str16;
            HashMap hashMap = (HashMap) map.get("poi_info");
            if (hashMap != null) {
                checklistShopItem.shopAddress = (String) hashMap.get("poi_name");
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
            // Shops whose mapId is missing from the order get -1 and sort before all listed ones;
            // the sort is stable among ties.
            this.shopList.sort(new Comparator<ChecklistShopItem>() {
                @Override
                public final int compare(ChecklistShopItem checklistShopItem, ChecklistShopItem checklistShopItem2) {
                    // Index differences stay small, so subtraction cannot overflow here.
                    return indexOfMapId(list, checklistShopItem.mapId) - indexOfMapId(list, checklistShopItem2.mapId);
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
            if (TextUtils.equals((String) list.get(i), mapId)) {
                return i;
            }
        }
        return -1;
    }

    public final void writeJson(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        // Always true, so shopList is written every time, including as JSON null.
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
        // Unknown names are skipped, so extra fields in stored JSON do not break reading.
        while (jsonReader.hasNext()) {
            int readName = nameReader.nextFieldIndex(jsonReader);
            boolean z = jsonReader.peek() != JsonToken.NULL;
            if (readName != 2496) {
                jsonReader.skipValue();
            } else if (z) {
                this.shopList = (List) gson.getAdapter(new ShopListTypeToken()).read(jsonReader);
            } else {
                this.shopList = null;
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
    }
}
