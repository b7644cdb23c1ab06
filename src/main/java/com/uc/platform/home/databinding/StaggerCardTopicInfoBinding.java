/*
 * Holds three views and three bindable values for a card topic block and maps them to and from a
 * JSON object whose keys stand for integer ids. fromJson turns each key into an id through the
 * field-index reader and passes it to readField; toJson opens an object and writeFields writes
 * every field under its id. Because the ids for the three shared values match, the view keys
 * written by the title binding fall to the default skip here, while presenter, article and index
 * carry across.
 */
package com.uc.platform.home.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;

import java.io.IOException;

@SuppressWarnings("unchecked")
public abstract class StaggerCardTopicInfoBinding extends ViewDataBinding {
  @NonNull
  public ConstraintLayout topicLayout;

  @NonNull
  public TextView labelText;

  @NonNull
  public ImageView iconImage;

  /**
   * Protected bindable values, set from outside through the abstract setters and directly by
   * readField.
   */
  @Bindable
  protected FeedsChannelPresenter presenter;

  @Bindable
  protected Article article;

  @Bindable
  protected Integer index;

  protected StaggerCardTopicInfoBinding(Object bindingComponent, View root, int localFieldCount,
      ConstraintLayout topicLayout, TextView labelText, ImageView iconImage) {
    super(bindingComponent, root, 0);
    this.topicLayout = topicLayout;
    this.labelText = labelText;
    this.iconImage = iconImage;
  }

  /**
   * Null component and root leave the three views null until readField or a subclass fills them.
   */
  public StaggerCardTopicInfoBinding() {
        super((Object) null, null, 0);
    }

  public abstract void setPresenter(@Nullable FeedsChannelPresenter presenter);

  public abstract void setArticle(@Nullable Article article);

  public abstract void setIndex(@Nullable Integer index);

  /**
   * Ids 2427, 3553 and 1662 carry presenter, article and index, with the same numbers as in
   * StaggerCardTitleInfoBinding. Each case must match the id writeFields uses for that field. A JSON null
   * sets the field to null, and unknown ids are skipped.
   */
  protected final void readField(final Gson gson, final JsonReader reader, final int _field)
      throws IOException {
    // The peek only inspects the next token, so a non-null value is still there for its adapter to
    // read.
    final boolean nonNull = reader.peek() != JsonToken.NULL;
    switch (_field) {
      case 1909: {
        if (nonNull) {
          this.topicLayout = gson.getAdapter(ConstraintLayout.class).read(reader);
        } else {
          this.topicLayout = null;
          // Consuming the null keeps the stream on a name boundary for the next nextFieldIndex
          // call in fromJson.
          reader.nextNull();
        }
        break;
      }
      case 1202: {
        if (nonNull) {
          this.labelText = gson.getAdapter(TextView.class).read(reader);
        } else {
          this.labelText = null;
          reader.nextNull();
        }
        break;
      }
      case 3312: {
        if (nonNull) {
          this.iconImage = gson.getAdapter(ImageView.class).read(reader);
        } else {
          this.iconImage = null;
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
      case 3553: {
        if (nonNull) {
          this.article = gson.getAdapter(Article.class).read(reader);
        } else {
          this.article = null;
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
      default: {
        // An unknown id, such as 4297 from the title binding, loses its value here without
        // touching any field.
        reader.skipValue();
        break;
      }
    }
  }

  @SuppressWarnings("deprecation")
  public final void fromJson(final Gson gson, final JsonReader reader,
      final proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
    // Expects the reader at an object's start. Fields whose keys are missing keep their current
    // values, so an empty object changes nothing.
    reader.beginObject();
    while (reader.hasNext()) {
      // The index reader consumes the key and readField consumes its value; both must advance for
      // hasNext to move on.
      final int ordinal = fieldIndexReader.nextFieldIndex(reader);
      readField(gson, reader, ordinal);
    }
    reader.endObject();
  }

  public final void toJson(final Gson gson, final JsonWriter writer,
      final proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
    writer.beginObject();
    // writeFields emits only pairs, so it needs this surrounding object to produce valid JSON.
    writeFields(gson, writer, nameWriter);
    writer.endObject();
  }

  /**
   * The fixed order is the three views, then presenter, article and index.
   * Null fields are handed to their adapters rather than skipped.
   */
  protected final void writeFields(final Gson gson, final JsonWriter writer,
      final proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
    if ((Object) topicLayout != this) {
      // The key comes from the name writer for id 1909, and the adapter is chosen from the
      // declared class together with the value.
      nameWriter.writeName(writer, 1909);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ConstraintLayout.class, this.topicLayout).write(writer, this.topicLayout);
    }
    if ((Object) labelText != this) {
      nameWriter.writeName(writer, 1202);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, this.labelText).write(writer, this.labelText);
    }
    if ((Object) iconImage != this) {
      nameWriter.writeName(writer, 3312);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageView.class, this.iconImage).write(writer, this.iconImage);
    }
    if ((Object) presenter != this) {
      nameWriter.writeName(writer, 2427);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FeedsChannelPresenter.class, this.presenter).write(writer, this.presenter);
    }
    if ((Object) article != this) {
      nameWriter.writeName(writer, 3553);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Article.class, this.article).write(writer, this.article);
    }
    if ((Object) index != this) {
      nameWriter.writeName(writer, 1662);
      // Index goes through the Integer adapter, unlike isShow in the title binding, which is
      // written directly.
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Integer.class, this.index).write(writer, this.index);
    }
  }
}
