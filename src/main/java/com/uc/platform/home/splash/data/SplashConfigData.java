/*
 * Holds one CMS splash config entry, with type, wait time, display time and show count all kept as
 * strings, and moves it to and from JSON through Gson streams. Each field is bound to a numeric
 * name index that writeFields emits and readFields matches, so both methods must use the same
 * index for a field. Properties these methods don't handle are passed to the base class in both
 * directions.
 */
package com.uc.platform.home.splash.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.sdk.cms.data.BaseCMSBizData;

import java.io.IOException;

public class SplashConfigData extends BaseCMSBizData {

    /**
     * 开屏页类型，取值为：
     * 0：图片
     * 1：新品
     * 2：信息流内容
     */
    @JSONField(name = "type")
    public String type;

    /**
     * 开屏页等待时长
     */
    @JSONField(name = "wait_time")
    public String waitTime;

    /**
     * 开屏页显示时长
     */
    @JSONField(name = "display_time")
    public String displayTime;

    /**
     * 开屏页显示次数
     */
    @JSONField(name = "show_count")
    public String showCount;

    /**
     * 按字段序号写出各字段
     */
    public final void writeFields(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedWriter) throws IOException {
        writer.beginObject();

        if ((Object) this != type) {
            // Index 2348 stands for type in both methods; JsonWriter.value writes JSON null when
            // the string is null.
            optimizedWriter.writeName(writer, 2348);
            writer.value(this.type);
        }

        if ((Object) this != waitTime) {
            optimizedWriter.writeName(writer, 4188);
            writer.value(this.waitTime);
        }

        if ((Object) this != displayTime) {
            optimizedWriter.writeName(writer, 1367);
            writer.value(this.displayTime);
        }

        if ((Object) this != showCount) {
            optimizedWriter.writeName(writer, 2636);
            writer.value(this.showCount);
        }

        // Base class fields are written into the same object, so this call must come before
        // endObject.
        toJsonBody(gson, writer, optimizedWriter);

        writer.endObject();
    }

    /**
     * 按字段序号读取各字段，未知字段交给父类处理
     */
    public final void readFields(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // The optimized reader turns the next property name into the index used by the cases
            // below.
            int nameIndex = optimizedReader.nextFieldIndex(reader);
            // Checked once up front so each case knows whether to consume a value or a JSON null.
            boolean isNotNull = reader.peek() != JsonToken.NULL;
            switch (nameIndex) {
                case 1367: {
                    if (isNotNull) {
                        // A boolean token is stored as its text, so true becomes "true"; strings
                        // and numbers go through nextString, which returns their text.
                        this.displayTime = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                                                              : Boolean.toString(reader.nextBoolean());
                    } else {
                        // An explicit null clears any earlier value, and nextNull must still
                        // consume the token or the next hasNext would see it.
                        this.displayTime = null;
                        reader.nextNull();
                    }

                    break;
                }
                case 2348: {
                    if (isNotNull) {
                        this.type = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                                                       : Boolean.toString(reader.nextBoolean());
                    } else {
                        this.type = null;
                        reader.nextNull();
                    }

                    break;
                }
                case 2636: {
                    if (isNotNull) {
                        this.showCount = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                                                            : Boolean.toString(reader.nextBoolean());
                    } else {
                        this.showCount = null;
                        reader.nextNull();
                    }

                    break;
                }
                case 4188: {
                    if (isNotNull) {
                        this.waitTime = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                                                           : Boolean.toString(reader.nextBoolean());
                    } else {
                        this.waitTime = null;
                        reader.nextNull();
                    }

                    break;
                }
                default: {
                    // Any index not matched here, such as a base class property, goes to the base
                    // class reader.
                    fromJsonField(gson, reader, nameIndex);
                    break;
                }
            }
        }

        reader.endObject();
    }
}
