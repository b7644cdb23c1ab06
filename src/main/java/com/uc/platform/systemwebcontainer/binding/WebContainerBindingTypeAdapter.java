/*
 * Gson type adapter that converts a WebContainerBindingImpl through the binding's own
 * toJsonBinding and fromJsonBinding, using the name reader and writer given at construction. A
 * null value is written as JSON null, and JSON null reads back as null. Any other value must be a
 * WebContainerBindingImpl, or the cast throws.
 */
package com.uc.platform.systemwebcontainer.binding;

public final class WebContainerBindingTypeAdapter extends com.google.gson.TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
  private com.google.gson.Gson gson;
  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  public WebContainerBindingTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public final void write(com.google.gson.stream.JsonWriter out, Object value) throws java.io.IOException {
    if(value == null) {
      out.nullValue();
      return;
    }
    WebContainerBindingImpl valueAdapter = (WebContainerBindingImpl)value;
    valueAdapter.toJsonBinding(gson, out, optimizedJsonWriter);
  }

  @Override
  public final Object read(com.google.gson.stream.JsonReader in) throws java.io.IOException {
    if(in.peek() == com.google.gson.stream.JsonToken.NULL) {
      in.skipValue();
      return null;
    }
    // A fresh empty binding is filled from the stream, so the result has no inflated view tree
    // behind it.
    WebContainerBindingImpl value = new WebContainerBindingImpl();
    value.fromJsonBinding(gson, in, optimizedJsonReader);
    return value;
  }
}
