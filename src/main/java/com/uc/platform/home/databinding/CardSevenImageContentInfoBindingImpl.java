/*
 * Binds an Article to a card with seven image views, loading image slot 0 to 6 of the article into
 * them through ImageLoader.setPosterImage. Setters store a variable, set a dirty bit and request a
 * rebind; executeBindings takes and clears the bits under the lock and updates only what those
 * bits cover. Seven ItemClickListener callbacks, created once, feed onItemClick, which uses the
 * callback id to choose the image position passed to the presenter. writeBindingJson and
 * readBindingJson save and restore the callbacks and flags together with the base binding's fields
 * in one JSON object.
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
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.adapter.ItemClickListener;
import com.uc.platform.home.ui.RoundConstraintLayout;

import java.io.IOException;

/**
 * Concrete binding that fills the seven image slots from the Article. A click on image slot n is
 * sent to the presenter as image position n - 1, together with the article and index.
 */
public class CardSevenImageContentInfoBindingImpl extends CardSevenImageContentInfoBinding implements ItemClickListener.ItemClickCallback {
    /**
     * Null tells mapBindings there are no included layouts and no id-only views to collect for
     * this layout.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * One listener per image, each made with its own source id. In a binding built with the
     * no-argument constructor they stay null unless readBindingJson sets them.
     */
    @Nullable
    private View.OnClickListener mCallback1;
    @Nullable
    private View.OnClickListener mCallback2;
    @Nullable
    private View.OnClickListener mCallback3;
    @Nullable
    private View.OnClickListener mCallback4;
    @Nullable
    private View.OnClickListener mCallback5;
    @Nullable
    private View.OnClickListener mCallback6;
    @Nullable
    private View.OnClickListener mCallback7;
    /**
     * Dirty bits: 1 is the article, 2 the presenter, 4 the index, and 8 a full rebind that also
     * attaches the click listeners. executeBindings clears all of them.
     */
    private long mDirtyFlags;

    public CardSevenImageContentInfoBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // The 8 is the card layout plus the seven images. The private constructor reads these
        // entries by position.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private CardSevenImageContentInfoBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // objArr[0] is the layout and objArr[1] to objArr[7] are the images in order. This must
        // match the parameter order of the base constructor.
        super(dataBindingComponent, view, 0, (RoundConstraintLayout) objArr[0],
                (ImageView) objArr[1], (ImageView) objArr[2], (ImageView) objArr[3],
                (ImageView) objArr[4], (ImageView) objArr[5],
                (ImageView) objArr[6], (ImageView) objArr[7]);
        // -1 marks everything dirty. invalidateAll then replaces that value with 8.
        this.mDirtyFlags = -1;
        // Data Binding finds the bound views through their tags, so the tags are cleared once the
        // views are held in fields.
        this.cardLayout.setTag(null);
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        this.thirdImage.setTag(null);
        this.fourthImage.setTag(null);
        this.fifthImage.setTag(null);
        this.sixthImage.setTag(null);
        this.seventhImage.setTag(null);
        // setRootTag stores this binding on the root view so it can be found from that view later.
        setRootTag(view);
        // Callback ids 1 to 7 map to image positions 0 to 6 in onItemClick. The order of creation
        // here does not matter; only the ids do.
        this.mCallback4 = new ItemClickListener(this, 4);
        this.mCallback6 = new ItemClickListener(this, 6);
        this.mCallback5 = new ItemClickListener(this, 5);
        this.mCallback1 = new ItemClickListener(this, 1);
        this.mCallback7 = new ItemClickListener(this, 7);
        this.mCallback2 = new ItemClickListener(this, 2);
        this.mCallback3 = new ItemClickListener(this, 3);
        // Called after all seven callbacks exist, because the full rebind it schedules attaches
        // them to the images.
        invalidateAll();
    }

    /**
     * Leaves every view, callback and variable null and mDirtyFlags at 0, and schedules no rebind.
     */
    public CardSevenImageContentInfoBindingImpl() {}

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This sets the flags instead of OR-ing them, so pending bits 1, 2 and 4 are dropped.
            // Bit 8 still passes the mask of 9 in executeBindings, so the article is bound anyway.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Bits 2 and 4 count as pending too, even though no view depends on them.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // BR.item is the id of the article variable. An unknown id returns false and changes
        // nothing.
        if (com.uc.platform.home.BR.item == variableId) {
            // A null article is accepted, and the next bind then loads every image with a null
            // URL.
            setArticle((Article) variable);
        } else if (com.uc.platform.home.BR.presenter == variableId) {
            setPresenter((FeedsChannelPresenter) variable);
        } else if (com.uc.platform.home.BR.index != variableId) {
            return false;
        } else {
            setIndex((Integer) variable);
        }
        return true;
    }

    @Override
    public final void setArticle(@Nullable Article article) {
        // Only the flag update is synchronized; the field itself is written outside the lock.
        this.mArticle = article;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // The article is reported under BR.item, the same id setVariable uses for it, so observers
        // know it as item.
        notifyPropertyChanged(com.uc.platform.home.BR.item);
        super.requestRebind();
    }

    @Override
    public final void setPresenter(@Nullable FeedsChannelPresenter feedsChannelPresenter) {
        this.mPresenter = feedsChannelPresenter;
        synchronized (this) {
            // Bits 2 and 4 cause no view updates in executeBindings. The presenter and index are
            // read only when a click arrives.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(com.uc.platform.home.BR.presenter);
        super.requestRebind();
    }

    @Override
    public final void setIndex(@Nullable Integer num) {
        this.mIndex = num;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(com.uc.platform.home.BR.index);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor registers 0 local fields, so there is no observed field whose
        // change would need handling.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and cleared under the lock, so a setter that runs during binding
            // marks its change for the next pass and does not lose it.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once, so all 21 values come from the same Article even if setArticle runs during
        // the bind.
        Article article = this.mArticle;
        // 9 is the article bit (1) plus the full-rebind bit (8). For example, flags of 4 (only the
        // index set) give 0 here, so no image is rebound. Flags of 8 or 9 give a non-zero value,
        // so all seven images are bound.
        long articleDirty = 9 & dirtyFlags;
        // url0 is initialised here because, unlike the other values, the null branch below does
        // not assign it.
        String url0 = null;
        String url1;
        String url2;
        String url3;
        String url4;
        String url5;
        String url6;
        int width0;
        int width1;
        int width2;
        int width3;
        int width4;
        int width5;
        int width6;
        int height0;
        int height1;
        int height2;
        int height3;
        int height4;
        int height5;
        int height6;
        // When the article is null but bit 1 or 8 is set, the images are still bound below, each
        // with a null URL and zero width and height.
        if (articleDirty == 0 || article == null) {
            url1 = null;
            url2 = null;
            url3 = null;
            url4 = null;
            url5 = null;
            url6 = null;
            width0 = 0;
            width1 = 0;
            width2 = 0;
            width3 = 0;
            width4 = 0;
            width5 = 0;
            width6 = 0;
            height0 = 0;
            height1 = 0;
            height2 = 0;
            height3 = 0;
            height4 = 0;
            height5 = 0;
            height6 = 0;
        } else {
            // The reads come in mixed order, but slot i always takes imageUrl(i), imageWidth(i)
            // and imageHeight(i) with the same i.
            url0 = article.imageUrl(0);
            width4 = article.imageWidth(4);
            height6 = article.imageHeight(6);
            width5 = article.imageWidth(5);
            url1 = article.imageUrl(1);
            width2 = article.imageWidth(2);
            url3 = article.imageUrl(3);
            height4 = article.imageHeight(4);
            url2 = article.imageUrl(2);
            url4 = article.imageUrl(4);
            height5 = article.imageHeight(5);
            width3 = article.imageWidth(3);
            height2 = article.imageHeight(2);
            url5 = article.imageUrl(5);
            height1 = article.imageHeight(1);
            url6 = article.imageUrl(6);
            height3 = article.imageHeight(3);
            width6 = article.imageWidth(6);
            width1 = article.imageWidth(1);
            width0 = article.imageWidth(0);
            height0 = article.imageHeight(0);
        }
        // Listeners are attached only on a full rebind, since the callbacks are created once in
        // the constructor.
        if ((dirtyFlags & 8) != 0) {
            // Listeners are paired by position, mCallback1 on firstImage through mCallback7 on
            // seventhImage, so a click on sixthImage reaches case 6 and reports position 5.
            this.firstImage.setOnClickListener(this.mCallback1);
            this.secondImage.setOnClickListener(this.mCallback2);
            this.thirdImage.setOnClickListener(this.mCallback3);
            this.fourthImage.setOnClickListener(this.mCallback4);
            this.fifthImage.setOnClickListener(this.mCallback5);
            this.sixthImage.setOnClickListener(this.mCallback6);
            this.seventhImage.setOnClickListener(this.mCallback7);
        }
        // For example, a setArticle on a card already bound leaves flags of 1, so this block
        // reloads all seven images while the listener block above is skipped.
        if (articleDirty != 0) {
            // firstImage gets image 0 of the article, and so on through seventhImage with image 6.
            ImageLoader.setPosterImage(this.firstImage, url0, width0, height0, 109);
            ImageLoader.setPosterImage(this.secondImage, url1, width1, height1, 109);
            ImageLoader.setPosterImage(this.thirdImage, url2, width2, height2, 109);
            ImageLoader.setPosterImage(this.fourthImage, url3, width3, height3, 109);
            ImageLoader.setPosterImage(this.fifthImage, url4, width4, height4, 109);
            ImageLoader.setPosterImage(this.sixthImage, url5, width5, height5, 109);
            ImageLoader.setPosterImage(this.seventhImage, url6, width6, height6, 109);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // hasPresenter is never reset, but every case returns, so only one case runs for each
        // click.
        int hasPresenter = 0;
        FeedsChannelPresenter feedsChannelPresenter;
        Integer num;
        switch (sourceId) {
            case 1:
                // Presenter, article and index are read when the click happens, not captured at
                // bind time, so a click after a setter reports the new values even before the
                // rebind.
                feedsChannelPresenter = this.mPresenter;
                Article article = this.mArticle;
                num = this.mIndex;
                if (feedsChannelPresenter != null) {
                    hasPresenter = 1;
                }
                if (hasPresenter != 0) {
                    feedsChannelPresenter.onImageClick(view, article, num.intValue(), 0);
                    return;
                }
                return;
            case 2:
                feedsChannelPresenter = this.mPresenter;
                Article article2 = this.mArticle;
                num = this.mIndex;
                if (feedsChannelPresenter != null) {
                    hasPresenter = 1;
                }
                if (hasPresenter != 0) {
                    feedsChannelPresenter.onImageClick(view, article2, num.intValue(), 1);
                    return;
                }
                return;
            case 3:
                feedsChannelPresenter = this.mPresenter;
                Article article3 = this.mArticle;
                num = this.mIndex;
                if (feedsChannelPresenter != null) {
                    hasPresenter = 1;
                }
                if (hasPresenter != 0) {
                    feedsChannelPresenter.onImageClick(view, article3, num.intValue(), 2);
                    return;
                }
                return;
            case 4:
                feedsChannelPresenter = this.mPresenter;
                Article article4 = this.mArticle;
                num = this.mIndex;
                if (feedsChannelPresenter != null) {
                    hasPresenter = 1;
                }
                if (hasPresenter != 0) {
                    feedsChannelPresenter.onImageClick(view, article4, num.intValue(), 3);
                    return;
                }
                return;
            case 5:
                feedsChannelPresenter = this.mPresenter;
                Article article5 = this.mArticle;
                num = this.mIndex;
                if (feedsChannelPresenter != null) {
                    hasPresenter = 1;
                }
                if (hasPresenter != 0) {
                    feedsChannelPresenter.onImageClick(view, article5, num.intValue(), 4);
                    return;
                }
                return;
            case 6:
                feedsChannelPresenter = this.mPresenter;
                Article article6 = this.mArticle;
                num = this.mIndex;
                if (feedsChannelPresenter != null) {
                    hasPresenter = 1;
                }
                if (hasPresenter != 0) {
                    feedsChannelPresenter.onImageClick(view, article6, num.intValue(), 5);
                    return;
                }
                return;
            case 7:
                feedsChannelPresenter = this.mPresenter;
                Article article7 = this.mArticle;
                num = this.mIndex;
                if (feedsChannelPresenter != null) {
                    hasPresenter = 1;
                }
                if (hasPresenter != 0) {
                    feedsChannelPresenter.onImageClick(view, article7, num.intValue(), 6);
                    return;
                }
                return;
            // The callbacks made in the constructor use only ids 1 to 7, so they never reach this
            // case.
            default:
                return;
        }
    }

    // Writes the click listeners and dirty flags, then the fields of the base binding.
    public final void writeBindingJson(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
            throws IOException {
        jsonWriter.beginObject();
        // Each callback has its own key. The write order here need not match the read side, which
        // dispatches on the key.
        if (this != this.mCallback4) {
            // 2667 is mCallback4's key, and readBindingJson has a matching case; each callback
            // below pairs its key with a case in the same way.
            nameWriter.writeName(jsonWriter, 2667);
            Class<View.OnClickListener> type = View.OnClickListener.class;
            View.OnClickListener callback = this.mCallback4;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, callback).write(jsonWriter, callback);
        }
        if (this != this.mCallback6) {
            nameWriter.writeName(jsonWriter, 2683);
            Class<View.OnClickListener> type = View.OnClickListener.class;
            View.OnClickListener callback = this.mCallback6;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, callback).write(jsonWriter, callback);
        }
        if (this != this.mCallback5) {
            nameWriter.writeName(jsonWriter, 2685);
            Class<View.OnClickListener> type = View.OnClickListener.class;
            View.OnClickListener callback = this.mCallback5;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, callback).write(jsonWriter, callback);
        }
        if (this != this.mCallback1) {
            nameWriter.writeName(jsonWriter, 2671);
            Class<View.OnClickListener> type = View.OnClickListener.class;
            View.OnClickListener callback = this.mCallback1;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, callback).write(jsonWriter, callback);
        }
        if (this != this.mCallback7) {
            nameWriter.writeName(jsonWriter, 2682);
            Class<View.OnClickListener> type = View.OnClickListener.class;
            View.OnClickListener callback = this.mCallback7;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, callback).write(jsonWriter, callback);
        }
        if (this != this.mCallback2) {
            nameWriter.writeName(jsonWriter, 2670);
            Class<View.OnClickListener> type = View.OnClickListener.class;
            View.OnClickListener callback = this.mCallback2;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, callback).write(jsonWriter, callback);
        }
        if (this != this.mCallback3) {
            nameWriter.writeName(jsonWriter, 2668);
            Class<View.OnClickListener> type = View.OnClickListener.class;
            View.OnClickListener callback = this.mCallback3;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, callback).write(jsonWriter, callback);
        }
        // The dirty flags are always written under key 28, with no guard.
        nameWriter.writeName(jsonWriter, 28);
        // The boxed flags are written with the adapter for long.class and read back in
        // readBindingJson with the Long adapter.
        Class<Long> type = long.class;
        Long dirtyFlags = mDirtyFlags;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, dirtyFlags).write(jsonWriter, dirtyFlags);
        // The base binding's fields go into this same object, after the callbacks and flags.
        writeJsonFields(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }

    // Reads the click listeners and dirty flags; other fields go to the base binding.
    public final void readBindingJson(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader fieldReader)
            throws IOException {
        // The reader must be at the start of an object; entries may come in any order and each is
        // consumed exactly once.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = fieldReader.nextFieldIndex(jsonReader);
            // The inner loop always ends with break after one pass, so each key is handled once.
            while (true) {
                boolean notNull = jsonReader.peek() != JsonToken.NULL;
                // These two keys are read past before the switch is reached.
                if (fieldIndex == 280 || fieldIndex == 430) {
                    jsonReader.skipValue();
                    break;
                }
                switch (fieldIndex) {
                    case 28:
                        // A JSON null leaves mDirtyFlags unchanged, whereas a null callback key
                        // sets that callback to null.
                        if (notNull) {
                            mDirtyFlags = gson.getAdapter(Long.class).read(jsonReader);
                        } else {
                            jsonReader.nextNull();
                        }
                        break;
                    case 2685:
                        if (notNull) {
                            // Reading a callback replaces the listener object, but it reaches an
                            // image only on the next bind with bit 8 set.
                            mCallback5 = gson.getAdapter(View.OnClickListener.class).read(jsonReader);
                        } else {
                            mCallback5 = null;
                            jsonReader.nextNull();
                        }
                        break;
                    case 2667:
                        if (notNull) {
                            mCallback4 = gson.getAdapter(View.OnClickListener.class).read(jsonReader);
                        } else {
                            mCallback4 = null;
                            jsonReader.nextNull();
                        }
                        break;
                    case 2668:
                        if (notNull) {
                            mCallback3 = gson.getAdapter(View.OnClickListener.class).read(jsonReader);
                        } else {
                            mCallback3 = null;
                            jsonReader.nextNull();
                        }
                        break;
                    case 2670:
                        if (notNull) {
                            mCallback2 = gson.getAdapter(View.OnClickListener.class).read(jsonReader);
                        } else {
                            mCallback2 = null;
                            jsonReader.nextNull();
                        }
                        break;
                    case 2671:
                        if (notNull) {
                            mCallback1 = gson.getAdapter(View.OnClickListener.class).read(jsonReader);
                        } else {
                            mCallback1 = null;
                            jsonReader.nextNull();
                        }
                        break;
                    case 2682:
                        if (notNull) {
                            mCallback7 = gson.getAdapter(View.OnClickListener.class).read(jsonReader);
                        } else {
                            mCallback7 = null;
                            jsonReader.nextNull();
                        }
                        break;
                    case 2683:
                        if (notNull) {
                            mCallback6 = gson.getAdapter(View.OnClickListener.class).read(jsonReader);
                        } else {
                            mCallback6 = null;
                            jsonReader.nextNull();
                        }
                        break;
                    default:
                        // Any other key goes to the base readJsonField, which handles the view and
                        // variable fields.
                        readJsonField(gson, jsonReader, fieldIndex);
                        break;
                }
                break;
            }
        }
        // endObject needs every entry consumed, which each branch does by reading, skipping or
        // calling nextNull.
        jsonReader.endObject();
    }
}
