/*
 * Describes a place: address text, float coordinates, several ids and names, a cancel flag, a
 * mark-food switch and a rating, with hand-written JSON streaming. toJson emits each field under a
 * numeric name index. It writes the two floats through adapters looked up via _GsonUtil and writes
 * the boolean directly. fromJson reads keys back through the same indexes and uses the adapters
 * gson returns for Float and Boolean on the non-string fields. enableMarkFood turns the string
 * switch into a boolean, and its default of "1" makes the switch on for a fresh instance.
 */
package com.uc.platform.home.publisher.model.info;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class PublisherPoiInfoModel implements Serializable {

    @JSONField(name = "address")
    private String address;
    /**
     * Longitude and latitude are stored as float, about seven significant digits, so 120.123456 is
     * kept only to roughly 120.12346. Both stay 0 when their keys are absent.
     */
    @JSONField(name = "lon")
    private float lon;
    @JSONField(name = "lat")
    private float lat;
    @JSONField(name = "mapId")
    private String mapId;
    @JSONField(name = "shopId")
    private String shopId;
    @JSONField(name = "poiName")
    private String poiName;
    @JSONField(name = "shopTitle")
    private String shopTitle;
    @JSONField(name = "placeDesc")
    private String placeDesc;

    /**
     * A primitive boolean, so it starts false and a JSON null cannot clear it.
     */
    @JSONField(name = "notSupportCancel")
    private boolean notSupportCancel;
    /**
     * Kept as a string, not a boolean. enableMarkFood treats only the exact text "1" as on.
     */
    @JSONField(name = "markFoodEnable")
    private String markFoodEnable = "1";

    /**
     * Read as text, so a numeric rating such as 4.5 in the JSON is stored as the string "4.5".
     */
    @JSONField(name = "rating")
    private String rating;



    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public float getLon() {
        return lon;
    }

    public void setLon(float lon) {
        this.lon = lon;
    }

    public float getLat() {
        return lat;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public String getMapId() {
        return mapId;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public boolean isNotSupportCancel() {
        return notSupportCancel;
    }

    public void setNotSupportCancel(boolean notSupportCancel) {
        this.notSupportCancel = notSupportCancel;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getShopTitle() {
        return shopTitle;
    }

    public void setShopTitle(String shopTitle) {
        this.shopTitle = shopTitle;
    }

    public String getPlaceDesc() {
        return placeDesc;
    }

    public void setPlaceDesc(String placeDesc) {
        this.placeDesc = placeDesc;
    }

    public String getMarkFoodEnable() {
        return markFoodEnable;
    }

    public void setMarkFoodEnable(String markFoodEnable) {
        this.markFoodEnable = markFoodEnable;
    }

    /**
     * The constant is compared first, so a null markFoodEnable yields false instead of throwing.
     * "1" gives true, while "true" or "0" give false.
     */
    public boolean enableMarkFood(){
        return "1".equals(markFoodEnable);
    }

    /**
     * markFoodEnable is printed without quotes, unlike the other string fields.
     */
    @Override
    public String toString() {
        return "PublisherPoiInfoModel{" +
                "address='" + address + '\'' +
                ", lon=" + lon +
                ", lat=" + lat +
                ", mapId='" + mapId + '\'' +
                ", shopId='" + shopId + '\'' +
                ", poiName='" + poiName + '\'' +
                ", shopTitle='" + shopTitle + '\'' +
                ", placeDesc='" + placeDesc + '\'' +
                ", notSupportCancel=" + notSupportCancel +
                ", markFoodEnable=" + markFoodEnable +
                ", rating='" + rating + '\'' +
                '}';
    }

    /**
     * The two floats and notSupportCancel are primitives, so their names and values are written
     * unconditionally.
     */
    public void toJson(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        jsonWriter.beginObject();
        // The numbers are the field-name indexes of the optimized JSON writer.
        if ((Object) this != address) {
            optimizedJsonWriter.writeName(jsonWriter, 82);
            jsonWriter.value(address);
        }
        optimizedJsonWriter.writeName(jsonWriter, 551);
        // float.class is the primitive class. The value is boxed into a Float so it can be handed
        // to the adapter that _GsonUtil returns for that class and value.
        Class<Float> lonClass = float.class;
        Float lonValue = lon;
        _GsonUtil.getTypeAdapter(gson, lonClass, lonValue).write(jsonWriter, lonValue);
        optimizedJsonWriter.writeName(jsonWriter, 275);
        Class<Float> latClass = float.class;
        Float latValue = lat;
        _GsonUtil.getTypeAdapter(gson, latClass, latValue).write(jsonWriter, latValue);
        if ((Object) this != mapId) {
            optimizedJsonWriter.writeName(jsonWriter, 293);
            jsonWriter.value(mapId);
        }
        if ((Object) this != shopId) {
            optimizedJsonWriter.writeName(jsonWriter, 3211);
            jsonWriter.value(shopId);
        }
        if ((Object) this != poiName) {
            optimizedJsonWriter.writeName(jsonWriter, 649);
            jsonWriter.value(poiName);
        }
        if ((Object) this != shopTitle) {
            optimizedJsonWriter.writeName(jsonWriter, 181);
            jsonWriter.value(shopTitle);
        }
        if ((Object) this != placeDesc) {
            optimizedJsonWriter.writeName(jsonWriter, 4116);
            jsonWriter.value(placeDesc);
        }
        optimizedJsonWriter.writeName(jsonWriter, 556);
        // The boolean goes straight to the writer as true or false.
        jsonWriter.value(notSupportCancel);
        if ((Object) this != markFoodEnable) {
            optimizedJsonWriter.writeName(jsonWriter, 4306);
            jsonWriter.value(markFoodEnable);
        }
        if ((Object) this != rating) {
            optimizedJsonWriter.writeName(jsonWriter, 3904);
            jsonWriter.value(rating);
        }
        jsonWriter.endObject();
    }

    /**
     * Parses one JSON object into this instance, dispatching on the index the optimized reader
     * gives for each key. Fields whose keys are absent keep their current values, so
     * markFoodEnable stays "1" on a fresh instance.
     */
    public void fromJson(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = optimizedJsonReader.nextFieldIndex(jsonReader);
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 82:
                    if (hasValue) {
                        address = jsonReader.peek() != JsonToken.BOOLEAN
                                ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                    address = null;
                    break;
                // The cases follow the index numbers, not field order. Every string field reads
                // the same way: a boolean is stored as its text, and a number is stored as its
                // text through nextString.
                case 181:
                    if (hasValue) {
                        shopTitle = jsonReader.peek() != JsonToken.BOOLEAN
                                ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                    shopTitle = null;
                    break;
                // lat and lon go through the adapter gson returns for Float, and the result is
                // unboxed into the float field. With Gson's built-in adapter, a quoted number such
                // as "30.5" is accepted too.
                case 275:
                    if (hasValue) {
                        lat = (Float) gson.getAdapter(Float.class).read(jsonReader);
                        continue;
                    }
                    // A JSON null leaves lat unchanged, since a float cannot hold null. The break
                    // sends the token to nextNull.
                    break;
                case 293:
                    if (hasValue) {
                        mapId = jsonReader.peek() != JsonToken.BOOLEAN
                                ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                    mapId = null;
                    break;
                case 551:
                    if (hasValue) {
                        lon = (Float) gson.getAdapter(Float.class).read(jsonReader);
                        continue;
                    }
                    break;
                case 556:
                    if (hasValue) {
                        // With Gson's built-in Boolean adapter, a string token is also accepted
                        // here and parsed without regard to case, so "TRUE" gives true.
                        notSupportCancel = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                        continue;
                    }
                    break;
                case 649:
                    if (hasValue) {
                        poiName = jsonReader.peek() != JsonToken.BOOLEAN
                                ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                    poiName = null;
                    break;
                case 3211:
                    if (hasValue) {
                        shopId = jsonReader.peek() != JsonToken.BOOLEAN
                                ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                    shopId = null;
                    break;
                case 3904:
                    if (hasValue) {
                        rating = jsonReader.peek() != JsonToken.BOOLEAN
                                ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                    rating = null;
                    break;
                case 4116:
                    if (hasValue) {
                        placeDesc = jsonReader.peek() != JsonToken.BOOLEAN
                                ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                    placeDesc = null;
                    break;
                case 4306:
                    if (hasValue) {
                        // A boolean token is stored as text, so true arrives as "true" and
                        // enableMarkFood then reports false. Only "1" or the number 1 switches it
                        // on.
                        markFoodEnable = jsonReader.peek() != JsonToken.BOOLEAN
                                ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                    // An explicit null clears the switch, after which enableMarkFood returns
                    // false.
                    markFoodEnable = null;
                    break;
                // Unrecognised keys are skipped with their whole value.
                default:
                    jsonReader.skipValue();
                    continue;
            }
            // Reached only after a case broke on a JSON null, so this consumes that null before
            // the next key.
            jsonReader.nextNull();
        }
        jsonReader.endObject();
    }
}
