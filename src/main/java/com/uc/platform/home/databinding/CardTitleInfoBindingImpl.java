/*
 * Binds an Article and an isShow flag to the title, description and description-info views of a
 * feed item, and serializes the binding's own state. Setters store a value, OR a dirty bit into
 * mDirtyFlags under the lock and request a rebind. executeBindings later takes the bits and
 * recomputes only the view properties whose inputs changed. The article drives title text, title
 * max lines, title visibility, description visibility and description-info visibility; isShow
 * drives only the root long-click layout. toJsonContent and fromJsonContent add descInfoView and
 * the dirty flags to the parent's JSON form and pass the inherited fields to writeFields and
 * readField.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.feeds.ui.LongClickFrameLayout;
import com.uc.platform.home.ui.base.ExpandableTextView;

import java.io.IOException;

/**
 * Concrete binding for the feed item content layout. Bit layout of mDirtyFlags: 0x1 article, 0x2
 * isShow, 0x10 invalidate-all; higher bits mark which branch of each derived visibility was taken
 * in one pass.
 */
public class CardTitleInfoBindingImpl extends CardTitleInfoBinding {

  /**
   * Null means the layout includes no other bound layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The title info container has an id but no binding expression; it is mapped at index 4 and
    // handed to the parent as infoLayout.
    sViewsWithIds.put(R.id.card_title_info_cl, 4);
  }

  /**
   * Description info view from slot 2; held here because the parent exposes only four views.
   */
  @NonNull
  private View descInfoView;
  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces it with 16 before any
   * bind runs.
   */
  private long mDirtyFlags = -1L;

