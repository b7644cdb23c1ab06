/*
 * Holds two views and four bindable values for a card title and converts them to and from a JSON
 * object whose keys stand for integer ids. fromJson asks the supplied field-index reader for each
 * key's id and hands it to readField, which reads, clears or skips one value. toJson opens an
 * object and lets writeFields write each field under its id. Both directions use the same ids, so
 * an object written by toJson reads back into the same fields through fromJson.
 */
package com.uc.platform.home.databinding;

import android.view.View;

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
import com.uc.platform.home.publisher.widget.at.AtUserTextView;

import java.io.IOException;

@SuppressWarnings("unchecked")
public abstract class StaggerCardTitleInfoBinding extends ViewDataBinding {
  @NonNull
  public AtUserTextView atUserText;

  @NonNull
  public LongClickFrameLayout longClickLayout;

  /**
   * The bindable values are protected: outside code goes through the abstract setters, while
   * readField writes these fields directly.
   */
  @Bindable
  protected Article article;

  @Bindable
  protected Boolean isShow;

  @Bindable
  protected Integer index;

  @Bindable
  protected FeedsChannelPresenter presenter;

  protected StaggerCardTitleInfoBinding(Object bindingComponent, View root, int localFieldCount,
      AtUserTextView atUserText, LongClickFrameLayout longClickLayout) {
    super(bindingComponent, root, 0);
    this.atUserText = atUserText;
    this.longClickLayout = longClickLayout;
  }

  /**
   * Null component and root leave both view fields null until readField or a subclass assigns
   * them.
   */
  public StaggerCardTitleInfoBinding() {
        super((Object) null, null, 0);
    }

  public abstract void setArticle(@Nullable Article article);

  public abstract void setIsShow(@Nullable Boolean isShow);

  public abstract void setIndex(@Nullable Integer index);

  public abstract void setPresenter(@Nullable FeedsChannelPresenter presenter);

  /**
   * Reads one value whose id has already been resolved. Each id here must match the id writeFields
   * emits for the same field, so change both together. A JSON null clears the field instead of
   * keeping its old value. An id not listed here is skipped.
   */
  protected final void readField(final Gson gson, final JsonReader reader, final int _field)
      throws IOException {
    // Peeking once, without consuming anything, lets every case tell a JSON null from a value.
    final boolean nonNull = reader.peek() != JsonToken.NULL;
    switch (_field) {
      case 4297: {
        if (nonNull) {
          this.atUserText = gson.getAdapter(AtUserTextView.class).read(reader);
        } else {
          this.atUserText = null;
          // nextNull consumes the null token; without it, the next nextFieldIndex call would meet
          // a value where a name is expected.
          reader.nextNull();
        }
        break;
      }
      case 4320: {
        if (nonNull) {
          this.longClickLayout = gson.getAdapter(LongClickFrameLayout.class).read(reader);
        } else {
          this.longClickLayout = null;
          reader.nextNull();
        }
        break;
      }
      case 2427: {
        if (nonNull) {
          this.presenter = gson.getAdapter(FeedsChannelPresenter.class).read(reader);
        } else {
          this.presenter = null;
          reader.nextNull();
        }
        break;
      }
      case 1662: {
        if (nonNull) {
          this.index = gson.getAdapter(Integer.class).read(reader);
        } else {
          this.index = null;
          reader.nextNull();
        }
        break;
      }
      case 3553: {
        if (nonNull) {
          this.article = gson.getAdapter(Article.class).read(reader);
        } else {
          this.article = null;
          reader.nextNull();
        }
        break;
      }
      case 3552: {
        if (nonNull) {
          this.isShow = gson.getAdapter(Boolean.class).read(reader);
        } else {
          this.isShow = null;
          reader.nextNull();
        }
        break;
      }
      default: {
        // skipValue consumes the whole unknown value, nested objects and arrays included, so the
        // reader stops before the next name.
        reader.skipValue();
        break;
      }
    }
  }

  @SuppressWarnings("deprecation")
  public final void fromJson(final Gson gson, final JsonReader reader,
      final proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
    // The reader must be at the start of an object. Keys may come in any order, absent keys leave
    // their fields unchanged, and a repeated key keeps its last value; for example, an object
    // holding only the key for id 1662 with value 3 sets index to 3 and nothing else.
    reader.beginObject();
    while (reader.hasNext()) {
      // Each pass consumes exactly one name here and one value in readField, which keeps hasNext
      // and endObject in step.
      final int ordinal = fieldIndexReader.nextFieldIndex(reader);
      readField(gson, reader, ordinal);
    }
    reader.endObject();
  }

  public final void toJson(final Gson gson, final JsonWriter writer,
      final proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
    writer.beginObject();
    // writeFields writes bare name and value pairs, so the object is opened and closed around it.
    writeFields(gson, writer, nameWriter);
    writer.endObject();
  }

  /**
   * Field entries are written in this fixed order.
   */
  protected final void writeFields(final Gson gson, final JsonWriter writer,
      final proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
    if ((Object) atUserText != this) {
      // The name writer turns the id into the JSON key, and the adapter lookup gets both the
      // declared class and the current value.
      nameWriter.writeName(writer, 4297);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, AtUserTextView.class, this.atUserText).write(writer, this.atUserText);
    }
    if ((Object) longClickLayout != this) {
      nameWriter.writeName(writer, 4320);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, LongClickFrameLayout.class, this.longClickLayout).write(writer, this.longClickLayout);
    }
    if ((Object) presenter != this) {
      nameWriter.writeName(writer, 2427);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FeedsChannelPresenter.class, this.presenter).write(writer, this.presenter);
    }
    if ((Object) index != this) {
      nameWriter.writeName(writer, 1662);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Integer.class, this.index).write(writer, this.index);
    }
    if ((Object) article != this) {
      nameWriter.writeName(writer, 3553);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Article.class, this.article).write(writer, this.article);
    }
    if ((Object) isShow != this) {
      nameWriter.writeName(writer, 3552);
      // isShow bypasses any adapter: JsonWriter.value(Boolean) writes true, false, or JSON null
      // when the field is null.
      writer.value(this.isShow);
    }
  }
}
