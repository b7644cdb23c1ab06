/*
 * Binds a card layout with a rounded container and six image views, and also reads and writes that
 * binding's fields as JSON through Gson. The inflate method builds an instance from the
 * card_six_image_content_info layout using the default binding component, and subclasses supply
 * the three abstract setters. On the JSON side, toJson opens an object and has toJsonFields write
 * each field under a numeric id. fromJson walks an object and hands each id to readField, which
 * maps the same ids back to the same fields, so the id table in the writer and the reader must
 * stay in step.
 */
package com.uc.platform.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.ui.RoundConstraintLayout;

public abstract class CardSixImageContentInfoBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public RoundConstraintLayout root;
  @NonNull
  public ImageView image1;
  @NonNull
  public ImageView image2;
  @NonNull
  public ImageView image3;
  @NonNull
  public ImageView image4;
  @NonNull
  public ImageView image5;
  @NonNull
  public ImageView image6;
  /**
   * Article, presenter and index are the bindable inputs; they are only assigned here through
   * readField, otherwise through the subclass setters.
   */
  @Bindable
  protected Article article;
  @Bindable
  protected FeedsChannelPresenter presenter;
  @Bindable
  protected Integer index;

  /**
   * Stores the view references handed in by the binding machinery; every field the layout gives an
   * id to arrives here already resolved, so none are looked up later.
   */
  protected CardSixImageContentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundConstraintLayout root, ImageView image1, ImageView image2, ImageView image3,
      ImageView image4, ImageView image5, ImageView image6) {
    super(_bindingComponent, _root, 0);
    this.root = root;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.image6 = image6;
  }

  /**
   * Each setter is abstract; the concrete binding must store the value and refresh the bound
   * views.
   */
  public abstract void setArticle(@Nullable Article article);

  public abstract void setPresenter(@Nullable FeedsChannelPresenter presenter);

  public abstract void setIndex(@Nullable Integer index);

  /**
   * The cast holds only as long as the binding generated for card_six_image_content_info extends
   * this class; passing attachToRoot true also adds the view to root.
   */
  @NonNull
  public static CardSixImageContentInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                            boolean attachToRoot) {
    DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
    return (CardSixImageContentInfoBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.card_six_image_content_info, root, attachToRoot, bindingComponent);
  }

  /**
   * Reads a single field by its index.
   * 
   * @param __gson Gson instance to use when deserializing child objects.
   * @param __reader Reader to deserialize from. Advanced to next element.
   * @param __fieldId The index of the current field.
   */
  protected final void readField(final Gson __gson, final JsonReader __reader,
                                 final int __fieldId) throws java.io.IOException {
    // Peeking once before the switch lets every branch tell a JSON null from a real value without
    // consuming the token.
    final boolean __isNotNull = __reader.peek() != JsonToken.NULL;
    switch (__fieldId) {
      // Id 3235 is the same id toJsonFields writes for root, so a written object reads back into
      // the same fields; changing an id on one side only would send values to the default branch
      // and drop them.
      case 3235: 
        if (__isNotNull) {
          root = __gson.getAdapter(RoundConstraintLayout.class).read(__reader);
        } else {
          root = null;
          // The null token must be consumed explicitly; otherwise the reader would still sit on it
          // when fromJson asks for the next field id.
          __reader.nextNull();
        }
        break;
      case 3840: 
        if (__isNotNull) {
          image1 = __gson.getAdapter(ImageView.class).read(__reader);
        } else {
          image1 = null;
          __reader.nextNull();
        }
        break;
      case 1442: 
        if (__isNotNull) {
          image2 = __gson.getAdapter(ImageView.class).read(__reader);
        } else {
          image2 = null;
          __reader.nextNull();
        }
        break;
      case 1448: 
        if (__isNotNull) {
          image3 = __gson.getAdapter(ImageView.class).read(__reader);
        } else {
          image3 = null;
          __reader.nextNull();
        }
        break;
      case 1446: 
        if (__isNotNull) {
          image4 = __gson.getAdapter(ImageView.class).read(__reader);
        } else {
          image4 = null;
          __reader.nextNull();
        }
        break;
      case 1437: 
        if (__isNotNull) {
          image5 = __gson.getAdapter(ImageView.class).read(__reader);
        } else {
          image5 = null;
          __reader.nextNull();
        }
        break;
      case 1436: 
        if (__isNotNull) {
          image6 = __gson.getAdapter(ImageView.class).read(__reader);
        } else {
          image6 = null;
          __reader.nextNull();
        }
        break;
      case 3553: 
        if (__isNotNull) {
          article = __gson.getAdapter(Article.class).read(__reader);
        } else {
          article = null;
          __reader.nextNull();
        }
        break;
      case 2427: 
        if (__isNotNull) {
          presenter = __gson.getAdapter(FeedsChannelPresenter.class).read(__reader);
        } else {
          presenter = null;
          __reader.nextNull();
        }
        break;
      case 1662: 
        if (__isNotNull) {
          index = __gson.getAdapter(Integer.class).read(__reader);
        } else {
          index = null;
          __reader.nextNull();
        }
        break;
      // Any other id is skipped: the superclass writes no fields.
      default: 
        __reader.skipValue();
    }
  }

  /**
   * Serialize this object to Json.
   * 
   * @param __gson Gson instance to use when serializing child objects.
   * @param __writer Writer to serialize to.
   * @param __nameWriter Writer for names.
   */
  public final void toJson(final Gson __gson, final JsonWriter __writer,
                           final proguard.optimize.gson._OptimizedJsonWriter __nameWriter) throws java.io.IOException {
    // Wrapping toJsonFields in begin and end calls lets the field writer be reused inside another
    // object without opening a new one.
    __writer.beginObject();
    toJsonFields(__gson, __writer, __nameWriter);
    __writer.endObject();
  }

  /**
   * Serialize the declared fields of this object to Json.
   * 
   * @param __gson Gson instance to use when serializing child objects.
   * @param __writer Writer to serialize to.
   * @param __nameWriter Writer for names.
   */
  protected final void toJsonFields(final Gson __gson, final JsonWriter __writer,
                                    final proguard.optimize.gson._OptimizedJsonWriter __nameWriter) throws java.io.IOException {
    // This test skips a field only when it points back at this object itself, which avoids endless
    // recursion; a null field is still named and passed to its adapter, so nulls appear in the
    // output.
    if((Object) this != root) {
      __nameWriter.writeName(__writer, 3235);
      // The adapter lookup receives the runtime value as well as the declared class, so a subclass
      // instance can be written with an adapter suited to it.
      proguard.optimize.gson._GsonUtil.getTypeAdapter(__gson, RoundConstraintLayout.class, root).write(__writer, root);
    }
    if((Object) this != image1) {
      __nameWriter.writeName(__writer, 3840);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(__gson, ImageView.class, image1).write(__writer, image1);
    }
    if((Object) this != image2) {
      __nameWriter.writeName(__writer, 1442);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(__gson, ImageView.class, image2).write(__writer, image2);
    }
    if((Object) this != image3) {
      __nameWriter.writeName(__writer, 1448);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(__gson, ImageView.class, image3).write(__writer, image3);
    }
    if((Object) this != image4) {
      __nameWriter.writeName(__writer, 1446);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(__gson, ImageView.class, image4).write(__writer, image4);
    }
    if((Object) this != image5) {
      __nameWriter.writeName(__writer, 1437);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(__gson, ImageView.class, image5).write(__writer, image5);
    }
    if((Object) this != image6) {
      __nameWriter.writeName(__writer, 1436);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(__gson, ImageView.class, image6).write(__writer, image6);
    }
    if((Object) this != article) {
      __nameWriter.writeName(__writer, 3553);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(__gson, Article.class, article).write(__writer, article);
    }
    if((Object) this != presenter) {
      __nameWriter.writeName(__writer, 2427);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(__gson, FeedsChannelPresenter.class, presenter).write(__writer, presenter);
    }
    // Index is a boxed Integer, so it goes through the Integer adapter like any object field
    // rather than being written as a primitive number.
    if((Object) this != index) {
      __nameWriter.writeName(__writer, 1662);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(__gson, Integer.class, index).write(__writer, index);
    }
  }

  /**
   * Deserializes Json into this object.
   * 
   * @param __gson Gson instance to use when deserializing child objects.
   * @param __reader Json reader to deserialize from. Advanced to the end of this object.
   * @param __fieldIndexReader Reader that can deserialize field indices.
   */
  public final void fromJson(final Gson __gson, final JsonReader __reader,
                             final proguard.optimize.gson._OptimizedJsonReader __fieldIndexReader) throws java.io.IOException {
    // The reader must be positioned at an object start; reading stops at its matching end, so
    // trailing data after the object is left unread.
    __reader.beginObject();
    while (__reader.hasNext()) {
        // The field id has to be read before readField runs, because readField expects the reader
        // to be on the value; for example id 1662 followed by 7 sets index to 7.
        final int __fieldId = __fieldIndexReader.nextFieldIndex(__reader);
        readField(__gson, __reader, __fieldId);
    }
    __reader.endObject();
  }
}