  public CardTitleInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five view slots are mapped: 0 root long-click layout, 1 title, 2 description info, 3
    // description, 4 info layout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds
    ));
  }

  private CardTitleInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts by slot index, so a layout whose views do not match these types fails here with
    // ClassCastException.
    super(bindingComponent, root, 0, (TextView) bindings[1], (LongClickFrameLayout) bindings[0], (LinearLayout) bindings[4], (ExpandableTextView) bindings[3]);
    // Tags on bound views are cleared after mapping so the layout tags do not stay on the views.
    titleView.setTag(null);
    longClickLayout.setTag(null);
    descView.setTag(null);
    descInfoView = (View) bindings[2];
    descInfoView.setTag(null);

    setRootTag(root);
    // Until variables are set, the first pass sees a null article and a null isShow. These hide
    // the title, the description, the description info and the root layout.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only the invalidate-all bit is set; since every group mask below includes 0x10, this
      // forces a full rebind.
      mDirtyFlags = 16L;
    }
    // The rebind is requested after the lock is released.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from any setter call until the next executeBindings clears the flags.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // The article arrives under BR.item. Any id other than these four returns false, telling the
    // caller the variable is not used here.
    if (BR.item == variableId) {
      setArticle((Article) variable);
    } else if (BR.isShow == variableId) {
      setIsShow((Boolean) variable);
    } else if (BR.presenter == variableId) {
      setPresenter((FeedsChannelPresenter) variable);
    } else if (BR.index == variableId) {
      setIndex((Integer) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setArticle(@Nullable Article item) {
    this.article = item;
    synchronized (this) {
      // Bit 0x1 falls under mask 0x11, so an article change recomputes every title and description
      // property but not the root visibility.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public final void setIsShow(@Nullable Boolean isShow) {
    this.isShow = isShow;
    synchronized (this) {
      // Bit 0x2 falls only under mask 0x12, so an isShow change touches just the root layout.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.isShow);
    super.requestRebind();
  }

  /**
   * Presenter and index are stored but set no dirty bit and request no rebind, because no binding
   * expression in executeBindings reads them.
   */
  @Override
  public final void setPresenter(@Nullable FeedsChannelPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void setIndex(@Nullable Integer index) {
    this.index = index;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable field is registered, so no callback is expected; returning false requests no
    // rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Flags are taken and cleared under the lock so that setters called during the rebind queue
      // a new pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Fields are read after the flags are taken, so the values used are at least as new as the
    // bits that triggered this pass.
    Article item = this.article;
    java.lang.Boolean isShow = this.isShow;

    // Defaults stay unused for groups not dirty in this pass, because every apply step below tests
    // the same mask as its compute step.
    int showContentBooleanViewVISIBLEViewGONE = 0;
    int showTitleBooleanViewVISIBLEViewGONE = 0;
    java.lang.String textItemTitle = null;
    boolean showContent = false;
    boolean showTitle = false;
    int showDescInfoBooleanViewVISIBLEViewGONE = 0;
    int titleMaxLines = 0;
    boolean showDescInfo = false;
    boolean hideTitle = false;

    // Mask 0x11 covers an article change or a full invalidate. With a null article all derived
    // values stay false or 0, so title, description and description info are all hidden and max
    // lines is 0.
    if ((dirtyFlags & 0x11L) != 0) {
      if (item != null) {
        showContent = item.showContent();
        textItemTitle = item.getTitle();
        showTitle = item.showTitle();
        titleMaxLines = item.titleMaxLines();
      }
      // This repeats the outer mask test and is always true here. The branch bits are set only on
      // the local copy and are read later in this pass.
      if ((dirtyFlags & 0x11L) != 0) {
        if (showContent) {
          dirtyFlags |= 0x1000L;
        } else {
          dirtyFlags |= 0x800L;
        }
      }
      if ((dirtyFlags & 0x11L) != 0) {
        if (showTitle) {
          dirtyFlags |= 0x4000L;
        } else {
          dirtyFlags |= 0x2000L;
        }
      }

      // Example: showContent true and showTitle false give description VISIBLE, title GONE and
      // hideTitle true, so bit 0x400 is set.
      showContentBooleanViewVISIBLEViewGONE = showContent ? View.VISIBLE : View.GONE;
      hideTitle = !showTitle;
      showTitleBooleanViewVISIBLEViewGONE = showTitle ? View.VISIBLE : View.GONE;
      if ((dirtyFlags & 0x11L) != 0) {
        if (hideTitle) {
          dirtyFlags |= 0x400L;
        } else {
          dirtyFlags |= 0x200L;
        }
      }
    }

    // showDescInfo is only evaluated when the title is hidden (bit 0x400), matching the
    // short-circuit of the ternary below.
    if ((dirtyFlags & 0x400L) != 0) {
      // Continuing the example, a true showDescInfo later makes the description info VISIBLE, and
      // false leaves it GONE.
      if (item != null) {
        showDescInfo = item.showDescInfo();
      }
    }
    if ((dirtyFlags & 0x11L) != 0) {
      // The description info is shown only while the title is hidden.
      hideTitle = hideTitle ? showDescInfo : false;
      if ((dirtyFlags & 0x11L) != 0) {
        if (hideTitle) {
          dirtyFlags |= 0x100L;
        } else {
          dirtyFlags |= 0x80L;
        }
      }
      // When the title is shown this is GONE whatever showDescInfo would return, since it was
      // never read.
      showDescInfoBooleanViewVISIBLEViewGONE = hideTitle ? View.VISIBLE : View.GONE;
    }

    boolean shouldShow = false;
    int shouldShowBooleanViewVISIBLEViewGONE = 0;
    if ((dirtyFlags & 0x12L) != 0) {
      // A null isShow unboxes to false, which hides the whole item layout.
      shouldShow = ViewDataBinding.safeUnbox(isShow);
      if ((dirtyFlags & 0x12L) != 0) {
        if (shouldShow) {
          dirtyFlags |= 0x40L;
        } else {
          dirtyFlags |= 0x20L;
        }
      }
      shouldShowBooleanViewVISIBLEViewGONE = shouldShow ? View.VISIBLE : View.GONE;
    }

    if ((dirtyFlags & 0x11L) != 0) {
      // A max lines of 0 comes from a null article, together with null title text and GONE title,
      // description and description info.
      titleView.setMaxLines(titleMaxLines);
      TextViewBindingAdapter.setText(titleView, textItemTitle);
      titleView.setVisibility(showTitleBooleanViewVISIBLEViewGONE);
      // Runs after text and visibility are set, so the binder sees the final state of the title
      // view.
      TextBindingAdapters.setBold(titleView);
      descView.setVisibility(showContentBooleanViewVISIBLEViewGONE);
      this.descInfoView.setVisibility(showDescInfoBooleanViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x12L) != 0) {
      // Only isShow drives the root layout's visibility; article changes never touch it.
      this.longClickLayout.setVisibility(shouldShowBooleanViewVISIBLEViewGONE);
    }
  }

  /**
   * Writes one object that holds this class's entries followed by the inherited entries from
   * writeFields.
   */
  public final void toJsonContent(final Gson gson, final JsonWriter jsonWriter,
      final proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
    jsonWriter.beginObject();
    if ((Object) this != descInfoView) {
      nameWriter.writeName(jsonWriter, 4414);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.class, descInfoView).write(jsonWriter, descInfoView);
    }
    // The dirty flags are written under their own id, so a restored binding keeps any pending
    // rebind state.
    nameWriter.writeName(jsonWriter, 28);
    proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, mDirtyFlags).write(jsonWriter, mDirtyFlags);
    writeFields(gson, jsonWriter, nameWriter);
    jsonWriter.endObject();
  }

  /**
   * Restores into this binding in place. Entries may come in any order, and a repeated id
   * overwrites the earlier value.
   */
  public final void fromJsonContent(final Gson gson, final JsonReader jsonReader,
      final proguard.optimize.gson._OptimizedJsonReader nameReader) throws IOException {
    int token;
    jsonReader.beginObject();
    while (jsonReader.hasNext()) {
      token = nameReader.nextFieldIndex(jsonReader);

      // Peeked before the switch so a null branch can both clear the field and consume the token.
      boolean flag = jsonReader.peek() != JsonToken.NULL;

      switch (token) {

        // Ids 430 and 280 are read as names and their values are skipped; the loop then moves
        // to the next entry.
        case 430:
        case 280:
          jsonReader.skipValue();
          continue;

        case 4414:
          if (flag) {
            this.descInfoView = gson.getAdapter(View.class).read(jsonReader);
            continue;
          }
          this.descInfoView = null;
          jsonReader.skipValue();
          continue;

        case 28:
          if (flag) {
            // The Long is unboxed into the primitive. Nothing here requests a rebind, so restored
            // bits act on the next executeBindings.
            this.mDirtyFlags = gson.getAdapter(Long.class).read(jsonReader);
            continue;
          }
          // A JSON null for the flags keeps the current value instead of clearing it, since the
          // field is a primitive.
          jsonReader.skipValue();
          continue;
      }
      // Ids not owned by this class fall through to the parent reader.
      readField(gson, jsonReader, token);
    }
    // Consumes the closing brace of the object opened before the loop.
    jsonReader.endObject();
  }

}
