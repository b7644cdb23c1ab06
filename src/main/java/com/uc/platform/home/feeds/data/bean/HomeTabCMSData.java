/*
 * Describes one home tab entry by five string fields and offers a check that all five are
 * non-empty. JSON reading runs through fromJson$1030, which walks the object and lets
 * fromJsonField$1030 store each member by its integer index, forwarding unknown indexes to the
 * inherited handler. toJson$1030 writes the five fields by index, then the inherited ones, inside
 * one object. Parsing does not check completeness: an absent member leaves its field null, which
 * isInValid reports.
 */
package com.uc.platform.home.feeds.data.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.sdk.cms.data.BaseCMSBizData;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class HomeTabCMSData extends BaseCMSBizData {

    @JSONField(name = "tabId")
    public String tabId;

    @JSONField(name = "iconId")
    public String iconId;

    @JSONField(name = "show_time")
    public String showTime;

    @JSONField(name = "res_pack")
    public String resPack;

    @JSONField(name = "data_path")
    public String dataPath;

    /**
     * Returns true as soon as any field is null or has length zero. For example, resPack set to ""
     * with the other four filled gives true, and only five non-empty values give false.
     */
    public boolean isInValid() {
        if (TextUtils.isEmpty(tabId) || TextUtils.isEmpty(iconId) || TextUtils.isEmpty(showTime)
                || TextUtils.isEmpty(resPack) || TextUtils.isEmpty(dataPath)) {
            return true;
        }
        return false;
    }

    @Override
    public @NonNull
    String toString() {
        // Each value is wrapped in quotes, so a null field prints as 'null'.
        return "HomeTabCMSData{" +
                "tabId='" + tabId + '\'' +
                ", iconId='" + iconId + '\'' +
                ", showTime='" + showTime + '\'' +
                ", resPack='" + resPack + '\'' +
                ", dataPath='" + dataPath + '\'' +
                '}';
    }

    /**
     * Expects the reader on an object start and returns after consuming that object's closing
     * brace.
     */
    public void fromJson$1030(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            fromJsonField$1030(gson, reader, optimizedJsonReader.nextFieldIndex(reader));
        }
        reader.endObject();
    }

    protected void fromJsonField$1030(Gson gson, JsonReader reader, int fieldIndex) throws IOException {
        // Computed before the switch; in the null branch skipValue consumes the null token so the
        // loop can advance.
        boolean notNull = reader.peek() != JsonToken.NULL;
        switch (fieldIndex) {
            // A boolean is stored as "true" or "false" and a number such as 12 as "12", so
            // dataPath is text or null after this case.
            case 1329:
                if (!notNull) {
                    dataPath = null;
                    reader.skipValue();
                } else if (reader.peek() == JsonToken.BOOLEAN) {
                    dataPath = Boolean.toString(reader.nextBoolean());
                } else {
                    dataPath = reader.nextString();
                }
                break;
            // A repeated showTime member overwrites the earlier one, so the last value in the
            // object wins.
            case 2572:
                if (!notNull) {
                    showTime = null;
                    reader.skipValue();
                } else if (reader.peek() == JsonToken.BOOLEAN) {
                    showTime = Boolean.toString(reader.nextBoolean());
                } else {
                    showTime = reader.nextString();
                }
                break;
            // 2622 pairs with the index toJsonBody$1030 writes for tabId; changing either side
            // alone breaks the round trip.
            case 2622:
                if (!notNull) {
                    tabId = null;
                    reader.skipValue();
                } else if (reader.peek() == JsonToken.BOOLEAN) {
                    tabId = Boolean.toString(reader.nextBoolean());
                } else {
                    tabId = reader.nextString();
                }
                break;
            case 3072:
                if (!notNull) {
                    iconId = null;
                    reader.skipValue();
                } else if (reader.peek() == JsonToken.BOOLEAN) {
                    iconId = Boolean.toString(reader.nextBoolean());
                } else {
                    iconId = reader.nextString();
                }
                break;
            // An empty string is kept as is; only isInValid treats it as missing.
            case 4809:
                if (!notNull) {
                    resPack = null;
                    reader.skipValue();
                } else if (reader.peek() == JsonToken.BOOLEAN) {
                    resPack = Boolean.toString(reader.nextBoolean());
                } else {
                    resPack = reader.nextString();
                }
                break;
            // Indexes not declared here go to the inherited fromJsonField with the reader still on
            // the value.
            default:
                fromJsonField(gson, reader, fieldIndex);
                break;
        }
    }

    /**
     * Only this method writes the braces; toJsonBody$1030 emits bare members between them.
     */
    public void toJson$1030(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        writer.beginObject();
        toJsonBody$1030(gson, writer, optimizedJsonWriter);
        writer.endObject();
    }

    protected void toJsonBody$1030(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        // These checks always pass, so every field is written, null ones included.
        if ((Object) this != tabId) {
            // Output follows declaration order, not index order; the read switch matches by index,
            // so it accepts any order.
            optimizedJsonWriter.writeName(writer, 2622);
            writer.value(tabId);
        }
        if ((Object) this != iconId) {
            optimizedJsonWriter.writeName(writer, 3072);
            writer.value(iconId);
        }
        if ((Object) this != showTime) {
            optimizedJsonWriter.writeName(writer, 2572);
            writer.value(showTime);
        }
        if ((Object) this != resPack) {
            optimizedJsonWriter.writeName(writer, 4809);
            writer.value(resPack);
        }
        if ((Object) this != dataPath) {
            optimizedJsonWriter.writeName(writer, 1329);
            writer.value(dataPath);
        }
        // Inherited members are appended after the five tab fields within the same object.
        toJsonBody(gson, writer, optimizedJsonWriter);
    }
}
