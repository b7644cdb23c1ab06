/*
 * Holds one RecyclerView and moves it to and from JSON under id 2574. readField and writeFields
 * handle only that pair, so subclasses can put their own fields in the same object, while readJson
 * and writeJson wrap the pair in an object of its own.
 */
package com.uc.platform.toolbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

import java.io.IOException;

public abstract class RecyclerPanelBinding extends ViewDataBinding {

  @NonNull
  public RecyclerView recyclerView;

  protected RecyclerPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    // _localFieldCount is not forwarded: the superclass always receives 0.
    super(_bindingComponent, _root, 0);
    this.recyclerView = recyclerView;
  }

  /**
   * recyclerView stays null until readField assigns it.
   */
  public RecyclerPanelBinding() { super((Object) null, null, 0); }

  protected final void readField(Gson gson, JsonReader reader, int _id) throws IOException {

    // _null is true for any token but JSON null; peek leaves the token unconsumed.
    boolean _null = reader.peek() != JsonToken.NULL;

    // This must equal the 2574 that writeFields emits; otherwise every read skips the view.
    if (_id == 2574) {
      if (_null) {
        recyclerView = gson.getAdapter(RecyclerView.class).read(reader);
      }
      else {
        recyclerView = null;
        reader.nextNull();
      }
    }
    else {
      // Any other id is skipped: the superclass writes no fields.
      reader.skipValue();
    }
  }

  public final void readJson(Gson gson, JsonReader reader,
      _OptimizedJsonReader fieldIndexReader) throws IOException {

    // For an empty object {}, the loop never runs and recyclerView keeps its previous value.
    reader.beginObject();

    while (reader.hasNext()) {
      int _id = fieldIndexReader.nextFieldIndex(reader);
      readField(gson, reader, _id);
    }

    reader.endObject();
  }

  public final void writeJson(Gson gson, JsonWriter writer,
      _OptimizedJsonWriter nameWriter) throws IOException {

    writer.beginObject();
    writeFields(gson, writer, nameWriter);
    writer.endObject();
  }

  /**
   * No braces are written here, so a subclass can merge its own fields into the same object.
   */
  protected final void writeFields(Gson gson, JsonWriter writer,
      _OptimizedJsonWriter nameWriter) throws IOException {

    if ((Object) this != this.recyclerView) {
      nameWriter.writeName(writer, 2574);
      RecyclerView _v_recyclerView = recyclerView;

      _GsonUtil.getTypeAdapter(gson, RecyclerView.class, _v_recyclerView)
          .write(writer, _v_recyclerView);
    }

  }

}
