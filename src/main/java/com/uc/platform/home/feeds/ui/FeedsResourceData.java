/*
 * Holds a resource's image, pack and url strings on top of the CMS base data, with hand-written
 * Gson streaming that writes and reads them by numeric field index. writeJson emits the three
 * fields followed by the base class's own body inside one JSON object. readJson fills the three
 * fields from matching indices and hands every other index to the base class.
 */
package com.uc.platform.home.feeds.ui;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.sdk.cms.data.BaseCMSBizData;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

import java.io.IOException;

public class FeedsResourceData extends BaseCMSBizData {
    @JSONField(name = "res_img")
    public String resImg;
    @JSONField(name = "res_pack")
    public String resPack;
    @JSONField(name = "url")
    public String url;

    public final void writeJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        writer.beginObject();
        if ((Object) this != url) {
            // The field name is written through the optimized writer by index; readJson below
            // switches on the same index for this field.
            optimizedJsonWriter.writeName(writer, 888);
            writer.value(url);
        }

        if ((Object) this != resImg) {
            optimizedJsonWriter.writeName(writer, 2039);
            writer.value(resImg);
        }

        if ((Object) this != resPack) {
            optimizedJsonWriter.writeName(writer, 4809);
            writer.value(resPack);
        }

        this.toJsonBody(gson, writer, optimizedJsonWriter);
        writer.endObject();
    }

    public final void readJson(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        reader.beginObject();

        while(true) {
            while(reader.hasNext()) {
                int fieldIndex = optimizedJsonReader.nextFieldIndex(reader);
                boolean notNull = reader.peek() != JsonToken.NULL;
                switch(fieldIndex) {
                    case 888:
                        if (notNull) {
                            // A JSON boolean is stored as its text, so true becomes the string
                            // "true"; any other token is read with nextString, and continue skips
                            // the skipValue call because the value is already consumed.
                            url = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                            continue;
                        }

                        // For a JSON null the field is cleared and the loop falls through to
                        // skipValue, which consumes the pending null token.
                        url = null;
                        break;
                    case 2039:
                        if (notNull) {
                            resImg = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                            continue;
                        }

                        resImg = null;
                        break;
                    case 4809:
                        if (notNull) {
                            resPack = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                            continue;
                        }

                        resPack = null;
                        break;
                    default:
                        // Unknown indices go to the base class, which has to consume the value
                        // itself because this path jumps past skipValue.
                        this.fromJsonField(gson, reader, fieldIndex);
                        continue;
                }

                reader.skipValue();
            }

            reader.endObject();
            return;
        }
    }
}
