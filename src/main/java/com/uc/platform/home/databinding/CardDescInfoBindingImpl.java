/*
 * Fills a card's description row from an Article: the text from feedDesc, an icon chosen from the
 * strategy, activity and topic drawables, a background for the root, and the tag's visibility.
 * Each setter stores its variable, ORs a dirty bit and requests a rebind. executeBindings then
 * takes the bits under the lock, adds local bits for the branches it picks, and updates views only
 * when the item changed or a full rebind was asked for. A click on the root reaches onItemClick
 * through the listener and is forwarded to presenter.onArticleClick. writeOwnFields and
 * readOwnFields save the root, the listener and the flags by id, and pass the inherited fields to
 * writeFields and readField.
 */
package com.uc.platform.home.databinding;

import android.graphics.drawable.Drawable;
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
import androidx.databinding.adapters.ViewBindingAdapter;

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
 * Concrete card binding. Clicks on the root view go through ItemClickListener back to onItemClick.
 */
public class CardDescInfoBindingImpl extends CardDescInfoBinding implements ItemClickListener.ItemClickCallback {

  /**
   * Null means this layout has no included layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
  /**
   * Null means no view is mapped by id. All four slots are filled without an id table.
   */
  @Nullable
  private static final SparseIntArray SPARSE_VIEW_IDS;
  /**
   * Dirty bits. 1 = item, 2 = presenter, 4 = index, 8 = full rebind. Higher bits are set only
   * locally in executeBindings to carry derived branch choices.
   */
  private long dirtyFlags;
  /**
   * Kept in its own field so executeBindings can set its background and click listener.
   */
  @NonNull
  private ConstraintLayout root;
  @Nullable
  private View.OnClickListener clickListener;
  static {
    INCLUDED_LAYOUTS = null;
    SPARSE_VIEW_IDS = null;
  }

