/*
 * Binding base for a layout with a RecyclerView and a TextView; it holds both views and reads or
 * writes them as JSON by numeric id. fromJson turns each name into an id through the
 * _OptimizedJsonReader and passes it to readField, and toJson opens an object and lets toJsonBody
 * fill it.
 */
package com.uc.platform.toolbox.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class RecyclerTextBinding extends ViewDataBinding {
  @NonNull
  public RecyclerView recyclerView;
  @NonNull
  public TextView emptyText;

  /**
   * Stores the two views a subclass found in the inflated layout, the list first and the text
   * second, following the parameter order.
   */
  protected RecyclerTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView emptyText) {
    super(_bindingComponent, _root, 0);
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  /**
   * Leaves both view fields null until fromJson or a subclass sets them.
   */
  public RecyclerTextBinding() { super((Object) null, null, 0); }

  /**
   * Ids pair with toJsonBody: 4349 is recyclerView and 425 is emptyText. A JSON null clears the
   * field, and other ids are skipped.
   */
  protected final void readField(final Gson gson, final JsonReader jsonReader, final int serializedName) throws IOException {
    final boolean jsonValueNotNull = jsonReader.peek() != JsonToken.NULL;
    switch (serializedName) {
      case 425: {
        if (jsonValueNotNull) {
          this.emptyText = gson.getAdapter(TextView.class).read(jsonReader);
          break;
        } else {
          this.emptyText = null;
          jsonReader.nextNull();
          break;
        }
      }
      case 4349: {
        if (jsonValueNotNull) {
          this.recyclerView = gson.getAdapter(RecyclerView.class).read(jsonReader);
          break;
        } else {
          this.recyclerView = null;
          jsonReader.nextNull();
          break;
        }
      }
      default: {
        jsonReader.skipValue();
        break;
      }
    }
  }

  /**
   * The reader must be at the start of an object. The loop calls readField once per name, and each
   * call consumes exactly one value. Fields whose names are absent keep their values, and a
   * repeated name overwrites the earlier value.
   */
  public final void fromJson(final Gson gson, final JsonReader jsonReader,
      final proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
    jsonReader.beginObject();
    while (jsonReader.hasNext()) {
      readField(gson, jsonReader, fieldIndexReader.nextFieldIndex(jsonReader));
    }
    jsonReader.endObject();
  }

  /**
   * Produces one object holding recyclerView under 4349 and emptyText under 425, and each is
   * written even when null.
   */
  public final void toJson(final Gson gson, final JsonWriter jsonWriter,
      final proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
    jsonWriter.beginObject();
    toJsonBody(gson, jsonWriter, nameWriter);
    jsonWriter.endObject();
  }

  /**
   * Writes pairs only; toJson supplies the braces. recyclerView is written before emptyText.
   */
  protected final void toJsonBody(final Gson gson, final JsonWriter jsonWriter,
      final proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
    // The check excludes only a field that refers to this binding, so a null recyclerView still
    // gets its name and a value written.
    if ((Object) this != this.recyclerView) {
      nameWriter.writeName(jsonWriter, 4349);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RecyclerView.class, this.recyclerView).write(jsonWriter, this.recyclerView);
    }
    if ((Object) this != this.emptyText) {
      nameWriter.writeName(jsonWriter, 425);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, this.emptyText).write(jsonWriter, this.emptyText);
    }
  }
}
