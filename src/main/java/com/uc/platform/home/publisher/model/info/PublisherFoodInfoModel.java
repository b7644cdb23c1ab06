/*
 * Carries six string fields describing a shop and a food item, and serializes them with
 * hand-written streaming code. toJson emits each field under a numeric name index through the
 * optimized writer, and fromJson maps each incoming key to the same indexes and assigns the
 * matching field. The two methods must agree on these indexes. For example, shopTitle uses 181 and
 * shopId uses 3211 on both sides, and the like-named fields of PublisherPoiInfoModel use the same
 * two numbers.
 */
package com.uc.platform.home.publisher.model.info;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * Serializable without a declared serialVersionUID, so the JVM derives one from the class shape,
 * and adding or removing fields changes it for previously serialized instances.
 */
public class PublisherFoodInfoModel implements Serializable {

    /**
     * Each JSONField name is the key fastjson uses. The Gson methods below rely on index numbers
     * instead and do not read these annotations.
     */
    @JSONField(name = "shopTitle")
    private String shopTitle;
    @JSONField(name = "amapId")
    private String amapId;
    @JSONField(name = "shopId")
    private String shopId;
    @JSONField(name = "foodItemId")
    private String foodItemId;
    @JSONField(name = "foodContentId")
    private String foodContentId;
    @JSONField(name = "foodTitle")
    private String foodTitle;

    /**
     * Every field is wrapped in single quotes, so a null field prints as 'null' and looks the same
     * as the string "null".
     */
    @Override
    public String toString() {
        return "PublisherFoodInfoModel{" +
                "shopTitle='" + shopTitle + '\'' +
                ", amapId='" + amapId + '\'' +
                ", shopId='" + shopId + '\'' +
                ", foodItemId='" + foodItemId + '\'' +
                ", foodContentId='" + foodContentId + '\'' +
                ", foodTitle='" + foodTitle + '\'' +
                '}';
    }

    public String getShopTitle() {
        return shopTitle;
    }

    public void setShopTitle(String shopTitle) {
        this.shopTitle = shopTitle;
    }

    public String getAmapId() {
        return amapId;
    }

    public void setAmapId(String amapId) {
        this.amapId = amapId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getFoodItemId() {
        return foodItemId;
    }

    public void setFoodItemId(String foodItemId) {
        this.foodItemId = foodItemId;
    }

    public String getFoodContentId() {
        return foodContentId;
    }

    public void setFoodContentId(String foodContentId) {
        this.foodContentId = foodContentId;
    }

    public String getFoodTitle() {
        return foodTitle;
    }

    public void setFoodTitle(String foodTitle) {
        this.foodTitle = foodTitle;
    }

    /**
     * Writes one JSON object with the fields in declaration order. Reading does not depend on that
     * order, because fromJson dispatches on each key.
     */
    public void toJson(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        jsonWriter.beginObject();
        // The numbers are the field-name indexes of the optimized JSON writer.
        if ((Object) this != shopTitle) {
            optimizedJsonWriter.writeName(jsonWriter, 181);
            jsonWriter.value(shopTitle);
        }
        if ((Object) this != amapId) {
            optimizedJsonWriter.writeName(jsonWriter, 2545);
            jsonWriter.value(amapId);
        }
        if ((Object) this != shopId) {
            optimizedJsonWriter.writeName(jsonWriter, 3211);
            jsonWriter.value(shopId);
        }
        if ((Object) this != foodItemId) {
            optimizedJsonWriter.writeName(jsonWriter, 3010);
            jsonWriter.value(foodItemId);
        }
        if ((Object) this != foodContentId) {
            optimizedJsonWriter.writeName(jsonWriter, 3963);
            jsonWriter.value(foodContentId);
        }
        if ((Object) this != foodTitle) {
            optimizedJsonWriter.writeName(jsonWriter, 2134);
            jsonWriter.value(foodTitle);
        }
        jsonWriter.endObject();
    }

    /**
     * Parses one JSON object into this instance. Keys absent from the input leave the matching
     * field untouched, so a reused instance keeps its older values for them.
     */
    public void fromJson(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = optimizedJsonReader.nextFieldIndex(jsonReader);
            // hasValue is taken before the switch, so each case can tell an explicit JSON null
            // from a real value without peeking again.
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                // The cases are sorted by index, not by field order. Each one reads a string the
                // same way: a boolean token becomes "true" or "false", and a number such as 12
                // comes back from nextString as "12".
                case 181:
                    if (hasValue) {
                        shopTitle = jsonReader.peek() != JsonToken.BOOLEAN
                                ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                    // An explicit null clears the field, and the break hands the null token to
                    // nextNull after the switch.
                    shopTitle = null;
                    break;
                case 2134:
                    if (hasValue) {
                        foodTitle = jsonReader.peek() != JsonToken.BOOLEAN
                                ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                    foodTitle = null;
                    break;
                case 2545:
                    if (hasValue) {
                        amapId = jsonReader.peek() != JsonToken.BOOLEAN
                                ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                    amapId = null;
                    break;
                case 3010:
                    if (hasValue) {
                        foodItemId = jsonReader.peek() != JsonToken.BOOLEAN
                                ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                    foodItemId = null;
                    break;
                case 3211:
                    if (hasValue) {
                        shopId = jsonReader.peek() != JsonToken.BOOLEAN
                                ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                    shopId = null;
                    break;
                case 3963:
                    if (hasValue) {
                        foodContentId = jsonReader.peek() != JsonToken.BOOLEAN
                                ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                    foodContentId = null;
                    break;
                // Keys without a known index are skipped along with their full value, nested
                // objects and arrays included.
                default:
                    jsonReader.skipValue();
                    continue;
            }
            // Reached only through a break, and every case breaks only on a JSON null, so this
            // consumes that null before the next key is read.
            jsonReader.nextNull();
        }
        // Consumes the closing brace, leaving the reader just after this object.
        jsonReader.endObject();
    }
}
