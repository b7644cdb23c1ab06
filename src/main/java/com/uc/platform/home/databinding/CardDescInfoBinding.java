/*
 * Holds the state shared by the card description bindings: three views passed to the constructor
 * and three bindable variables that subclasses set through the abstract setters. readField and
 * writeFields pair each field with a numeric id and move its value through a Gson adapter.
 * writeJson and readJson wrap these in a single JSON object. A subclass calls writeFields from
 * inside its own object and sends unknown ids to readField, so one object carries the fields of
 * both levels.
 */
package com.uc.platform.home.databinding;

import android.view.View;
import android.widget.ImageView;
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

import java.io.IOException;

/**
 * Abstract binding for the card item layout. It holds three views and three bindable variables,
 * plus hand-written JSON read and write of those fields by numeric field id.
 */
public abstract class CardDescInfoBinding extends ViewDataBinding {
  /**
   * The subclass setter writes it, and the subclass's click handling reads it.
   */
  @Bindable
  protected FeedsChannelPresenter presenter;
  /**
   * The subclass setter writes it. executeBindings derives every displayed value from it.
   */
  @Bindable
  protected Article item;
  @Bindable
  protected Integer index;
  /**
   * Public and not final, because readField can replace these views after construction.
   */
  @NonNull public ImageView icon;
  @NonNull public ImageView tag;
  @NonNull public TextView text;

  /**
   * The field-count argument is not forwarded; the superclass always receives 0 local observable
   * fields.
   */
  protected CardDescInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, ImageView tag, TextView text) {
    super(_bindingComponent, _root, 0);
    this.icon = icon;
    this.tag = tag;
    this.text = text;
  }

  public CardDescInfoBinding() {
        // Passes a null root view, so an instance made this way starts with no views until
        // readField fills them.
        super((Object) null, null, 0);
    }

  /**
   * Reads one value for the given field id. A JSON null clears the field and must still be
   * consumed, or the reader would stay stuck on the null token.
   */
  protected final void readField(Gson gson, JsonReader reader, int fieldId) throws IOException {
    // The next token is peeked once, before the switch, so every case can tell a null value from a
    // real one.
    boolean isNotNull = reader.peek() != JsonToken.NULL;
    switch (fieldId) {
      // Every id in this switch must match the one writeFields writes for the same field.
      case 2141: {
        if (isNotNull) {
          this.icon = gson.getAdapter(ImageView.class).read(reader);
        }
        else {
          this.icon = null;
          reader.nextNull();
        }
        break;
      }
      case 4119: {
        if (isNotNull) {
          this.tag = gson.getAdapter(ImageView.class).read(reader);
        }
        else {
          this.tag = null;
          reader.nextNull();
        }
        break;
      }
      case 2392: {
        if (isNotNull) {
          this.text = gson.getAdapter(TextView.class).read(reader);
        }
        else {
          this.text = null;
          reader.nextNull();
        }
        break;
      }
      case 2427: {
        if (isNotNull) {
          this.presenter = gson.getAdapter(FeedsChannelPresenter.class).read(reader);
        }
        else {
          this.presenter = null;
          reader.nextNull();
        }
        break;
      }
      case 1662: {
        if (isNotNull) {
          this.index = gson.getAdapter(Integer.class).read(reader);
        }
        else {
          this.index = null;
          reader.nextNull();
        }
        break;
      }
      case 3553: {
        if (isNotNull) {
          this.item = gson.getAdapter(Article.class).read(reader);
        }
        else {
          this.item = null;
          reader.nextNull();
        }
        break;
      }
      // Unknown ids go to the next handler, so subclasses and other fields can share one id space.
      default: {
        // skipValue consumes the whole value, including any nested object or array, so the next
        // loop pass starts at the following name.
        reader.skipValue();
        break;
      }
    }
  }

  /**
   * Subclasses set the field, mark it dirty and request a rebind.
   */
  public abstract void setPresenter(@Nullable FeedsChannelPresenter presenter);

  public abstract void setItem(@Nullable Article item);

  public abstract void setIndex(@Nullable Integer index);

  /**
   * Wraps the fields in a JSON object. The begin and end calls must stay paired around
   * writeFields.
   */
  public final void writeJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws
      IOException {
    // The object must be open before writeFields emits names, or the writer rejects the first
    // name.
    writer.beginObject();
    writeFields(gson, writer, nameWriter);
    writer.endObject();
  }

  /**
   * The id written before each value must match the case in readField, or the value cannot be read
   * back into the same field.
   */
  protected final void writeFields(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws
      IOException {
    // each field is written unless it refers back to this binding
    if ((Object) this != this.icon) {
        // The id comes first and the value after it. readField relies on this order when it reads
        // the value for that id.
        nameWriter.writeName(writer, 2141);
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageView.class, this.icon).write(writer, this.icon);
    }
    if ((Object) this != this.tag) {
        nameWriter.writeName(writer, 4119);
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageView.class, this.tag).write(writer, this.tag);
    }
    if ((Object) this != this.text) {
        nameWriter.writeName(writer, 2392);
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, this.text).write(writer, this.text);
    }
    if ((Object) this != this.presenter) {
        nameWriter.writeName(writer, 2427);
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FeedsChannelPresenter.class, this.presenter).write(writer, this.presenter);
    }
    if ((Object) this != this.index) {
        nameWriter.writeName(writer, 1662);
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Integer.class, this.index).write(writer, this.index);
    }
    if ((Object) this != this.item) {
        nameWriter.writeName(writer, 3553);
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Article.class, this.item).write(writer, this.item);
    }
  }

  /**
   * Consumes a whole object. Each name is mapped to an id and dispatched until the object ends.
   */
  public final void readJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldIndexer) throws
      IOException {
    // Expects the reader to be at the start of an object. Any other token makes the call fail.
    reader.beginObject();
    while (reader.hasNext()) {
      // readField consumes exactly one value per id, which keeps the names and the values in step.
      readField(gson, reader, fieldIndexer.nextFieldIndex(reader));
    }
    reader.endObject();
  }
}
