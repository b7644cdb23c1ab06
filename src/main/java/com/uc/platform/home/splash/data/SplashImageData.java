/*
 * Holds one CMS splash image entry, an image URL and a display time as strings, and reads or
 * writes it as JSON through Gson streams. writeFields and readFields share a numeric name index
 * per field, 1980 for image and 1367 for displayTime, and hand anything else to the base class.
 */
package com.uc.platform.home.splash.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.sdk.cms.data.BaseCMSBizData;

import java.io.IOException;

/**
 * cms 开屏图片配置
 */
public class SplashImageData extends BaseCMSBizData {

    /**
     * 图片 url
     */
    @JSONField(name = "image")
    public String image;

    /**
     * 图片展示时间
     */
    @JSONField(name = "display_time")
    public String displayTime;

    /**
     * 按字段序号写出各字段
     */
    public final void writeFields(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedWriter) throws IOException {
        writer.beginObject();

        if ((Object) this != image) {
            // JsonWriter.value writes JSON null for a null string.
            optimizedWriter.writeName(writer, 1980);
            writer.value(this.image);
        }

        if ((Object) this != displayTime) {
            optimizedWriter.writeName(writer, 1367);
            writer.value(this.displayTime);
        }

        // Base class fields go into the same object, so this call must come before endObject.
        toJsonBody(gson, writer, optimizedWriter);

        writer.endObject();
    }

    /**
     * 按字段序号读取各字段，未知字段交给父类处理
     */
    public final void readFields(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int nameIndex = optimizedReader.nextFieldIndex(reader);
            // Peeked once so each case can choose between reading a value and reading a null.
            boolean isNotNull = reader.peek() != JsonToken.NULL;
            switch (nameIndex) {
                case 1367: {
                    if (isNotNull) {
                        // Booleans are kept as "true" or "false"; strings and numbers are read as
                        // text.
                        this.displayTime = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                                                              : Boolean.toString(reader.nextBoolean());
                    } else {
                        // nextNull consumes the null token, keeping the reader aligned for the
                        // next property.
                        this.displayTime = null;
                        reader.nextNull();
                    }

                    break;
                }
                case 1980: {
                    if (isNotNull) {
                        this.image = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                                                        : Boolean.toString(reader.nextBoolean());
                    } else {
                        this.image = null;
                        reader.nextNull();
                    }

                    break;
                }
                default: {
                    // Indexes not listed here are read by the base class.
                    fromJsonField(gson, reader, nameIndex);
                    break;
                }
            }
        }

        reader.endObject();
    }
}
