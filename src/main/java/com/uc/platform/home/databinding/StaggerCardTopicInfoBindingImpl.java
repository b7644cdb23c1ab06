/*
 * Fills a topic label with an article's feed description and forwards taps on the topic layout to
 * the presenter. Setters mark dirty bits and request a rebind, but executeBindings acts only on
 * the article and full-rebind bits. presenter and index are read at tap time in onItemClick
 * instead. The constructor creates a single ItemClickListener with this binding as its callback,
 * and the full rebind attaches it. The listener, the flags and the other fields can be serialized
 * to JSON by numeric ids and restored.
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
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.BR;
import com.uc.platform.home.R;
import com.uc.platform.home.adapter.ItemClickListener;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;

import java.io.IOException;

/**
 * Shows an article's feed description on a topic label and reports taps on the layout to the
 * presenter. Dirty bits are 0x1 for presenter, 0x2 for article, 0x4 for index and 0x8 for a full
 * rebind.
 */
@SuppressWarnings("unchecked")
public class StaggerCardTopicInfoBindingImpl extends StaggerCardTopicInfoBinding implements ItemClickListener.ItemClickCallback {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewIds;
  static {
    // iconImage in slot 2 is found by its id. Slots 0 and 1 are the tagged views whose tags the
    // constructor clears.
    sViewIds = new SparseIntArray();
    sViewIds.put(R.id.topic_info_label, 2);
  }

  /**
   * Created once in the constructor, though fromJsonWithDirtyFlags may replace it or set it to
   * null. The layout picks up whatever is held only on the next full rebind.
   */
  @Nullable
  private android.view.View.OnClickListener clickListener;
  // dirty flag
  private long mDirtyFlags;

  public StaggerCardTopicInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewIds));
  }

  private StaggerCardTopicInfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields means nothing is observed, so onFieldChange has nothing to handle.
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (TextView) bindings[1], (ImageView) bindings[2]);
    mDirtyFlags = -1L;
    this.topicLayout.setTag(null);
    this.labelText.setTag(null);
    setRootTag(root);
    // One listener is created per binding and reused. This binding is its callback, so taps reach
    // onItemClick.
    clickListener = new ItemClickListener(this, 1);
    // Called after clickListener is assigned, so the first full rebind attaches a non-null
    // listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x8 passes both the 0x8 and 0xa masks, so a full rebind attaches the listener and also
      // sets the text.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // False only after executeBindings has cleared every bit and no setter has run since.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // There is no isShow branch, so that id returns false here and is not stored.
    boolean variableSet = true;
    if (BR.presenter == variableId) {
      setPresenter((FeedsChannelPresenter) variable);
    }
    else if (BR.item == variableId) {
      setArticle((Article) variable);
    }
    else if (BR.index == variableId) {
      setIndex((Integer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Presenter and index set dirty bits, but executeBindings never tests 0x1 or 0x4. onItemClick
   * reads them at tap time, so new values take effect without rebinding views.
   */
  @Override
  public final void setPresenter(@Nullable FeedsChannelPresenter Presenter) {
    this.presenter = Presenter;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }

  @Override
  public final void setArticle(@Nullable Article Article) {
    this.article = Article;
    synchronized(this) {
      // Bits accumulate. For example, setPresenter then setArticle gives 0x3, which passes the 0xa
      // mask through 0x2 and refreshes the text.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public final void setIndex(@Nullable Integer Index) {
    this.index = Index;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.index);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Article itemArticle = article;
    String articleFeedDesc = null;

    // 0xa means article or full rebind. For example, setArticle alone leaves 0x2, so only the text
    // is refreshed and the listener is not reattached. A null article passes null text to the
    // label.
    if((dirtyFlags & 0xaL) != 0) {
      if(itemArticle != null) {
        articleFeedDesc = itemArticle.feedDesc();
      }
    }
    // The listener never changes, so it is attached only on a full rebind.
    if ((dirtyFlags & 0x8L) != 0) {
      // Replacing clickListener after binding has no effect on the layout until invalidateAll runs
      // again.
      this.topicLayout.setOnClickListener(this.clickListener);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      TextViewBindingAdapter.setText(this.labelText, articleFeedDesc);
    }
  }

  /**
   * position is unused. The tap is dropped while presenter is null, and article and index are
   * passed on even when they are null.
   */
  @Override
  public final void onItemClick(int position, android.view.View view) {
    // The fields are read when the tap happens, so the latest presenter, article and index are
    // used, not the values from bind time.
    FeedsChannelPresenter presenter = StaggerCardTopicInfoBindingImpl.this.presenter;
    Article article = StaggerCardTopicInfoBindingImpl.this.article;
    Integer index = StaggerCardTopicInfoBindingImpl.this.index;
    boolean presenterJavaLangObjectNull = false;
    boolean presenterJavaLangObjectNull1 = false;
    presenterJavaLangObjectNull = (((presenter) != (null)));

    presenterJavaLangObjectNull1 = presenterJavaLangObjectNull;
    if (presenterJavaLangObjectNull1) {

      // The null check was made on the local copy, so a setPresenter(null) running meanwhile
      // cannot turn this call into a null dereference.
      presenter.onDescClick(article, index);
    }
  }

  /**
   * The click listener is written under 2672 and the flags under 28, ahead of the regular fields.
   */
  public final void toJsonWithDirtyFlags(final Gson gson, final JsonWriter writer,
      final proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
    writer.beginObject();
    if (this != clickListener) {
      nameWriter.writeName(writer, 2672);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.view.View.OnClickListener.class, this.clickListener).write(writer, this.clickListener);
    }
    nameWriter.writeName(writer, 28);
    proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, this.mDirtyFlags).write(writer, this.mDirtyFlags);
    // The remaining fields are written into the same object after the flags.
    writeFields(gson, writer, nameWriter);
    writer.endObject();
  }

  @SuppressWarnings("deprecation")
  public final void fromJsonWithDirtyFlags(final Gson gson, final JsonReader reader,
      final proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
    reader.beginObject();
    while (reader.hasNext()) {
      // Members are matched by ordinal, so they need not arrive in the order they were written.
      final int ordinal = fieldIndexReader.nextFieldIndex(reader);
      while (true) {
        final boolean nonNull = reader.peek() != JsonToken.NULL;
        switch (ordinal) {
          case 280:
          case 430:
            reader.skipValue();
            break;
          // A JSON null clears the listener, and a later full rebind would then set null on the
          // layout.
          case 2672: {
            if (nonNull) {
              this.clickListener = gson.getAdapter(android.view.View.OnClickListener.class).read(reader);
            } else {
              this.clickListener = null;
              reader.nextNull();
            }
            break;
          }
          // A JSON null keeps the current flags, unlike clickListener and the other fields, which
          // are cleared.
          case 28: {
            if (nonNull) {
              this.mDirtyFlags = gson.getAdapter(Long.class).read(reader);
            } else {
              reader.nextNull();
            }
            break;
          }
          default:
            // Other ordinals go to readField, which has to consume the value so the next member
            // name can be read.
            readField(gson, reader, ordinal);
        }
        break;
      }
    }
    reader.endObject();
  }

  /**
   * Creates no listener and leaves mDirtyFlags at 0, so clickListener stays null until it is read
   * from JSON.
   */
  public StaggerCardTopicInfoBindingImpl() {
  }
}
