/*
 * Derives like, comment and shop state from an Article, applies it to seven card views and
 * forwards their clicks to the presenter. Setters store item, presenter or index, set a dirtyFlags
 * bit and request a rebind. executeBindings takes a snapshot of the bits and computes every
 * visibility, text, colour and drawable from the item in one go. It applies them together when the
 * item changed or a full rebind is due. The three listeners all call back into onItemClick and are
 * told apart by the id each was built with. toJsonSelf and fromJsonSelf save and restore the
 * listeners and dirtyFlags and pass the other fields to toJsonFields and readField.
 */
package com.uc.platform.home.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.BR;
import com.uc.platform.home.R;
import com.uc.platform.home.adapter.ItemClickListener;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.data.bean.InteractionInfo;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

import java.io.IOException;

/**
 * Binds an Article to the like, comment and shop views of a stagger card. It routes their clicks
 * to the presenter through ItemClickListener ids 1 to 3.
 */
public class StaggerCardInteractiveInfoBindingImpl extends StaggerCardInteractiveInfoBinding implements ItemClickListener.ItemClickCallback {
  /**
   * Both stay null, so mapBindings gets no included layouts and no extra id-only views.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Bit 0x1 is item, 0x2 presenter, 0x4 index and 0x8 full rebind. Bits 0x10 and above are only
   * ever set on the local copy inside executeBindings.
   */
  private long dirtyFlags;

  /**
   * Attached to likeIcon on a full rebind.
   */
  @Nullable
  private View.OnClickListener likeClickListener;

  /**
   * Attached to likeCountText on a full rebind.
   */
  @Nullable
  private View.OnClickListener likeCountClickListener;

  /**
   * Attached to rootLayout on a full rebind. fromJsonSelf can replace or clear any of the three
   * listeners.
   */
  @Nullable
  private View.OnClickListener rootClickListener;

