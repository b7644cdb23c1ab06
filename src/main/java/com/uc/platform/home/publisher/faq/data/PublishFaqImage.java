/*
 * Holds a list of single-image records and streams it to and from a JSON object whose properties
 * are addressed by numeric field indexes rather than literal names. toJson and fromJson must agree
 * on index 4145 for the list. The list itself is read and written by the Gson adapter resolved
 * from PublishFaqImageListType, so each element goes through whatever adapter Gson has for
 * PublishFaqSingleImage.
 */
package com.uc.platform.home.publisher.faq.data;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

public class PublishFaqImage implements Serializable {
  private List<PublishFaqSingleImage> imageList;

  public void setImageList(List<PublishFaqSingleImage> imageList) {
    this.imageList = imageList;
  }

  // 按字段编号写出各字段
  public void toJson(Gson gson, JsonWriter writer, final proguard.optimize.gson._OptimizedJsonWriter nameWriter)
      throws IOException {
    writer.beginObject();

    if (this != imageList) {
      // The name writer turns the index into the property name, and the reader side maps it back
      // through nextFieldIndex, so both sides must use 4145.
      nameWriter.writeName(writer, 4145);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new PublishFaqImageListType(), imageList).write(writer, imageList);
    }

    writer.endObject();
  }

  // 按字段编号读取，未知字段跳过
  public void fromJson(Gson gson, JsonReader reader, final proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
      throws IOException {
    reader.beginObject();

    while (reader.hasNext()) {
      int name = optimizedJsonReader.nextFieldIndex(reader);
      // Null is checked before the switch so that each case either reads a value or consumes the
      // null token. A token left unread would leave the stream out of step for the next property.
      int p_value_present = reader.peek() != JsonToken.NULL ? 1 : 0;
      switch (name) {
        case 4145: {
          if (p_value_present != 0) {
            // Gson resolves the adapter from the generic type token, and the raw result is cast to
            // the list type.
            imageList = (List<PublishFaqSingleImage>) gson.getAdapter(new PublishFaqImageListType()).read(
                reader);
          } else {
            // An explicit JSON null clears any list that was set before this call.
            imageList = null;
            reader.nextNull();
          }

          break;
        }
        default: {
          // Unknown indexes are skipped whole, including nested objects or arrays, so extra
          // properties in a payload do not break parsing.
          reader.skipValue();
          break;
        }
      }
    }

    reader.endObject();
  }
}
