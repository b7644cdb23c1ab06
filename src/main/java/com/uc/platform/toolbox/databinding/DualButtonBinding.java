/*
 * Abstract base for a binding that holds an app upgrade button and a component upgrade button. It
 * provides helpers that write and read those two fields as JSON keyed by numeric codes. Subclasses
 * call writeButtonFields inside their own JSON object and route unmatched codes to
 * readButtonField. writeButtons and readButtons wrap the same helpers in a standalone object. On
 * both sides, code 1738 marks appUpgradeButton and code 3745 marks componentUpgradeButton.
 */
package com.uc.platform.toolbox.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public abstract class DualButtonBinding extends ViewDataBinding {

  @NonNull
  public Button appUpgradeButton;
  @NonNull
  public Button componentUpgradeButton;

  protected DualButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button appUpgradeButton, Button componentUpgradeButton) {
    super(_bindingComponent, _root, 0);
    this.appUpgradeButton = appUpgradeButton;
    this.componentUpgradeButton = componentUpgradeButton;
  }

  protected final void readButtonField(final Gson gson, final JsonReader reader,
      int deserializationCode) throws java.io.IOException {
    // The token is peeked once up front so a JSON null is consumed with nextNull and the field is
    // set to null, instead of being passed to the Button adapter.
    boolean isNotNull = reader.peek() != JsonToken.NULL;
    switch (deserializationCode) {
      case 3745:
        if (isNotNull) {
          componentUpgradeButton = (Button) gson.getAdapter(Button.class).read(reader);
        }
        else {
          componentUpgradeButton = null;
          reader.nextNull();
        }
        break;
      case 1738:
        if (isNotNull) {
          appUpgradeButton = (Button) gson.getAdapter(Button.class).read(reader);
        }
        else {
          appUpgradeButton = null;
          reader.nextNull();
        }
        break;
      default:
        // An unknown code has its whole value skipped, so callers can pass any code without
        // putting the reader out of step.
        reader.skipValue();
    }
  }

  public final void writeButtons(final Gson gson, final JsonWriter writer, final proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws java.io.IOException {
    writer.beginObject();
    
    writeButtonFields(gson, writer, nameWriter);
    
    writer.endObject();
  }

  protected final void writeButtonFields(final Gson gson, final JsonWriter writer,
      final proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws java.io.IOException {
    // The check against this only skips a button that is this binding itself. A null button still
    // gets its key written and the null passed to the adapter.
    if ((Object) this != appUpgradeButton) {
      nameWriter.writeName(writer, 1738);
      Class targetClass = Button.class;
      TypeAdapter typeAdapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, targetClass, appUpgradeButton);

      typeAdapter.write(writer, appUpgradeButton);
    }

    // This is written after appUpgradeButton, but the reader matches by code, so key order does
    // not matter on reading.
    if ((Object) this != componentUpgradeButton) {
      nameWriter.writeName(writer, 3745);
      Class targetClass = Button.class;
      TypeAdapter typeAdapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, targetClass, componentUpgradeButton);

      typeAdapter.write(writer, componentUpgradeButton);
    }

  }

  public final void readButtons(final Gson gson, final JsonReader reader,
      final proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) throws java.io.IOException {
    reader.beginObject();
    
    // Each pass reads one key's code and its value. The loop stops at the end of the object, which
    // endObject then consumes.
    while(reader.hasNext()) {
      int deserializationCode = optimizedJsonReader.nextFieldIndex(reader);
      readButtonField(gson, reader, deserializationCode);
    }
    
    reader.endObject();
  }


  /**
   * Builds an instance with no root view, so both buttons stay null until they are set or read.
   */
  public DualButtonBinding() { super((Object) null, null, 0); }
}