  public StaggerCardInteractiveInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven views are mapped by index: 0 root, 1 shop icon, 2 shop name, 3 comment icon, 4 comment
    // text, 5 like icon, 6 like count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private StaggerCardInteractiveInfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts reorder the mapped views to match the parent constructor's parameter order, not
    // the index order.
    super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.ImageView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.ImageView) bindings[5], (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[2]);
    dirtyFlags = -1L;
    // The mapped views' tags are cleared once they are found, and setRootTag then links the root
    // view to this binding.
    rootLayout.setTag(null);
    commentIcon.setTag(null);
    commentText.setTag(null);
    likeIcon.setTag(null);
    shopIcon.setTag(null);
    likeCountText.setTag(null);
    shopNameText.setTag(null);
    setRootTag(root);
    // These ids must match the cases in onItemClick: 1 root, 2 like icon, 3 like count.
    likeClickListener = new ItemClickListener(this, 2);
    likeCountClickListener = new ItemClickListener(this, 3);
    rootClickListener = new ItemClickListener(this, 1);
    // This replaces the -1 above with 0x8, so the first pass both binds the item and attaches the
    // listeners created just before.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The value is assigned, not OR-ed. A 0x8 pass covers every item-derived view as well as
        // the listeners.
        dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any bit counts, so a setPresenter or setIndex call reports a pending pass even though
        // that pass changes no view.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Returns false for ids this layout does not declare, so the caller can tell the variable was
    // not applied.
    if (BR.item == variableId) {
      setItem((com.uc.platform.home.feeds.data.bean.Article) variable);
    }
    else if (BR.presenter == variableId) {
      setPresenter((com.uc.platform.home.feeds.presenter.FeedsChannelPresenter) variable);
    }
    else if (BR.index == variableId) {
      setIndex((java.lang.Integer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setItem(@Nullable Article Item) {
    // 0x1 is a bit executeBindings tests, so a new item recomputes every view from scratch.
    this.item = Item;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public final void setPresenter(@Nullable FeedsChannelPresenter Presenter) {
    this.presenter = Presenter;
    synchronized(this) {
      // Presenter and index only set 0x2 and 0x4, which executeBindings never tests. They are read
      // at click time, so no view changes when they are set.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }

  @Override
  public final void setIndex(@Nullable Integer Index) {
    this.index = Index;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.index);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so a setter running during this pass marks a new pass
      // instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Article item = this.item;
    int itemCmtCount;
    boolean hasShopName;
    Drawable likeIconDrawable;
    int likeCountTextColor;
    int likeCountVisibility;
    String commentTextValue;
    int commentVisibility;
    String itemShopInfoName;
    String itemLikeUserCountDesc;
    int rootVisibility;
    // Only an item change or a full rebind (mask 0x9) recomputes view state. Otherwise the
    // defaults below are never applied, because the view updates are gated by the same mask.
    if ((dirtyFlags & 0x9L) != 0) {
      int itemLikeUserCount;
      InteractionInfo itemInteractionInfo;
      String shopName;
      boolean itemHideComment;
      String itemCmtCountDesc;
      // shopInfoName is read twice. itemShopInfoName becomes the shop text, while shopName only
      // decides whether a shop exists.
      if (item != null) {
        itemShopInfoName = item.shopInfoName();
        itemLikeUserCount = item.likeUserCount();
        itemInteractionInfo = item.getInteractionInfo_proxy();
        itemCmtCount = item.cmtCount();
        itemCmtCountDesc = item.cmtCountDesc();
        shopName = item.shopInfoName();
        itemHideComment = item.hideComment();
        itemLikeUserCountDesc = item.likeUserCountDesc();
      } else {
        // With no item, counts are 0, there is no interaction info and hideComment is false. The
        // root stays visible, the like count, comment and shop views are gone, and the like icon
        // is the unliked one.
        itemCmtCount = 0;
        itemCmtCountDesc = null;
        itemLikeUserCount = 0;
        itemInteractionInfo = null;
        itemShopInfoName = null;
        itemLikeUserCountDesc = null;
        shopName = null;
        itemHideComment = false;
      }
      if ((dirtyFlags & 0x9L) != 0) {
        // Branch bits like this one are set only on the local copy. Of them, only 0x800 is read
        // later, by the shop step.
        dirtyFlags |= itemHideComment ? 0x200L : 0x100L;
      }
      // Example: a likeUserCount of 0 hides the like count text, while 1 shows it. The like icon's
      // visibility is never changed here.
      boolean hasLikes = itemLikeUserCount > 0;
      // Example: a cmtCount of 99 hides the comment icon and text, while 100 shows them.
      boolean manyComments = itemCmtCount >= 100;
      // With no item the count is 0, so the comment views are gone whatever this text holds.
      commentTextValue = itemCmtCountDesc + "条评论";
      hasShopName = shopName != null;
      // hideComment removes the whole root layout, not only the comment views.
      rootVisibility = itemHideComment ? View.GONE : View.VISIBLE;
      if ((dirtyFlags & 0x9L) != 0) {
        dirtyFlags |= hasLikes ? 0x20000L : 0x10000L;
      }
      if ((dirtyFlags & 0x9L) != 0) {
        dirtyFlags |= manyComments ? 0x2000L : 0x1000L;
      }
      if ((dirtyFlags & 0x9L) != 0) {
        dirtyFlags |= hasShopName ? 0x800L : 0x400L;
      }
      Integer itemInteractionInfoLikeStatus = itemInteractionInfo != null ? itemInteractionInfo.getLikeStatus() : null;
      likeCountVisibility = hasLikes ? View.VISIBLE : View.GONE;
      commentVisibility = manyComments ? View.VISIBLE : View.GONE;
      // A like status of 1 means the current user liked the item
      boolean liked = ViewDataBinding.safeUnbox(itemInteractionInfoLikeStatus) == 1;
      if ((dirtyFlags & 0x9L) != 0) {
        dirtyFlags |= liked ? (0x20L | 0x8000L) : (0x10L | 0x4000L);
      }
      // safeUnbox turns a missing status into 0, so an item without interaction info gets the
      // unliked colour and icon.
      likeCountTextColor = liked ? getColorFromResource(likeCountText, R.color.red) : getColorFromResource(likeCountText, R.color.gray50);
      likeIconDrawable = liked ? getDrawableFromResource(likeIcon, R.drawable.ic_interactive_liked_svg) : getDrawableFromResource(likeIcon, R.drawable.ic_interactive_like_svg);
    } else {
      itemCmtCount = 0;
      rootVisibility = 0;
      likeIconDrawable = null;
      itemLikeUserCountDesc = null;
      hasShopName = false;
      itemShopInfoName = null;
      commentVisibility = 0;
      likeCountTextColor = 0;
      likeCountVisibility = 0;
      commentTextValue = null;
    }
    // The shop is shown only when it has a name and the comment count is below 100
    boolean showShop = false;
    // Bit 0x800 is set above only when a shop name exists. Example: with a shop name, a cmtCount
    // of 42 shows the shop, while 150 hides it and shows the comment views instead.
    if ((dirtyFlags & 0x800L) != 0) {
      showShop = itemCmtCount < 100;
    }
    int shopVisibility = 0;
    if ((dirtyFlags & 0x9L) != 0) {
      // A missing shop name keeps showShop false whatever the comment count is.
      if (!hasShopName) {
        showShop = false;
      }
      if ((dirtyFlags & 0x9L) != 0) {
        dirtyFlags |= showShop ? 0x80L : 0x40L;
      }
      // GONE removes the shop icon and name from the layout rather than leaving blank space.
      shopVisibility = showShop ? View.VISIBLE : View.GONE;
    }
    // Listeners are attached only on a full rebind and are not changed by item updates.
    if ((dirtyFlags & 0x8L) != 0) {
      rootLayout.setOnClickListener(rootClickListener);
      likeIcon.setOnClickListener(likeClickListener);
      likeCountText.setOnClickListener(likeCountClickListener);
    }
    if ((dirtyFlags & 0x9L) != 0) {
      rootLayout.setVisibility(rootVisibility);
      commentIcon.setVisibility(commentVisibility);
      // Comment text is set even while the comment views are GONE, so it is current whenever a
      // later item makes them visible.
      TextViewBindingAdapter.setText(commentText, commentTextValue);
      commentText.setVisibility(commentVisibility);
      ImageViewBindingAdapter.setImageDrawable(likeIcon, likeIconDrawable);
      shopIcon.setVisibility(shopVisibility);
      TextViewBindingAdapter.setText(likeCountText, itemLikeUserCountDesc);
      // Colour and drawable follow the same liked flag, so the icon and the count text always
      // change together.
      likeCountText.setTextColor(likeCountTextColor);
      likeCountText.setVisibility(likeCountVisibility);
      // The shop name text is set even when the shop views are hidden because comments reach 100.
      TextViewBindingAdapter.setText(shopNameText, itemShopInfoName);
      shopNameText.setVisibility(shopVisibility);
    }
  }

  @Override
  public final void onItemClick(int sourceId, View view) {
    // An id other than 1, 2 or 3 matches no case and the click is ignored.
    switch(sourceId) {
      case 1: { //rootClickListener
        // presenter
        FeedsChannelPresenter Presenter = presenter;
        // Item
        Article ItemBean = item;
        // index
        Integer Index = index;
        // presenter != null
        boolean presenterJavaLangObjectNull = Presenter != null;
        // Clicks are dropped while no presenter is set. Item and index are read at click time, so
        // the latest values set are used.
        if (presenterJavaLangObjectNull) {
          // Root clicks make the same onImageClick call the image card uses, with 0 as the last
          // argument, but the index is passed as an int.
          Presenter.onImageClick(view, ItemBean, Index.intValue(), 0);
        }
        break;
      }
      case 2: { //likeClickListener
        // presenter
        FeedsChannelPresenter Presenter = presenter;
        // Item
        Article ItemBean = item;
        // index
        Integer Index = index;
        // presenter != null
        boolean presenterJavaLangObjectNull = Presenter != null;
        if (presenterJavaLangObjectNull) {
          // A like click sends item and index. The item may be null here, since only the presenter
          // is checked.
          Presenter.onLike(ItemBean, Index.intValue());
        }
        break;
      }
      // The like count behaves exactly like the like icon and sends the same onLike call.
      case 3: { //likeCountClickListener
        // presenter
        FeedsChannelPresenter Presenter = presenter;
        // Item
        Article ItemBean = item;
        // index
        Integer Index = index;
        // presenter != null
        boolean presenterJavaLangObjectNull = Presenter != null;
        if (presenterJavaLangObjectNull) {
          Presenter.onLike(ItemBean, Index.intValue());
        }
        break;
      }
    }
  }

  /**
   * Writes the object to the provided JsonWriter using Gson.<br/>
   */
  public final void toJsonSelf(Gson gson, JsonWriter writer,
      _OptimizedJsonWriter nameWriter) throws IOException {
    writer.beginObject();
    if (this != likeClickListener) {
      nameWriter.writeName(writer, 2958); // likeClickListener
      _GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, likeClickListener).write(writer, likeClickListener);
    }
    if (this != likeCountClickListener) {
      nameWriter.writeName(writer, 2913); // likeCountClickListener
      _GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, likeCountClickListener).write(writer, likeCountClickListener);
    }
    if (this != rootClickListener) {
      nameWriter.writeName(writer, 2941); // rootClickListener
      _GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, rootClickListener).write(writer, rootClickListener);
    }
    // dirtyFlags is always written. The listener ids above match the cases in fromJsonSelf.
    nameWriter.writeName(writer, 28); // dirtyFlags
    // Boxed to a Long before the adapter writes it.
    _GsonUtil.getTypeAdapter(gson, long.class, dirtyFlags).write(writer, dirtyFlags);
    // The remaining fields are appended by toJsonFields before the object is closed.
    toJsonFields(gson, writer, nameWriter);
    writer.endObject();
  }

  /**
   * Reads JSON data and assigns it to the appropriate fields.<br/>
   */
  public final void fromJsonSelf(Gson gson, JsonReader reader,
      _OptimizedJsonReader fieldIndexReader) throws IOException {
    reader.beginObject();
    while (reader.hasNext()) {
      // Each JSON name is turned into an integer index that matches the ones toJsonSelf writes.
      final int field = fieldIndexReader.nextFieldIndex(reader);
      while (true) {
        // Check if the next token is not null
        final boolean notNull = reader.peek() != JsonToken.NULL;
        // The peek did not consume anything, so each case either reads the value or consumes the
        // null itself.
        switch (field) {
          case 28: {  // dirtyFlags
            if (notNull) {
              // Example: a JSON 12 under index 28 sets dirtyFlags to 0x8 | 0x4. The next pass then
              // reattaches the listeners and rebinds from item.
              dirtyFlags = gson.getAdapter(Long.class).read(reader);
            } else {
              // A null token leaves dirtyFlags unchanged because a long cannot hold null. The
              // listener cases below clear their field instead.
              reader.nextNull();
            }
            break;
          }

          case 280:
          case 430:
            // These indexes are not bound here; their value is skipped
            reader.skipValue();
            break;

          case 2913: {  // likeCountClickListener
            if (notNull) {
              likeCountClickListener = gson.getAdapter(View.OnClickListener.class).read(reader);
            } else {
              likeCountClickListener = null;
              // nextNull matches the NULL token the peek found, so the listener ends up null and
              // the reader moves past the value.
              reader.nextNull();
            }
            break;
          }

          case 2941: {  // rootClickListener
            if (notNull) {
              rootClickListener = gson.getAdapter(View.OnClickListener.class).read(reader);
            } else {
              rootClickListener = null;
              reader.nextNull();
            }
            break;
          }

          case 2958: {  // likeClickListener
            if (notNull) {
              likeClickListener = gson.getAdapter(View.OnClickListener.class).read(reader);
            } else {
              likeClickListener = null;
              reader.nextNull();
            }
            break;
          }

          default:
            // Ids not known here go to the parent, which reads the views, item, presenter and
            // index.
            readField(gson, reader, field);
            break;
        }
        // Leaves the retry loop after one value.
        break;
      }
    }
    reader.endObject();
  }

  /**
   * Maps no views and creates no listeners. dirtyFlags keeps its default 0, so no pass is pending
   * until a setter or invalidateAll runs.
   */
  public StaggerCardInteractiveInfoBindingImpl() {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so a field change never triggers a rebind.
    return false;
  }
}
