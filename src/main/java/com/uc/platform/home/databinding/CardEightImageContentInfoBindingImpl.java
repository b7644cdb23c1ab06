/*
 * Binds one Article to a card of eight images and sends each image tap to a FeedsChannelPresenter
 * along with that image's zero-based index. The setters store the article, presenter or position,
 * set a bit in mDirtyFlags and request a rebind. executeBindings later snapshots and clears those
 * bits, and for the article or full-rebind bits it pushes each image's URL and size into
 * ImageLoader. The eight ItemClickListener objects made in the constructor call onItemClick with a
 * one-based id, and onItemClick reads the current fields at tap time. readFields and
 * writeBindingFields move the listener fields and the flags through one JSON object keyed by
 * numeric field indices, so both must give each number the same field.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.app.binding2.ImageLoader;
import com.uc.platform.home.BR;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.adapter.ItemClickListener;
import com.uc.platform.home.ui.RoundConstraintLayout;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * Binds an article's eight images into a card and forwards each image click, with its index, to
 * the presenter. It can also read and write its listener fields and flags as JSON.
 */
public class CardEightImageContentInfoBindingImpl extends CardEightImageContentInfoBinding implements
    ItemClickListener.ItemClickCallback {

  /**
   * Both are null: the layout has no included layouts and no views bound by id alone.
   */
  @Nullable private static final IncludedLayouts sIncludes;
  @Nullable private static final SparseIntArray sViewIds;

  static {
    sIncludes = null;
    sViewIds = null;
  }

  /**
   * A bit set of pending work: 1 article, 2 presenter, 4 position, 8 full rebind. The setters,
   * invalidateAll, hasPendingBindings and executeBindings touch it only while holding the lock on
   * this binding.
   */
  private long mDirtyFlags;
  /**
   * The digit in each name is the id the listener was built with, and that id, not the declaration
   * order, decides which image it serves: mClickCallback5 goes to fifthImage.
   */
  @Nullable private View.OnClickListener mClickCallback5;
  @Nullable private View.OnClickListener mClickCallback1;
  @Nullable private View.OnClickListener mClickCallback8;
  @Nullable private View.OnClickListener mClickCallback6;
  @Nullable private View.OnClickListener mClickCallback2;
  @Nullable private View.OnClickListener mClickCallback3;
  @Nullable private View.OnClickListener mClickCallback7;
  @Nullable private View.OnClickListener mClickCallback4;

  public CardEightImageContentInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // There are nine bound views: the root layout at index 0 and the eight images at 1 to 8, in
    // the order the private constructor casts them.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewIds));
  }

  /**
   * Receives the array filled by mapBindings and hands each slot, cast to its view type, to the
   * superclass, which exposes them as contentLayout and firstImage through eighthImage.
   */
  private CardEightImageContentInfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (RoundConstraintLayout) bindings[0]
        , (ImageView) bindings[1]
        , (ImageView) bindings[2]
        , (ImageView) bindings[3]
        , (ImageView) bindings[4]
        , (ImageView) bindings[5]
        , (ImageView) bindings[6]
        , (ImageView) bindings[7]
        , (ImageView) bindings[8]
    );
    // Every bit stays set until invalidateAll below narrows the flags to 8.
    this.mDirtyFlags = -1L;
    // The tags are cleared once mapBindings has located the views.
    this.contentLayout.setTag(null);
    this.firstImage.setTag(null);
    this.secondImage.setTag(null);
    this.thirdImage.setTag(null);
    this.fourthImage.setTag(null);
    this.fifthImage.setTag(null);
    this.sixthImage.setTag(null);
    this.seventhImage.setTag(null);
    this.eighthImage.setTag(null);
    // setRootTag links the root view to this binding after the per-view tags are cleared.
    setRootTag(root);
    // Each listener carries the one-based id that onItemClick switches on. The id must match the
    // image it is attached to in executeBindings.
    this.mClickCallback5 = new ItemClickListener(this, 5);
    this.mClickCallback1 = new ItemClickListener(this, 1);
    this.mClickCallback8 = new ItemClickListener(this, 8);
    this.mClickCallback6 = new ItemClickListener(this, 6);
    this.mClickCallback2 = new ItemClickListener(this, 2);
    this.mClickCallback3 = new ItemClickListener(this, 3);
    this.mClickCallback7 = new ItemClickListener(this, 7);
    this.mClickCallback4 = new ItemClickListener(this, 4);
    // This schedules the first pass, which attaches the listeners and loads the images.
    invalidateAll();
  }

  /**
   * This leaves the flags at 0 and every listener null; no views are mapped and no listeners are
   * created.
   */
  public CardEightImageContentInfoBindingImpl() {
  }

  @Override
  public void invalidateAll() {
    // The lock is the binding itself, the same monitor the setters and executeBindings use for the
    // flags.
    synchronized (this) {
      // This is a plain assignment, not an OR. Any pending article, presenter or position bits are
      // replaced by bit 8, which still covers the image pass through mask 9.
      mDirtyFlags = 8L;
    }
    // The rebind is requested after the lock is released, so the scheduled pass can take the same
    // monitor without waiting on this call.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit counts as pending, including presenter or position bits that executeBindings
      // does not act on.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Unknown ids return false so the caller can tell the variable does not belong to this layout.
    if (BR.item == variableId) {
      // A wrong type for item or presenter throws ClassCastException from the cast before any
      // field or bit changes.
      setArticle((Article) variable);
    } else if (BR.presenter == variableId) {
      setPresenter((FeedsChannelPresenter) variable);
    } else if (BR.index == variableId) {
      // A value that is not an Integer makes this cast throw ClassCastException; null is accepted.
      setPosition((Integer) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Sets bit 1, so the next pass reloads all eight images from the new article and leaves the
   * listeners as they are.
   */
  @Override
  public final void setArticle(@Nullable Article Article) {
    this.mArticle = Article;
    // The field is written before the lock, and the bit is set under it so it cannot be lost to
    // the clear in executeBindings.
    synchronized (this) {
      // The OR keeps bits that other setters set and the next pass has not yet consumed.
      mDirtyFlags |= 1L;
    }
    // This notifies observers of this binding that BR.item changed; the views themselves change
    // only in executeBindings.
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  /**
   * Bit 2 is outside both masks in executeBindings, so a presenter change alone makes the next
   * pass change no view; onItemClick picks up the new presenter on the next tap.
   */
  @Override
  public final void setPresenter(@Nullable FeedsChannelPresenter Presenter) {
    this.mPresenter = Presenter;
    synchronized (this) {
      mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }

  /**
   * Bit 4 is also outside both masks; the position reaches the presenter only through onItemClick.
   */
  @Override
  public final void setPosition(@Nullable Integer Position) {
    this.mPosition = Position;
    synchronized (this) {
      mDirtyFlags |= 4L;
    }
    notifyPropertyChanged(BR.index);
    super.requestRebind();
  }

  /**
   * No observable fields are tracked, so field changes never request a rebind.
   */
  @Override public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Example: after setArticle alone the snapshot is 1, so 1 & 9 reloads the images while 1 & 8 is
   * 0 and the listeners are not touched. After invalidateAll the snapshot is 8, and both steps
   * run.
   */
  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Each local carries the zero-based article slot in its suffix, so article1ImageUrl4 with the
    // matching width and height feeds fifthImage.
    String article1ImageUrl0 = null;
    int article1ImageWidth4 = 0;
    int article1ImageHeight6 = 0;
    int article1ImageWidth5 = 0;
    String article1ImageUrl1 = null;
    int article1ImageWidth2 = 0;
    int article1ImageHeight7 = 0;
    String article1ImageUrl3 = null;
    int article1ImageHeight4 = 0;
    String article1ImageUrl2 = null;
    String article1ImageUrl4 = null;
    int article1ImageHeight5 = 0;
    int article1ImageWidth3 = 0;
    int article1ImageHeight2 = 0;
    String article1ImageUrl5 = null;
    int article1ImageHeight1 = 0;
    String article1ImageUrl6 = null;
    int article1ImageHeight3 = 0;
    int article1ImageWidth6 = 0;
    int article1ImageWidth1 = 0;
    String article1ImageUrl7 = null;
    int article1ImageWidth7 = 0;
    int article1ImageWidth0 = 0;
    int article1ImageHeight0 = 0;
    // The flags are snapshotted and cleared under the lock. A setter that runs during this pass
    // then sets fresh bits and schedules another pass instead of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The article is read after the flags are cleared, so a setArticle that lands between the two
    // is bound in this pass and still leaves bit 1 for one more pass.
    Article article = this.mArticle;

    // Bit 8 is in the mask, so invalidateAll alone reloads all eight images along with the article
    // bit 1. Bits 2 and 4 (presenter, position) never trigger work here, because those values are
    // read only when an image is clicked.
    if ((dirtyFlags & 9L) != 0) {

      // With a null article every URL stays null and every size stays 0, and those defaults are
      // still passed to bindPosterImage below.
      if (article != null) {
        // read item.imageUrl(0)
        article1ImageUrl0 = article.imageUrl(0);
        // read item.imageWidth(4)
        article1ImageWidth4 = article.imageWidth(4);
        // read item.imageHeight(6)
        article1ImageHeight6 = article.imageHeight(6);
        // read item.imageWidth(5)
        article1ImageWidth5 = article.imageWidth(5);
        // read item.imageUrl(1)
        article1ImageUrl1 = article.imageUrl(1);
        // read item.imageWidth(2)
        article1ImageWidth2 = article.imageWidth(2);
        // read item.imageHeight(7)
        article1ImageHeight7 = article.imageHeight(7);
        // read item.imageUrl(3)
        article1ImageUrl3 = article.imageUrl(3);
        // read item.imageHeight(4)
        article1ImageHeight4 = article.imageHeight(4);
        // read item.imageUrl(2)
        article1ImageUrl2 = article.imageUrl(2);
        // read item.imageUrl(4)
        article1ImageUrl4 = article.imageUrl(4);
        // read item.imageHeight(5)
        article1ImageHeight5 = article.imageHeight(5);
        // read item.imageWidth(3)
        article1ImageWidth3 = article.imageWidth(3);
        // read item.imageHeight(2)
        article1ImageHeight2 = article.imageHeight(2);
        // read item.imageUrl(5)
        article1ImageUrl5 = article.imageUrl(5);
        // read item.imageHeight(1)
        article1ImageHeight1 = article.imageHeight(1);
        // read item.imageUrl(6)
        article1ImageUrl6 = article.imageUrl(6);
        // read item.imageHeight(3)
        article1ImageHeight3 = article.imageHeight(3);
        // read item.imageWidth(6)
        article1ImageWidth6 = article.imageWidth(6);
        // read item.imageWidth(1)
        article1ImageWidth1 = article.imageWidth(1);
        // read item.imageUrl(7)
        article1ImageUrl7 = article.imageUrl(7);
        // read item.imageWidth(7)
        article1ImageWidth7 = article.imageWidth(7);
        // read item.imageWidth(0)
        article1ImageWidth0 = article.imageWidth(0);
        // read item.imageHeight(0)
        article1ImageHeight0 = article.imageHeight(0);
      }
    }
    // Listeners are attached only on a full invalidation, not on article changes. They read the
    // current article, presenter and position at click time, so they need no rebinding.
    if ((dirtyFlags & 8L) != 0) {

      // Example: a tap on firstImage runs mClickCallback1, so onItemClick gets id 1 and passes
      // index 0.
      this.firstImage.setOnClickListener(mClickCallback1);
      this.secondImage.setOnClickListener(mClickCallback2);
      this.thirdImage.setOnClickListener(mClickCallback3);
      this.fourthImage.setOnClickListener(mClickCallback4);
      this.fifthImage.setOnClickListener(mClickCallback5);
      this.sixthImage.setOnClickListener(mClickCallback6);
      this.seventhImage.setOnClickListener(mClickCallback7);
      this.eighthImage.setOnClickListener(mClickCallback8);
    }
    // This check comes after the listener step, so on a full rebind the listeners are attached
    // before any image starts loading.
    if ((dirtyFlags & 9L) != 0) {

      // Image n gets the URL, width and height of slot n-1. All eight calls pass the same final
      // argument, 109, so changing it for one image means changing only that call.
      ImageLoader.setPosterImage(this.firstImage, article1ImageUrl0, article1ImageWidth0, article1ImageHeight0, 109);
      ImageLoader.setPosterImage(this.secondImage, article1ImageUrl1, article1ImageWidth1, article1ImageHeight1, 109);
      ImageLoader.setPosterImage(this.thirdImage, article1ImageUrl2, article1ImageWidth2, article1ImageHeight2, 109);
      ImageLoader.setPosterImage(this.fourthImage, article1ImageUrl3, article1ImageWidth3, article1ImageHeight3, 109);
      ImageLoader.setPosterImage(this.fifthImage, article1ImageUrl4, article1ImageWidth4, article1ImageHeight4, 109);
      ImageLoader.setPosterImage(this.sixthImage, article1ImageUrl5, article1ImageWidth5, article1ImageHeight5, 109);
      ImageLoader.setPosterImage(this.seventhImage, article1ImageUrl6, article1ImageWidth6, article1ImageHeight6, 109);
      ImageLoader.setPosterImage(this.eighthImage, article1ImageUrl7, article1ImageWidth7, article1ImageHeight7, 109);
    }
  }

  // Listener Stub Implementations
  // callback impls
  @Override
  public final void onItemClick(int bindingImageId, View _v) {
    // localize variables for thread safety
    // item
    Article article;
    // presenter
    FeedsChannelPresenter presenter;
    // position
    Integer position;
    // presenter != null
    boolean presenterJavaLangObjectNull = false;
    // presenter != null
    boolean presenterJavaLangObjectNull13 = false;
    // presenter != null
    boolean presenterJavaLangObjectNull3 = false;
    // presenter != null
    boolean presenterJavaLangObjectNull5 = false;
    // presenter != null
    boolean presenterJavaLangObjectNull10 = false;
    // presenter != null
    boolean presenterJavaLangObjectNull2 = false;
    // presenter != null
    boolean presenterJavaLangObjectNull7 = false;
    // presenter != null
    boolean presenterJavaLangObjectNull12 = false;

    // Binding ids are one-based and the image index passed on is zero-based: id 5, from
    // fifthImage, reports index 4.
    switch(bindingImageId) {
      // Each case reads presenter, article and position from the fields at the moment of the tap,
      // so values from the latest setters are used even if no binding pass has run since.
      case 1: {
        // presenter
        presenter = this.mPresenter;
        // item
        article = this.mArticle;
        // position
        position = this.mPosition;

        // presenter != null
        presenterJavaLangObjectNull = (presenter) != (null);
        // With no presenter the click is dropped. Article and position are passed as they are, so
        // either may be null.
        if (presenterJavaLangObjectNull) {

          presenter.onImageClick(_v, article, position, 0);
        }
        break;
      }
      case 2: {
        // presenter
        presenter = this.mPresenter;
        // item
        article = this.mArticle;
        // position
        position = this.mPosition;

        // presenter != null
        presenterJavaLangObjectNull7 = (presenter) != (null);
        if (presenterJavaLangObjectNull7) {

          // Id 2, from secondImage, reports index 1; the pattern continues up to id 8.
          presenter.onImageClick(_v, article, position, 1);
        }
        break;
      }
      case 3: {
        // presenter
        presenter = this.mPresenter;
        // item
        article = this.mArticle;
        // position
        position = this.mPosition;

        // presenter != null
        presenterJavaLangObjectNull10 = (presenter) != (null);
        if (presenterJavaLangObjectNull10) {

          presenter.onImageClick(_v, article, position, 2);
        }
        break;
      }
      case 4: {
        // presenter
        presenter = this.mPresenter;
        // item
        article = this.mArticle;
        // position
        position = this.mPosition;

        // presenter != null
        presenterJavaLangObjectNull13 = (presenter) != (null);
        if (presenterJavaLangObjectNull13) {

          presenter.onImageClick(_v, article, position, 3);
        }
        break;
      }
      case 5: {
        // presenter
        presenter = this.mPresenter;
        // item
        article = this.mArticle;
        // position
        position = this.mPosition;

        // presenter != null
        presenterJavaLangObjectNull5 = (presenter) != (null);
        if (presenterJavaLangObjectNull5) {

          presenter.onImageClick(_v, article, position, 4);
        }
        break;
      }
      case 6: {
        // presenter
        presenter = this.mPresenter;
        // item
        article = this.mArticle;
        // position
        position = this.mPosition;

        // presenter != null
        presenterJavaLangObjectNull12 = (presenter) != (null);
        if (presenterJavaLangObjectNull12) {

          presenter.onImageClick(_v, article, position, 5);
        }
        break;
      }
      case 7: {
        // presenter
        presenter = this.mPresenter;
        // item
        article = this.mArticle;
        // position
        position = this.mPosition;

        // presenter != null
        presenterJavaLangObjectNull3 = (presenter) != (null);
        if (presenterJavaLangObjectNull3) {

          presenter.onImageClick(_v, article, position, 6);
        }
        break;
      }
      // eighthImage, id 8, is the last slot and reports index 7. An id outside 1 to 8 matches no
      // case, and the tap is ignored.
      case 8: {
        // presenter
        presenter = this.mPresenter;
        // item
        article = this.mArticle;
        // position
        position = this.mPosition;

        // presenter != null
        presenterJavaLangObjectNull2 = (presenter) != (null);
        if (presenterJavaLangObjectNull2) {

          presenter.onImageClick(_v, article, position, 7);
        }
        break;
      }
    }
  }

  /**
   * Reads the fields of this binding from JSON; unknown indices go to {@link #readField}.
   *
   * @param gson The Gson object that knows how to find the appropriate TypeAdapter for each field.
   * @param reader The JsonReader to read the object from.
   * @param fieldIndexReader Maps each JSON name to a field index.
   * @throws IOException If something went wrong on reading.
   */
  public final void readFields(Gson gson, JsonReader reader, _OptimizedJsonReader fieldIndexReader)
      throws IOException
  {
    // The whole binding is one JSON object. Entries may come in any order, and each is dispatched
    // by its index.
    reader.beginObject();
    // Each turn consumes one name and its value, whether by reading it, skipping it or handing it
    // to readField, until the closing brace.
    while (reader.hasNext())
    {
      // The same numeric index must name the same field in writeBindingFields. For example, 2967
      // is mClickCallback5 on both sides; swapping numbers would load a listener into the wrong
      // field.
      int fieldIndex = fieldIndexReader.nextFieldIndex(reader);
      // This is true whenever the next value is not JSON null; it does not mean more entries
      // remain.
      boolean hasNext = reader.peek() != JsonToken.NULL;

      switch (fieldIndex)
      {
        case 28:
        {
          if (hasNext)
          {
            // A JSON null here is skipped and the current flags are kept, unlike the listener
            // cases below, which store null.
            this.mDirtyFlags = ((java.lang.Long)(gson.getAdapter(java.lang.Long.class).read(reader)));
          }
          else
          {
            reader.skipValue();
          }
          break;
        }
        // Field indices 280 and 430 are read past and discarded.
        case 280:
        {
          reader.skipValue();
          break;
        }
        case 430:
        {
          reader.skipValue();
          break;
        }
        // Indices map to listeners out of numeric order: 2939 is mClickCallback8, 2973 is 1, 2971
        // is 2, 2970 is 3, 2969 is 4, 2967 is 5, 2987 is 6 and 2986 is 7.
        case 2939:
        {
          if (hasNext)
          {
            // The object stored is whatever the adapter that gson returns for View.OnClickListener
            // produces.
            this.mClickCallback8 = ((android.view.View.OnClickListener)(gson.getAdapter(android.view.View.OnClickListener.class).read(reader)));
          }
          else
          {
            // The null token still has to be consumed so the reader moves on to the next name.
            this.mClickCallback8 = null;
            reader.skipValue();
          }
          break;
        }
        case 2967:
        {
          if (hasNext)
          {
            this.mClickCallback5 = ((android.view.View.OnClickListener)(gson.getAdapter(android.view.View.OnClickListener.class).read(reader)));
          }
          else
          {
            this.mClickCallback5 = null;
            reader.skipValue();
          }
          break;
        }
        case 2973:
        {
          if (hasNext)
          {
            this.mClickCallback1 = ((android.view.View.OnClickListener)(gson.getAdapter(android.view.View.OnClickListener.class).read(reader)));
          }
          else
          {
            this.mClickCallback1 = null;
            reader.skipValue();
          }
          break;
        }
        case 2986:
        {
          if (hasNext)
          {
            this.mClickCallback7 = ((android.view.View.OnClickListener)(gson.getAdapter(android.view.View.OnClickListener.class).read(reader)));
          }
          else
          {
            this.mClickCallback7 = null;
            reader.skipValue();
          }
          break;
        }
        case 2987:
        {
          if (hasNext)
          {
            this.mClickCallback6 = ((android.view.View.OnClickListener)(gson.getAdapter(android.view.View.OnClickListener.class).read(reader)));
          }
          else
          {
            this.mClickCallback6 = null;
            reader.skipValue();
          }
          break;
        }
        case 2969:
        {
          if (hasNext)
          {
            this.mClickCallback4 = ((android.view.View.OnClickListener)(gson.getAdapter(android.view.View.OnClickListener.class).read(reader)));
          }
          else
          {
            this.mClickCallback4 = null;
            reader.skipValue();
          }
          break;
        }
        case 2970:
        {
          if (hasNext)
          {
            this.mClickCallback3 = ((android.view.View.OnClickListener)(gson.getAdapter(android.view.View.OnClickListener.class).read(reader)));
          }
          else
          {
            this.mClickCallback3 = null;
            reader.skipValue();
          }
          break;
        }
        case 2971:
        {
          if (hasNext)
          {
            this.mClickCallback2 = ((android.view.View.OnClickListener)(gson.getAdapter(android.view.View.OnClickListener.class).read(reader)));
          }
          else
          {
            this.mClickCallback2 = null;
            reader.skipValue();
          }
          break;
        }
        // Indices not handled here are passed on to readField.
        default:
        {
          // The default case has no break, but as the last case it simply leaves the switch.
          readField(gson, reader, fieldIndex);
        }
      }
    }
    // Nothing here sets a dirty bit or requests a rebind, so restored flags and listeners take
    // effect only when a later call schedules a pass. Listeners already attached to the views stay
    // attached, because only the fields change.
    reader.endObject();
  }

  /**
   * Writes the fields of this binding to JSON, followed by those of the superclass.
   */
  public final void writeBindingFields(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter)
      throws IOException
  {
    // Entries are written in field order; readFields accepts any order.
    writer.beginObject();
    // Only a listener that is this binding itself is left out; a null listener is still written.
    if ((this) != (this.mClickCallback5))
    {
      // Each entry is a name that nameWriter writes from its index, then the value through the
      // adapter that _GsonUtil picks for that class and value.
      nameWriter.writeName(writer, 2967);
      android.view.View.OnClickListener mClickCallback5 = this.mClickCallback5;
      _GsonUtil.getTypeAdapter(gson, android.view.View.OnClickListener.class, mClickCallback5).write(writer, mClickCallback5);
    }
    if ((this) != (this.mClickCallback1))
    {
      nameWriter.writeName(writer, 2973);
      android.view.View.OnClickListener mClickCallback1 = this.mClickCallback1;
      _GsonUtil.getTypeAdapter(gson, android.view.View.OnClickListener.class, mClickCallback1).write(writer, mClickCallback1);
    }
    if ((this) != (this.mClickCallback8))
    {
      nameWriter.writeName(writer, 2939);
      android.view.View.OnClickListener mClickCallback8 = this.mClickCallback8;
      _GsonUtil.getTypeAdapter(gson, android.view.View.OnClickListener.class, mClickCallback8).write(writer, mClickCallback8);
    }
    if ((this) != (this.mClickCallback6))
    {
      nameWriter.writeName(writer, 2987);
      android.view.View.OnClickListener mClickCallback6 = this.mClickCallback6;
      _GsonUtil.getTypeAdapter(gson, android.view.View.OnClickListener.class, mClickCallback6).write(writer, mClickCallback6);
    }
    if ((this) != (this.mClickCallback2))
    {
      nameWriter.writeName(writer, 2971);
      android.view.View.OnClickListener mClickCallback2 = this.mClickCallback2;
      _GsonUtil.getTypeAdapter(gson, android.view.View.OnClickListener.class, mClickCallback2).write(writer, mClickCallback2);
    }
    if ((this) != (this.mClickCallback3))
    {
      nameWriter.writeName(writer, 2970);
      android.view.View.OnClickListener mClickCallback3 = this.mClickCallback3;
      _GsonUtil.getTypeAdapter(gson, android.view.View.OnClickListener.class, mClickCallback3).write(writer, mClickCallback3);
    }
    if ((this) != (this.mClickCallback7))
    {
      nameWriter.writeName(writer, 2986);
      android.view.View.OnClickListener mClickCallback7 = this.mClickCallback7;
      _GsonUtil.getTypeAdapter(gson, android.view.View.OnClickListener.class, mClickCallback7).write(writer, mClickCallback7);
    }
    if ((this) != (this.mClickCallback4))
    {
      nameWriter.writeName(writer, 2969);
      android.view.View.OnClickListener mClickCallback4 = this.mClickCallback4;
      _GsonUtil.getTypeAdapter(gson, android.view.View.OnClickListener.class, mClickCallback4).write(writer, mClickCallback4);
    }
    // The dirty flags are always written, boxed, under index 28, the index readFields reads them
    // from.
    nameWriter.writeName(writer, 28);
    // The long is boxed for the adapter call. The adapter is looked up by long.class here, while
    // readFields reads the value back through the Long.class adapter.
    Long mDirtyFlags = this.mDirtyFlags;
    _GsonUtil.getTypeAdapter(gson, long.class, mDirtyFlags).write(writer, mDirtyFlags);
    // The remaining fields go inside the same JSON object, so endObject must stay after this call.
    writeFields(gson, writer, nameWriter);
    writer.endObject();
  }
}
