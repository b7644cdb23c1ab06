/*
 * Carries one bubble entry as eleven string fields and converts it to and from JSON by integer
 * member index. fromJson$602 loops over the object's members and hands each index to
 * fromJsonField$602, which stores a matching value or forwards an unknown index to the inherited
 * handler. toJson$602 writes the eleven fields by index inside one object and then appends the
 * inherited members. toString renders the same eleven fields.
 */
package com.uc.platform.home.feeds.data.bean;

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

public class HomeBubbleCMSData extends BaseCMSBizData {

    @JSONField(name = "tab_id")
    public String tabId;

    @JSONField(name = "bubble_name")
    public String bubbleName;

    @JSONField(name = "bubble_id")
    public String bubbleId;

    @JSONField(name = "effective_start_time")
    public String effective_start_time;

    @JSONField(name = "effective_end_time")
    public String effective_end_time;

    @JSONField(name = "active_img_url")
    public String active_img_url;

    @JSONField(name = "active_img_width")
    public String active_img_width;

    @JSONField(name = "active_img_height")
    public String active_img_height;

    @JSONField(name = "active_count")
    public String active_count;

    @JSONField(name = "redirect_url")
    public String redirect_url;

    @JSONField(name = "redirect_params")
    public String redirect_params;

    @NonNull
    @Override
    public String toString() {
        // Every value is quoted, so a missing field shows as 'null' and an empty one as ''.
        // Inherited fields are not included.
        return "HomeBubbleCMSData{" +
                "tabId='" + tabId + '\'' +
                ", bubbleName='" + bubbleName + '\'' +
                ", bubbleId='" + bubbleId + '\'' +
                ", effective_start_time='" + effective_start_time + '\'' +
                ", effective_end_time='" + effective_end_time + '\'' +
                ", active_img_url='" + active_img_url + '\'' +
                ", active_img_width='" + active_img_width + '\'' +
                ", active_img_height='" + active_img_height + '\'' +
                ", active_count='" + active_count + '\'' +
                ", redirect_url='" + redirect_url + '\'' +
                ", redirect_params='" + redirect_params + '\'' +
                '}';
    }

