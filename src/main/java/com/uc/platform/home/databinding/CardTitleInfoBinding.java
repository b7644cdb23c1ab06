/*
 * Declares the data-binding base for a feed item's title and description block, with four view
 * references, four bindable variables and a JSON round trip over all eight fields. toJson opens an
 * object and calls writeFields, which writes each field under a numeric name id through a Gson
 * type adapter. fromJson walks an object and hands each resolved id to readField, which assigns
 * the matching field. A subclass supplies the setters. It may also write its own entries before
 * calling writeFields and send ids it does not own back through readField, so both directions must
 * use the same ids.
 */
package com.uc.platform.home.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.feeds.ui.LongClickFrameLayout;
import com.uc.platform.home.ui.base.ExpandableTextView;

import java.io.IOException;

/**
 * Abstract binding for a feed item; the four view references are set once by the subclass
 * constructor from the mapped layout views, while the four bindable variables change through the
 * setters.
 */
public abstract class CardTitleInfoBinding extends ViewDataBinding {

  /**
   * Nullable source of the title and description state used by the subclass binding; written and
   * read under id 3553.
   */
  @Bindable
  protected Article article;

  /**
   * Nullable. writeFields emits it as a bare JSON boolean or null under id 3552, and readField
   * reads it back with Gson's Boolean adapter.
   */
  @Bindable
  protected Boolean isShow;

  /**
   * Stored for subclasses; on the wire under id 2427, the same id the two-image card binding uses
   * for its presenter.
   */
  @Bindable
  protected FeedsChannelPresenter presenter;

  /**
   * Nullable position, stored under id 1662 in both directions.
   */
  @Bindable
  protected Integer index;

  /**
   * These view fields are public and non-final. readField can reassign them, including to null
   * when the JSON value is null.
   */
  @NonNull
  public ExpandableTextView descView;

  @NonNull
  public LinearLayout infoLayout;

  @NonNull
  public LongClickFrameLayout longClickLayout;

  @NonNull
  public TextView titleView;

