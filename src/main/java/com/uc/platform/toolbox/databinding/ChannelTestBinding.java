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

/**
 * Base binding for the channel test layout, with two labels. They are read and written as JSON
 * under 3181 for firstLabel and 3226 for secondLabel.
 */
public abstract class ChannelTestBinding extends ViewDataBinding {
  @NonNull
  public TextView secondLabel;

  @NonNull
  public TextView firstLabel;

  /**
   * secondLabel comes before firstLabel here, and subclasses must keep that order.
   */
  protected ChannelTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView secondLabel, TextView firstLabel) {
    super(_bindingComponent, _root, 0);
    this.secondLabel = secondLabel;
    this.firstLabel = firstLabel;
  }

  /**
   * Leaves both labels null.
   */
  public ChannelTestBinding() {
  }

  /**
   * A JSON null sets the label to null without calling the adapter. Any other index goes to
   * fromJsonField$913.
   */
  protected final void readFieldFromJson(Gson gson, JsonReader _jr,
      int fieldIndex) throws IOException {
    boolean nextIsNotNull = _jr.Bf() != JsonToken.NULL;
    switch (fieldIndex) {
      case 3181: {
          firstLabel = nextIsNotNull
            ? (TextView) gson.N(TextView.class).read(_jr)
            : null;
          if (!nextIsNotNull) _jr.Bi();
          return;
        }
      case 3226: {
          secondLabel = nextIsNotNull
            ? (TextView) gson.N(TextView.class).read(_jr)
            : null;
          if (!nextIsNotNull) _jr.Bi();
          return;
        }
      default: {
        fromJsonField$913(gson, _jr, fieldIndex);
      }
    }
  }

  public final void readFromJson(Gson gson, JsonReader _jr,
      proguard.optimize.gson.b_2 _fir) throws IOException {
    _jr.kj();

    while (_jr.hasNext()) {
      int next = _fir.m(_jr);
      readFieldFromJson(gson, _jr, next);
    }
    _jr.endObject();
  }

  public final void writeToJson(Gson gson, JsonWriter jw, proguard.optimize.gson.d nw) throws IOException {
    jw.Bn();
    writeFields(gson, jw, nw);
    jw.Bo();
  }

  protected final void writeFields(Gson gson, JsonWriter jw, proguard.optimize.gson.d nw) throws IOException {
    if ((Object) this != this.secondLabel) {
      nw.a(jw, 3226);
      TypeAdapter adapter = proguard.optimize.gson.a_2.a(gson, TextView.class, secondLabel);
      adapter.write(jw, secondLabel);
    }
    if ((Object) this != this.firstLabel) {
      nw.a(jw, 3181);
      TypeAdapter adapter = proguard.optimize.gson.a_2.a(gson, TextView.class, firstLabel);
      adapter.write(jw, firstLabel);
    }
    toJsonBody$913(gson, jw, nw);
  }
}
