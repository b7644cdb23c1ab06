/*
 * Holds one recommended shop in a checklist: text for name, address, cover, price, type, map and
 * shop ids, city, coordinates and description, plus a wanna count and the shop's image resources.
 * Apart from accessors, it only converts itself to and from JSON. toJson writes each field under a
 * numeric key and fromJson switches on the same keys, so both methods and any stored JSON depend
 * on those numbers staying paired. Coordinates are kept as strings, so no numeric parsing happens
 * here. PublisherChecklistModel reads imageResourceModels and shopDescribe for its image, filter
 * and description checks.
 */
package com.uc.platform.home.publisher.model.checklist;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.publisher.model.resource.PublisherImageResourceModel;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 推荐店铺
 */
public class PublisherChecklistShopModel implements Serializable {

    /**
     * shop名
     */
    @JSONField(name = "shopName")
    private String shopName;

    /**
     * shop地址
     */
    @JSONField(name = "shopAddress")
    private String shopAddress;

    /**
     * shop封面
     */
    @JSONField(name = "shopCover")
    private String shopCover;

    /**
     * shop价格
     */
    @JSONField(name = "shopPrice")
    private String shopPrice;

    /**
     * shop类型
     */
    @JSONField(name = "shopType")
    private String shopType;

    /**
     * wanna数
     */
    @JSONField(name = "wannaCount")
    private int wannaCount;

    /**
     * 地点唯一ID
     */
    @JSONField(name = "mapId")
    private String mapId;

    /**
     * 地点城市名称
     */
    @JSONField(name = "cityName")
    private String cityName;

    /**
     * 地点经纬度 -- lat
     */
    @JSONField(name = "lat")
    private String lat;

    /**
     * 地点经纬度  -- lon
     */
    @JSONField(name = "lon")
    private String lon;

    /**
     * 地点ID
     */
    @JSONField(name = "shopId")
    private String shopId;

    /**
     * 推荐描述
     */
    @JSONField(name = "shopDescribe")
    private String shopDescribe;

    /**
     * Starts as an empty list, so a new shop reports no images instead of failing when
     * PublisherChecklistModel iterates over it directly.
     */
    @JSONField(name = "imageResourceModels")
    @NonNull
    private ArrayList<PublisherImageResourceModel> imageResourceModels = new ArrayList<>();


