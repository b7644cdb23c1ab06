/*
 * Models a shop checklist: a title, subtitle, cover image URL and an ordered list of shop entries,
 * each holding a text and an icon. The index accessors return one entry's text or icon, or null
 * past the end of the list. toJson and fromJson stream the object through Gson using integer field
 * keys from the _OptimizedJsonWriter and _OptimizedJsonReader helpers, and the nested list goes
 * through the adapter Gson resolves for List<ShopItem>. ShopItem has its own matching toJson and
 * fromJson pair. subtitle is neither written nor read by either method.
 */
package com.uc.platform.home.publisher.publish.content.list;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class ContentListItem {

    public String title;
    public String subtitle;
    /**
     * The list's cover image (the publish preview's checklist card shows it); none when unset.
     */
    public String imageUrl;
    /**
     * Starts as an empty list so the accessors work before any data arrives; fromJson replaces it
     * wholesale and sets it to null when the JSON holds null, after which the accessors throw a
     * NullPointerException.
     */
    public List<ShopItem> items = new ArrayList<>();

    /**
     * Returns null when index is at or past the end, e.g. with two items index 2 gives null; a
     * negative index passes the size check and makes get throw.
     */
    public final String checkListShopName(int index) {
        return items.size() > index ? items.get(index).text : null;
    }

    public final String checkListShopIcon(int index) {
        return items.size() > index ? items.get(index).icon : null;
    }

    public static class ShopItem {
        public String text;
        public String icon;

        public ShopItem(String text, String icon) {
            this.text = text;
            this.icon = icon;
        }

        /**
         * The ints passed to optimizedJsonWriter.writeName must stay paired with the case labels in
         * fromJson. Change them together.
         */
        public final void toJson(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
            jsonWriter.beginObject();
            // this is never the same reference as a String field, so both names are written on
            // every call, with the field's value passed as is.
            if ((Object) this != text) { optimizedJsonWriter.writeName(jsonWriter, 841); jsonWriter.value(text); }
            if ((Object) this != icon) { optimizedJsonWriter.writeName(jsonWriter, 3070); jsonWriter.value(icon); }
            jsonWriter.endObject();
        }
        public final void fromJson(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                switch (optimizedJsonReader.nextFieldIndex(jsonReader)) {
                    case 841: {
                        if (jsonReader.peek() == JsonToken.NULL) {
                            text = null;
                            jsonReader.nextNull();
                            continue;
                        }
                        // A JSON boolean is stored as the string "true" or "false"; any other
                        // non-null token is read through nextString.
                        text = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                    case 3070: {
                        if (jsonReader.peek() == JsonToken.NULL) {
                            icon = null;
                            jsonReader.nextNull();
                            continue;
                        }
                        icon = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                    default: {
                        // Keys that the reader does not map to a known index are skipped along
                        // with their whole value, so extra fields in the input are tolerated.
                        jsonReader.skipValue(); continue;
                    }
                }
            }
            jsonReader.endObject();
        }

        /**
         * Used by ShopItemTypeAdapter.read, which fills the fields through fromJson afterwards.
         */
        public ShopItem() {
        }
    }

    /**
     * Writes title, items, then the cover image. The order carries no meaning, since fromJson
     * accepts keys in any order.
     */
    public final void toJson(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        jsonWriter.beginObject();
        if ((Object) this != title) { optimizedJsonWriter.writeName(jsonWriter, 784); jsonWriter.value(title); }
        if (this != items) {
            // The whole list is handed to an adapter resolved for the List<ShopItem> type token.
            optimizedJsonWriter.writeName(jsonWriter, 957); (proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new ShopItemListTypeToken(), items)).write(jsonWriter, items); }
        if ((Object) this != imageUrl) { optimizedJsonWriter.writeName(jsonWriter, 1749); jsonWriter.value(imageUrl); }
        jsonWriter.endObject();
    }

    public final void fromJson(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            switch (optimizedJsonReader.nextFieldIndex(jsonReader)) {
                case 784: {
                    if (jsonReader.peek() == JsonToken.NULL) {
                        title = null;
                        jsonReader.nextNull();
                        continue;
                    }
                    title = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    continue;
                }
                case 957: {
                    // An explicit null replaces the default empty list with null, while a missing
                    // key leaves the list as it was.
                    if (jsonReader.peek() == JsonToken.NULL) {
                        items = null;
                        jsonReader.nextNull();
                        continue;
                    }
                    // Gson resolves the adapter from the type token, and the list it returns
                    // replaces the current one rather than being appended to it.
                    items = (List) gson.getAdapter(new ShopItemListTypeToken()).read(jsonReader);
                    continue;
                }
                case 1749: {
                    if (jsonReader.peek() == JsonToken.NULL) {
                        imageUrl = null;
                        jsonReader.nextNull();
                        continue;
                    }
                    imageUrl = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    continue;
                }
                default: {
                    jsonReader.skipValue(); continue;
                }
            }
        }
        jsonReader.endObject();
    }
}