  public CardDescInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull
      View root) {
    // The layout holds 4 bound views: index 0 is the root, 1 is the icon, 2 is the text and 3 is
    // the tag. The cast order in the private constructor depends on this.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, CardDescInfoBindingImpl.INCLUDED_LAYOUTS, CardDescInfoBindingImpl.SPARSE_VIEW_IDS));
  }

  private CardDescInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[3], (TextView) bindings[2]);
    // invalidateAll below replaces this value with 8.
    this.dirtyFlags = -1L;
    // mapBindings has already used these tags, so they are cleared.
    this.icon.setTag(null);
    this.tag.setTag(null);
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    this.text.setTag(null);
    this.setRootTag(root);
    // The listener is created once here. It is attached to the root only on a full rebind (bit 8).
    this.clickListener = new ItemClickListener(this, 1);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // This assigns rather than ORs, so only the full-rebind bit remains. Bit 8 is part of mask
        // 9, so every view is refreshed.
        this.dirtyFlags = 8L;
    }
    this.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        // The read happens inside the lock, so it sees any bit a setter has just set.
        return this.dirtyFlags != 0L;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so field changes never trigger a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean result = true;
        // An id that matches none of the variables returns false so the caller can report it as
        // unknown.
        if (BR.item == variableId) {
            // The cast throws ClassCastException if a value of another type arrives under this id.
            // Null passes through.
            setItem((Article) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((FeedsChannelPresenter) variable);
        }
        else if (BR.index == variableId) {
            setIndex((Integer) variable);
        }
        else {
            result = false;
        }
    return result;
  }

  @Override
  public final void setItem(@Nullable Article item) {
    // The field is written before the bit is set, so the pass that consumes bit 1 sees the new
    // article.
    this.item = item;
      synchronized (this) {
        this.dirtyFlags |= 1L;
      }
      // Notifies registered property callbacks now. The views change only when the requested
      // rebind runs.
      notifyPropertyChanged(BR.item);
      super.requestRebind();
  }

  @Override
  public final void setPresenter(@Nullable FeedsChannelPresenter presenter) {
    this.presenter = presenter;
      synchronized (this) {
        this.dirtyFlags |= 2L;
      }
      notifyPropertyChanged(BR.presenter);
      super.requestRebind();
  }

  @Override
  public final void setIndex(@Nullable Integer index) {
    this.index = index;
      synchronized (this) {
        this.dirtyFlags |= 4L;
      }
      notifyPropertyChanged(BR.index);
      super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
        // The flags are taken and cleared together under the lock, so a setter that runs during
        // this pass marks work for the next pass.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0L;
    }
    // The article is read once, so every branch in this pass uses the same object.
    Article item = this.item;
    int tagVisibility = 0;
    Drawable iconBackground = null;
    String feedDesc;
    boolean itemStrategyDesc;
    // Mask 9 means the item changed or a full rebind was requested. Presenter and index changes
    // alone (2 and 4) update no views.
    if ((dirtyFlags & 9L) != 0L) {
      if (item != null) {
        feedDesc = item.feedDesc();
        itemStrategyDesc = item.showStrategyDesc();
      } else {
        itemStrategyDesc = false;
        feedDesc = null;
      }
      if ((dirtyFlags & 9L) != 0L) {
        // Strategy text wins. If it is shown, bits 4096 and 16384 stay clear, so the activity and
        // hot-topic checks below are skipped.
        if (itemStrategyDesc) {
          dirtyFlags |= 8192L;
          dirtyFlags |= 32768L;
        } else {
          dirtyFlags |= 4096L;
          dirtyFlags |= 16384L;
        }
      }
    } else {
      // With neither bit 1 nor bit 8 set, the text stays null, but it is never applied because the
      // view updates also need mask 9.
      itemStrategyDesc = false;
      feedDesc = null;
    }
    boolean itemHotTopic;
    boolean itemActivityDesc;
    // 20480 is 4096 | 16384, the "no strategy text" branches.
    if ((dirtyFlags & 20480L) != 0L) {
      // The hot-topic flag is read only on the no-strategy path. Otherwise it stays false.
      if ((dirtyFlags & 16384L) != 0L) {
        if (item != null) {
          itemHotTopic = item.showHotTopicDesc();
        } else {
          itemHotTopic = false;
        }
        if ((dirtyFlags & 16384L) != 0L) {
          if (itemHotTopic) {
            // Bit 512 means a hot topic and bit 256 means none. Only bit 256 leads to the activity
            // or topic icon choice further down.
            dirtyFlags |= 512L;
          } else {
            dirtyFlags |= 256L;
          }
        }
      } else {
        itemHotTopic = false;
      }
      // For example, with no strategy text and no hot topic, bits 4096 and 256 are both set. The
      // activity flag then chooses between bit 32 and bit 16.
      if ((dirtyFlags & 4096L) != 0L) {
        if (item != null) {
          // Activity is read whenever there is no strategy text, because it also drives the tag
          // visibility and the root background.
          itemActivityDesc = item.showActivityDesc();
        } else {
          itemActivityDesc = false;
        }
        if ((dirtyFlags & 256L) != 0L) {
          if (itemActivityDesc) {
            dirtyFlags |= 32L;
          } else {
            dirtyFlags |= 16L;
          }
        }
      } else {
        itemActivityDesc = false;
      }
    } else {
      itemActivityDesc = false;
      itemHotTopic = false;
    }
    Drawable rootBgDrawable;
    if ((dirtyFlags & 9L) != 0L) {
      boolean strategyOrActivity;
      // The tag visibility starts at 0, which is View.VISIBLE. For example, with no strategy, no
      // activity and no hot topic, the tag shows, the root gets the topic background, and the icon
      // is the topic drawable.
      if (itemStrategyDesc) {
        strategyOrActivity = true;
      } else {
        strategyOrActivity = itemActivityDesc;
      }
      if ((dirtyFlags & 9L) != 0L) {
        if (strategyOrActivity) {
          dirtyFlags |= 128L;
          dirtyFlags |= 2048L;
        } else {
          dirtyFlags |= 64L;
          dirtyFlags |= 1024L;
        }
      }
      // The tag is hidden whenever strategy or activity text is shown.
      if (strategyOrActivity) {
        tagVisibility = View.GONE;
      }
      int rootBgRes;
      if (strategyOrActivity) {
        rootBgRes = R.drawable.home_card_desc_background;
      } else {
        rootBgRes = R.drawable.home_card_desc_topic_background;
      }
      // The drawable is resolved through this view, the root, and the icon drawables below use the
      // icon view.
      rootBgDrawable = getDrawableFromResource(this.root, rootBgRes);
    } else {
      rootBgDrawable = null;
    }
    Drawable activityOrTopicIcon;
    // The activity flag is checked again here. On this path a null item leaves the value from the
    // earlier check, which is false.
    if ((dirtyFlags & 256L) != 0L) {
      if (item != null) {
        itemActivityDesc = item.showActivityDesc();
      }
      if ((dirtyFlags & 256L) != 0L) {
        if (itemActivityDesc) {
          dirtyFlags |= 32L;
        } else {
          dirtyFlags |= 16L;
        }
      }
      int iconRes;
      if (itemActivityDesc) {
        iconRes = R.drawable.activity_reco_icon_svg;
      } else {
        iconRes = R.drawable.topic_desc_icon_svg;
      }
      // Without a hot topic, the activity flag picks between the activity icon and the topic icon.
      activityOrTopicIcon = getDrawableFromResource(this.icon, iconRes);
    } else {
      activityOrTopicIcon = null;
    }
    // The hot-topic icon overrides the activity/topic choice. When bit 16384 is clear (strategy
    // text shown), this value is dropped and the strategy icon is used below.
    if ((dirtyFlags & 16384L) != 0L) {
      if (itemHotTopic) {
        // For example, with no strategy, a hot topic and activity true, bit 256 is clear, so the
        // block above is skipped. The icon becomes the topic drawable, while the root gets the
        // desc background and the tag is hidden.
        activityOrTopicIcon = getDrawableFromResource(this.icon, R.drawable.topic_desc_icon_svg);
      }
    } else {
      // Also reached when only bit 2 or 4 was dirty. The null is never applied because the view
      // updates below need mask 9.
      activityOrTopicIcon = null;
    }
    if ((dirtyFlags & 9L) != 0L) {
      // Example: strategy false, hot topic false, activity true gives the activity icon, the desc
      // background and a hidden tag.
      iconBackground = itemStrategyDesc
          ? getDrawableFromResource(this.icon, R.drawable.strategy_desc_icon_svg)
          : activityOrTopicIcon;
    }
    if ((dirtyFlags & 9L) != 0L) {
      // All four view updates happen together, so the icon, tag, background and text always
      // reflect the same article.
      ViewBindingAdapter.setBackground(this.icon, iconBackground);
      this.tag.setVisibility(tagVisibility);
      ViewBindingAdapter.setBackground(this.root, rootBgDrawable);
      TextViewBindingAdapter.setText(this.text, feedDesc);
    }
    if ((dirtyFlags & 8L) != 0L) {
      // Only a full rebind attaches the listener, which happens once through the constructor's
      // invalidateAll.
      this.root.setOnClickListener(this.clickListener);
    }
  }

  @Override
  public final void onItemClick(int sourceId, View view) {
    // Values are read into locals once per click. A null presenter makes the click do nothing; a
    // null item or index is passed through unchanged.
    FeedsChannelPresenter presenter = this.presenter;
    // The presenter, article and index are read at click time, so the call always gets the latest
    // values the setters stored.
    Article article = this.item;
    Integer index = this.index;
    boolean hasPresenter = presenter != null;
    if (hasPresenter)
    {
        presenter.onArticleClick(article, index);
    }
  }

  /**
   * Writes this class's own fields first, then the base fields, all inside one JSON object.
   */
  public final void writeOwnFields(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws
      IOException {
    writer.beginObject();
    // A field is skipped only when it refers to this binding itself. Otherwise it is written under
    // its id.
    if ((Object) this != this.root) {
        nameWriter.writeName(writer, 4407);
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ConstraintLayout.class, this.root).write(writer, this.root);
    }
    if ((Object) this != this.clickListener) {
        nameWriter.writeName(writer, 2697);
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, this.clickListener).write(writer, this.clickListener);
    }
    // dirtyFlags is always written because it is a primitive value and can never refer back to
    // this binding.
    nameWriter.writeName(writer, 28);
    proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Long.TYPE, Long.valueOf(this.dirtyFlags)).write(writer, Long.valueOf(this.dirtyFlags));
    // The inherited fields go into the same object, and readOwnFields reaches them through its
    // default branch.
    writeFields(gson, writer, nameWriter);
    writer.endObject();
  }

  public final void readOwnFields(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldIndexer)
      throws IOException {
    // Reads one name and one value per pass until the object has no more members.
    reader.beginObject();
    while (reader.hasNext()) {
      int fieldId = fieldIndexer.nextFieldIndex(reader);
      // The break at the end of the loop body means the switch runs exactly once for each field.
      while (true) {
        boolean isNotNull = reader.peek() != JsonToken.NULL;
        switch (fieldId) {
          case 4407: {
            if (isNotNull) {
              this.root = gson.getAdapter(ConstraintLayout.class).read(reader);
            }
            else {
              this.root = null;
              reader.nextNull();
            }
            break;
          }
          case 2697: {
            if (isNotNull) {
              this.clickListener = gson.getAdapter(View.OnClickListener.class).read(reader);
            }
            else {
              this.clickListener = null;
              reader.nextNull();
            }
            break;
          }
          case 28: {
            if (isNotNull) {
              // The value is read as a Long and unboxed into the primitive field.
              this.dirtyFlags = gson.getAdapter(Long.class).read(reader);
            }
            else {
              // A null value keeps the current flags; the token is still consumed.
              reader.nextNull();
            }
            break;
          }
          // Values under these two ids are consumed and discarded without changing any state.
          case 280:
          case 430: {
            reader.skipValue();
            break;
          }
          // Ids not owned by this class fall back to the base reader.
          default: {
            readField(gson, reader, fieldId);
            break;
          }
        }
        break;
      }
    }
    // Fails if any member of the object is still unread, which the loop prevents.
    reader.endObject();
  }

  /**
   * Leaves the root, the listener and the inherited views null and the flags at 0, so nothing is
   * pending until a setter or readOwnFields runs.
   */
  public CardDescInfoBindingImpl() {
  }

}
