/*
 * Turns three server JSON responses into publish-screen elements with Gson. parseItems reads an
 * Item whose payload lists ids and looks each id up in the payload's extra object to build
 * TopicElements. parseElements maps Block summaries through PublishFoodElement.fromRecommend.
 * parseLocations turns Payload items into PlaceElements. Each method returns null when the parsed
 * response is null or has no entries, and parseItems and parseLocations also return null on a
 * non-zero status.
 */
package com.uc.platform.home.publisher.publish.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.uc.platform.home.publisher.publish.info.item.element.PlaceElement;
import com.uc.platform.home.publisher.publish.info.item.element.PublishFoodElement;
import com.uc.platform.home.publisher.publish.info.item.element.PublishInfoElement;
import com.uc.platform.home.publisher.publish.info.item.element.TopicElement;
import com.uc.platform.home.publisher.publish.adapters.Block;
import com.uc.platform.home.publisher.publish.adapters.Item;
import com.uc.platform.home.publisher.publish.adapters.Payload;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public final class PublishInfoParser {

  /**
   * Returns null when extra is not a JSON object, even if ids are present.
   */
  @Nullable
  public static ArrayList<PublishInfoElement> parseItems(@NonNull String json) {
    Gson gson = new Gson();
    Item item = gson.fromJson(json, Item.class);
    if (item == null) {
      return null;
    }
    if (item.status != 0) {
      return null;
    }
    Item.PublishPayload itemData = item.payload;
    if (itemData == null) {
      return null;
    }
    List<Item.ItemRef> entries = itemData.items;
    if (entries == null) {
      return null;
    }
    if (entries.isEmpty()) {
      return null;
    }
    // extra must be a JSON object keyed by entry id: an entry with id "a" is looked up as
    // extra["a"] and parsed as a PublishRecord.
    JsonObject attachments = itemData.extra instanceof JsonObject ? (JsonObject) itemData.extra : null;
    if (attachments == null) {
      return null;
    }
    ArrayList<PublishInfoElement> elements = new ArrayList<>();
    gson = new Gson();
    for (Item.ItemRef entry : entries) {
      if (entry == null) {
        continue;
      }
      String id = entry.id;
      // Entries with an empty id or no matching key in extra are dropped, so from here on the
      // result can be empty but is never null.
      if (TextUtils.isEmpty(id)) {
        continue;
      }
      JsonElement jsonElement = attachments.get(id);
      if (jsonElement == null) {
        continue;
      }
      // The matched element is turned back into a string and parsed again as a PublishRecord.
      Item.PublishRecord topic = gson.fromJson(jsonElement.toString(), Item.PublishRecord.class);
      if (topic == null) {
        continue;
      }
      TopicElement topicElement = new TopicElement();
      // tag stays unset when the record has no content.
      if (topic.content != null) {
        topicElement.tag = topic.content.text;
      }
      topicElement.topic = topic.title;
      topicElement.id = topic.outId;
      topicElement.recoid = topic.recoid;
      elements.add(topicElement);
    }
    return elements;
  }

  public static ArrayList<PublishFoodElement> parseElements(@NonNull String json) {
    Gson gson = new Gson();
    Block block = gson.fromJson(json, Block.class);
    if (block == null) {
      return null;
    }
    Block.ItemSummaryList blockData = block.data;
    if (blockData == null) {
      return null;
    }
    List<Block.ItemSummary> elements = blockData.summaries;
    if (elements == null) {
      return null;
    }
    if (elements.isEmpty()) {
      return null;
    }
    // No entry is skipped; null summaries are passed to fromRecommend along with the rest.
    return (ArrayList<PublishFoodElement>) elements.stream().map(PublishFoodElement::fromRecommend)
        .collect(Collectors.toList());
  }

  @Nullable
  public static ArrayList<PublishInfoElement> parseLocations(@NonNull String json) {
    Gson gson = new Gson();
    Payload payload = gson.fromJson(json, Payload.class);
    if (payload == null) {
      return null;
    }
    if (payload.status != 0) {
      return null;
    }
    Payload.PublishItemList payloadData = payload.data;
    if (payloadData == null) {
      return null;
    }
    List<Payload.PublishItem> places = payloadData.items;
    if (places == null) {
      return null;
    }
    if (places.isEmpty()) {
      return null;
    }
    ArrayList<PublishInfoElement> elements = new ArrayList<>();
    for (Payload.PublishItem place : places) {
      if (place == null) {
        continue;
      }
      // Values are copied as written: title fills both address and district, description fills
      // province, imageId fills city and url fills status.
      PlaceElement element = new PlaceElement();
      element.address = place.title;
      element.province = place.description;
      element.city = place.imageId;
      element.district = place.title;
      element.status = place.url;
      Payload.GeoLocation location = place.location;
      // Coordinates and phone keep their defaults when the item has no location.
      if (location != null) {
        element.lat = location.lat;
        element.lon = location.lon;
        element.phone = location.name;
      }
      elements.add(element);
    }
    return elements;
  }
}
