/*
 * Base binding for a card layout that shows a title and carries a DebugItem. It has a static
 * inflate for the debug_info_item layout and uses the same id-keyed JSON read and write scheme as
 * the other bindings here. fromJson turns names into ids and hands each to readField, and toJson
 * wraps toJsonBody, which writes title under 841 and debugInfo under 3553.
 */
package com.uc.platform.toolbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.toolbox.R;
import com.uc.platform.toolbox.debug.DebugItem;

import java.io.IOException;

public abstract class CardBindingBase extends ViewDataBinding {
  @NonNull
  public TextView title;
  /**
   * Bindable so subclasses can notify observers when setDebugInfo changes it; getDebugInfo returns
   * it as stored, null included.
   */
  @Bindable
  protected DebugItem debugInfo;

  protected CardBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title) {
    super(_bindingComponent, _root, 0);
    this.title = title;
  }

  public CardBindingBase() { super((Object) null, null, 0); }

  public abstract void setDebugInfo(@Nullable DebugItem debugInfo);

  @Nullable
  public final DebugItem getDebugInfo() {
    return debugInfo;
  }

  // The layout is attached to the parent only when attachToRoot is set.
  @NonNull
  public static CardBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes whatever component was registered through DataBindingUtil.setDefaultComponent, which
    // may be null.
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    // The cast holds only when the binding generated for debug_info_item extends this class.
    return (CardBindingBase) ViewDataBinding.inflateInternal(inflater, R.layout.debug_info_item, root, attachToRoot, component);
  }

  /**
   * Reads one value per call: 841 fills title and 3553 fills debugInfo, and a JSON null clears the
   * matching field instead of calling the adapter.
   */
  protected final void readField(final Gson gson, final JsonReader jsonReader, final int serializedName) throws IOException {
    final boolean jsonValueNotNull = jsonReader.peek() != JsonToken.NULL;
    switch (serializedName) {
      case 841: {
        if (jsonValueNotNull) {
          this.title = gson.getAdapter(TextView.class).read(jsonReader);
          break;
        } else {
          this.title = null;
          jsonReader.nextNull();
          break;
        }
      }
      case 3553: {
        if (jsonValueNotNull) {
          this.debugInfo = gson.getAdapter(DebugItem.class).read(jsonReader);
          break;
        } else {
          this.debugInfo = null;
          jsonReader.nextNull();
          break;
        }
      }
      // Ids not listed here are skipped.
      default: {
        jsonReader.skipValue();
        break;
      }
    }
  }

  public final void toJson(final Gson gson, final JsonWriter jsonWriter,
      final proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
    jsonWriter.beginObject();
    toJsonBody(gson, jsonWriter, nameWriter);
    jsonWriter.endObject();
  }

  protected final void toJsonBody(final Gson gson, final JsonWriter jsonWriter,
      final proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
    // Writes title and then debugInfo. A null field is still written, because the check excludes
    // only a field that points back at this object.
    if ((Object) this != this.title) {
      nameWriter.writeName(jsonWriter, 841);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, this.title).write(jsonWriter, this.title);
    }
    if ((Object) this != this.debugInfo) {
      nameWriter.writeName(jsonWriter, 3553);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, DebugItem.class, this.debugInfo).write(jsonWriter, this.debugInfo);
    }
  }

  /**
   * Names that are absent leave their fields unchanged, and a repeated name overwrites the earlier
   * value.
   */
  public final void fromJson(final Gson gson, final JsonReader jsonReader,
      final proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
    jsonReader.beginObject();
    while (jsonReader.hasNext()) {
      readField(gson, jsonReader, fieldIndexReader.nextFieldIndex(jsonReader));
    }
    jsonReader.endObject();
  }
}
