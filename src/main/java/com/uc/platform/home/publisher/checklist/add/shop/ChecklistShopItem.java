/*
 * Holds one shop entry of a checklist and moves it between the publisher model, an in-memory image
 * list and JSON. The model constructor copies each scalar and turns each non-null image resource
 * into a PublishImageData, appending one extra entry while fewer than six are present. writeTo and
 * readFrom are a pair keyed by integer field ids: writeTo emits them through the name writer and
 * readFrom maps them back through the field-index reader. ChecklistShopItemAdapter calls these two
 * on Gson's behalf.
 */
package com.uc.platform.home.publisher.checklist.add.shop;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.publisher.model.checklist.PublisherChecklistShopModel;
import com.uc.platform.home.publisher.model.resource.PublisherImageResourceModel;
import com.uc.platform.home.publisher.publish.content.image.PublishImageData;
import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChecklistShopItem {
    public String shopName;
    public String shopAddress;
    public String shopCover;
    public String shopPrice;
    public String shopType;
    public int wannaCount;
    public String mapId;
    public String cityName;
    /**
     * lat and lon are kept as text; readFrom stores a JSON number as its string form, e.g. 31.2
     * becomes "31.2".
     */
    public String lat;
    public String lon;
    public String shopId;
    public String shopDescribe;
    /**
     * Null after the no-argument constructor until readFrom sets it, and null again when the JSON
     * holds null for this field.
     */
    public ArrayList<PublishImageData> imageList;

    public ChecklistShopItem() {

    }

    /**
     * getImageResourceModels must return a non-null list, since the loop below iterates it
     * unchecked; null entries inside it are skipped.
     */
    public ChecklistShopItem(@NonNull PublisherChecklistShopModel model) {

        shopName = model.getShopName();
        shopAddress = model.getShopAddress();
        shopCover = model.getShopCover();
        shopPrice = model.getShopPrice();
        shopType = model.getShopType();
        wannaCount = model.getWannaCount();
        mapId = model.getMapId();
        cityName = model.getCityName();
        lat = model.getLat();
        lon = model.getLon();
        shopId = model.getShopId();
        shopDescribe = model.getShopDescribe();
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        imageList.clear();
        List<PublisherImageResourceModel> imageModels = model.getImageResourceModels();
        // Entries keep the model's order and are each built with a first argument of 0.
        for (PublisherImageResourceModel imageModel : imageModels) {
            if (imageModel != null) {
                PublishImageData publishImageData = new PublishImageData(0, imageModel);
                imageList.add(publishImageData);
            }
        }
        // Example: 5 non-null resources give 6 entries, the last being PublishImageData(1, null);
        // 6 or 7 resources get no extra entry.
        if (imageList.size() < 6) {
            imageList.add(new PublishImageData(1, null));
        }
    }

    // The reference comparisons below are always true, so every field is written, nulls included
    public final void writeTo(Gson gson, JsonWriter out, _OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        // Each integer passed to optimizedJsonWriter.writeName must match the case in readFrom that reads
        // the same field, e.g. 3367 for shopName. Changing one side alone breaks the round trip.
        out.beginObject();
        if ((Object) this != shopName) {
            optimizedJsonWriter.writeName(out, 3367);
            out.value(shopName);
        }
        if ((Object) this != shopAddress) {
            optimizedJsonWriter.writeName(out, 588);
            out.value(shopAddress);
        }
        if ((Object) this != shopCover) {
            optimizedJsonWriter.writeName(out, 3045);
            out.value(shopCover);
        }
        if ((Object) this != shopPrice) {
            optimizedJsonWriter.writeName(out, 2205);
            out.value(shopPrice);
        }
        if ((Object) this != shopType) {
            optimizedJsonWriter.writeName(out, 3719);
            out.value(shopType);
        }
        // wannaCount is a primitive, so it is written in every case, 0 included.
        optimizedJsonWriter.writeName(out, 3204);
        out.value(wannaCount);
        if ((Object) this != mapId) {
            optimizedJsonWriter.writeName(out, 293);
            out.value(mapId);
        }
        if ((Object) this != lat) {
            optimizedJsonWriter.writeName(out, 275);
            out.value(lat);
        }
        if ((Object) this != lon) {
            optimizedJsonWriter.writeName(out, 551);
            out.value(lon);
        }
        if ((Object) this != shopId) {
            optimizedJsonWriter.writeName(out, 3211);
            out.value(shopId);
        }
        if ((Object) this != shopDescribe) {
            optimizedJsonWriter.writeName(out, 651);
            out.value(shopDescribe);
        }
        if ((Object) this != cityName) {
            optimizedJsonWriter.writeName(out, 2780);
            out.value(cityName);
        }
        // The list is written by whichever adapter _GsonUtil.getTypeAdapter returns for the token
        // and this value, so element fields follow Gson's registered adapters rather than code
        // here.
        if ((Object) this != this.imageList) {
            optimizedJsonWriter.writeName(out, 836);
            PublishImageListTypeToken typeToken = new PublishImageListTypeToken();
            ArrayList<PublishImageData> images = this.imageList;
            _GsonUtil.getTypeAdapter(gson, typeToken, images).write(out, images);
        }
        out.endObject();
    }

    /**
     * Expects the reader to sit on an object start. Fields may arrive in any order; a field absent
     * from the JSON keeps its current value, so on a fresh instance it stays null or 0.
     */
    public final void readFrom(Gson gson, JsonReader in, _OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            // The ids in the cases below are the same ones writeTo emits; a name the reader does
            // not map falls to default.
            int fieldIndex = optimizedJsonReader.nextFieldIndex(in);
            int notNull;
            // Checked before the switch so each case knows whether a value or a null is waiting.
            if (in.peek() != JsonToken.NULL) {
                notNull = 1;
            } else {
                notNull = 0;
            }
            switch (fieldIndex) {
                // Each non-null branch reads its value and continues the loop; each null branch
                // assigns null and breaks to the single nextNull after the switch.
                case 275:
                    if (notNull != 0) {
                        // A boolean is stored as "true" or "false" instead of failing, so a string
                        // field accepts strings, numbers and booleans.
                        lat = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    }
                    lat = null;
                    break;
                case 293:
                    if (notNull != 0) {
                        mapId = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    }
                    mapId = null;
                    break;
                case 551:
                    if (notNull != 0) {
                        lon = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    }
                    lon = null;
                    break;
                case 588:
                    if (notNull != 0) {
                        shopAddress = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    }
                    shopAddress = null;
                    break;
                case 651:
                    if (notNull != 0) {
                        shopDescribe = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    }
                    shopDescribe = null;
                    break;
                case 836:
                    if (notNull != 0) {
                        // A JSON null here leaves imageList null, not an empty list.
                        imageList = gson.getAdapter(new PublishImageListTypeToken()).read(in);
                        continue;
                    }
                    imageList = null;
                    break;
                case 2205:
                    if (notNull != 0) {
                        shopPrice = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    }
                    shopPrice = null;
                    break;
                case 2780:
                    if (notNull != 0) {
                        cityName = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    }
                    cityName = null;
                    break;
                case 3045:
                    if (notNull != 0) {
                        shopCover = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    }
                    shopCover = null;
                    break;
                case 3204:
                    if (notNull != 0) {
                        try {
                            // nextInt accepts a number or numeric string that is exactly an int; a
                            // value such as 2.5 or "abc" raises NumberFormatException, which is
                            // rethrown as JsonSyntaxException.
                            wannaCount = in.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    // A null wannaCount cannot be stored in an int, so it keeps its current value
                    // while the null token is still consumed below.
                    break;
                case 3211:
                    if (notNull != 0) {
                        shopId = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    }
                    shopId = null;
                    break;
                case 3367:
                    if (notNull != 0) {
                        shopName = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    }
                    shopName = null;
                    break;
                case 3719:
                    if (notNull != 0) {
                        shopType = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    }
                    shopType = null;
                    break;
                default:
                    // skipValue consumes the whole value, nested objects and arrays included, so
                    // unknown fields do not break the loop.
                    in.skipValue();
                    continue;
            }
            // a null value was assigned above, consume it
            in.nextNull();
        }
        in.endObject();
    }

}
