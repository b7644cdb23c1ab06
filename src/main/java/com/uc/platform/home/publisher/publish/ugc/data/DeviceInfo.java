/*
 * Describes the device for JSON output. The constructor fills platform, SDK level, brand and model
 * from android.os.Build, passing brand and model through CodecUtils.urlEncode. Callers set width
 * and height directly and the MAC value through setMac. writeFields streams every field into one
 * JSON object via _OptimizedJsonWriter, and readFields rebuilds the fields from the integer codes
 * _OptimizedJsonReader yields. Values read back are stored exactly as they appear in the JSON,
 * with no encoding applied.
 */
package com.uc.platform.home.publisher.publish.ugc.data;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.publisher.utils.CodecUtils;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class DeviceInfo {
    private String brand;
    /**
     * Public and 0 until a caller assigns it; the same holds for width.
     */
    public int height;
    private String mac;
    private String model;
    private String platform;
    private int sdkVersion;
    public int width;

    /**
     * Every new instance starts with the running device's platform, SDK level, brand and model;
     * readFields overwrites only the keys present in its input.
     */
    public DeviceInfo() {
        this.platform = "android";
        this.sdkVersion = Build.VERSION.SDK_INT;
        this.brand = CodecUtils.urlEncode(Build.BRAND);
        this.model = CodecUtils.urlEncode(Build.MODEL);
    }

    /**
     * The argument is stored only after CodecUtils.urlEncode, so callers pass the raw value and
     * the encoded form is what gets written.
     */
    public final void setMac(String str) {
        this.mac = CodecUtils.urlEncode(str);
    }

    public final void writeFields(Gson gson, JsonWriter writer, _OptimizedJsonWriter fieldWriter) throws IOException {
        writer.beginObject();
        // The reference checks are always true, so every field is written.
        if ((Object) this != this.platform) {
            fieldWriter.writeName(writer, 2010);
            writer.value(this.platform);
        }
        // The int fields are written with no check at all, so sdkVersion, width and height are
        // present in every output object.
        fieldWriter.writeName(writer, 2553);
        writer.value(this.sdkVersion);
        fieldWriter.writeName(writer, 1815);
        writer.value(this.width);
        fieldWriter.writeName(writer, 988);
        writer.value(this.height);
        if ((Object) this != this.mac) {
            fieldWriter.writeName(writer, 869);
            writer.value(this.mac);
        }
        if ((Object) this != this.brand) {
            fieldWriter.writeName(writer, 2198);
            writer.value(this.brand);
        }
        if ((Object) this != this.model) {
            fieldWriter.writeName(writer, 4441);
            writer.value(this.model);
        }
        writer.endObject();
    }

    public final void readFields(Gson gson, JsonReader reader, _OptimizedJsonReader fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldReader.nextFieldIndex(reader);
            // For sdkVersion, width and height a JSON null has no assigning branch; it is consumed
            // at the bottom of the loop and the old value stays.
            boolean notNull = reader.peek() != JsonToken.NULL;
            if (fieldIndex != 869) {
                if (fieldIndex != 988) {
                    if (fieldIndex != 1815) {
                        if (fieldIndex != 2010) {
                            if (fieldIndex != 2198) {
                                if (fieldIndex != 2553) {
                                    if (fieldIndex != 4441) {
                                        // Unrecognised keys are skipped whole.
                                        reader.skipValue();
                                        continue;
                                    } else if (notNull) {
                                        this.model = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                                        continue;
                                    } else {
                                        this.model = null;
                                    }
                                } else if (notNull) {
                                    try {
                                        // nextInt throws NumberFormatException for a value that is
                                        // not a whole int, such as 1.5 or "abc". It is rethrown as
                                        // JsonSyntaxException so callers see Gson's usual parse
                                        // error.
                                        this.sdkVersion = reader.nextInt();
                                        continue;
                                    } catch (NumberFormatException e) {
                                        throw new JsonSyntaxException(e);
                                    }
                                }
                            } else if (notNull) {
                                // Booleans become "true" or "false", and numbers come back from
                                // nextString as text.
                                this.brand = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                                continue;
                            } else {
                                this.brand = null;
                            }
                        } else if (notNull) {
                            this.platform = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                            continue;
                        } else {
                            this.platform = null;
                        }
                    } else if (notNull) {
                        try {
                            this.width = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                } else if (notNull) {
                    try {
                        this.height = reader.nextInt();
                        continue;
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                }
            } else if (notNull) {
                // The text is stored as read and is not passed through urlEncode the way setMac
                // does.
                this.mac = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                continue;
            } else {
                this.mac = null;
            }
            // Consume the null value of a known field.
            reader.nextNull();
        }
        reader.endObject();
    }
}
