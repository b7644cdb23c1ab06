/*
 * Implements the video card binding. The setters store presenter, item and index and raise dirty
 * bits, and executeBindings later pushes the item's video image, the play icon visibility and the
 * cover transition name into the views. A click on the video container reaches onItemClick through
 * an ItemClickListener created once in the constructor, and onItemClick forwards the view, item
 * and index to the presenter. fromJsonVideoContent and toJsonVideoContent add the click listener
 * and the dirty flags to the base JSON format and hand every other id to the base class.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.app.binding2.ImageLoader;
import com.uc.platform.elite.player.impl.view.RoundCornerFrameLayout;
import com.uc.platform.home.BR;
import com.uc.platform.home.adapter.ItemClickListener;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;

import java.io.IOException;

/**
 * Concrete binding for the video card: loads the cover, shows the play icon and forwards container
 * clicks to the presenter.
 */
public class StaggerCardVideoContentInfoBindingImpl extends StaggerCardVideoContentInfoBinding implements ItemClickListener.ItemClickCallback {

  @Nullable
  private static final IncludedLayouts includedLayouts;

  static {
    includedLayouts = null;
  }

  /**
   * With both tables null, mapBindings fills the four slots only from the layout's tagged views.
   */
  @Nullable
  private static final SparseIntArray viewIds;

  static {
    viewIds = null;
  }
  /**
   * The bits are 0x1 item, 0x2 index, 0x4 presenter and 0x8 full rebind, always read and written
   * under synchronized(this). No mask in executeBindings includes 0x4, so a presenter change alone
   * rewrites no view, and onItemClick reads the field directly.
   */
  private long mDirtyFlags;

  /**
   * Created once with id 1. onItemClick does not look at the id, so any id reaches the presenter.
   */
  @Nullable
  private View.OnClickListener clickListener;

  public StaggerCardVideoContentInfoBindingImpl(@Nullable DataBindingComponent parentComponent, @NonNull View parent) {
    // Four slots are mapped: root 0, video container 1, cover 2, play icon 3; no views are located
    // by id because viewIds is null.
    this(parentComponent, parent, mapBindings(parentComponent, parent, 4, includedLayouts, viewIds));
  }

  private StaggerCardVideoContentInfoBindingImpl(DataBindingComponent parentComponent, View parent, Object[] viewAndIncludedBindings) {
    // Slot 1 holds the container and slots 2 and 3 the images, which is why the arguments are not
    // passed in slot order.
    super(parentComponent, parent, 0, (LinearLayout) viewAndIncludedBindings[0]
        , (ImageView) viewAndIncludedBindings[2]
        , (ImageView) viewAndIncludedBindings[3]
        , (RoundCornerFrameLayout) viewAndIncludedBindings[1]
    );
    // -1 sets every bit, and invalidateAll below narrows it to 0x8.
    this.mDirtyFlags = -1L;
    // The tags were needed only to map views into slots, so they are cleared once mapping is done.
    this.rootLayout.setTag(null);
    this.coverImage.setTag(null);
    this.playIcon.setTag(null);
    this.videoContainer.setTag(null);
    setRootTag(parent);
    // listeners
    this.clickListener = new ItemClickListener(this, 1);
    // This schedules the first full pass, which is the pass that attaches the click listener.
    invalidateAll();
  }

