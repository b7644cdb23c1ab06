/*
 * Declares the article card's views, six nested card bindings and four bindable variables, and
 * leaves each setter to a subclass that records its own dirty state. The constructor stores the
 * views and registers every child binding so they rebind with the card. inflate builds the
 * concrete subclass from the card layout. writeFields and readField are a matched pair that encode
 * each member under a fixed numeric key, and writeJson and readFields wrap that pair in a single
 * JSON object.
 */
package com.uc.platform.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.uc.platform.home.feeds.ui.LongClickFrameLayout;
import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

import java.io.IOException;

/**
 * Abstract binding for R.layout.feeds_article_card. It holds the card's views and six nested
 * bindings; subclasses implement the setters so they can mark their own dirty state.
 */
public abstract class FeedsArticleCardBinding extends ViewDataBinding {
  @NonNull
  public Barrier barrier;

  /**
   * Each of the six Card*Binding fields is a binding of its own rather than a view. That is why
   * the constructor registers it as contained and readField restores it through that binding
   * type's adapter.
   */
  @NonNull
  public CardAuthorInfoBinding cardAuthorInfo;

  @NonNull
  public CardAuthorTopicInfoBinding cardAuthorTopicInfo;

  @NonNull
  public CardCommentInfoBinding cardCommentInfo;

  @NonNull
  public LongClickFrameLayout longClickLayout;

  @NonNull
  public CardDescInfoBinding cardDescInfo;

  @NonNull
  public CardInteractiveInfoBinding cardInteractiveInfo;

  @NonNull
  public CardTitleInfoBinding cardTitleInfo;

  @NonNull
  public ConstraintLayout constraintLayout;

  @Bindable
  protected FeedsChannelPresenter presenter;

  @Bindable
  protected Article item;

  @Bindable
  protected Integer index;

  /**
   * Held only as a ViewDataBinding, so its concrete type is not visible to the getter or to
   * readField's adapter lookup.
   */
  @Bindable
  protected ViewDataBinding includedBinding;

