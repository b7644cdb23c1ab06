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
import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

import java.io.IOException;

/**
 * Base binding for a feed card's interaction row. It holds the seven views and the three bindable
 * variables, and it reads and writes them as JSON keyed by integer field ids rather than names.
 */
public abstract class StaggerCardInteractiveInfoBinding extends ViewDataBinding {
  @NonNull
  public TextView commentText;

  @NonNull
  public ImageView commentIcon;

  @NonNull
  public ImageView likeIcon;

  @NonNull
  public ImageView shopIcon;

  @NonNull
  public TextView likeCountText;

  @NonNull
  public TextView shopNameText;

  @Bindable
  protected FeedsChannelPresenter presenter;

  @Bindable
  protected Article item;

  @Bindable
  protected Integer index;

  @NonNull
  public ConstraintLayout rootLayout;

  /**
   * Views are taken in the order root, comment icon, comment text, like icon, shop icon, like
   * count, shop name. A subclass must pass its mapped views in exactly this order.
   */
  protected StaggerCardInteractiveInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView commentIcon, TextView commentText, ImageView likeIcon,
      ImageView shopIcon, TextView likeCountText, TextView shopNameText) {
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.commentIcon = commentIcon;
    this.commentText = commentText;
    this.likeIcon = likeIcon;
    this.shopIcon = shopIcon;
    this.likeCountText = likeCountText;
    this.shopNameText = shopNameText;
  }

  public abstract void setPresenter(@Nullable FeedsChannelPresenter presenter);

  public abstract void setItem(@Nullable Article item);

  public abstract void setIndex(@Nullable Integer index);

  public StaggerCardInteractiveInfoBinding() {
        super((Object) null, null, 0);
    }

  /**
   *
   * This method reads a nullable field from the JsonReader based on the provided field index.
   * The field index is used to determine which field to read.
   * It then checks if the next token in the reader is null and sets the field accordingly.
   * Indexes that are not fields of this class are passed on to the superclass.
   *
   * @param gson   the Gson instance used for deserialization
   * @param reader the JsonReader used for reading the JSON data
   * @param field  the field index to read
   * @throws IOException if an I/O error occurs while reading from the JsonReader
   */
  protected final void readField(Gson gson, JsonReader reader,
      int field) throws IOException {
    // Check if the next token is not null
    final boolean notNull = reader.peek() != JsonToken.NULL;
    // Read the field
    switch (field) {
      // The null check is peeked once before the switch, so every case sees the same token. Each
      // case id must equal the id toJsonFields writes for that field; an id with no case is sent
      // to the default branch.
      case 1662: {  // index
        if (notNull) {
          index = gson.getAdapter(Integer.class).read(reader);
        } else {
          // A JSON null clears the field instead of keeping its previous value.
          index = null;
          reader.nextNull();
        }
        break;
      }

      case 1385: {  // likeIcon
        if (notNull) {
          likeIcon = gson.getAdapter(ImageView.class).read(reader);
        } else {
          likeIcon = null;
          reader.nextNull();
        }
        break;
      }

      case 2427: {  // presenter
        if (notNull) {
          presenter = gson.getAdapter(FeedsChannelPresenter.class).read(reader);
        } else {
          presenter = null;
          reader.nextNull();
        }
        break;
      }

      case 4253: {  // commentIcon
        if (notNull) {
          commentIcon = gson.getAdapter(ImageView.class).read(reader);
        } else {
          commentIcon = null;
          reader.nextNull();
        }
        break;
      }

      case 3350: {  // shopIcon
        if (notNull) {
          shopIcon = gson.getAdapter(ImageView.class).read(reader);
        } else {
          shopIcon = null;
          reader.nextNull();
        }
        break;
      }

      case 4094: {  // likeCountText
        if (notNull) {
          likeCountText = gson.getAdapter(TextView.class).read(reader);
        } else {
          likeCountText = null;
          reader.nextNull();
        }
        break;
      }

      case 4410: {  // shopNameText
        if (notNull) {
          shopNameText = gson.getAdapter(TextView.class).read(reader);
        } else {
          shopNameText = null;
          reader.nextNull();
        }
        break;
      }

      case 2093: {  // commentText
        if (notNull) {
          commentText = gson.getAdapter(TextView.class).read(reader);
        } else {
          commentText = null;
          reader.nextNull();
        }
        break;
      }

      case 4311: {  // rootLayout
        if (notNull) {
          rootLayout = gson.getAdapter(ConstraintLayout.class).read(reader);
        } else {
          rootLayout = null;
          reader.nextNull();
        }
        break;
      }

      case 3553: {  // item
        if (notNull) {
          item = gson.getAdapter(Article.class).read(reader);
        } else {
          item = null;
          reader.nextNull();
        }
        break;
      }

      default:
        reader.skipValue();
        break;
    }
  }

  /**
   * Writes the fields of this instance to the JSON writer.<br/>
   */
  protected final void toJsonFields(Gson gson, JsonWriter writer,
      _OptimizedJsonWriter nameWriter) throws IOException {
    // Fields are written in a fixed order, but the reader does not depend on it because it
    // dispatches by id.
    if ((Object) this != rootLayout) {
      nameWriter.writeName(writer, 4311); // rootLayout
      _GsonUtil.getTypeAdapter(gson, ConstraintLayout.class, rootLayout).write(writer, rootLayout);
    }
    if ((Object) this != commentIcon) {
      nameWriter.writeName(writer, 4253); // commentIcon
      _GsonUtil.getTypeAdapter(gson, ImageView.class, commentIcon).write(writer, commentIcon);
    }
    if ((Object) this != commentText) {
      nameWriter.writeName(writer, 2093); // commentText
      _GsonUtil.getTypeAdapter(gson, TextView.class, commentText).write(writer, commentText);
    }
    if ((Object) this != likeIcon) {
      nameWriter.writeName(writer, 1385); // likeIcon
      _GsonUtil.getTypeAdapter(gson, ImageView.class, likeIcon).write(writer, likeIcon);
    }
    if ((Object) this != shopIcon) {
      nameWriter.writeName(writer, 3350); // shopIcon
      _GsonUtil.getTypeAdapter(gson, ImageView.class, shopIcon).write(writer, shopIcon);
    }
    if ((Object) this != likeCountText) {
      nameWriter.writeName(writer, 4094); // likeCountText
      _GsonUtil.getTypeAdapter(gson, TextView.class, likeCountText).write(writer, likeCountText);
    }
    if ((Object) this != shopNameText) {
      nameWriter.writeName(writer, 4410); // shopNameText
      _GsonUtil.getTypeAdapter(gson, TextView.class, shopNameText).write(writer, shopNameText);
    }
    if ((Object) this != presenter) {
      nameWriter.writeName(writer, 2427); // presenter
      _GsonUtil.getTypeAdapter(gson, FeedsChannelPresenter.class, presenter).write(writer, presenter);
    }
    if ((Object) this != item) {
      nameWriter.writeName(writer, 3553); // item
      _GsonUtil.getTypeAdapter(gson, Article.class, item).write(writer, item);
    }
    if ((Object) this != index) {
      nameWriter.writeName(writer, 1662); // index
      _GsonUtil.getTypeAdapter(gson, Integer.class, index).write(writer, index);
    }
  }

  /**
   * Reads JSON data and assigns it to the appropriate fields.<br/>
   */
  public final void fromJson(Gson gson, JsonReader reader,
      _OptimizedJsonReader fieldIndexReader) throws IOException {
    reader.beginObject();
    // Each pass must consume the whole value of the property just named. Otherwise hasNext and the
    // next id read fall out of step.
    while (reader.hasNext()) {
      readField(gson, reader, fieldIndexReader.nextFieldIndex(reader));
    }
    reader.endObject();
  }

  /**
   * Writes JSON data based on the instance's fields.<br/>
   */
  public final void toJson(Gson gson, JsonWriter writer,
      _OptimizedJsonWriter nameWriter) throws IOException {
    writer.beginObject();
    // toJsonSelf in the subclass wraps toJsonFields between the same two writer calls.
    toJsonFields(gson, writer, nameWriter);
    writer.endObject();
  }
}