    /**
     * Needs the reader on the object's opening brace. Each loop pass fetches the next member's
     * index from the helper reader and lets fromJsonField$602 consume that member's value.
     */
    public void fromJson$602(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            fromJsonField$602(gson, reader, optimizedJsonReader.nextFieldIndex(reader));
        }
        reader.endObject();
    }

    protected void fromJsonField$602(Gson gson, JsonReader reader, int fieldIndex) throws IOException {
        // Peeked once up front; the null branches call skipValue so the null token is consumed
        // before the next member.
        boolean notNull = reader.peek() != JsonToken.NULL;
        switch (fieldIndex) {
            // A null clears effective_end_time, a boolean is stored as its text, and any other
            // scalar goes through nextString, so a numeric value such as 1700 ends up as "1700".
            case 161:
                if (!notNull) {
                    effective_end_time = null;
                    reader.skipValue();
                } else if (reader.peek() == JsonToken.BOOLEAN) {
                    effective_end_time = Boolean.toString(reader.nextBoolean());
                } else {
                    effective_end_time = reader.nextString();
                }
                break;
            // Index 503 must match the one toJsonBody$602 writes for active_img_height, or a
            // written object would read back into a different field.
            case 503:
                if (!notNull) {
                    active_img_height = null;
                    reader.skipValue();
                } else if (reader.peek() == JsonToken.BOOLEAN) {
                    active_img_height = Boolean.toString(reader.nextBoolean());
                } else {
                    active_img_height = reader.nextString();
                }
                break;
            // An object or array sent here makes nextString throw IllegalStateException, so
            // active_img_url takes only scalars or null.
            case 831:
                if (!notNull) {
                    active_img_url = null;
                    reader.skipValue();
                } else if (reader.peek() == JsonToken.BOOLEAN) {
                    active_img_url = Boolean.toString(reader.nextBoolean());
                } else {
                    active_img_url = reader.nextString();
                }
                break;
            // The value is stored as received; this method does no validation of it.
            case 1009:
                if (!notNull) {
                    redirect_url = null;
                    reader.skipValue();
                } else if (reader.peek() == JsonToken.BOOLEAN) {
                    redirect_url = Boolean.toString(reader.nextBoolean());
                } else {
                    redirect_url = reader.nextString();
                }
                break;
            // A width sent as 750 is stored as "750" and one sent as true as "true". Code that
            // needs a number must parse the string itself.
            case 1053:
                if (!notNull) {
                    active_img_width = null;
                    reader.skipValue();
                } else if (reader.peek() == JsonToken.BOOLEAN) {
                    active_img_width = Boolean.toString(reader.nextBoolean());
                } else {
                    active_img_width = reader.nextString();
                }
                break;
            // When this member is present the field is always set, to null or to text; when it is
            // absent the field keeps its previous value.
            case 2409:
                if (!notNull) {
                    effective_start_time = null;
                    reader.skipValue();
                } else if (reader.peek() == JsonToken.BOOLEAN) {
                    effective_start_time = Boolean.toString(reader.nextBoolean());
                } else {
                    effective_start_time = reader.nextString();
                }
                break;
            // HomeTabCMSData maps this same index, 2622, to its own tabId.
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
            case 3201:
                if (!notNull) {
                    bubbleName = null;
                    reader.skipValue();
                } else if (reader.peek() == JsonToken.BOOLEAN) {
                    bubbleName = Boolean.toString(reader.nextBoolean());
                } else {
                    bubbleName = reader.nextString();
                }
                break;
            // A repeated member overwrites the earlier value, because each case only assigns its
            // own field.
            case 3253:
                if (!notNull) {
                    bubbleId = null;
                    reader.skipValue();
                } else if (reader.peek() == JsonToken.BOOLEAN) {
                    bubbleId = Boolean.toString(reader.nextBoolean());
                } else {
                    bubbleId = reader.nextString();
                }
                break;
            // active_count stays a string even when sent as a number: 3 is stored as "3".
            case 4733:
                if (!notNull) {
                    active_count = null;
                    reader.skipValue();
                } else if (reader.peek() == JsonToken.BOOLEAN) {
                    active_count = Boolean.toString(reader.nextBoolean());
                } else {
                    active_count = reader.nextString();
                }
                break;
            // A nested object here is not turned into text; nextString fails on it.
            case 4868:
                if (!notNull) {
                    redirect_params = null;
                    reader.skipValue();
                } else if (reader.peek() == JsonToken.BOOLEAN) {
                    redirect_params = Boolean.toString(reader.nextBoolean());
                } else {
                    redirect_params = reader.nextString();
                }
                break;
            // Indexes this class does not declare go to the inherited fromJsonField, with the
            // reader still on the value.
            default:
                fromJsonField(gson, reader, fieldIndex);
                break;
        }
    }

    /**
     * Only this method writes the braces; toJsonBody$602 emits bare members and relies on running
     * between them.
     */
    public void toJson$602(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        writer.beginObject();
        toJsonBody$602(gson, writer, optimizedJsonWriter);
        writer.endObject();
    }

    protected void toJsonBody$602(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        // These checks always pass, so every field is written, null ones included.
        if ((Object) this != tabId) {
            // The write side uses the same index per field as the read switch, for example 2622
            // for tabId; keep both sides in step when adding a field.
            optimizedJsonWriter.writeName(writer, 2622);
            writer.value(tabId);
        }
        if ((Object) this != bubbleName) {
            optimizedJsonWriter.writeName(writer, 3201);
            writer.value(bubbleName);
        }
        if ((Object) this != bubbleId) {
            optimizedJsonWriter.writeName(writer, 3253);
            writer.value(bubbleId);
        }
        if ((Object) this != effective_start_time) {
            optimizedJsonWriter.writeName(writer, 2409);
            writer.value(effective_start_time);
        }
        if ((Object) this != effective_end_time) {
            // Written fields follow declaration order rather than index order; reading matches by
            // index, so either order reads back.
            optimizedJsonWriter.writeName(writer, 161);
            writer.value(effective_end_time);
        }
        if ((Object) this != active_img_url) {
            optimizedJsonWriter.writeName(writer, 831);
            writer.value(active_img_url);
        }
        if ((Object) this != active_img_width) {
            optimizedJsonWriter.writeName(writer, 1053);
            writer.value(active_img_width);
        }
        if ((Object) this != active_img_height) {
            optimizedJsonWriter.writeName(writer, 503);
            writer.value(active_img_height);
        }
        if ((Object) this != active_count) {
            optimizedJsonWriter.writeName(writer, 4733);
            writer.value(active_count);
        }
        if ((Object) this != redirect_url) {
            optimizedJsonWriter.writeName(writer, 1009);
            writer.value(redirect_url);
        }
        if ((Object) this != redirect_params) {
            optimizedJsonWriter.writeName(writer, 4868);
            writer.value(redirect_params);
        }
        // Inherited members come last, still inside the same object.
        toJsonBody(gson, writer, optimizedJsonWriter);
    }
}