  /**
   * No views, listener or flags are set, so this instance binds nothing until its fields are
   * assigned by other means.
   */
  public StaggerCardVideoContentInfoBindingImpl() {}

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x8 is the full-rebind bit; it is also the only condition that attaches the click
      // listener.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // After construction this stays true until the first executeBindings, because invalidateAll
    // leaves 0x8 set.
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns false for any variable id this layout does not declare. A value of the wrong type
   * throws ClassCastException on the cast.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.item == variableId) {
      setItem((Article) variable);
    }
    else if (BR.index == variableId) {
      setIndex((Integer) variable);
    }
    else if (BR.presenter == variableId) {
      setPresenter((FeedsChannelPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setItem(@Nullable Article Item) {
    this.item = Item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public final void setIndex(@Nullable Integer Index) {
    this.index = Index;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.index);
    super.requestRebind();
  }

  @Override
  public final void setPresenter(@Nullable FeedsChannelPresenter Presenter) {
    this.presenter = Presenter;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Article item = this.item;
    Integer index = this.index;
    String itemVideoImageIIndex = null;
    String indexShareElementTransNameIIndex = null;
    int videoImageVideo1VideoImageVideo0ViewVISIBLEViewGONE = 0;

    // 0xb is item 0x1, index 0x2 and full 0x8; the transition name depends on both item and index.
    if ((dirtyFlags & 0xbL) != 0) {
      if ((dirtyFlags & 0x9L) != 0) {
        if (item != null) {
          // videoImage is always called with 0, not with index, and a null item leaves the URL
          // null.
          itemVideoImageIIndex = item.videoImage(0);
        }

        // For example, an article whose videoImage(0) returns null gives GONE, so the play icon is
        // hidden while the cover loader gets a null URL.
        boolean videoImageIIndexJavaLangObjectNull = (itemVideoImageIIndex) != (null);
        if ((dirtyFlags & 0x9L) != 0) {
          if (videoImageIIndexJavaLangObjectNull) {
            // Bits 0x10 and 0x20 only record which branch was taken; no later step reads them.
            dirtyFlags |= 0x20L;
          }
          else {
            dirtyFlags |= 0x10L;
          }
        }
        // the play icon is shown only when the article has a video image
        videoImageVideo1VideoImageVideo0ViewVISIBLEViewGONE = ((videoImageIIndexJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE));
      }
      // safeUnbox turns a null index into 0, so a missing index still gives a transition name.
      indexShareElementTransNameIIndex = (item) != (null) ? item.shareElementTransName(ViewDataBinding.safeUnbox(index)) : null;
    }
    if ((dirtyFlags & 0xbL) != 0) {
      // setTransitionName exists only from API 21, so older builds skip it.
      if (getBuildSdkInt() >= 21) {

        this.coverImage.setTransitionName(indexShareElementTransNameIIndex);
      }
    }
    if ((dirtyFlags & 0x9L) != 0) {
      // Image loading and play-icon visibility use 0x9 and so run only when the item changes or on
      // a full rebind, never for an index change alone.
      ImageLoader.setImage(this.coverImage, itemVideoImageIIndex, 0, 0);
      this.playIcon.setVisibility(videoImageVideo1VideoImageVideo0ViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x8L) != 0) {
      // This runs only under 0x8, so the listener is attached once per full rebind and not on
      // property changes.
      this.videoContainer.setOnClickListener(clickListener);
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The base constructor was given zero local fields, so no observable field can report a
    // change.
    return false;
  }

  /**
   * The listener and the dirty flags are written before the base fields, all inside one object,
   * and fromJsonVideoContent accepts them in any order.
   */
  public final void toJsonVideoContent(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
    writer.beginObject();
    if ((Object) this != this.clickListener) {
      nameWriter.writeName(writer, 2950);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(
          gson, View.OnClickListener.class, this.clickListener)
          .write(writer, this.clickListener);
    }
    // mDirtyFlags is a primitive, so it is always written.
    nameWriter.writeName(writer, 28);
    proguard.optimize.gson._GsonUtil.getTypeAdapter(
        gson, long.class, this.mDirtyFlags)
        .write(writer, this.mDirtyFlags);
    this.toJsonBody(gson, writer, nameWriter);
    writer.endObject();
  }

  /**
   * Clicks are ignored while no presenter is set.
   */
  @Override
  public final void onItemClick(int sourceId , View callbackArg_0) {
    // The fields are copied into locals once, so the null check and the call use the same
    // presenter.
    FeedsChannelPresenter presenter = this.presenter;
    Article item = this.item;
    Integer index = this.index;

    boolean presenterJavaLangObjectNull = (presenter) != (null);
    if (presenterJavaLangObjectNull) {
      // safeUnbox turns a null index into 0, so a click before the index is set does not throw.
      presenter.onVideoClick(callbackArg_0, item, ViewDataBinding.safeUnbox(index));
    }
  }

  public final void fromJsonVideoContent(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldIds) throws IOException {
    reader.beginObject();

    while (reader.hasNext()) {
      int fieldId = fieldIds.nextFieldIndex(reader);
      // Every id passes through the switch once.
      while (true) {
        // The token is peeked before dispatch so each case can consume a null with nextNull.
        final boolean isNotNull = reader.peek() != JsonToken.NULL;
        switch (fieldId) {
          case 28: {
            if (isNotNull) {
              // A JSON null leaves mDirtyFlags as it was, because only the null token is consumed.
              this.mDirtyFlags = (Long) gson.getAdapter(Long.class).read(reader);
            } else {
              reader.nextNull();
            }
            break;
          }
          // Ids 280 and 430 go to the base reader, which has no case for them and skips their
          // values.
          case 280:
          case 430:
            this.readJsonField(gson, reader, fieldId);
            break;
          case 2950: {
            if (isNotNull) {
              // A listener read here replaces the one made in the constructor, and executeBindings
              // attaches it only on a full rebind.
              this.clickListener = (View.OnClickListener) gson.getAdapter(View.OnClickListener.class).read(reader);
            } else {
              this.clickListener = null;
              reader.nextNull();
            }
            break;
          }
          default:
            // Unhandled ids, including the shared view and variable fields, fall through to the
            // base reader.
            this.readJsonField(gson, reader, fieldId);
        }
        break;
      }
    }
    reader.endObject();
  }
}
