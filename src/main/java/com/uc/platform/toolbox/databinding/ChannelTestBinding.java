/*
 * Holds two labels and serializes them as one JSON object keyed by numeric indexes: firstLabel
 * under 3181 and secondLabel under 3226, the same pair on the read and write sides. readFromJson
 * loops over the members, takes each index from the _OptimizedJsonReader and lets
 * readFieldFromJson store the value; writeToJson wraps writeFields in an object.
 * FragmentChannelTestBinding extends it and calls readFieldFromJson and writeFields from its own
 * JSON methods.
 */
package com.uc.platform.toolbox.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class ChannelTestBinding extends ViewDataBinding {
  @NonNull
  public TextView secondLabel;

  @NonNull
  public TextView firstLabel;

  /**
   * The subclass passes secondLabel before firstLabel, so swapping the arguments swaps the labels;
   * the count handed on is always 0.
   */
  protected ChannelTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView secondLabel, TextView firstLabel) {
    super(_bindingComponent, _root, 0);
    this.secondLabel = secondLabel;
    this.firstLabel = firstLabel;
  }

  /**
   * Leaves both labels null until a JSON read sets them.
   */
  public ChannelTestBinding() { super((Object) null, null, 0);
  }

  /**
   * A JSON null sets the label to null without calling the adapter. Any other index is
   * skipped.
   */
  protected final void readFieldFromJson(Gson gson, JsonReader _jr,
      int fieldIndex) throws IOException {
    boolean nextIsNotNull = _jr.peek() != JsonToken.NULL;
    switch (fieldIndex) {
      case 3181: {
          firstLabel = nextIsNotNull
            ? (TextView) gson.getAdapter(TextView.class).read(_jr)
            : null;
          // nextNull consumes the null token, so the caller's next nextFieldIndex call starts at a
          // member name.
          if (!nextIsNotNull) _jr.nextNull();
          return;
        }
      case 3226: {
          secondLabel = nextIsNotNull
            ? (TextView) gson.getAdapter(TextView.class).read(_jr)
            : null;
          if (!nextIsNotNull) _jr.nextNull();
          return;
        }
      default: {
        _jr.skipValue();
      }
    }
  }

  public final void readFromJson(Gson gson, JsonReader _jr,
      proguard.optimize.gson._OptimizedJsonReader _fir) throws IOException {
    _jr.beginObject();

    // Absent members keep their current labels; a repeated index is read twice and the last value
    // stays.
    while (_jr.hasNext()) {
      int next = _fir.nextFieldIndex(_jr);
      readFieldFromJson(gson, _jr, next);
    }
    _jr.endObject();
  }

  public final void writeToJson(Gson gson, JsonWriter jw, proguard.optimize.gson._OptimizedJsonWriter nw) throws IOException {
    jw.beginObject();
    writeFields(gson, jw, nw);
    jw.endObject();
  }

  protected final void writeFields(Gson gson, JsonWriter jw, proguard.optimize.gson._OptimizedJsonWriter nw) throws IOException {
    // secondLabel is written first, but readFromJson accepts either order because it dispatches by
    // index.
    if ((Object) this != this.secondLabel) {
      nw.writeName(jw, 3226);
      TypeAdapter adapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, secondLabel);
      adapter.write(jw, secondLabel);
    }
    if ((Object) this != this.firstLabel) {
      nw.writeName(jw, 3181);
      TypeAdapter adapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, firstLabel);
      adapter.write(jw, firstLabel);
    }
  }
}
