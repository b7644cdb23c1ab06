/*
 * Binds the staggered video card layout, holding four view references from the constructor plus
 * presenter, article and index variables that subclasses set through the abstract setters. inflate
 * has the data binding library build the layout's binding and casts it to this type. The same
 * fields round-trip through one JSON object. fromJson resolves each member name to a numeric id
 * and readJsonField assigns that field, while toJson wraps toJsonBody, which writes every field
 * under the id its read case expects. Members are applied in stream order, so a repeated name
 * leaves its last value.
 */
package com.uc.platform.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.elite.player.impl.view.RoundCornerFrameLayout;
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;

import java.io.IOException;

/**
 * Layout-independent base for the staggered video card: four fixed views plus presenter, item and
 * index variables.
 */
public abstract class StaggerCardVideoContentInfoBinding extends ViewDataBinding {

  /**
   * Set by the constructor; readJsonField overwrites it for id 3314 and sets it to null when that
   * JSON value is null.
   */
  @NonNull
  public LinearLayout rootLayout;

  @NonNull
  public ImageView coverImage;

  @NonNull
  public ImageView playIcon;

  /**
   * Its Gson adapter is looked up for RoundCornerFrameLayout on both read and write, under id
   * 1313.
   */
  @NonNull
  public RoundCornerFrameLayout videoContainer;

  /**
   * Bindable variables; readJsonField assigns them directly instead of going through the setters.
   */
  @Bindable
  protected FeedsChannelPresenter presenter;

  @Bindable
  protected Article item;

  @Bindable
  protected Integer index;

  protected StaggerCardVideoContentInfoBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout rootLayout, ImageView coverImage, ImageView playIcon,
      RoundCornerFrameLayout videoContainer) {
    // As in the other base binding, localFieldCount is ignored and no local field is observed.
    super(bindingComponent, root, 0);
    this.rootLayout = rootLayout;
    this.coverImage = coverImage;
    this.playIcon = playIcon;
    this.videoContainer = videoContainer;
  }

  /**
   * Builds a binding without a view, leaving every field null until fromJson assigns it.
   */
  public StaggerCardVideoContentInfoBinding() {
        super((Object) null, null, 0);
    }

  public abstract void setPresenter(@Nullable FeedsChannelPresenter presenter);

  public abstract void setIndex(@Nullable Integer index);

  public abstract void setItem(@Nullable Article item);

  /**
   * Reads one JSON object member by member using numeric ids; unknown ids are handed to the
   * fallback reader.
   */
  public final void fromJson(Gson gson, JsonReader reader,
      proguard.optimize.gson._OptimizedJsonReader fieldIds) throws IOException {
    reader.beginObject();
    while (reader.hasNext()) {
      // The id comes from the member name before its value is read, keeping each name paired with
      // its value.
      int fieldId = fieldIds.nextFieldIndex(reader);
      readJsonField(gson, reader, fieldId);
    }
    // Runs once hasNext reports no more members, consuming the closing brace of this object.
    reader.endObject();
  }

  // Field ids are the numeric keys used by the optimized JSON reader and writer.
  protected final void readJsonField(Gson gson, JsonReader reader,
      int fieldId) throws IOException {
    // Null is checked first so each branch can consume a null token with nextNull and clear its field.
    boolean isNotNull = reader.peek() != JsonToken.NULL;
    switch (fieldId) {
      // Example: a member resolving to 3314 with value null sets rootLayout to null and consumes
      // the null, leaving the reader on the next name; case labels must be distinct within this
      // switch.
      case 3314 : {
        if (isNotNull) {
          this.rootLayout = (LinearLayout) gson.getAdapter(LinearLayout.class).read(reader);
        } else {
          this.rootLayout = null;
          reader.nextNull();
        }
        break;
      }
      // coverImage uses id 3840 on both sides; a null value clears it the same way as the other
      // fields.
      case 3840 : {
        if (isNotNull) {
          this.coverImage = (ImageView) gson.getAdapter(ImageView.class).read(reader);
        } else {
          this.coverImage = null;
          reader.nextNull();
        }
        break;
      }
      case 1448 : {
        if (isNotNull) {
          this.playIcon = (ImageView) gson.getAdapter(ImageView.class).read(reader);
        } else {
          this.playIcon = null;
          reader.nextNull();
        }
        break;
      }
      case 1313 : {
        if (isNotNull) {
          this.videoContainer = (RoundCornerFrameLayout) gson.getAdapter(RoundCornerFrameLayout.class).read(reader);
        } else {
          this.videoContainer = null;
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
          // Reading through the boxed Integer adapter keeps an absent index as null rather than 0.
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
      default : {
        // Any other id is skipped: the superclass writes no fields.
        reader.skipValue();
      }
    }
  }

  public final void toJson(Gson gson, JsonWriter writer,
      proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
    // Wrapping the body in braces makes the output one JSON object, the shape fromJson expects.
    writer.beginObject();
    this.toJsonBody(gson, writer, nameWriter);
    writer.endObject();
  }

  /**
   * The write order differs from the read switch, which does not matter because reading dispatches
   * by id rather than by position.
   */
  protected final void toJsonBody(Gson gson, JsonWriter writer,
      proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
    // Only a field that points at this object itself is skipped; null fields are written.
    if ((Object) this != this.rootLayout) {
      // Ids must match readJsonField: 3314 here is what routes the value back to rootLayout.
      nameWriter.writeName(writer, 3314);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(
          gson, LinearLayout.class, this.rootLayout)
          .write(writer, this.rootLayout);
    }
    if ((Object) this != this.coverImage) {
      nameWriter.writeName(writer, 3840);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(
          gson, ImageView.class, this.coverImage)
          .write(writer, this.coverImage);
    }
    if ((Object) this != this.playIcon) {
      nameWriter.writeName(writer, 1448);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(
          gson, ImageView.class, this.playIcon)
          .write(writer, this.playIcon);
    }
    if ((Object) this != this.videoContainer) {
      nameWriter.writeName(writer, 1313);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(
          gson, RoundCornerFrameLayout.class, this.videoContainer)
          .write(writer, this.videoContainer);
    }
    if ((Object) this != this.item) {
      nameWriter.writeName(writer, 3553);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(
          gson, Article.class, this.item)
          .write(writer, this.item);
    }
    if ((Object) this != this.presenter) {
      nameWriter.writeName(writer, 2427);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(
          gson, FeedsChannelPresenter.class, this.presenter)
          .write(writer, this.presenter);
    }
    // index is written last and read through case 1662, wherever it falls in the object.
    if ((Object) this != this.index) {
      nameWriter.writeName(writer, 1662);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(
          gson, Integer.class, this.index)
          .write(writer, this.index);
    }
  }

  // The layout is attached to the parent when attachToRoot is set.
  @NonNull
  public static StaggerCardVideoContentInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
    // The cast holds only when the layout's binding class extends this type; otherwise
    // ClassCastException is thrown.
    return (StaggerCardVideoContentInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.stagger_card_video_content_info, root, attachToRoot, defaultComponent);
  }
}