    /**
     * Leaves every string null, wannaCount at 0 and the image list empty.
     */
    public PublisherChecklistShopModel() {
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopCover() {
        return shopCover;
    }

    public void setShopCover(String shopCover) {
        this.shopCover = shopCover;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public int getWannaCount() {
        return wannaCount;
    }

    public void setWannaCount(int wannaCount) {
        this.wannaCount = wannaCount;
    }

    public String getMapId() {
        return mapId;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * PublisherChecklistModel treats a null and an empty description alike, as a missing one.
     */
    public String getShopDescribe() {
        return shopDescribe;
    }

    public void setShopDescribe(String shopDescribe) {
        this.shopDescribe = shopDescribe;
    }

    /**
     * Returns the live list, so adding to it changes this shop's images directly.
     */
    @NonNull
    public ArrayList<PublisherImageResourceModel> getImageResourceModels() {
        return imageResourceModels;
    }

    /**
     * Keeps the reference that is passed in, so later edits to that list are visible through this
     * shop.
     */
    public void setImageResourceModels(@NonNull ArrayList<PublisherImageResourceModel> imageResourceModels) {
        this.imageResourceModels = imageResourceModels;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public String toString() {
        // Debug text that also includes the toString of each image resource in the list.
        return "PublisherChecklistShopModel{" +
                "shopName='" + shopName + '\'' +
                ", shopAddress='" + shopAddress + '\'' +
                ", shopCover='" + shopCover + '\'' +
                ", shopPrice='" + shopPrice + '\'' +
                ", shopType='" + shopType + '\'' +
                ", wannaCount=" + wannaCount +
                ", mapId='" + mapId + '\'' +
                ", lat='" + lat + '\'' +
                ", lon='" + lon + '\'' +
                ", shopId='" + shopId + '\'' +
                ", shopDescribe='" + shopDescribe + '\'' +
                ", imageResourceModels=" + imageResourceModels +
                '}';
    }

    /**
     * Writes the shop as one JSON object in a fixed order: the five shop strings, wannaCount,
     * mapId, lat, lon, shopId, shopDescribe, cityName, then the image list. Each number passed to
     * writeName matches a case in fromJson, for example shopName 3367 and shopDescribe 651.
     */
    public void toJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        writer.beginObject();
        // The reference check against this never fails, so every field is written by its name index
        if ((Object) this != shopName) {
            optimizedJsonWriter.writeName(writer, 3367);
            writer.value(shopName);
        }
        if ((Object) this != shopAddress) {
            optimizedJsonWriter.writeName(writer, 588);
            writer.value(shopAddress);
        }
        if ((Object) this != shopCover) {
            optimizedJsonWriter.writeName(writer, 3045);
            writer.value(shopCover);
        }
        if ((Object) this != shopPrice) {
            optimizedJsonWriter.writeName(writer, 2205);
            writer.value(shopPrice);
        }
        if ((Object) this != shopType) {
            optimizedJsonWriter.writeName(writer, 3719);
            writer.value(shopType);
        }
        // wannaCount is a primitive int, so it has no guard and is written every time as a JSON
        // number.
        optimizedJsonWriter.writeName(writer, 3204);
        writer.value(wannaCount);
        if ((Object) this != mapId) {
            optimizedJsonWriter.writeName(writer, 293);
            writer.value(mapId);
        }
        if ((Object) this != lat) {
            optimizedJsonWriter.writeName(writer, 275);
            writer.value(lat);
        }
        if ((Object) this != lon) {
            optimizedJsonWriter.writeName(writer, 551);
            writer.value(lon);
        }
        if ((Object) this != shopId) {
            optimizedJsonWriter.writeName(writer, 3211);
            writer.value(shopId);
        }
        if ((Object) this != shopDescribe) {
            optimizedJsonWriter.writeName(writer, 651);
            writer.value(shopDescribe);
        }
        if ((Object) this != cityName) {
            optimizedJsonWriter.writeName(writer, 2780);
            writer.value(cityName);
        }
        // The image list is written through the adapter _GsonUtil returns for
        // PublisherImageResourceListType and this list, so that adapter sets each image's JSON
        // form.
        if ((Object) this != this.imageResourceModels) {
            optimizedJsonWriter.writeName(writer, 4211);
            PublisherImageResourceListType typeToken = new PublisherImageResourceListType();
            ArrayList<PublisherImageResourceModel> models = this.imageResourceModels;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, typeToken, models).write(writer, models);
        }
        writer.endObject();
    }

    /**
     * Fills this shop from one JSON object and changes only the fields whose keys appear; the
     * cases are ordered by key number, not by field order. A case that has a value consumes it and
     * continues the loop, and a case that sees JSON null breaks out of the switch so the nextNull
     * below consumes the null.
     */
    public void fromJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = optimizedJsonReader.nextFieldIndex(reader);
            // Peeked once before the switch so the null test does not consume the value.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 275:
                    if (hasValue) {
                        // nextString reads strings and numbers as text but throws on booleans, so
                        // a boolean is converted first: {"lat": 31.2} stores "31.2" and {"lat":
                        // true} stores "true".
                        lat = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    lat = null;
                    break;
                case 293:
                    if (hasValue) {
                        mapId = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    mapId = null;
                    break;
                case 551:
                    if (hasValue) {
                        lon = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    lon = null;
                    break;
                case 588:
                    if (hasValue) {
                        shopAddress = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    shopAddress = null;
                    break;
                case 651:
                    if (hasValue) {
                        // An empty string is stored as is, and PublisherChecklistModel then treats
                        // this shop as having no description.
                        shopDescribe = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    shopDescribe = null;
                    break;
                case 2205:
                    if (hasValue) {
                        shopPrice = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    shopPrice = null;
                    break;
                case 2780:
                    if (hasValue) {
                        cityName = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    cityName = null;
                    break;
                case 3045:
                    if (hasValue) {
                        shopCover = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    shopCover = null;
                    break;
                case 3204:
                    if (hasValue) {
                        try {
                            // nextInt accepts an integer or a numeric string such as "12"; a value
                            // like 1.5 or "abc" throws NumberFormatException, which is rethrown as
                            // JsonSyntaxException so callers see a Gson parse error.
                            wannaCount = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    // A JSON null assigns nothing, so wannaCount keeps its previous value (0 on a
                    // new shop), because an int cannot hold null.
                    break;
                case 3211:
                    if (hasValue) {
                        shopId = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    shopId = null;
                    break;
                case 3367:
                    if (hasValue) {
                        shopName = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    shopName = null;
                    break;
                case 3719:
                    if (hasValue) {
                        shopType = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    shopType = null;
                    break;
                case 4211:
                    if (hasValue) {
                        // Replaces the whole list with what the adapter for
                        // PublisherImageResourceListType reads; the unchecked cast expects that
                        // adapter to build an ArrayList.
                        imageResourceModels = (ArrayList<PublisherImageResourceModel>) gson
                                .getAdapter(new PublisherImageResourceListType()).read(reader);
                        continue;
                    }
                    imageResourceModels = null;
                    break;
                default:
                    // Keys with no matching number have their whole value skipped, nested values
                    // included, so extra JSON fields are tolerated.
                    reader.skipValue();
                    continue;
            }
            // Consume the null value of a known field
            reader.nextNull();
        }
        // Reached only once hasNext is false, after every member has been read or skipped.
        reader.endObject();
    }
}
