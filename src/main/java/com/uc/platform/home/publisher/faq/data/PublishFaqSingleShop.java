package com.uc.platform.home.publisher.faq.data;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

/**
 * Shop card attached to an answer; every field is a string except ratingCount, which is an int.
 */
public class PublishFaqSingleShop implements Serializable {
  private String shopId;
  private String title;
  private String price;
  private String category;
  private String mapId;
  private String distance;
  private String placeDesc;
  private String cover;

  /**
   * ratingScore stays a string, so a value like "4.5" keeps its original text and is never
   * reparsed.
   */
  private String ratingScore;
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
  public void toJson(Gson gson, JsonWriter writer, final proguard.optimize.gson.d nameWriter)
      throws IOException {
    writer.Bn();

    if ((Object) this != shopId) {
      nameWriter.a(writer, 3211);
      writer.do__2(shopId);
    }

    if ((Object) this != title) {
      nameWriter.a(writer, 784);
      writer.do__2(title);
    }

    if ((Object) this != price) {
      nameWriter.a(writer, 3564);
      writer.do__2(price);
    }

    if ((Object) this != category) {
      nameWriter.a(writer, 4882);
      writer.do__2(category);
    }

    if ((Object) this != mapId) {
      nameWriter.a(writer, 293);
      writer.do__2(mapId);
    }

    if ((Object) this != distance) {
      nameWriter.a(writer, 4090);
      writer.do__2(distance);
    }

    if ((Object) this != placeDesc) {
      nameWriter.a(writer, 4116);
      writer.do__2(placeDesc);
    }

    if ((Object) this != cover) {
      nameWriter.a(writer, 3400);
      writer.do__2(cover);
    }

    if ((Object) this != ratingScore) {
      nameWriter.a(writer, 266);
      writer.do__2(ratingScore);
    }

    // ratingCount is always written even at 0, so readers cannot tell an absent count from zero.
    nameWriter.a(writer, 4871);
    writer.a(ratingCount);

    // origin is written last; field order in the output follows this method, not the declaration
    // order.
    if ((Object) this != origin) {
      nameWriter.a(writer, 2005);
      writer.do__2(origin);
    }

    writer.Bo();
  }

  // 按字段编号读取，未知字段跳过
  public void fromJson(Gson paramGson, JsonReader reader, final proguard.optimize.gson.b_2 optimizedJsonReader)
      throws IOException {
    reader.kj();

    while (reader.hasNext()) {
      int name = optimizedJsonReader.m(reader);
      int p_value_present = reader.Bf() != JsonToken.NULL ? 1 : 0;
      // Each string case maps JSON null to null and a boolean to its text, so true becomes "true".
      switch (name) {
        case 3211: {
          if (p_value_present != 0) {
            shopId = reader.Bf() != JsonToken.BOOLEAN ? reader.kn() : Boolean.toString(
                reader.nextBoolean());
          } else {
            shopId = null;
            reader.Bi();
          }

          break;
        }
        case 784: {
          if (p_value_present != 0) {
            title = reader.Bf() != JsonToken.BOOLEAN ? reader.kn() : Boolean.toString(
                reader.nextBoolean());
          } else {
            title = null;
            reader.Bi();
          }

          break;
        }
        case 3564: {
          if (p_value_present != 0) {
            price = reader.Bf() != JsonToken.BOOLEAN ? reader.kn() : Boolean.toString(
                reader.nextBoolean());
          } else {
            price = null;
            reader.Bi();
          }

          break;
        }
        case 4882: {
          if (p_value_present != 0) {
            category = reader.Bf() != JsonToken.BOOLEAN ? reader.kn() : Boolean.toString(
                reader.nextBoolean());
          } else {
            category = null;
            reader.Bi();
          }

          break;
        }
        case 293: {
          if (p_value_present != 0) {
            mapId = reader.Bf() != JsonToken.BOOLEAN ? reader.kn() : Boolean.toString(
                reader.nextBoolean());
          } else {
            mapId = null;
            reader.Bi();
          }

          break;
        }
        case 4090: {
          if (p_value_present != 0) {
            distance = reader.Bf() != JsonToken.BOOLEAN ? reader.kn() : Boolean.toString(
                reader.nextBoolean());
          } else {
            distance = null;
            reader.Bi();
          }

          break;
        }
        case 4116: {
          if (p_value_present != 0) {
            placeDesc = reader.Bf() != JsonToken.BOOLEAN ? reader.kn() : Boolean.toString(
                reader.nextBoolean());
          } else {
            placeDesc = null;
            reader.Bi();
          }

          break;
        }
        case 3400: {
          if (p_value_present != 0) {
            cover = reader.Bf() != JsonToken.BOOLEAN ? reader.kn() : Boolean.toString(
                reader.nextBoolean());
          } else {
            cover = null;
            reader.Bi();
          }

          break;
        }
        case 266: {
          if (p_value_present != 0) {
            ratingScore = reader.Bf() != JsonToken.BOOLEAN ? reader.kn() : Boolean.toString(
                reader.nextBoolean());
          } else {
            ratingScore = null;
            reader.Bi();
          }

          break;
        }
        case 4871: {
          if (p_value_present != 0) {
            try {
              // A fractional or too-large count raises JsonSyntaxException and stops reading the
              // rest of the shop.
              ratingCount = reader.nextInt();
            } catch (NumberFormatException p_value_exception) {
              throw new JsonSyntaxException(p_value_exception);
            }
          } else {
            // A null count keeps the existing value rather than resetting it to 0.
            reader.Bi();
          }

          break;
        }
        case 2005: {
          if (p_value_present != 0) {
            origin = reader.Bf() != JsonToken.BOOLEAN ? reader.kn() : Boolean.toString(
                reader.nextBoolean());
          } else {
            origin = null;
            reader.Bi();
          }

          break;
        }
        default: {
          // Unknown field numbers are skipped, which keeps older clients reading newer shop
          // payloads.
          reader.ko();
          break;
        }
      }
    }

    reader.endObject();
  }
}