  /**
   * The trailing view parameters run title, long-click layout, info layout, description. That
   * differs from the field order, so callers must follow the parameter list.
   */
  protected CardTitleInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, LongClickFrameLayout longClickLayout,
      LinearLayout infoLayout, ExpandableTextView descView
  ) {
    // The local field count argument is ignored and 0 is always passed, so no observable fields
    // are tracked; onFieldChange in the subclass returning false relies on this.
    super(_bindingComponent, _root, 0
    );
    this.titleView = titleView;
    this.longClickLayout = longClickLayout;
    this.infoLayout = infoLayout;
    this.descView = descView;
  }

  /**
   * Subclasses decide whether a new presenter marks anything dirty or requests a rebind.
   */
  public abstract void setPresenter(@Nullable com.uc.platform.home.feeds.presenter.FeedsChannelPresenter presenter);

  // Writes every field under its numeric name id; subclasses wrap this in their own object.
  protected final void writeFields(final Gson gson, final JsonWriter jsonWriter,
      final proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {

    // The identity check skips a field that refers to this object itself, so serialising cannot
    // recurse into the binding being written.
    if ((Object) this != titleView) {
      // Each entry is a name id followed by its value; readField must switch on the same id for
      // the field to round-trip.
      nameWriter.writeName(jsonWriter, 4297);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, titleView).write(jsonWriter, titleView);
    }

    if ((Object) this != longClickLayout) {
      nameWriter.writeName(jsonWriter, 4320);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, LongClickFrameLayout.class, longClickLayout).write(jsonWriter, longClickLayout);
    }

    if ((Object) this != infoLayout) {
      nameWriter.writeName(jsonWriter, 3322);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, LinearLayout.class, infoLayout).write(jsonWriter, infoLayout);
    }

    if ((Object) this != descView) {
      nameWriter.writeName(jsonWriter, 3463);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ExpandableTextView.class, descView).write(jsonWriter, descView);
    }

    if ((Object) this != presenter) {
      nameWriter.writeName(jsonWriter, 2427);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FeedsChannelPresenter.class, presenter).write(jsonWriter, presenter);
    }

    if ((Object) this != index) {
      nameWriter.writeName(jsonWriter, 1662);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Integer.class, index).write(jsonWriter, index);
    }

    if ((Object) this != article) {
      nameWriter.writeName(jsonWriter, 3553);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Article.class, article).write(jsonWriter, article);
    }

    // The flag is written directly as a JSON boolean rather than through an adapter; a null isShow
    // is written as JSON null.
    if ((Object) this != isShow) {
      nameWriter.writeName(jsonWriter, 3552);
      jsonWriter.value(isShow);
    }

  }

  /**
   * Fills this existing binding in place; fields that do not appear in the JSON keep their current
   * values.
   */
  public final void fromJson(final Gson gson, final JsonReader jsonReader,
      final proguard.optimize.gson._OptimizedJsonReader nameReader) throws IOException {

    // Expects a JSON object whose names map to the numeric ids used by writeFields; field order
    // does not matter, and a repeated name overwrites the earlier value.
    int token;
    // Throws if the next token is not the start of an object, as JsonReader requires.
    jsonReader.beginObject();
    while (jsonReader.hasNext()) {
      // nameReader resolves the JSON name to the int id that readField switches on.
      token = nameReader.nextFieldIndex(jsonReader);
      readField(gson, jsonReader, token);
    }
    jsonReader.endObject();
  }

  // Reads the value of one field by its numeric name id; unknown ids go to the parent.
  protected final void readField(final Gson gson, final JsonReader jsonReader, int token) throws IOException {

    // Peeked once before the switch, so every case knows whether the value is JSON null without
    // consuming it.
    boolean flag = jsonReader.peek() != JsonToken.NULL;

    // Example: an entry with id 1662 and value 7 sets index to 7; the same id with null sets index
    // to null and consumes the null.
    switch (token) {

      case 4297:
        if (flag) {
          // The adapter read consumes exactly one value, which keeps the enclosing fromJson loop
          // aligned with the next name.
          this.titleView = gson.getAdapter(TextView.class).read(jsonReader);
          return;
        }
        // A JSON null clears the field, and the null token is still consumed so the reader stays
        // in step.
        this.titleView = null;
        jsonReader.skipValue();
        return;

      case 4320:
        if (flag) {
          this.longClickLayout = gson.getAdapter(LongClickFrameLayout.class).read(jsonReader);
          return;
        }
        this.longClickLayout = null;
        jsonReader.skipValue();
        return;

      case 3322:
        if (flag) {
          this.infoLayout = gson.getAdapter(LinearLayout.class).read(jsonReader);
          return;
        }
        this.infoLayout = null;
        jsonReader.skipValue();
        return;

      case 3463:
        if (flag) {
          this.descView = gson.getAdapter(ExpandableTextView.class).read(jsonReader);
          return;
        }
        this.descView = null;
        jsonReader.skipValue();
        return;

      case 2427:
        if (flag) {
          this.presenter = gson.getAdapter(FeedsChannelPresenter.class).read(jsonReader);
          return;
        }
        this.presenter = null;
        jsonReader.skipValue();
        return;

      case 1662:
        if (flag) {
          this.index = gson.getAdapter(Integer.class).read(jsonReader);
          return;
        }
        this.index = null;
        jsonReader.skipValue();
        return;

      case 3553:
        if (flag) {
          this.article = gson.getAdapter(Article.class).read(jsonReader);
          return;
        }
        this.article = null;
        jsonReader.skipValue();
        return;

      case 3552:
        if (flag) {
          this.isShow = gson.getAdapter(Boolean.class).read(jsonReader);
          return;
        }
        this.isShow = null;
        jsonReader.skipValue();
        return;
    }
    // Any other id is skipped: the superclass writes no fields.
    jsonReader.skipValue();
  }

  /**
   * Wraps writeFields in a single JSON object; readField mirrors the same ids.
   */
  public final void toJson(final Gson gson, final JsonWriter jsonWriter,
      final proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
    // The enclosing object lets fromJson read the output back with a single beginObject and
    // endObject pair.
    jsonWriter.beginObject();
    writeFields(gson, jsonWriter, nameWriter);
    jsonWriter.endObject();
  }


  /**
   * Abstract setters let a caller assign variables without knowing the concrete binding class.
   */
  public abstract void setIndex(@Nullable java.lang.Integer index);

  public abstract void setArticle(@Nullable Article item);

  public abstract void setIsShow(@Nullable java.lang.Boolean isShow);
}
