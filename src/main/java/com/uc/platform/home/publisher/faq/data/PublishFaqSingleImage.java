/*
 * Describes one image by local path, virtual path and pixel size, and streams itself to and from a
 * JSON object keyed by numeric field indexes. Writing emits the two paths first and then width and
 * height. Reading accepts the properties in any order and matches them through the same indexes.
 * The indexes 2830, 4461, 1815 and 988 must stay identical in toJson and fromJson; otherwise a
 * value written under one index is skipped on read and lost.
 */
package com.uc.platform.home.publisher.faq.data;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

public class PublishFaqSingleImage implements Serializable {
  private String localPath;
  private String virtualPath;
  /**
   * Width and height are plain ints: they default to 0 and a JSON null does not change them.
   */
  private int width;
  private int height;


  public void setLocalPath(String localPath) {
    this.localPath = localPath;
  }

  public void setVirtualPath(String virtualPath) {
    this.virtualPath = virtualPath;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  @NonNull
  @Override
  public String toString() {
    return "PublishFaqImage{" +
           "localPath='" + localPath + '\'' +
           ", virtualPath='" + virtualPath + '\'' +
           ", width=" + width +
           ", height=" + height +
           '}';
  }

  // 按字段编号写出各字段
  public void toJson(Gson gson, JsonWriter writer, final proguard.optimize.gson._OptimizedJsonWriter nameWriter)
      throws IOException {
    writer.beginObject();

    if ((Object) this != localPath) {
      nameWriter.writeName(writer, 2830);
      writer.value(localPath);
    }

    if ((Object) this != virtualPath) {
      nameWriter.writeName(writer, 4461);
      writer.value(virtualPath);
    }

    // Width and height are primitives, so they are always written; an image whose size was never
    // set comes out as 0 and 0.
    nameWriter.writeName(writer, 1815);
    writer.value(width);
    nameWriter.writeName(writer, 988);
    writer.value(height);

    writer.endObject();
  }

  // 按字段编号读取，未知字段跳过
  public void fromJson(Gson paramGson, JsonReader reader, final proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
      throws IOException {
    reader.beginObject();

    while (reader.hasNext()) {
      // nextFieldIndex consumes the property name and returns its index, leaving the value token
      // pending for the peek below.
      int name = optimizedJsonReader.nextFieldIndex(reader);
      int p_value_present = reader.peek() != JsonToken.NULL ? 1 : 0;
      switch (name) {
        case 2830: {
          if (p_value_present != 0) {
            // A JSON boolean is accepted and stored as its text, so true becomes "true". A JSON
            // number is read through nextString as its literal text, so 12 becomes "12".
            localPath = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(
                reader.nextBoolean());
          } else {
            // An explicit null resets the path to null, unlike the int fields, which keep their
            // value on null.
            localPath = null;
            reader.nextNull();
          }

          break;
        }
        case 4461: {
          if (p_value_present != 0) {
            virtualPath = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(
                reader.nextBoolean());
          } else {
            virtualPath = null;
            reader.nextNull();
          }

          break;
        }
        case 1815: {
          if (p_value_present != 0) {
            try {
              // nextInt also accepts a quoted number such as "640" and an integral double such as
              // 640.0. A value like 1.5, or one beyond the int range, raises
              // NumberFormatException.
              width = reader.nextInt();
            } catch (NumberFormatException p_value_exception) {
              // The number error is wrapped so that callers see bad numbers as
              // JsonSyntaxException, the same type Gson uses for other malformed input.
              throw new JsonSyntaxException(p_value_exception);
            }
          } else {
            // A null width is consumed but ignored, so the previous value remains, which is 0 on a
            // fresh object.
            reader.nextNull();
          }

          break;
        }
        case 988: {
          if (p_value_present != 0) {
            try {
              height = reader.nextInt();
            } catch (NumberFormatException p_value_exception) {
              throw new JsonSyntaxException(p_value_exception);
            }
          } else {
            reader.nextNull();
          }

          break;
        }
        default: {
          // Properties with unrecognised indexes are skipped together with any nested structure.
          reader.skipValue();
          break;
        }
      }
    }

    reader.endObject();
  }
}
