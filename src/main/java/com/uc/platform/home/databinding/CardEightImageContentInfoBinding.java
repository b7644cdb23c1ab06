/*
 * Binds a card layout made of one rounded container and eight image views, and holds three
 * bindable variables: an article, a presenter and a position. Subclasses supply the setters for
 * those variables, and inflate builds an instance from the card layout. The class can also turn
 * its fields into a Gson JSON object and back. toJson wraps writeFields in one object, and
 * fromJson reads integer field keys and hands each one to readField, which assigns the matching
 * field. A field survives the round trip only while its write key and its read case stay the same
 * number.
 */
package com.uc.platform.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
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
import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

import java.io.IOException;

/**
 * Abstract because the three variable setters have no body here, so a concrete subclass must
 * implement them against the protected fields.
 */
public abstract class CardEightImageContentInfoBinding extends ViewDataBinding {
  /**
   * These view fields are marked non-null, but the no-argument constructor leaves every one of
   * them null until fromJson or the full constructor assigns them.
   */
  @NonNull
  public RoundConstraintLayout contentLayout;

  @NonNull
  public ImageView eighthImage;

  @NonNull
  public ImageView fifthImage;

  @NonNull
  public ImageView firstImage;

  @NonNull
  public ImageView fourthImage;

  @NonNull
  public ImageView secondImage;

  @NonNull
  public ImageView seventhImage;

  @NonNull
  public ImageView sixthImage;

  @NonNull
  public ImageView thirdImage;

  /**
   * No setter body is shown for this field. writeFields writes it and readField restores it, so a
   * JSON round trip can set it without a setter call.
   */
  @Bindable
  protected Article mArticle;

  @Bindable
  protected FeedsChannelPresenter mPresenter;

  /**
   * A boxed Integer, so a position can be absent (null), unlike a primitive int.
   */
  @Bindable
  protected Integer mPosition;