  protected FeedsArticleCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, CardAuthorInfoBinding cardAuthorInfo,
      CardAuthorTopicInfoBinding cardAuthorTopicInfo, CardCommentInfoBinding cardCommentInfo,
      LongClickFrameLayout longClickLayout, CardDescInfoBinding cardDescInfo,
      CardInteractiveInfoBinding cardInteractiveInfo, CardTitleInfoBinding cardTitleInfo,
      ConstraintLayout constraintLayout) {
    super(_bindingComponent, _root, 7);
    this.barrier = barrier;
    this.cardAuthorInfo = cardAuthorInfo;
    // Each nested binding is registered so it follows this binding's rebinds. barrier,
    // longClickLayout and constraintLayout are plain views and are not registered.
    setContainedBinding(this.cardAuthorInfo);
    this.cardAuthorTopicInfo = cardAuthorTopicInfo;
    setContainedBinding(this.cardAuthorTopicInfo);
    this.cardCommentInfo = cardCommentInfo;
    setContainedBinding(this.cardCommentInfo);
    this.longClickLayout = longClickLayout;
    this.cardDescInfo = cardDescInfo;
    setContainedBinding(this.cardDescInfo);
    this.cardInteractiveInfo = cardInteractiveInfo;
    setContainedBinding(this.cardInteractiveInfo);
    this.cardTitleInfo = cardTitleInfo;
    setContainedBinding(this.cardTitleInfo);
    this.constraintLayout = constraintLayout;
  }

  /**
   * The setters are abstract so the subclass can flag a rebind; each getter returns the last
   * stored value.
   */
  public abstract void setPresenter(@Nullable FeedsChannelPresenter presenter);

  @Nullable
  public final FeedsChannelPresenter getPresenter() {
    return presenter;
  }

  public abstract void setItem(@Nullable Article item);

  @Nullable
  public final Article getItem() {
    return item;
  }

  public abstract void setIndex(@Nullable Integer index);

  @Nullable
  public final Integer getIndex() {
    return index;
  }

  public abstract void setIncludedBinding(@Nullable ViewDataBinding includedBinding);

  @Nullable
  public final ViewDataBinding getIncludedBinding() {
    return includedBinding;
  }

  /**
   * With a null root the card is inflated without a parent, so its root layout params are not
   * taken from one. attachToRoot has effect only when a root is given.
   */
  @NonNull
  public static FeedsArticleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    // Uses the default component from DataBindingUtil. The cast relies on feeds_article_card
    // producing this binding type.
    return ViewDataBinding.<FeedsArticleCardBinding>inflateInternal(inflater, R.layout.feeds_article_card, root, attachToRoot, component);
  }

  /**
   * Passes no component, no root view and no local fields. Every view and binding stays null until
   * readFields or readField fills it, and nothing is registered as contained.
   */
  public FeedsArticleCardBinding() {
        super((Object) null, null, 0);
    }

  /**
   * Reads one member per call. Keys pair with writeFields: 4735 barrier, 1909 to 4320 the views
   * and child bindings, 2789 constraintLayout, 2427 presenter, 3553 item, 1662 index, 812
   * includedBinding. A JSON null clears the field.
   */
  protected final void readField(final Gson gson, final JsonReader reader, final int fieldIndex) throws IOException {
    // peek reads the next token without consuming it, so each case can still choose between
    // reading a value and calling nextNull.
    final boolean notNull = reader.peek() != JsonToken.NULL;
    switch (fieldIndex) {
      // default is listed first, but a switch matches by value, so its position does not change
      // the result.
      default: 
      // Any other id is skipped: the superclass writes no fields.
      reader.skipValue();
      break;

      case 4735:
      // A non-null value goes through the adapter Gson holds for the declared field type, here
      // Barrier, whatever concrete type was written.
      if (notNull) {
        this.barrier = (Barrier) gson.getAdapter(Barrier.class).read(reader);
      } else {
        this.barrier = null;
        reader.nextNull();
      }
      break;

      // Each case key here must equal the one writeFields emits for that member. Swapping two
      // would load one member's value into another's field or fail inside the adapter.
      case 1909:
      if (notNull) {
        this.cardAuthorInfo = (CardAuthorInfoBinding) gson.getAdapter(CardAuthorInfoBinding.class).read(reader);
      } else {
        this.cardAuthorInfo = null;
        reader.nextNull();
      }
      break;

      case 2162:
      if (notNull) {
        this.cardAuthorTopicInfo = (CardAuthorTopicInfoBinding) gson.getAdapter(CardAuthorTopicInfoBinding.class).read(reader);
      } else {
        this.cardAuthorTopicInfo = null;
        reader.nextNull();
      }
      break;

      case 2361:
      if (notNull) {
        this.cardCommentInfo = (CardCommentInfoBinding) gson.getAdapter(CardCommentInfoBinding.class).read(reader);
      } else {
        this.cardCommentInfo = null;
        reader.nextNull();
      }
      break;

      // longClickLayout sits among the child binding keys but is a view, decoded with the
      // LongClickFrameLayout adapter.
      case 2391:
      if (notNull) {
        this.longClickLayout = (LongClickFrameLayout) gson.getAdapter(LongClickFrameLayout.class).read(reader);
      } else {
        this.longClickLayout = null;
        reader.nextNull();
      }
      break;

      case 2222:
      if (notNull) {
        this.cardDescInfo = (CardDescInfoBinding) gson.getAdapter(CardDescInfoBinding.class).read(reader);
      } else {
        this.cardDescInfo = null;
        reader.nextNull();
      }
      break;

      case 4311:
      if (notNull) {
        this.cardInteractiveInfo = (CardInteractiveInfoBinding) gson.getAdapter(CardInteractiveInfoBinding.class).read(reader);
      } else {
        this.cardInteractiveInfo = null;
        reader.nextNull();
      }
      break;

      case 4320:
      if (notNull) {
        this.cardTitleInfo = (CardTitleInfoBinding) gson.getAdapter(CardTitleInfoBinding.class).read(reader);
      } else {
        this.cardTitleInfo = null;
        reader.nextNull();
      }
      break;

      case 2789:
      if (notNull) {
        this.constraintLayout = (ConstraintLayout) gson.getAdapter(ConstraintLayout.class).read(reader);
      } else {
        this.constraintLayout = null;
        reader.nextNull();
      }
      break;

      // The variables are assigned straight to their fields, bypassing the abstract setters, so no
      // dirty bit is set and no rebind follows. The views update only when a rebind is requested
      // later.
      case 2427:
      if (notNull) {
        this.presenter = (FeedsChannelPresenter) gson.getAdapter(FeedsChannelPresenter.class).read(reader);
      } else {
        this.presenter = null;
        reader.nextNull();
      }
      break;

      case 3553:
      if (notNull) {
        this.item = (Article) gson.getAdapter(Article.class).read(reader);
      } else {
        this.item = null;
        reader.nextNull();
      }
      break;

      // Restored through the Integer adapter, so a JSON null becomes a null index, not 0.
      case 1662:
      if (notNull) {
        this.index = (Integer) gson.getAdapter(Integer.class).read(reader);
      } else {
        this.index = null;
        reader.nextNull();
      }
      break;

      // Gson is asked for an adapter of the plain ViewDataBinding type, not of any concrete
      // binding.
      case 812:
      if (notNull) {
        this.includedBinding = (ViewDataBinding) gson.getAdapter(ViewDataBinding.class).read(reader);
      } else {
        this.includedBinding = null;
        reader.nextNull();
      }
      break;
    }
  }

  /**
   * Whole-object form. writeFields opens no object itself, so a subclass can put its own members
   * in the same object.
   */
  public final void writeJson(final Gson gson, final JsonWriter writer, final _OptimizedJsonWriter nameWriter) throws IOException {
    // Pairs with readFields: one object holding the members written below, each under its numeric
    // key.
    writer.beginObject();
    writeFields(gson, writer, nameWriter);
    // writeFields leaves the writer just inside the object, so endObject closes the same object
    // that beginObject opened.
    writer.endObject();
  }

  /**
   * Reads until the object has no more members, turning each key into a number and dispatching it
   * through readField.
   */
  public final void readFields(final Gson gson, final JsonReader reader, final _OptimizedJsonReader fieldIndexReader) throws IOException {
    // beginObject requires the next token to start an object, so a reader positioned elsewhere
    // makes it throw before any field changes.
    reader.beginObject();
    while (reader.hasNext()) {
      int fieldIndex = fieldIndexReader.nextFieldIndex(reader);
      // readField consumes exactly one value per key, which keeps the reader on the next name for
      // hasNext.
      readField(gson, reader, fieldIndex);
    }
    reader.endObject();
  }

  /**
   * Emits members in a fixed order. A key changed here must
   * change in readField too, or on read the value falls to the default branch.
   */
  protected final void writeFields(final Gson gson, final JsonWriter writer, final _OptimizedJsonWriter nameWriter) throws IOException {
    // Each member is copied to a local before the adapter lookup and the write, so both use the
    // same reference. A null field still passes the check, so its key is emitted too.
    if ((Object) this != barrier) {
      nameWriter.writeName(writer, 4735);
      androidx.constraintlayout.widget.Barrier barrier = this.barrier;
      _GsonUtil.getTypeAdapter(gson, Barrier.class, barrier).write(writer, barrier);
    }
    if ((Object) this != cardAuthorInfo) {
      nameWriter.writeName(writer, 1909);
      com.uc.platform.home.databinding.CardAuthorInfoBinding cardAuthorInfo = this.cardAuthorInfo;
      _GsonUtil.getTypeAdapter(gson, CardAuthorInfoBinding.class, cardAuthorInfo).write(writer, cardAuthorInfo);
    }
    if ((Object) this != cardAuthorTopicInfo) {
      nameWriter.writeName(writer, 2162);
      com.uc.platform.home.databinding.CardAuthorTopicInfoBinding cardAuthorTopicInfo = this.cardAuthorTopicInfo;
      _GsonUtil.getTypeAdapter(gson, CardAuthorTopicInfoBinding.class, cardAuthorTopicInfo).write(writer, cardAuthorTopicInfo);
    }
    if ((Object) this != cardCommentInfo) {
      nameWriter.writeName(writer, 2361);
      com.uc.platform.home.databinding.CardCommentInfoBinding cardCommentInfo = this.cardCommentInfo;
      _GsonUtil.getTypeAdapter(gson, CardCommentInfoBinding.class, cardCommentInfo).write(writer, cardCommentInfo);
    }
    if ((Object) this != longClickLayout) {
      nameWriter.writeName(writer, 2391);
      com.uc.platform.home.feeds.ui.LongClickFrameLayout longClickLayout = this.longClickLayout;
      _GsonUtil.getTypeAdapter(gson, LongClickFrameLayout.class, longClickLayout).write(writer, longClickLayout);
    }
    if ((Object) this != cardDescInfo) {
      nameWriter.writeName(writer, 2222);
      com.uc.platform.home.databinding.CardDescInfoBinding cardDescInfo = this.cardDescInfo;
      _GsonUtil.getTypeAdapter(gson, CardDescInfoBinding.class, cardDescInfo).write(writer, cardDescInfo);
    }
    if ((Object) this != cardInteractiveInfo) {
      nameWriter.writeName(writer, 4311);
      com.uc.platform.home.databinding.CardInteractiveInfoBinding cardInteractiveInfo = this.cardInteractiveInfo;
      _GsonUtil.getTypeAdapter(gson, CardInteractiveInfoBinding.class, cardInteractiveInfo).write(writer, cardInteractiveInfo);
    }
    // 4311 and 4320 are close but belong to cardInteractiveInfo and cardTitleInfo respectively;
    // readField maps them the same way.
    if ((Object) this != cardTitleInfo) {
      nameWriter.writeName(writer, 4320);
      com.uc.platform.home.databinding.CardTitleInfoBinding cardTitleInfo = this.cardTitleInfo;
      _GsonUtil.getTypeAdapter(gson, CardTitleInfoBinding.class, cardTitleInfo).write(writer, cardTitleInfo);
    }
    if ((Object) this != constraintLayout) {
      nameWriter.writeName(writer, 2789);
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout = this.constraintLayout;
      _GsonUtil.getTypeAdapter(gson, ConstraintLayout.class, constraintLayout).write(writer, constraintLayout);
    }
    // The four bindable variables follow the views. readField accepts members in any order, so
    // this order only shapes the output.
    if ((Object) this != presenter) {
      nameWriter.writeName(writer, 2427);
      @androidx.annotation.Nullable
      com.uc.platform.home.feeds.presenter.FeedsChannelPresenter presenter = this.presenter;
      _GsonUtil.getTypeAdapter(gson, FeedsChannelPresenter.class, presenter).write(writer, presenter);
    }
    if ((Object) this != item) {
      nameWriter.writeName(writer, 3553);
      @androidx.annotation.Nullable
      com.uc.platform.home.feeds.data.bean.Article item = this.item;
      _GsonUtil.getTypeAdapter(gson, Article.class, item).write(writer, item);
    }
    // A null index is written through the Integer adapter, and readField's null branch turns it
    // back into a null field.
    if ((Object) this != index) {
      nameWriter.writeName(writer, 1662);
      @androidx.annotation.Nullable
      java.lang.Integer index = this.index;
      _GsonUtil.getTypeAdapter(gson, Integer.class, index).write(writer, index);
    }
    // includedBinding is written through the adapter for plain ViewDataBinding, matching the type
    // readField asks Gson for under key 812.
    if ((Object) this != includedBinding) {
      nameWriter.writeName(writer, 812);
      @androidx.annotation.Nullable
      androidx.databinding.ViewDataBinding includedBinding = this.includedBinding;
      _GsonUtil.getTypeAdapter(gson, ViewDataBinding.class, includedBinding).write(writer, includedBinding);
    }
  }
}
