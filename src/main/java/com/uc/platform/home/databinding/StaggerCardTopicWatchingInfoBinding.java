/*
 * Declares the views and bindable variables of the topic watching info layout and serializes them
 * as JSON members keyed by numeric ids. fromJson reads members in any order through readJsonField,
 * which subclasses also call for ids they don't handle themselves. toJson wraps toJsonBody, and
 * subclasses call toJsonBody inside their own object after writing extra members. Subclasses
 * decide how presenter, index and item are set, and isShow has no setter at all.
 */
package com.uc.platform.home.databinding;

import android.view.View;
import android.widget.ImageView;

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

public abstract class StaggerCardTopicWatchingInfoBinding extends ViewDataBinding {

  /**
   * Public and not final, because readJsonField can replace either view or set it to null.
   */
  @NonNull
  public ConstraintLayout rootLayout;

  @NonNull
  public ImageView topicIcon;

  @Bindable
  protected FeedsChannelPresenter presenter;

  @Bindable
  protected Article item;

  /**
   * isShow has no abstract setter, so subclasses assign it directly.
   */
  @Bindable
  protected Boolean isShow;

  @Bindable
  protected Integer index;

  protected StaggerCardTopicWatchingInfoBinding(Object bindingComponent, View root, int localFieldCount,
      ConstraintLayout rootLayout, ImageView topicIcon) {
    // The localFieldCount argument is ignored and zero is passed, so this binding never observes
    // any local field.
    super(bindingComponent, root, 0);
    this.rootLayout = rootLayout;
    this.topicIcon = topicIcon;
  }

  /**
   * Both view fields stay null here and are filled only if JSON supplies them through
   * readJsonField.
   */
  public StaggerCardTopicWatchingInfoBinding() {
        super((Object) null, null, 0);
    }

  /**
   * Each subclass decides whether setting presenter, index or item marks a dirty bit. The shown
   * subclass rebinds only for item.
   */
  public abstract void setPresenter(@Nullable FeedsChannelPresenter presenter);

  public abstract void setIndex(@Nullable Integer index);

  public abstract void setItem(@Nullable Article item);

  /**
   * Reads a whole JSON object, dispatching each member by numeric field id; members of any other
   * id go to the fallback reader in the default branch.
   */
  public final void fromJson(Gson gson, JsonReader reader,
      proguard.optimize.gson._OptimizedJsonReader fieldIds) throws IOException {
    // The reader must be positioned at an object. The loop ends once every member of that object
    // has been read.
    reader.beginObject();
    while (reader.hasNext()) {
      // The id lookup consumes the member name, and readJsonField then consumes exactly one value,
      // so the next pass starts at the next name.
      int fieldId = fieldIds.nextFieldIndex(reader);
      readJsonField(gson, reader, fieldId);
    }
    reader.endObject();
  }

  // Field ids are the numeric keys used by the optimized JSON reader and writer.
  protected final void readJsonField(Gson gson, JsonReader reader,
      int fieldId) throws IOException {
    // The NULL check comes before the switch so every branch can either read a value or consume
    // the null token; each null branch also clears the field rather than leaving the old value.
    boolean isNotNull = reader.peek() != JsonToken.NULL;
    // Each case reads with the Gson adapter for the field's declared type. A JSON value of the
    // wrong shape makes that adapter throw and aborts the read.
    switch (fieldId) {
      case 4515 : {
        if (isNotNull) {
          this.rootLayout = (ConstraintLayout) gson.getAdapter(ConstraintLayout.class).read(reader);
        } else {
          this.rootLayout = null;
          reader.nextNull();
        }
        break;
      }
      case 3922 : {
        if (isNotNull) {
          this.topicIcon = (ImageView) gson.getAdapter(ImageView.class).read(reader);
        } else {
          this.topicIcon = null;
          reader.nextNull();
        }
        break;
      }
      case 2427 : {
        if (isNotNull) {
          this.presenter = (FeedsChannelPresenter) gson.getAdapter(FeedsChannelPresenter.class).read(reader);
        } else {
          this.presenter = null;
          reader.nextNull();
        }
        break;
      }
      case 1662 : {
        if (isNotNull) {
          this.index = (Integer) gson.getAdapter(Integer.class).read(reader);
        } else {
          this.index = null;
          reader.nextNull();
        }
        break;
      }
      case 3553 : {
        if (isNotNull) {
          this.item = (Article) gson.getAdapter(Article.class).read(reader);
        } else {
          this.item = null;
          reader.nextNull();
        }
        break;
      }
      case 3552 : {
        if (isNotNull) {
          this.isShow = (Boolean) gson.getAdapter(Boolean.class).read(reader);
        } else {
          this.isShow = null;
          reader.nextNull();
        }
        break;
      }
      default : {
        // Any other id is skipped: the superclass writes no fields.
        reader.skipValue();
      }
    }
  }

  /**
   * Writes this binding as one JSON object; subclasses call toJsonBody directly instead when they
   * need to add their own members inside the same object.
   */
  public final void toJson(Gson gson, JsonWriter writer,
      proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
    writer.beginObject();
    // toJsonBody writes no braces, which lets a subclass place its own members before it inside
    // one object.
    this.toJsonBody(gson, writer, nameWriter);
    writer.endObject();
  }

  protected final void toJsonBody(Gson gson, JsonWriter writer,
      proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
    // A field is skipped only when it refers to this object itself; a null field is still written.
    if ((Object) this != this.rootLayout) {
      nameWriter.writeName(writer, 4515);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(
          gson, ConstraintLayout.class, this.rootLayout)
          .write(writer, this.rootLayout);
    }
    if ((Object) this != this.topicIcon) {
      nameWriter.writeName(writer, 3922);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(
          gson, ImageView.class, this.topicIcon)
          .write(writer, this.topicIcon);
    }
    if ((Object) this != this.presenter) {
      nameWriter.writeName(writer, 2427);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(
          gson, FeedsChannelPresenter.class, this.presenter)
          .write(writer, this.presenter);
    }
    // An Integer can never be this binding, so this check always passes and index is always
    // written. The same holds for isShow.
    if ((Object) this != this.index) {
      nameWriter.writeName(writer, 1662);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(
          gson, Integer.class, this.index)
          .write(writer, this.index);
    }
    if ((Object) this != this.item) {
      nameWriter.writeName(writer, 3553);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(
          gson, Article.class, this.item)
          .write(writer, this.item);
    }
    if ((Object) this != this.isShow) {
      nameWriter.writeName(writer, 3552);
      // Unlike the other fields, the Boolean goes straight to the writer instead of through a
      // looked-up type adapter.
      writer.value(this.isShow);
    }
  }
}