  protected CardEightImageContentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundConstraintLayout contentLayout, ImageView eighthImage, ImageView fifthImage,
      ImageView firstImage, ImageView fourthImage, ImageView secondImage, ImageView seventhImage,
      ImageView sixthImage, ImageView thirdImage) {
    // Always registers 0 local fields, whatever _localFieldCount says.
    super(_bindingComponent, _root, 0);
    // The root view goes to the superclass, while each child view is stored here, one argument per
    // field in declaration order.
    this.contentLayout = contentLayout;
    this.eighthImage = eighthImage;
    this.fifthImage = fifthImage;
    this.firstImage = firstImage;
    this.fourthImage = fourthImage;
    this.secondImage = secondImage;
    this.seventhImage = seventhImage;
    this.sixthImage = sixthImage;
    this.thirdImage = thirdImage;
  }

  /**
   * Each setter takes a nullable value, so clearing a variable means passing null.
   */
  public abstract void setArticle(@Nullable Article article);

  public abstract void setPresenter(@Nullable FeedsChannelPresenter presenter);

  public abstract void setPosition(@Nullable Integer position);

  /**
   * Inflates the view, attaching it to root when attachToRoot is set.
   */
  @NonNull
  public static CardEightImageContentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflation uses the layout resource and DataBindingUtil's default binding component. With a
    // non-null root and attachToRoot false, the root only supplies layout parameters and the new
    // view is not added to it.
    return ViewDataBinding.<CardEightImageContentInfoBinding>inflateInternal(inflater, R.layout.card_eight_image_content_info, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
    /**
     * Builds an instance with no binding component, no root view and every field null, which
     * fromJson can then fill field by field.
     */
    public CardEightImageContentInfoBinding() {
      super((Object) null, null, 0);
    }

  /**
   * Each field is written under the same integer key that readField switches on. If a key changes
   * on one side only, that field is no longer matched by its own case when read back and is
   * skipped.
   */
  protected final void writeFields(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter)
      throws IOException {
    // Fields that point back to this binding are skipped.
    if ((Object) this != this.contentLayout) {
      // Every block follows the same shape: the integer key is written first, then the value
      // through the adapter that _GsonUtil.getTypeAdapter picks for the declared class and current
      // value. The blocks below repeat it for each field.
      nameWriter.writeName(writer, 3111);
      Class<RoundConstraintLayout> adapterClass0 = RoundConstraintLayout.class;
      _GsonUtil.getTypeAdapter(gson, adapterClass0, contentLayout).write(writer, contentLayout);
    }
    if ((Object) this != this.eighthImage) {
      nameWriter.writeName(writer, 3840);
      ImageView bindObject1 = eighthImage;
      Class<ImageView> adapterClass1 = ImageView.class;
      _GsonUtil.getTypeAdapter(gson, adapterClass1, bindObject1).write(writer, bindObject1);
    }
    if ((Object) this != this.fifthImage) {
      nameWriter.writeName(writer, 1442);
      ImageView bindObject2 = fifthImage;
      Class<ImageView> adapterClass2 = ImageView.class;
      _GsonUtil.getTypeAdapter(gson, adapterClass2, bindObject2).write(writer, bindObject2);
    }
    if ((Object) this != this.firstImage) {
      nameWriter.writeName(writer, 1448);
      ImageView bindObject3 = firstImage;
      Class<ImageView> adapterClass3 = ImageView.class;
      _GsonUtil.getTypeAdapter(gson, adapterClass3, bindObject3).write(writer, bindObject3);
    }
    if ((Object) this != this.fourthImage) {
      nameWriter.writeName(writer, 1446);
      ImageView bindObject4 = fourthImage;
      Class<ImageView> adapterClass4 = ImageView.class;
      _GsonUtil.getTypeAdapter(gson, adapterClass4, bindObject4).write(writer, bindObject4);
    }
    if ((Object) this != this.secondImage) {
      nameWriter.writeName(writer, 1437);
      ImageView bindObject5 = secondImage;
      Class<ImageView> adapterClass5 = ImageView.class;
      _GsonUtil.getTypeAdapter(gson, adapterClass5, bindObject5).write(writer, bindObject5);
    }
    if ((Object) this != this.seventhImage) {
      nameWriter.writeName(writer, 1436);
      ImageView bindObject6 = seventhImage;
      Class<ImageView> adapterClass6 = ImageView.class;
      _GsonUtil.getTypeAdapter(gson, adapterClass6, bindObject6).write(writer, bindObject6);
    }
    if ((Object) this != this.sixthImage) {
      nameWriter.writeName(writer, 1441);
      ImageView bindObject7 = sixthImage;
      Class<ImageView> adapterClass7 = ImageView.class;
      _GsonUtil.getTypeAdapter(gson, adapterClass7, bindObject7).write(writer, bindObject7);
    }
    if ((Object) this != this.thirdImage) {
      nameWriter.writeName(writer, 1440);
      ImageView bindObject8 = thirdImage;
      Class<ImageView> adapterClass8 = ImageView.class;
      _GsonUtil.getTypeAdapter(gson, adapterClass8, bindObject8).write(writer, bindObject8);
    }
    // Views are written first, then presenter, article and position. The order does not matter on
    // read, since readField dispatches on the key and not on position in the stream.
    if ((Object) this != this.mPresenter) {
      nameWriter.writeName(writer, 2427);
      FeedsChannelPresenter bindObject9 = mPresenter;
      Class<FeedsChannelPresenter> adapterClass9 = FeedsChannelPresenter.class;
      _GsonUtil.getTypeAdapter(gson, adapterClass9, bindObject9).write(writer, bindObject9);
    }
    if ((Object) this != this.mArticle) {
      nameWriter.writeName(writer, 3553);
      Article bindObject10 = mArticle;
      Class<Article> adapterClass10 = Article.class;
      _GsonUtil.getTypeAdapter(gson, adapterClass10, bindObject10).write(writer, bindObject10);
    }
    if ((Object) this != this.mPosition) {
      // With all twelve checks passing, the object holds twelve key-value pairs. A field equal to
      // this binding drops its pair entirely rather than writing null.
      nameWriter.writeName(writer, 1662);
      Integer bindObject11 = mPosition;
      Class<Integer> adapterClass11 = Integer.class;
      _GsonUtil.getTypeAdapter(gson, adapterClass11, bindObject11).write(writer, bindObject11);
    }
  }

  public final void toJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter)
      throws IOException {
    // The object start is written before any field and the end after all of them, so writeFields
    // must only emit name-value pairs and never open its own enclosing object.
    writer.beginObject();

    writeFields(gson, writer, nameWriter);

    writer.endObject();
  }

  /**
   * Sets the one field whose key is fieldIndex. A JSON null clears the field to null, and any
   * other token is decoded by Gson's adapter for that field's class.
   */
  protected final void readField(Gson gson, JsonReader reader, int fieldIndex) throws IOException {
    // The token is peeked once, before dispatch. Each case must consume exactly one value, through
    // the adapter or through nextNull() on null. Otherwise the next key read in fromJson starts partway
    // into a value.
    boolean hasValue = reader.peek() != JsonToken.NULL;
    switch (fieldIndex) {
      // Example: key 3111 followed by a null token makes hasValue false, so contentLayout becomes
      // null and nextNull consumes the null, leaving the reader at the next name.
      case 3111: {
        if (hasValue) {
          this.contentLayout = (RoundConstraintLayout) gson.getAdapter(RoundConstraintLayout.class).read(reader);
        } else {
          this.contentLayout = null;
          reader.nextNull();
        }
        break;
      }
      case 3840: {
        if (hasValue) {
          // The adapter's result is cast to the field's type, so an adapter returning another type
          // would throw ClassCastException here.
          this.eighthImage = (ImageView) gson.getAdapter(ImageView.class).read(reader);
        } else {
          this.eighthImage = null;
          reader.nextNull();
        }
        break;
      }
      case 1442: {
        if (hasValue) {
          this.fifthImage = (ImageView) gson.getAdapter(ImageView.class).read(reader);
        } else {
          this.fifthImage = null;
          reader.nextNull();
        }
        break;
      }
      case 1448: {
        if (hasValue) {
          this.firstImage = (ImageView) gson.getAdapter(ImageView.class).read(reader);
        } else {
          this.firstImage = null;
          reader.nextNull();
        }
        break;
      }
      case 1446: {
        if (hasValue) {
          this.fourthImage = (ImageView) gson.getAdapter(ImageView.class).read(reader);
        } else {
          this.fourthImage = null;
          reader.nextNull();
        }
        break;
      }
      case 1437: {
        if (hasValue) {
          this.secondImage = (ImageView) gson.getAdapter(ImageView.class).read(reader);
        } else {
          this.secondImage = null;
          reader.nextNull();
        }
        break;
      }
      case 1436: {
        if (hasValue) {
          this.seventhImage = (ImageView) gson.getAdapter(ImageView.class).read(reader);
        } else {
          this.seventhImage = null;
          reader.nextNull();
        }
        break;
      }
      case 1441: {
        if (hasValue) {
          this.sixthImage = (ImageView) gson.getAdapter(ImageView.class).read(reader);
        } else {
          this.sixthImage = null;
          reader.nextNull();
        }
        break;
      }
      case 1440: {
        if (hasValue) {
          this.thirdImage = (ImageView) gson.getAdapter(ImageView.class).read(reader);
        } else {
          this.thirdImage = null;
          reader.nextNull();
        }
        break;
      }
      case 2427: {
        if (hasValue) {
          this.mPresenter = (FeedsChannelPresenter) gson.getAdapter(FeedsChannelPresenter.class).read(reader);
        } else {
          this.mPresenter = null;
          reader.nextNull();
        }
        break;
      }
      case 3553: {
        if (hasValue) {
          this.mArticle = (Article) gson.getAdapter(Article.class).read(reader);
        } else {
          this.mArticle = null;
          reader.nextNull();
        }
        break;
      }
      case 1662: {
        if (hasValue) {
          // Gson's Integer adapter reads the number token, and a value that is not an integer
          // makes it throw instead of storing a wrong number.
          this.mPosition = (Integer) gson.getAdapter(Integer.class).read(reader);
        } else {
          this.mPosition = null;
          reader.nextNull();
        }
        break;
      }
      // Keys with no case here are skipped.
      default: {
        // skipValue consumes a whole value, nested objects and arrays included, so the loop in
        // fromJson stays on a name boundary.
        reader.skipValue();
      }
    }
  }

  public final void fromJson(Gson gson, JsonReader reader, _OptimizedJsonReader fieldIndexReader)
      throws IOException {
    // beginObject throws if the next token is not the start of an object, so the input must be a
    // single JSON object like the one toJson writes.
    reader.beginObject();

    while (reader.hasNext()) {
      // nextFieldIndex consumes the name and yields the integer key that readField switches on. A
      // key with no matching case is skipped there. Fields whose keys never appear in the input
      // keep whatever value they already had.
      int fieldIndex = fieldIndexReader.nextFieldIndex(reader);
      readField(gson, reader, fieldIndex);
    }

    // Reached once hasNext reports no more names, and it consumes the closing brace of the object.
    reader.endObject();
  }
}
