/*
 * Keeps the video block of a feed card in step with an Article, a position index and a
 * FeedsChannelPresenter. Each setter stores its value, sets its dirty bit under the object lock
 * and requests a rebind. executeBindings later takes and clears the bits and pushes only the
 * affected parts into the views. The two ItemClickListener objects built in the constructor send
 * taps back to onItemClick, which reads the fields as they are at tap time. writeJson5 and
 * readJson5 save and restore the listeners and dirty bits around the inherited writeFields and
 * readField.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.app.binding2.ImageLoader;
import com.uc.platform.home.BR;
import com.uc.platform.home.R;
import com.uc.platform.home.adapter.ItemClickListener;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

import java.io.IOException;

/**
 * Binds the video block of a feed card. Dirty bits are 1 for item, 2 for presenter, 4 for index
 * and 8 for a full rebind. The presenter feeds no view, so no bind mask includes bit 2 and the
 * presenter is read only when a click arrives.
 */
public class CardVideoContentInfoBindingImpl extends CardVideoContentInfoBinding implements ItemClickListener.ItemClickCallback {

    /**
     * Null because the layout includes no other layouts, so mapBindings builds no nested bindings
     * and hasPendingBindings has no children to ask.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only imageView2 is looked up by id. It lands in binding slot 7, the last of the eight slots
     * passed to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.imageView2, 7);
    }

    @NonNull
    private android.widget.LinearLayout mboundView0;
    @NonNull
    private android.widget.ImageView mboundView2;
    @NonNull
    private android.widget.TextView mboundView4;
    @NonNull
    private android.widget.TextView mboundView5;
    @NonNull
    private com.uc.platform.elite.player.impl.view.RoundCornerFrameLayout mboundView6;
    /**
     * Both listeners are created once in the constructor and attached on the first full pass.
     * After that only readJson5 replaces them, and a replacement reaches the views only on the
     * next pass that carries bit 8.
     */
    @Nullable
    private View.OnClickListener mCallback2;
    @Nullable
    private View.OnClickListener mCallback1;

    /**
     * Guarded by this. Setters write it from any thread and executeBindings clears it.
     */
    private long mDirtyFlags;

    /**
     * This is the inflation entry point: mapBindings walks the view tree once, and the private
     * constructor takes the slot array it returns.
     */
    public CardVideoContentInfoBindingImpl(@Nullable final DataBindingComponent root, @NonNull final View view) {
        // 8 is the slot count: slots 0 to 6 come from tagged views and slot 7 from sViewsWithIds.
        this(root, view, ViewDataBinding.mapBindings(root, view, 8, sIncludes, sViewsWithIds));
    }

