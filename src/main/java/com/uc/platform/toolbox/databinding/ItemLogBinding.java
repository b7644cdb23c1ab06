/*
 * Abstract binding for a log item layout: one TextView plus a bindable log string whose setter is
 * supplied by subclasses. inflate builds the concrete binding from the item_log layout using the
 * default component. writeToJson and readFromJson stream logView under code 3128 and logText under
 * code 3645 as one JSON object. writeFields and readField are the inner steps, so a subclass can
 * add its own keys to the same object.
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
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public abstract class ItemLogBinding extends ViewDataBinding {

  @NonNull
  public TextView logView;

  /**
   * Protected so subclasses can read it when binding. Assigning it directly, as readField does,
   * bypasses setLogText.
   */
  @Bindable
  protected String logText;

  protected ItemLogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView logView) {
    super(_bindingComponent, _root, 0);
    this.logView = logView;
  }

  /**
   * Implementations decide how a change is recorded and pushed to the view.
   */
  public abstract void setLogText(@Nullable String field);

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // inflateInternal returns the binding created for item_log, and the cast below requires that
    // binding to extend this class.
    DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
    // attachToRoot is passed through, so the view is attached to root when it is true.
    return (ItemLogBinding) ViewDataBinding.inflateInternal(inflater, com.uc.platform.toolbox.R.layout.item_log, root, attachToRoot, defaultComponent);
  }
  protected final void readField(final Gson gson, final JsonReader reader, int deserializationCode) throws java.io.IOException {
    boolean isNotNull = reader.peek() != JsonToken.NULL;
    switch (deserializationCode) {
      case 3128:
        if (isNotNull) {
          logView = (TextView) gson.getAdapter(TextView.class).read(reader);
        }
        else {
          logView = null;
          reader.nextNull();
        }
        break;
      case 3645:
        if (isNotNull) {
          // A JSON boolean becomes "true" or "false". Any other token goes through nextString,
          // which accepts numbers as text but throws on an object or array.
          switch (reader.peek()) {
            case BOOLEAN:
              logText = Boolean.toString(reader.nextBoolean());
              break;
            default:
              logText = reader.nextString();
          }
        }
        else {
          logText = null;
          reader.nextNull();
        }
        break;
      default:
        reader.skipValue();
    }
  }

  public final void writeToJson(final Gson gson, final JsonWriter writer, final proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws java.io.IOException {
    writer.beginObject();
    
    writeFields(gson, writer, nameWriter);
    
    writer.endObject();
  }

  protected final void writeFields(final Gson gson, final JsonWriter writer, final proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws java.io.IOException {
    if ((Object) this != logView) {
      nameWriter.writeName(writer, 3128);
      Class targetClass = TextView.class;
      TypeAdapter typeAdapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, targetClass, logView);

      typeAdapter.write(writer, logView);
    }

    // logText can never be this binding, so this key is always written. writer.value writes a null
    // logText as JSON null.
    if ((Object) this != logText) {
      nameWriter.writeName(writer, 3645);
      writer.value(logText);
    }

  }

  public final void readFromJson(final Gson gson, final JsonReader reader, final proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) throws java.io.IOException {
    reader.beginObject();
    
    // Keys are read until the object ends. readField consumes every value, including those with
    // unknown codes, so the loop stays in step.
    while(reader.hasNext()) {
      int deserializationCode = optimizedJsonReader.nextFieldIndex(reader);
      readField(gson, reader, deserializationCode);
    }
    
    reader.endObject();
  }

  /**
   * Leaves logView and logText null with no root view until they are set or read from JSON.
   */
  public ItemLogBinding() { super((Object) null, null, 0); }
}
