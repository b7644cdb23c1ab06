/*
 * Keeps a title view and a long-click layout in step with an article's stagger title text and a
 * show flag. Setters record what changed as bits in mDirtyFlags and request a rebind.
 * executeBindings later touches only the views whose masks match those bits. The flags and the
 * bound fields can also be written to JSON and read back by numeric ids. The flag word is written
 * before the other fields, so pending bindings survive the round trip.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.app.binding2.TextBindingAdapters;
import com.uc.platform.home.BR;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.feeds.ui.LongClickFrameLayout;
import com.uc.platform.home.publisher.widget.at.AtUserTextView;

import java.io.IOException;

/**
 * Binds an article's stagger title and a visibility flag. Dirty bits are 0x1 for article, 0x2 for
 * isShow and 0x10 for a full rebind requested by invalidateAll. index and presenter have no bit.
 */
@SuppressWarnings("unchecked")
public class StaggerCardTitleInfoBindingImpl extends StaggerCardTitleInfoBinding {
  /**
   * With no included layouts and no id lookups, mapBindings fills the two slots only from tagged
   * views.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewIds = null;

  // dirty flag
  private long mDirtyFlags;

  public StaggerCardTitleInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // There are two view slots: bindings[0] is the long-click layout and bindings[1] the title
    // text. No view is looked up by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewIds));
  }

  private StaggerCardTitleInfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields are passed, so nothing is observed.
    super(bindingComponent, root, 0, (AtUserTextView) bindings[1], (LongClickFrameLayout) bindings[0]);
    // invalidateAll overwrites this with 0x10 straight after.
    mDirtyFlags = -1L;
    // The tags used to locate these views during mapping are cleared once the views are held.
    this.atUserText.setTag(null);
    this.longClickLayout.setTag(null);
    // Ties the root view to this binding so it can be looked up from the view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This assigns rather than ORs, because the full-rebind bit already covers any partial bits.
      // 0x10 passes both the 0x11 and 0x12 masks.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Stays true from construction until the first executeBindings, because invalidateAll leaves
      // 0x10 set.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Unknown ids return false, so the caller learns the variable was not applied. A value of the
    // wrong type fails with ClassCastException at its cast.
    boolean variableSet = true;
    if (BR.item == variableId) {
      setArticle((Article) variable);
    }
    else if (BR.isShow == variableId) {
      setIsShow((Boolean) variable);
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
  public final void setArticle(@Nullable Article Article) {
    this.article = Article;
    synchronized(this) {
      // OR keeps bits already pending. For example, 0x1 after setIsShow gives 0x3, and one pass
      // then rebinds both the text and the visibility.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    // Several setters that run before the pass all feed one executeBindings, which sees all their
    // bits at once.
    super.requestRebind();
  }

  @Override
  public final void setIsShow(@Nullable Boolean IsShow) {
    this.isShow = IsShow;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.isShow);
    super.requestRebind();
  }

  /**
   * Stored without a dirty bit or a rebind, because executeBindings reads neither index nor
   * presenter.
   */
  @Override
  public final void setIndex(@Nullable Integer Index) {
    this.index = Index;
  }

  @Override
  public final void setPresenter(@Nullable FeedsChannelPresenter Presenter) {
    this.presenter = Presenter;
  }

  /**
   * Always false, because no observable was registered in the constructor.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are copied and cleared under the lock, so a setter that runs during this pass marks
      // the binding dirty again and is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Article itemArticle = article;
    Boolean IsShowisShow = isShow;
    String articleStaggerTitleContent = null;
    boolean isShowSafeUnbox = false;
    int isShowViewVISIBLEViewGONE = 0;

    // 0x11 means article or full rebind. For example, after setArticle alone the flags are 0x1, so
    // the text is rebound and visibility is left as it was.
    if((dirtyFlags & 0x11L) != 0) {
      if(itemArticle != null) {
        articleStaggerTitleContent = itemArticle.staggerTitleContent();
      }
    }
    if((dirtyFlags & 0x12L) != 0) {
      // A null isShow unboxes to false, so the layout is hidden with GONE, not INVISIBLE.
      isShowSafeUnbox = ViewDataBinding.safeUnbox(IsShowisShow);

      if((dirtyFlags & 0x12L) != 0) {
        if(isShowSafeUnbox) {
          dirtyFlags |= 0x40L;
        } else {
          dirtyFlags |= 0x20L;
        }
      }
            isShowViewVISIBLEViewGONE = isShowSafeUnbox ? android.view.View.VISIBLE : android.view.View.GONE;
    }
    if ((dirtyFlags & 0x11L) != 0) {
      TextViewBindingAdapter.setText(this.atUserText, articleStaggerTitleContent);
      // Bold is reapplied every time the text is set.
      TextBindingAdapters.setBold(this.atUserText);
    }
    if ((dirtyFlags & 0x12L) != 0) {
      this.longClickLayout.setVisibility(isShowViewVISIBLEViewGONE);
    }
  }

  /**
   * Like toJson, but mDirtyFlags is written under id 28 before the fields so
   * fromJsonWithDirtyFlags can restore pending bindings.
   */
  public final void toJsonWithDirtyFlags(final Gson gson, final JsonWriter writer,
      final proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
    writer.beginObject();
    nameWriter.writeName(writer, 28);
    proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, this.mDirtyFlags).write(writer, this.mDirtyFlags);
    writeFields(gson, writer, nameWriter);
    writer.endObject();
  }

  @SuppressWarnings("deprecation")
  public final void fromJsonWithDirtyFlags(final Gson gson, final JsonReader reader,
      final proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
    reader.beginObject();
    while (reader.hasNext()) {
      // Each member name is mapped to a numeric ordinal, so members may come in any order. The
      // inner loop always ends after one pass through the switch.
      final int ordinal = fieldIndexReader.nextFieldIndex(reader);
      while (true) {
        final boolean nonNull = reader.peek() != JsonToken.NULL;
        switch (ordinal) {
          // Values under these ids are consumed and discarded, so the reader is left at the next
          // member name.
          case 280:
          case 430:
            reader.skipValue();
            break;
          // A JSON null for the flags keeps the current value, while every other field is cleared
          // on null.
          case 28: {
            if (nonNull) {
              this.mDirtyFlags = gson.getAdapter(Long.class).read(reader);
            } else {
              reader.nextNull();
            }
            break;
          }
          default:
            // Any other ordinal goes to readField, which must consume the value, or the next
            // nextFieldIndex call would start inside it.
            readField(gson, reader, ordinal);
        }
        break;
      }
    }
    reader.endObject();
  }

  /**
   * Maps no views and leaves mDirtyFlags at 0, so hasPendingBindings reports nothing until flags
   * are read from JSON.
   */
  public StaggerCardTitleInfoBindingImpl() {
  }
}