    private CardVideoContentInfoBindingImpl(final DataBindingComponent root, final View view, final Object[] bindings) {
        // Each cast must match the view type at that slot in the inflated layout, or construction
        // fails with ClassCastException.
        super(root, view, 0
                , (android.widget.LinearLayout) bindings[0]
                , (com.uc.platform.elite.player.impl.view.RoundCornerLinearLayout) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (com.uc.platform.elite.player.impl.view.RoundCornerFrameLayout) bindings[6]
        );
        // The body below names its views without ids by slot (0, 2, 4, 5, 6): the same views as the
        // base's rootLayout, coverImage, sourceText, titleText and imageFrame.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // mboundView2 is the cover image; it receives both the cover from ImageLoader and the
        // transition name.
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView6 = (com.uc.platform.elite.player.impl.view.RoundCornerFrameLayout) bindings[6];
        // invalidateAll overwrites this at once, leaving only the full-rebind bit 8.
        mDirtyFlags = -1L;
        // Tags are cleared once the views are found; setRootTag then marks the root as owned by
        // this binding.
        this.mboundView0.setTag(null);
        this.cardLayout.setTag(null);
        this.mboundView2.setTag(null);
        this.textView.setTag(null);
        this.mboundView4.setTag(null);
        this.mboundView5.setTag(null);
        this.mboundView6.setTag(null);
        setRootTag(view);
        // listeners
        mCallback2 = new ItemClickListener(this, 2);
        // The ids 2 and 1 are the sourceId values that onItemClick switches on, so they must stay
        // in step.
        mCallback1 = new ItemClickListener(this, 1);
        // This must stay after both listeners are created, since the first pass carries bit 8 and
        // attaches mCallback1 and mCallback2 as they are at that moment.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment is enough because bit 8 alone selects every branch in
            // executeBindings.
            mDirtyFlags = 8L;
        }
        // Called after the lock is released, so the lock is not held while the pass is scheduled.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own bits count; there are no included bindings to check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // BR.item is routed to setArticle. A value of the wrong type fails its cast with
        // ClassCastException. An unknown id returns false and changes no state.
        if (BR.item == variableId) {
            setItem((Article) variable);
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
    public final void setItem(@Nullable final Article item) {
        // The field is stored before its bit is set, so a pass triggered by the bit sees the new
        // value.
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Observers of BR.item hear of the change first; the view update itself happens later in
        // executeBindings.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    /**
     * Bit 2 is tested by none of the masks 0xd, 0x9 or 0x8, so a lone setPresenter yields a pass
     * that changes no view. The new presenter only matters when onItemClick next reads it.
     */
    @Override
    public final void setPresenter(@Nullable final FeedsChannelPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public final void setIndex(@Nullable final Integer index) {
        this.index = index;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(BR.index);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock. A setter that runs during this pass
            // sets a fresh bit and gets another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once here, so one pass never mixes an old and a new item even if a
        // setter runs on another thread meanwhile.
        final Article item = this.item;
        final Integer index = this.index;
        int cardLayoutViewVISIBLEVISIBLEGONE = 0;
        java.lang.String itemVideoDurationVideoDurationItemShowForwardForwardVideoLength0 = null;
        java.lang.String itemShareElementTransNameIndexVideoElementName = null;
        java.lang.String itemVideoCoverImageVideoCoverImageItemShowForwardForwardVideoImage0 = null;
        java.lang.String itemShowForwardForwardContentTitle = null;
        java.lang.String itemVideoPlayCountVideoPlayCountItemShowForwardForwardVideoViewCountDesc0 = null;

        boolean itemShowForward = false;
        // 0xd is item, index or full; 0x9 is item or full. For example, a lone setIndex gives 0x4,
        // so only the transition name is recomputed and applied.
        if ((dirtyFlags & 0xdL) != 0) {


            // Bit 1 or bit 8 means the item-derived values must be recomputed. On a pass caused
            // only by index they keep their defaults and are never applied.
            if ((dirtyFlags & 0x9L) != 0) {
                // With a null item the forward flag stays false, so the card layout is set to
                // GONE.
                if (item != null) {
                    // Every video getter is called with 0, so only the first video's length, cover
                    // and play count are shown.
                    itemVideoDurationVideoDurationItemShowForwardForwardVideoLength0 = item.videoLength(0);
                    itemShowForward = item.isForward();
                    itemVideoCoverImageVideoCoverImageItemShowForwardForwardVideoImage0 = item.videoImage(0);
                    itemVideoPlayCountVideoPlayCountItemShowForwardForwardVideoViewCountDesc0 = item.videoViewCountDesc(0);
                    itemShowForwardForwardContentTitle = item.forwardContentTitle();
                }

                if ((dirtyFlags & 0x9L) != 0) {
                    if (itemShowForward) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }


                // String.valueOf turns a null result into the text "null". For example, with a
                // null item both locals stay null, so the play count and duration views show
                // "null", while the forward title is passed through as null.
                itemVideoDurationVideoDurationItemShowForwardForwardVideoLength0 = String.valueOf(itemVideoDurationVideoDurationItemShowForwardForwardVideoLength0);
                itemVideoPlayCountVideoPlayCountItemShowForwardForwardVideoViewCountDesc0 = String.valueOf(itemVideoPlayCountVideoPlayCountItemShowForwardForwardVideoViewCountDesc0);

                // GONE rather than INVISIBLE, so a card that is not a forward also gives up the
                // layout's space.
                cardLayoutViewVISIBLEVISIBLEGONE = itemShowForward ? android.view.View.VISIBLE : android.view.View.GONE;
            }

            // A null index unboxes to 0, so the name is built for position 0.
            int indexUnboxed = ViewDataBinding.safeUnbox(index);
            if (item != null) {
                // The name depends on both item and index, which is why it sits under mask 0xd.
                // With a null item it stays null, and the image's transition name is cleared on
                // API 21 and up.
                itemShareElementTransNameIndexVideoElementName = item.shareElementTransName(indexUnboxed);
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // All five updates below come from item alone, so they share mask 0x9 and are skipped
            // on a pass caused only by index.
            this.cardLayout.setVisibility(cardLayoutViewVISIBLEVISIBLEGONE);
            // 图片
            ImageLoader.setCoverImage(this.mboundView2, itemVideoCoverImageVideoCoverImageItemShowForwardForwardVideoImage0, 0, 0);


            // 转发文案
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, itemShowForwardForwardContentTitle);
            // 播放次数
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, itemVideoPlayCountVideoPlayCountItemShowForwardForwardVideoViewCountDesc0);
            //视频总时长
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, itemVideoDurationVideoDurationItemShowForwardForwardVideoLength0);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // setTransitionName exists only from API 21; on older devices the name is not set.
            if (getBuildSdkInt() >= 21) {
                this.mboundView2.setTransitionName(itemShareElementTransNameIndexVideoElementName);
            }
        }
        // The listeners never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            // textView reports source 2, which goes to onForwardClick, and mboundView6 reports
            // source 1, which goes to onVideoClick.
            this.textView.setOnClickListener(mCallback2);
            this.mboundView6.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onItemClick(final int sourceId, final View callbackView) {
        // Fields are copied to locals once. A click with no presenter does nothing, while item and
        // index are passed on even when null.
        switch (sourceId) {
            // Source 2 comes from textView and calls onForwardClick without the tapped view.
            case 2: {
                // localize variables for thread safety
                // item
                final Article item = this.item;
                // presenter
                final FeedsChannelPresenter presenter = this.presenter;
                // index
                final Integer index = this.index;


                boolean PresenterJavaLangObjectNull = false;

                PresenterJavaLangObjectNull = (presenter) != (null);
                if (PresenterJavaLangObjectNull) {


                    // item and index go to the presenter as they are at tap time, which can differ
                    // from what the last pass showed if a setter ran since.
                    presenter.onForwardClick(item, index);
                }
                break;
            }
            // sourceId 1 is the click on mboundView6 and is the only one that also passes the
            // clicked view.
            case 1: {
                // localize variables for thread safety
                // item
                final Article item = this.item;
                // presenter
                final FeedsChannelPresenter presenter = this.presenter;
                // index
                final Integer index = this.index;


                boolean PresenterJavaLangObjectNull = false;

                PresenterJavaLangObjectNull = (presenter) != (null);
                if (PresenterJavaLangObjectNull) {



                    // Unlike source 2, the tapped view is passed, so the presenter receives
                    // mboundView6 itself.
                    presenter.onVideoClick(callbackView, item, index);

                }
                break;
            }
        }
    }

    /**
     * Writes both listeners and the dirty bits under the numeric keys 2714, 2716 and 28, then the
     * inherited fields through writeFields, all in one JSON object. readJson5 must use the same
     * keys.
     */
    public final void writeJson5(final Gson gson, final JsonWriter writer, final _OptimizedJsonWriter nameWriter) throws IOException {
        writer.beginObject();
        if (this != mCallback2) {
            // 2714 carries mCallback2 and 2716 carries mCallback1; readJson5 reverses exactly that
            // pairing.
            nameWriter.writeName(writer, 2714);
            android.view.View.OnClickListener java_lang_Object = mCallback2;
            _GsonUtil.getTypeAdapter(gson, android.view.View.OnClickListener.class, java_lang_Object).write(writer, java_lang_Object);
        }
        if (this != mCallback1) {
            nameWriter.writeName(writer, 2716);
            android.view.View.OnClickListener java_lang_Object = mCallback1;
            _GsonUtil.getTypeAdapter(gson, android.view.View.OnClickListener.class, java_lang_Object).write(writer, java_lang_Object);
        }
        // The key order is fixed here, but readJson5 dispatches by key, so members may arrive in
        // any order.
        nameWriter.writeName(writer, 28);
        Long long_mDirtyFlags = mDirtyFlags;
        _GsonUtil.getTypeAdapter(gson, long.class, long_mDirtyFlags).write(writer, long_mDirtyFlags);

        // Called before endObject so the base members land in this same object beside the three
        // written above.
        writeFields(gson, writer, nameWriter);

        writer.endObject();
    }

    /**
     * Restores what writeJson5 wrote, one member per key. Values are written straight into the
     * fields, so no setter runs and no rebind is requested; the views show the restored state only
     * after something else asks for a pass.
     */
    public final void readJson5(final Gson gson, final JsonReader reader, final _OptimizedJsonReader fieldIndexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldIndexReader.nextFieldIndex(reader);
            // The loop body always ends with the break after the switch, so each key is handled
            // exactly once.
            while (true) {
                // The null check comes before each read because either branch consumes the value.
                boolean isNotNull = (reader.peek()) != (JsonToken.NULL);
                switch (fieldIndex) {
                    case 2716: {
                        if (isNotNull) {
                            // A non-null value is decoded with whatever adapter Gson holds for the
                            // OnClickListener interface itself.
                            this.mCallback1 = (android.view.View.OnClickListener) gson.getAdapter(android.view.View.OnClickListener.class).read(reader);
                        } else {
                            this.mCallback1 = null;
                            reader.nextNull();
                        }
                        break;
                    }
                    // Keys 430 and 280 have their whole value skipped, nested objects included, so
                    // those members are never restored.
                    case 430: {
                        reader.skipValue();
                        break;
                    }
                    case 2714: {
                        if (isNotNull) {
                            this.mCallback2 = (android.view.View.OnClickListener) gson.getAdapter(android.view.View.OnClickListener.class).read(reader);
                        } else {
                            this.mCallback2 = null;
                            reader.nextNull();
                        }
                        break;
                    }
                    case 280: {
                        reader.skipValue();
                        break;
                    }
                    // A JSON null leaves the current dirty bits unchanged, whereas a null listener
                    // key clears that listener.
                    case 28: {
                        if (isNotNull) {
                            // The stored value replaces every bit at once rather than being OR-ed
                            // into the current ones.
                            this.mDirtyFlags = (Long) gson.getAdapter(Long.class).read(reader);
                        } else {
                            reader.nextNull();
                        }
                        break;
                    }
                    default: {
                        // Every other key goes to the inherited readField.
                        readField(gson, reader, fieldIndex);
                        break;
                    }
                }
                break;
            }
        }

        reader.endObject();
    }

    /**
     * Leaves views, listeners and variables null and mDirtyFlags at 0, so executeBindings on such
     * an instance matches no mask and touches no view until the fields are filled in.
     */
    public CardVideoContentInfoBindingImpl() {}

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // The constructor registers no observable fields (the super call passes 0), so no change
        // is ever reported.
        return false;
    }

}
