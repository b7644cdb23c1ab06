/*
 * Declares the base binding for a card that shows two rounded images inside a rounded container,
 * holding the three views and the article, presenter and index variables. inflate builds a
 * concrete binding from the card layout through the data-binding library, and callers then assign
 * variables through the abstract setters. toJson writes the six fields as one object through
 * writeFields4. fromJson reads them back in place through readField3, with each field keyed by a
 * numeric name id that both sides share.
 */
package com.uc.platform.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.uc.platform.home.ui.RoundImageView;

import java.io.IOException;

/**
 * Abstract binding for the two-image card; holds the card layout and both image views plus the
 * article, presenter and index variables.
 */
public abstract class CardTwoImageContentInfoBinding extends ViewDataBinding {

  /**
   * Nullable. The concrete binding reads image URLs, sizes and the transition name from it; it
   * uses id 3553 on the wire.
   */
  @Bindable
  protected Article article;

  /**
   * Nullable; the concrete binding drops image clicks while it is null.
   */
  @Bindable
  protected FeedsChannelPresenter presenter;

  /**
   * Nullable card position, passed unchanged to the presenter on click.
   */
  @Bindable
  protected Integer index;

  /**
   * Set by the constructor, and readField3 can replace it, or clear it on a JSON null.
   */
  @NonNull
  public RoundConstraintLayout cardTwoImageContentInfoContainer;

  @NonNull
  public RoundImageView leftImage;

  @NonNull
  public RoundImageView rightImage;

  // The layout is attached to the container when attachToParent is true.
  @NonNull
  public static CardTwoImageContentInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      boolean attachToParent) {
    // Returns whatever component was installed globally, which can be null.
    DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
    // attachToParent is passed through, so the root view is added to the container when it is true.
    return (CardTwoImageContentInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.card_two_image_content_info, container, attachToParent, defaultComponent);
  }

  /**
   * Subclasses pass the container, the left image and the right image in that order.
   */
  protected CardTwoImageContentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundConstraintLayout cardTwoImageContentInfoContainer, RoundImageView leftImage, RoundImageView rightImage
  ) {
    // As in the feed item binding, 0 is passed instead of the given field count, so no observable
    // fields are registered.
    super(_bindingComponent, _root, 0
    );
    this.cardTwoImageContentInfoContainer = cardTwoImageContentInfoContainer;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
  }

  /**
   * The subclass decides how a new presenter is marked dirty.
   */
  public abstract void setPresenter(@Nullable com.uc.platform.home.feeds.presenter.FeedsChannelPresenter presenter);

  /**
   * Writes entries without opening an object, so toJson or a subclass must wrap the call. Entry
   * order is free because the readers dispatch by id.
   */
  protected final void writeFields4(final Gson gson, final JsonWriter jsonWriter,
      final proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {

    // Each view is written only when it is not this binding itself, which prevents writing the
    // object inside itself.
    if ((Object) this != cardTwoImageContentInfoContainer) {
      nameWriter.writeName(jsonWriter, 3135);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RoundConstraintLayout.class, cardTwoImageContentInfoContainer).write(jsonWriter, cardTwoImageContentInfoContainer);
    }

    if ((Object) this != leftImage) {
      nameWriter.writeName(jsonWriter, 2034);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RoundImageView.class, leftImage).write(jsonWriter, leftImage);
    }

    if ((Object) this != rightImage) {
      nameWriter.writeName(jsonWriter, 3883);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RoundImageView.class, rightImage).write(jsonWriter, rightImage);
    }

    if ((Object) this != presenter) {
      nameWriter.writeName(jsonWriter, 2427);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FeedsChannelPresenter.class, presenter).write(jsonWriter, presenter);
    }

    if ((Object) this != article) {
      nameWriter.writeName(jsonWriter, 3553);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Article.class, article).write(jsonWriter, article);
    }

    if ((Object) this != index) {
      nameWriter.writeName(jsonWriter, 1662);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Integer.class, index).write(jsonWriter, index);
    }

  }

  /**
   * Fills this binding in place; fields absent from the JSON keep their current values.
   */
  public final void fromJson(final Gson gson, final JsonReader jsonReader,
      final proguard.optimize.gson._OptimizedJsonReader nameReader) throws IOException {

    // Reads one JSON object; each name is mapped to a numeric id and dispatched, in whatever order
    // the fields arrive.
    int token;
    jsonReader.beginObject();
    while (jsonReader.hasNext()) {
      token = nameReader.nextFieldIndex(jsonReader);
      // readField3 consumes exactly one value per call, keeping the loop positioned on the next
      // name.
      readField3(gson, jsonReader, token);
    }
    jsonReader.endObject();
  }

  protected final void readField3(final Gson gson, final JsonReader jsonReader, int token) throws IOException {

    // Null is checked before consuming, so a JSON null can clear the field and then be skipped.
    boolean flag = jsonReader.peek() != JsonToken.NULL;

    // Example: id 2034 with null clears leftImage and skips the null, while id 2034 with an object
    // replaces leftImage with the adapter's result.
    switch (token) {

      case 3135:
        if (flag) {
          this.cardTwoImageContentInfoContainer = gson.getAdapter(RoundConstraintLayout.class).read(jsonReader);
          return;
        }
        this.cardTwoImageContentInfoContainer = null;
        jsonReader.skipValue();
        return;

      case 2034:
        if (flag) {
          this.leftImage = gson.getAdapter(RoundImageView.class).read(jsonReader);
          return;
        }
        this.leftImage = null;
        jsonReader.skipValue();
        return;

      case 3883:
        if (flag) {
          this.rightImage = gson.getAdapter(RoundImageView.class).read(jsonReader);
          return;
        }
        this.rightImage = null;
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

      case 3553:
        if (flag) {
          this.article = gson.getAdapter(Article.class).read(jsonReader);
          return;
        }
        this.article = null;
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
    }
    // Unmatched ids are skipped; ids 2427, 3553 and 1662 match those in the feed item binding
    // for the same variables.
    jsonReader.skipValue();
  }

  /**
   * Produces a single flat object that fromJson can read back.
   */
  public final void toJson(final Gson gson, final JsonWriter jsonWriter,
      final proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
    jsonWriter.beginObject();
    writeFields4(gson, jsonWriter, nameWriter);
    jsonWriter.endObject();
  }


  /**
   * Implemented by the concrete binding, which sets a dirty bit and requests a rebind.
   */
  public abstract void setIndex(@Nullable java.lang.Integer index);

  public abstract void setArticle(@Nullable Article item);
}
