/*
 * Describes one shop entry and streams it to and from a JSON object keyed by numeric field
 * indexes. The entry is mostly strings (identifier, title, price, category, map id, distance,
 * place description, cover, rating score and origin) plus an integer rating count. toJson writes
 * the fields in declaration order, each under its own index. fromJson loops over the properties in
 * whatever order they arrive and dispatches on the index returned by nextFieldIndex. Every index
 * written by toJson has a matching case in fromJson, so a new field needs the same number in both
 * methods.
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

public class PublishFaqSingleShop implements Serializable {
  private String shopId;
  private String title;
  /**
   * Price, distance and rating score are strings, so reading takes them verbatim without numeric
   * parsing; a JSON number such as 4.5 is stored as "4.5".
   */
  private String price;
  private String category;
  private String mapId;
  private String distance;
  private String placeDesc;
  private String cover;

  private String ratingScore;
  /**
   * The only numeric field. It is written even when unset, as 0, and a JSON null leaves it
   * untouched.
   */
  private int ratingCount;

  private String origin;

  public void setShopId(String shopId) {
    this.shopId = shopId;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setPrice(String price) {
    this.price = price;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public void setMapId(String mapId) {
    this.mapId = mapId;
  }

  public void setDistance(String distance) {
    this.distance = distance;
  }

  public void setPlaceDesc(String placeDesc) {
    this.placeDesc = placeDesc;
  }

  public void setCover(String cover) {
    this.cover = cover;
  }

  public void setRatingScore(String ratingScore) {
    this.ratingScore = ratingScore;
  }

  public void setRatingCount(int ratingCount) {
    this.ratingCount = ratingCount;
  }

  public void setOrigin(String origin) {
    this.origin = origin;
  }

  @NonNull
  @Override
  public String toString() {
    return "PublishFaqSingleShop{" +
           "shopId='" + shopId + '\'' +
           ", title='" + title + '\'' +
           ", price='" + price + '\'' +
           ", category='" + category + '\'' +
           ", mapId='" + mapId + '\'' +
           ", distance='" + distance + '\'' +
           ", placeDesc='" + placeDesc + '\'' +
           ", cover='" + cover + '\'' +
           ", ratingScore='" + ratingScore + '\'' +
           ", ratingCount=" + ratingCount +
           ", origin='" + origin + '\'' +
           '}';
  }

  // 按字段编号写出各字段
  public void toJson(Gson gson, JsonWriter writer, final proguard.optimize.gson._OptimizedJsonWriter nameWriter)
      throws IOException {
    writer.beginObject();

    if ((Object) this != shopId) {
      nameWriter.writeName(writer, 3211);
      writer.value(shopId);
    }

    if ((Object) this != title) {
      nameWriter.writeName(writer, 784);
      writer.value(title);
    }

    if ((Object) this != price) {
      nameWriter.writeName(writer, 3564);
      writer.value(price);
    }

    if ((Object) this != category) {
      nameWriter.writeName(writer, 4882);
      writer.value(category);
    }

    if ((Object) this != mapId) {
      nameWriter.writeName(writer, 293);
      writer.value(mapId);
    }

    if ((Object) this != distance) {
      nameWriter.writeName(writer, 4090);
      writer.value(distance);
    }

    if ((Object) this != placeDesc) {
      nameWriter.writeName(writer, 4116);
      writer.value(placeDesc);
    }

    if ((Object) this != cover) {
      nameWriter.writeName(writer, 3400);
      writer.value(cover);
    }

    if ((Object) this != ratingScore) {
      nameWriter.writeName(writer, 266);
      writer.value(ratingScore);
    }

    // ratingCount is a primitive, so it is always emitted, between ratingScore and origin.
    nameWriter.writeName(writer, 4871);
    writer.value(ratingCount);

    if ((Object) this != origin) {
      nameWriter.writeName(writer, 2005);
      writer.value(origin);
    }

    writer.endObject();
  }

  // 按字段编号读取，未知字段跳过
  public void fromJson(Gson paramGson, JsonReader reader, final proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
      throws IOException {
    reader.beginObject();

    while (reader.hasNext()) {
      // nextFieldIndex consumes the property name and yields its index; the value token is still
      // pending, which is why peek can inspect it next.
      int name = optimizedJsonReader.nextFieldIndex(reader);
      // Checked once per property so that each case can branch between reading a value and
      // consuming the null token.
      int p_value_present = reader.peek() != JsonToken.NULL ? 1 : 0;
      switch (name) {
        case 3211: {
          if (p_value_present != 0) {
            // A boolean is turned into its text, so true is stored as "true"; strings and numbers
            // come through nextString unchanged.
            shopId = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(
                reader.nextBoolean());
          } else {
            // An explicit null overwrites any earlier value with null.
            shopId = null;
            reader.nextNull();
          }

          break;
        }
        case 784: {
          if (p_value_present != 0) {
            title = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(
                reader.nextBoolean());
          } else {
            title = null;
            reader.nextNull();
          }

          break;
        }
        case 3564: {
          if (p_value_present != 0) {
            price = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(
                reader.nextBoolean());
          } else {
            price = null;
            reader.nextNull();
          }

          break;
        }
        case 4882: {
          if (p_value_present != 0) {
            category = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(
                reader.nextBoolean());
          } else {
            category = null;
            reader.nextNull();
          }

          break;
        }
        case 293: {
          if (p_value_present != 0) {
            mapId = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(
                reader.nextBoolean());
          } else {
            mapId = null;
            reader.nextNull();
          }

          break;
        }
        case 4090: {
          if (p_value_present != 0) {
            distance = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(
                reader.nextBoolean());
          } else {
            distance = null;
            reader.nextNull();
          }

          break;
        }
        case 4116: {
          if (p_value_present != 0) {
            placeDesc = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(
                reader.nextBoolean());
          } else {
            placeDesc = null;
            reader.nextNull();
          }

          break;
        }
        case 3400: {
          if (p_value_present != 0) {
            cover = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(
                reader.nextBoolean());
          } else {
            cover = null;
            reader.nextNull();
          }

          break;
        }
        case 266: {
          if (p_value_present != 0) {
            ratingScore = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(
                reader.nextBoolean());
          } else {
            ratingScore = null;
            reader.nextNull();
          }

          break;
        }
        case 4871: {
          if (p_value_present != 0) {
            try {
              // nextInt accepts 12, "12" and 12.0. Values such as 2.5, or values above the int
              // range, throw NumberFormatException.
              ratingCount = reader.nextInt();
            } catch (NumberFormatException p_value_exception) {
              // Wrapping the error means malformed counts surface as the same JsonSyntaxException
              // type as other parse errors.
              throw new JsonSyntaxException(p_value_exception);
            }
          } else {
            // A null count is consumed without assignment, so ratingCount keeps its previous
            // value.
            reader.nextNull();
          }

          break;
        }
        case 2005: {
          if (p_value_present != 0) {
            origin = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(
                reader.nextBoolean());
          } else {
            origin = null;
            reader.nextNull();
          }

          break;
        }
        default: {
          // Unrecognised indexes are skipped, including any nested object or array, so the loop
          // stays aligned with the next property.
          reader.skipValue();
          break;
        }
      }
    }

    reader.endObject();
  }
}
