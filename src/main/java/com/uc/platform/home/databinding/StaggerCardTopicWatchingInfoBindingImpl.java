/*
 * Fills a watching-count text view from the item's count plus a fixed suffix, and binds no other
 * view. Only setItem marks a dirty bit and schedules a rebind, while presenter, index and isShow
 * are stored without either. For JSON, the count view and the dirty flags are written ahead of the
 * base class fields. The reader hands ids it does not know back to the base class's readJsonField.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.BR;
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;

import java.io.IOException;

/**
 * Binds the topic info layout: only the item variable drives a view, filling the watching-count
 * text.
 */
public class StaggerCardTopicWatchingInfoBindingImpl extends StaggerCardTopicWatchingInfoBinding {

  @Nullable
  private static final IncludedLayouts includedLayouts;

  static {
    includedLayouts = null;
  }

  @Nullable
  private static final SparseIntArray viewIds = new SparseIntArray();

  static {
    // The icon is not bound by an expression, so it is located by id and stored at slot 2 of the
    // mapped views array; slots 0 and 1 are the root and the count text.
    viewIds.put(R.id.iv_topic_icon, 2);
  }

  /**
   * Bit 0x2 is item and 0x10 a full rebind. Apart from the JSON reader, every access to these
   * flags holds this object's lock.
   */
  private long mDirtyFlags;
  // views
  @NonNull
  private TextView watchingCount;

  public StaggerCardTopicWatchingInfoBindingImpl(@Nullable DataBindingComponent parentComponent, @NonNull View parent) {
    // Three view slots are mapped: root at 0, watching count at 1, topic icon at 2.
    this(parentComponent, parent, mapBindings(parentComponent, parent, 3, includedLayouts, viewIds));
  }

  private StaggerCardTopicWatchingInfoBindingImpl(DataBindingComponent parentComponent, View parent, Object[] viewAndIncludedBindings) {
    super(parentComponent, parent, 0, (ConstraintLayout) viewAndIncludedBindings[0]
        , (ImageView) viewAndIncludedBindings[2]
    );
    // Every dirty bit is set before invalidateAll narrows it, so no field is missed if a bind runs
    // in between.
    this.mDirtyFlags = -1L;
    this.rootLayout.setTag(null);
    // watchingCount is declared in this subclass, so it is assigned after super returns, and its
    // tag is cleared like the root's.
    this.watchingCount = (TextView) viewAndIncludedBindings[1];
    this.watchingCount.setTag(null);
    setRootTag(parent);
    invalidateAll();
  }

  /**
   * Leaves watchingCount null and mDirtyFlags at 0 until fromJsonTopicInfo fills them.
   */
  public StaggerCardTopicWatchingInfoBindingImpl() {}

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x10 marks a full rebind; executeBindings tests 0x12, which covers it together with
      // the item bit 0x2.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  /**
   * Because presenter, index and isShow never set a bit, changing only those leaves this false.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Unknown ids return false, so callers can tell the layout has no such variable.
    boolean variableSet = true;
    if (BR.presenter == variableId) {
      setPresenter((FeedsChannelPresenter) variable);
    }
    else if (BR.item == variableId) {
      setItem((Article) variable);
    }
    else if (BR.isShow == variableId) {
      // isShow is stored directly, with no dirty bit and no rebind, so changing it alone never
      // refreshes the views.
      this.isShow = (Boolean) variable;
    }
    else if (BR.index == variableId) {
      setIndex((Integer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setPresenter(@Nullable FeedsChannelPresenter Presenter) {
    // Presenter and index set no dirty bit and request no rebind because nothing in this layout
    // reads them.
    this.presenter = Presenter;
  }

  @Override
  public final void setIndex(@Nullable Integer Index) {
    this.index = Index;
  }

  @Override
  public final void setItem(@Nullable Article Item) {
    // For example, with 0x10 still pending from construction, setItem makes the flags 0x12, and
    // one pass sets the text once.
    this.item = Item;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Dirty flags are copied and cleared under the lock so a setter running concurrently schedules
    // another pass instead of getting lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Article item = this.item;
    String itemStaggerTopicWatchingCountIComment = null;

    if ((dirtyFlags & 0x12L) != 0) {
      Object itemStaggerTopicWatchingCount = null;
      if (item != null) {
        // The count is held as Object and joined by string concatenation, so a count of 12 yields
        // 12 followed by the suffix.
        itemStaggerTopicWatchingCount = item.staggerTopicWatchingCount();
      }
      // A null item still yields text: the count becomes the string "null" followed by the suffix.
      itemStaggerTopicWatchingCountIComment = itemStaggerTopicWatchingCount + "人围观";
    }
    if ((dirtyFlags & 0x12L) != 0) {
      // setText receives the full string on every pass, so a full rebind writes the count text
      // even when item has not changed.
      TextViewBindingAdapter.setText(this.watchingCount, itemStaggerTopicWatchingCountIComment);
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public final void toJsonTopicInfo(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
    writer.beginObject();
    // A TextView is never this binding, so the check always passes and the view is always written
    // under 4408.
    if ((Object) this != this.watchingCount) {
      nameWriter.writeName(writer, 4408);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(
          gson, TextView.class, this.watchingCount)
          .write(writer, this.watchingCount);
    }
    // The dirty-flag member is always written, even when it is zero.
    nameWriter.writeName(writer, 28);
    proguard.optimize.gson._GsonUtil.getTypeAdapter(
        gson, long.class, this.mDirtyFlags)
        .write(writer, this.mDirtyFlags);
    // Base fields share this object, which is why fromJsonTopicInfo hands ids it does not know to
    // readJsonField.
    this.toJsonBody(gson, writer, nameWriter);
    writer.endObject();
  }

  public final void fromJsonTopicInfo(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldIds) throws IOException {
    reader.beginObject();

    while (reader.hasNext()) {
      int fieldId = fieldIds.nextFieldIndex(reader);
      // The inner loop runs a single pass for every id; the values of ids 280 and 430 are skipped.
      while (true) {
        final boolean isNotNull = reader.peek() != JsonToken.NULL;
        switch (fieldId) {
          case 28: {
            if (isNotNull) {
              // Flags are set here without the lock, and a nonzero value makes hasPendingBindings
              // report true afterwards.
              this.mDirtyFlags = (Long) gson.getAdapter(Long.class).read(reader);
            } else {
              // A null dirty-flag value is consumed but the existing flags are kept.
              reader.nextNull();
            }
            break;
          }
          case 280:
          case 430:
            reader.skipValue();
            break;
          // A JSON null clears watchingCount rather than keeping the mapped view.
          case 4408: {
            if (isNotNull) {
              this.watchingCount = (TextView) gson.getAdapter(TextView.class).read(reader);
            } else {
              this.watchingCount = null;
              reader.nextNull();
            }
            break;
          }
          default:
            // Ids not handled here fall through to the base-class reader, which covers the shared
            // fields.
            this.readJsonField(gson, reader, fieldId);
        }
        break;
      }
    }
    reader.endObject();
  }
}
