/*
 * Holds a RecyclerView and a title label and serializes both in one JSON object: recyclerView
 * under index 354 and titleText under 425, on both sides. readFromJson takes an index per member
 * from the _OptimizedJsonReader and lets readFieldFromJson fill the field; writeToJson wraps
 * writeFields in an object. FragmentCmsdataDetailBinding reuses readFieldFromJson and writeFields
 * inside its own object, so these indexes share one namespace with its own.
 */
package com.uc.platform.toolbox.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class RecyclerTitleBinding extends ViewDataBinding {
  @NonNull
  public RecyclerView recyclerView;

  @NonNull
  public TextView titleText;

  /**
   * The count passed on is always 0; the subclass must give the RecyclerView first and the label
   * second.
   */
  protected RecyclerTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView titleText) {
    super(_bindingComponent, _root, 0);
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  /**
   * Both views stay null until a JSON read sets them.
   */
  public RecyclerTitleBinding() { super((Object) null, null, 0);
  }

  /**
   * A JSON null gives a null field without calling the adapter. Unknown indexes are
   * skipped.
   */
  protected final void readFieldFromJson(Gson gson, JsonReader _jr, int fieldIndex) throws IOException {
    boolean nextIsNotNull = _jr.peek() != JsonToken.NULL;
    switch (fieldIndex) {
      case 354: {
          recyclerView = nextIsNotNull
            ? (RecyclerView) gson.getAdapter(RecyclerView.class).read(_jr)
            : null;
          // Consuming the null keeps the reader before the next member name, as the caller's loop
          // expects.
          if (!nextIsNotNull) _jr.nextNull();
          return;
        }
      case 425: {
          titleText = nextIsNotNull
            ? (TextView) gson.getAdapter(TextView.class).read(_jr)
            : null;
          if (!nextIsNotNull) _jr.nextNull();
          return;
        }
      default: {
        // skipValue swallows the whole value, nested arrays or objects included, so the caller's
        // loop stays aligned.
        _jr.skipValue();
      }
    }
  }

  public final void readFromJson(Gson gson, JsonReader _jr,
      proguard.optimize.gson._OptimizedJsonReader _fir) throws IOException {
    _jr.beginObject();

    while (_jr.hasNext()) {
      int next = _fir.nextFieldIndex(_jr);
      readFieldFromJson(gson, _jr, next);
    }
    // Throws if any member was left unread; each path in readFieldFromJson reads, nulls or skips
    // its value.
    _jr.endObject();
  }

  public final void writeToJson(Gson gson, JsonWriter jw, proguard.optimize.gson._OptimizedJsonWriter nw) throws IOException {
    jw.beginObject();
    writeFields(gson, jw, nw);
    jw.endObject();
  }

  protected final void writeFields(Gson gson, JsonWriter jw, proguard.optimize.gson._OptimizedJsonWriter nw) throws IOException {
    // recyclerView goes first, but order has no effect on readFromJson, which dispatches by index.
    if ((Object) this != this.recyclerView) {
      nw.writeName(jw, 354);
      TypeAdapter adapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RecyclerView.class, recyclerView);
      adapter.write(jw, recyclerView);
    }
    if ((Object) this != this.titleText) {
      nw.writeName(jw, 425);
      TypeAdapter adapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, titleText);
      adapter.write(jw, titleText);
    }
  }
}
