/*
 * Converts TopicCheckListItem objects to and from Gson's streaming JSON. The field-level work is
 * left to the item's own toJson$818 and fromJson$818 methods, which receive the Gson instance and
 * the matching reader or writer helper kept from the constructor.
 */
package com.uc.platform.home.feeds.data.bean;

import com.google.gson.d;
import com.google.gson.m;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.a_2;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.f;

public class OptimizedTopicCheckListItemTypeAdapter extends m implements f {
  private d gson;
  private b_2 optimizedJsonReader;
  private proguard.optimize.gson.d optimizedJsonWriter;

  public OptimizedTopicCheckListItemTypeAdapter(
      d gson, b_2 optimizedJsonReader, proguard.optimize.gson.d optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public void write(com.google.gson.stream.b_2 writer, Object object) throws IOException {
    // A null object is handled here, so toJson$818 is only ever called on a real item.
    if (object == null) {
      writer.yG();
      return;
    }
    ((TopicCheckListItem)object).toJson$818(this.gson,
        writer,
        this.optimizedJsonWriter);
  }

  @Override
  public Object read(a_2 reader) throws IOException {
    // When yw reports a JSON null, the reader is advanced with hz and no item is built.
    if (reader.yw() == JsonToken.NULL) {
      reader.hz();
      return null;
    }
    // Each read creates a fresh item and fills it in place, so the adapter keeps no per-item state
    // between reads.
    TopicCheckListItem topicCheckListItem = new TopicCheckListItem();
    topicCheckListItem.fromJson$818(this.gson,
        reader,
        this.optimizedJsonReader);
    return topicCheckListItem;
  }
}
