/*
 * Holds three score-level description strings, bad, normal and good, for a CMS entry, using the
 * same JSON scheme as the description data. The three strings are written first, followed by
 * base-class members from toJsonBody. Reading dispatches each member by numeric index and hands
 * unmatched indices to fromJsonField. The JSONField annotations give the matching fastjson key
 * names.
 */
package com.uc.platform.home.publisher.cmsdata;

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

public class PublisherScoreDescriptionCMSData extends BaseCMSBizData {
    @JSONField(name="bad")
    public String bad;
    @JSONField(name="normal")
    public String normal;
    @JSONField(name="good")
    public String good;

    @NonNull
    @Override
    public String toString() {
        return "PublisherScoreDescriptionCMSData{" +
                "bad='" + bad + '\'' +
                ", normal='" + normal + '\'' +
                ", good='" + good + '\'' +
                '}';
    }

    // the numbers are the field indices known to the optimized Gson name tables
    public final void writeFields(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) throws IOException {
        // Output order inside the single object is bad, normal, good, then the base-class members.
        writer.beginObject();
        if ((Object) this != bad) {
            nameWriter.writeName(writer, 4268);
            writer.value(bad);
        }
        if ((Object) this != normal) {
            nameWriter.writeName(writer, 4729);
            writer.value(normal);
        }
        if ((Object) this != good) {
            nameWriter.writeName(writer, 126);
            writer.value(good);
        }
        this.toJsonBody(gson, writer, nameWriter);

        writer.endObject();
    }

    public final void readFields(Gson gson, JsonReader reader, _OptimizedJsonReader fieldIndexReader) throws IOException {
        reader.beginObject();

        while (reader.hasNext()) {
            // Index values in the cases must match the ones writeFields passes to writeName. For
            // example, a member written with index 126 is read back into good.
            int fieldIndex = fieldIndexReader.nextFieldIndex(reader);
            // The null check is made before the switch. A null member therefore clears its field
            // even if an earlier duplicate key had set it.
            boolean read = reader.peek() != JsonToken.NULL;

            switch (fieldIndex) {
                case 4268: {
                    if (read) {
                        // A boolean is kept as its text, so false is stored as "false". Other
                        // non-null tokens go through nextString.
                        this.bad = (reader.peek() != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    }
                    else
                    {
                        this.bad = null;
                        reader.skipValue();
                    }

                    break;
                }
                case 4729: {
                    if (read) {
                        this.normal = (reader.peek() != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    }
                    else
                    {
                        this.normal = null;
                        reader.skipValue();
                    }

                    break;
                }
                case 126: {
                    if (read) {
                        this.good = (reader.peek() != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    }
                    else
                    {
                        this.good = null;
                        reader.skipValue();
                    }

                    break;
                }
                default: {
                    // Any other index goes to the base class's fromJsonField, with the reader
                    // positioned at that member's value.
                    this.fromJsonField(gson, reader, fieldIndex);

                    break;
                }
            }
        }

        reader.endObject();
    }

}
