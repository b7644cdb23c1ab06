/*
 * Base binding that exposes the layout's FrameLayout container and Toolbar as public fields. It
 * also has Gson read and write hooks for these two fields, keyed by numeric field ids. toJson
 * wraps writeFields in a JSON object. fromJson walks an object and passes each id from the name
 * reader to readField, which fills the matching field or skips the value.
 */
package com.uc.platform.systemwebcontainer.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class WebContainerBindingBase extends ViewDataBinding  {

  @NonNull
  public FrameLayout container;
  @NonNull
  public Toolbar toolbar;

  protected WebContainerBindingBase(Object bindingComponent, View root_, int localFieldCount
    ,FrameLayout container, Toolbar toolbar
  ) {
    super(bindingComponent, root_, 0);
    this.container = container;
    this.toolbar = toolbar;
  }

/**
 * No-argument form with a null component and root, reached through the empty
 * WebContainerBindingImpl constructor when a binding is built from JSON.
 */
public WebContainerBindingBase() { super((Object) null, null, 0); }

/**
 * Reads one value for fieldId. A JSON null clears the field and consumes the token, so the reader
 * stays aligned for the next name.
 */
protected final void readField(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, int fieldId) throws java.io.IOException {
  boolean notNull = in.peek() != com.google.gson.stream.JsonToken.NULL;
  switch(fieldId) {
  case 1747:
    if(!notNull) {
      container = null;
      in.nextNull();
      break;
    }
    container = gson.<FrameLayout>getAdapter(FrameLayout.class).read(in);
    break;
  case 3623:
    if(!notNull) {
      toolbar = null;
      in.nextNull();
      break;
    }
    toolbar = gson.<Toolbar>getAdapter(Toolbar.class).read(in);
    break;
  default:
    // Any other id is skipped: the superclass writes no fields.
    in.skipValue();
  }
}

public final void toJson(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws java.io.IOException {
  out.beginObject();
  writeFields(gson, out, nameWriter);
  out.endObject();
}

/**
 * Writes each field under the same id that readField accepts. These view fields can never be the
 * binding object itself, so both names are always written.
 */
protected final void writeFields(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws java.io.IOException {
  if((Object) this != container) {
    nameWriter.writeName(out, 1747);
    proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FrameLayout.class, container).write(out, container);
  }
  if((Object) this != toolbar) {
    nameWriter.writeName(out, 3623);
    proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Toolbar.class, toolbar).write(out, toolbar);
  }
}

/**
 * Expects a JSON object whose fields may come in any order; readField skips ids it does not know.
 */
public final void fromJson(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, proguard.optimize.gson._OptimizedJsonReader nameReader) throws java.io.IOException {
  in.beginObject();
  while(in.hasNext()) {
    this.readField(gson, in, nameReader.nextFieldIndex(in));
  }
  in.endObject();
}
}
