/*
 * Holds one place's address, coordinates, region names, phone, business hours, description and
 * status as strings, and streams them to and from a JSON object whose entries are keyed by numeric
 * field indices that the _OptimizedJsonWriter and _OptimizedJsonReader turn into names.
 * writePlaceJson writes this class's fields and then lets the inherited writeFields add the
 * parent's fields into the same object. readPlaceJson reverses this and hands any index it does
 * not own to the inherited readField. A field must use the same index in both methods (address is
 * 82 in each), or its value is lost on a round trip. getTitle exposes the address as the text that
 * the item views display.
 */
package com.uc.platform.home.publisher.publish.info.item.element;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Objects;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class PlaceElement extends PublishInfoElement{

    public String address;

    public String lat;

    public String lon;

    public String province;

    public String city;

    public String district;

    public String phone;

    public String businessHours;

    public String placeDesc;

    /**
     * Starts as "1" on a new object. Reading keeps that value only when the JSON has no entry with
     * index 4306; an explicit JSON null there sets status to null.
     */
    public String status = "1";

    /**
     * Compares exactly the ten fields declared here and ignores the fields of PublishInfoElement.
     * Because of getClass(), an instance of a subclass is never equal to a plain PlaceElement.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlaceElement that = (PlaceElement) o;
        return Objects.equals(address, that.address) && Objects.equals(lat, that.lat) && Objects.equals(lon, that.lon) && Objects.equals(province, that.province) && Objects.equals(city, that.city) && Objects.equals(district, that.district) && Objects.equals(phone, that.phone) && Objects.equals(businessHours, that.businessHours) && Objects.equals(status, that.status) && Objects.equals(placeDesc, that.placeDesc);
    }

    /**
     * Hashes the same ten fields that equals compares, so equal objects get equal hashes. The
     * argument order differs from equals, which does not affect the result.
     */
    @Override
    public int hashCode() {
        return Objects.hash(address, lat, lon, province, city, district, phone, businessHours, placeDesc, status);
    }

    /**
     * The address serves as the title that the item views put into their text views.
     */
    @Override
    public final String getTitle() {
        return address;
    }

    // 按字段序号写出各字段，字段名由 optimizedWriter 写出
    public final void writePlaceJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) throws IOException {
        writer.beginObject();
        if ((Object) this != address) {
            // Each writeName call passes the index that readPlaceJson maps back to the same field.
            // Changing the index on only one side makes that field fall through to readField when
            // it is read back.
            optimizedWriter.writeName(writer, 82);
            writer.value(address);
        }
        if ((Object) this != lat) {
            optimizedWriter.writeName(writer, 275);
            writer.value(lat);
        }
        if ((Object) this != lon) {
            optimizedWriter.writeName(writer, 551);
            writer.value(lon);
        }
        if ((Object) this != province) {
            optimizedWriter.writeName(writer, 293);
            writer.value(province);
        }
        if ((Object) this != city) {
            optimizedWriter.writeName(writer, 3211);
            writer.value(city);
        }
        if ((Object) this != district) {
            optimizedWriter.writeName(writer, 181);
            writer.value(district);
        }
        if ((Object) this != phone) {
            optimizedWriter.writeName(writer, 649);
            writer.value(phone);
        }
        if ((Object) this != businessHours) {
            optimizedWriter.writeName(writer, 2733);
            writer.value(businessHours);
        }
        if ((Object) this != placeDesc) {
            optimizedWriter.writeName(writer, 4116);
            writer.value(placeDesc);
        }
        if ((Object) this != status) {
            optimizedWriter.writeName(writer, 4306);
            writer.value(status);
        }
        // Adds the parent's fields after this class's own while the object is still open, so
        // endObject must stay after this call.
        writeFields(writer, optimizedWriter);
        writer.endObject();
    }

    // 按字段序号读取各字段，未知序号交给父类处理
    public final void readPlaceJson(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // nextFieldIndex gives the index for the next entry's name, and the entry's value
            // token is then inspected with peek.
            int fieldIndex = optimizedReader.nextFieldIndex(reader);
            // Null is tested once for each entry. A null value must still be consumed with
            // nextNull; otherwise the reader is not positioned at the next name when hasNext and
            // nextFieldIndex run again.
            boolean notNull = reader.peek() != JsonToken.NULL;
            // Cases are listed in ascending index order rather than in declaration order, and the
            // set of indices must match the one in writePlaceJson.
            switch (fieldIndex) {
                case 82:
                    if (notNull) {
                        // A string is taken as it is, and a number comes back from nextString as
                        // its text, so 30.25 becomes "30.25". A boolean becomes "true" or "false",
                        // and an object or array value makes nextString throw.
                        address = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        address = null;
                        reader.nextNull();
                    }
                    break;
                case 181:
                    if (notNull) {
                        district = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        district = null;
                        reader.nextNull();
                    }
                    break;
                case 275:
                    if (notNull) {
                        lat = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        lat = null;
                        reader.nextNull();
                    }
                    break;
                case 293:
                    if (notNull) {
                        province = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        province = null;
                        reader.nextNull();
                    }
                    break;
                case 551:
                    if (notNull) {
                        lon = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        lon = null;
                        reader.nextNull();
                    }
                    break;
                case 649:
                    if (notNull) {
                        phone = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        phone = null;
                        reader.nextNull();
                    }
                    break;
                case 2733:
                    if (notNull) {
                        businessHours = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        businessHours = null;
                        reader.nextNull();
                    }
                    break;
                case 3211:
                    if (notNull) {
                        city = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        city = null;
                        reader.nextNull();
                    }
                    break;
                case 4116:
                    if (notNull) {
                        placeDesc = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        placeDesc = null;
                        reader.nextNull();
                    }
                    break;
                case 4306:
                    if (notNull) {
                        status = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        status = null;
                        reader.nextNull();
                    }
                    break;
                default:
                    // This path also reads the parent's fields that writeFields wrote, with the
                    // reader positioned at that entry's value.
                    readField(gson, reader, fieldIndex);
                    break;
            }
        }
        // The object can close only after hasNext turns false, so every entry, known or not, must
        // already have been consumed by a case or by readField.
        reader.endObject();
    }
}
