/*
 * Binds one Article to a card of five rounded images, a group holding a count label, and a
 * transition name on the third image, and sends image taps to a FeedsChannelPresenter with the
 * article slot of the tapped image. Setters store the article, presenter or position, set a bit in
 * mDirtyFlags and request a rebind. executeBindings snapshots the bits, and masks 0x9, 0xd and 0x8
 * decide which views it touches. Five ItemClickListener objects call onItemClick with ids that map
 * onto article slots in the same shuffled order executeBindings uses for the images.
 * writeJsonFields and readJsonFields keep the listener fields and the flags in one JSON object
 * under numeric keys the two methods share.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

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
import com.uc.platform.home.ui.RoundConstraintLayout;
import com.uc.platform.home.ui.RoundImageView;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * Binds one Article to a five-image card. It implements ItemClickCallback so that all five image
 * listeners report back here with a source id.
 */
public class CardFiveImageContentInfoBindingImpl extends CardFiveImageContentInfoBinding implements ItemClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // dirty bits: 0x1 item, 0x2 presenter, 0x4 index, 0x8 full rebind
    private long mDirtyFlags;
    /**
     * The digit in each name is the callback id, not the view: mOnClickCallback5 serves imageFirst
     * and mOnClickCallback1 serves imageThird, as wired in executeBindings.
     */
    @Nullable
    private View.OnClickListener mOnClickCallback4;
    @Nullable
    private View.OnClickListener mOnClickCallback5;
    @Nullable
    private View.OnClickListener mOnClickCallback1;
    @Nullable
    private View.OnClickListener mOnClickCallback2;
    @Nullable
    private View.OnClickListener mOnClickCallback3;

    static {
        // Views 8 and 9 have ids but no binding expressions. They only need slots in the bindings
        // array, which is why mapBindings is asked for 10 slots (0–9).
        sViewsWithIds.put(R.id.iv_card_five_image_content_info_more_container, 8);
        sViewsWithIds.put(R.id.iv_card_five_image_content_info_more, 9);
    }

    public CardFiveImageContentInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Ten slots: 0 is the root, 1 to 5 the images, 6 the group and 7 the title, all cleared of
        // tags below, while 8 and 9 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CardFiveImageContentInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each bindings slot is cast to the view type the layout puts at that index. If the
        // layout's view order changes without these casts changing, construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
                , (RoundConstraintLayout) bindings[0]
                , (Group) bindings[6]
                , (RoundImageView) bindings[5]
                , (RoundImageView) bindings[4]
                , (ImageView) bindings[9]
                , (ImageView) bindings[8]
                , (RoundImageView) bindings[1]
                , (RoundImageView) bindings[3]
                , (RoundImageView) bindings[2]
                , (TextView) bindings[7]
                );
        // All bits set, so nothing is treated as clean before the first pass. invalidateAll below
        // then replaces this with the full-rebind bit alone.
        this.mDirtyFlags = -1L;
        // Clears the tags mapBindings used to locate these views, leaving the tag slot free after
        // binding.
        this.rootLayout.setTag(null);
        this.imageGroup.setTag(null);
        this.imageFirst.setTag(null);
        this.imageSecond.setTag(null);
        this.imageThird.setTag(null);
        this.imageFourth.setTag(null);
        this.imageFifth.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        mOnClickCallback4 = new ItemClickListener(this, 4);
        mOnClickCallback5 = new ItemClickListener(this, 5);
        mOnClickCallback1 = new ItemClickListener(this, 1);
        mOnClickCallback2 = new ItemClickListener(this, 2);
        mOnClickCallback3 = new ItemClickListener(this, 3);
        // This leaves the flags at 0x8 and schedules the first pass, which binds every view and
        // attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is included in both the 0x9 and 0xd masks in executeBindings. That makes
                // every view rebind and reattaches the listeners.
                mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // A snapshot holding only 0x2 still counts as pending, though the pass it causes changes
        // no view.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A variable of the wrong type throws ClassCastException in the typed setter. Unknown ids
        // return false so the caller can tell the variable is not part of this layout.
        if (BR.item == variableId) {
            setArticle((Article) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((FeedsChannelPresenter) variable);
        }
        else if (BR.index == variableId) {
            setPosition((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setArticle(@Nullable Article article) {
        // The field is written before the dirty bit is set. A pass triggered by this bit therefore
        // reads the new value.
        this.article = article;
        synchronized(this) {
            // Bit 0x1 is in both 0x9 and 0xd, so the images, visibility, count text and transition
            // name are all redone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public final void setPresenter(@Nullable FeedsChannelPresenter presenter) {
        // Bit 0x2 is in none of the masks in executeBindings, so changing only the presenter
        // redraws nothing. onItemClick reads the presenter at click time instead.
        this.presenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public final void setPosition(@Nullable Integer position) {
        this.position = position;
        synchronized(this) {
            // Example: with only 0x4 set, the 0xd block runs but the 0x9 block inside it is
            // skipped. Only the transition name is recomputed and set on imageThird, and images
            // and listeners stay untouched.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.index);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Example: after invalidateAll the snapshot is 0x8, which matches all three masks, so
        // every step runs. After setArticle alone it is 0x1, and every step except the listener
        // wiring runs.
        long dirtyFlags = 0;
        int imageFirstVisibility = 0;
        int imageSecondVisibility = 0;
        int imageGroupVisibility = 0;
        boolean articleImageFourShow = false;
        boolean articleImageFiveShow = false;
        boolean articleMoreCountShow = false;
        String articleMoreCountDisplay = null;
        String imageFirstUrl = null;
        int imageFirstWidth = 0;
        int imageFirstHeight = 0;
        String imageSecondUrl = null;
        int imageSecondWidth = 0;
        int imageSecondHeight = 0;
        String imageThirdUrl = null;
        int imageThirdWidth = 0;
        int imageThirdHeight = 0;
        String imageFourthUrl = null;
        int imageFourthWidth = 0;
        int imageFourthHeight = 0;
        String imageFifthUrl = null;
        int imageFifthWidth = 0;
        int imageFifthHeight = 0;
        String imageThirdTransitionName = null;

        synchronized(this) {
            // The bits are snapshotted and cleared under the lock. A setter that runs during this
            // pass sets fresh bits and gets another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Article article = this.article;
        // The position is needed only for the transition name; image data, visibility and count
        // text ignore it.
        Integer position = this.position;
        // 0xd means item, index or full rebind. The transition name depends on both the article
        // and the position.
        if ((dirtyFlags & 0xdL) != 0) {
            // 0x9 means item or full rebind. Image data, visibility and the count text depend only
            // on the article.
            if ((dirtyFlags & 0x9L) != 0) {
                // With a null article, URLs stay null, sizes stay 0 and all flags stay false. The
                // first and second images then become INVISIBLE and the group becomes GONE.
                if (article != null) {
                    articleImageFourShow = article.imageFourShow();
                    // The article's image slots map to views out of screen order: slot 0 →
                    // imageThird, 1 → imageFifth, 2 → imageFourth, 3 → imageSecond, 4 →
                    // imageFirst. The click indices in onItemClick follow the same mapping.
                    imageThirdUrl = article.imageUrl(0);
                    imageFirstWidth = article.imageWidth(4);
                    articleMoreCountDisplay = article.imageMoreCountDisplay();
                    imageFifthUrl = article.imageUrl(1);
                    imageFourthWidth = article.imageWidth(2);
                    articleMoreCountShow = article.imageMoreCountShow();
                    imageSecondUrl = article.imageUrl(3);
                    imageFirstHeight = article.imageHeight(4);
                    imageFourthUrl = article.imageUrl(2);
                    articleImageFiveShow = article.imageFiveShow();
                    imageFirstUrl = article.imageUrl(4);
                    imageSecondWidth = article.imageWidth(3);
                    imageFourthHeight = article.imageHeight(2);
                    imageFifthHeight = article.imageHeight(1);
                    imageSecondHeight = article.imageHeight(3);
                    imageFifthWidth = article.imageWidth(1);
                    imageThirdWidth = article.imageWidth(0);
                    imageThirdHeight = article.imageHeight(0);
                }
                if((dirtyFlags & 0x9L) != 0) { if(articleImageFourShow) {dirtyFlags |= 0x80L;} else {dirtyFlags |= 0x40L;} }
                if((dirtyFlags & 0x9L) != 0) { if(articleMoreCountShow) {dirtyFlags |= 0x20L;} else {dirtyFlags |= 0x10L;} }
                if((dirtyFlags & 0x9L) != 0) { if(articleImageFiveShow) {dirtyFlags |= 0x200L;} else {dirtyFlags |= 0x100L;} }
                // INVISIBLE (4) keeps the view's layout space so the remaining images keep their
                // positions. GONE (8) for the group removes it from layout entirely.
                imageSecondVisibility = ((articleImageFourShow) ? (0) : (4));
                // Example: imageMoreCountShow false gives 8, GONE, for the group, while titleView
                // below still gets the count text.
                imageGroupVisibility = ((articleMoreCountShow) ? (0) : (8));
                imageFirstVisibility = ((articleImageFiveShow) ? (0) : (4));
            }

            // A null position unboxes to 0.
            int positionInteger = ViewDataBinding.safeUnbox(position);

            // With a null article the name stays null, and on API 21 and above that null is still
            // set on imageThird.
            if (article != null) {
                // The name is derived from the position, so the third image on different cards
                // gets different transition names.
                imageThirdTransitionName = article.shareElementTransName(positionInteger);
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.imageGroup.setVisibility(imageGroupVisibility);
            this.imageFirst.setVisibility(imageFirstVisibility);
            // Each call takes the URL, width and height read for that view's slot, with the same
            // final 320 for all five. For the first two images, visibility is set before the load
            // starts.
            ImageLoader.setPosterImage(imageFirst, imageFirstUrl, imageFirstWidth, imageFirstHeight, 320);
            this.imageSecond.setVisibility(imageSecondVisibility);
            ImageLoader.setPosterImage(imageSecond, imageSecondUrl, imageSecondWidth, imageSecondHeight, 320);
            ImageLoader.setPosterImage(imageThird, imageThirdUrl, imageThirdWidth, imageThirdHeight, 320);
            ImageLoader.setPosterImage(imageFourth, imageFourthUrl, imageFourthWidth, imageFourthHeight, 320);
            ImageLoader.setPosterImage(imageFifth, imageFifthUrl, imageFifthWidth, imageFifthHeight, 320);
            // titleView is updated on every 0x9 pass, whatever the group's visibility.
            TextViewBindingAdapter.setText(this.titleView, articleMoreCountDisplay);
        }
        // The listeners never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            this.imageFirst.setOnClickListener(mOnClickCallback5);
            this.imageSecond.setOnClickListener(mOnClickCallback4);
            this.imageThird.setOnClickListener(mOnClickCallback1);
            this.imageFourth.setOnClickListener(mOnClickCallback3);
            this.imageFifth.setOnClickListener(mOnClickCallback2);
        }
        // setTransitionName exists only from API 21. The guard avoids calling it on older
        // platforms.
        if ((dirtyFlags & 0xdL) != 0 && getBuildSdkInt() >= 21) {
            imageThird.setTransitionName(imageThirdTransitionName);
        }
    }

    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {

        // The last argument is the article image slot, matching the slot that view's image came
        // from; for example, id 4 is imageSecond, slot 3.
        switch(sourceId) {
            // Each case reads presenter, article and position from the fields when the tap
            // happens, so a tap sees the latest setter values even if no pass has run since.
            case 4: {
                FeedsChannelPresenter presenter = this.presenter;
                Article article = this.article;
                Integer position = this.position;
                if (presenter != null) {
                    presenter.onImageClick(callbackArg_0, article, position.intValue(), 3);
                }
                break;
            }
            case 5: {
                FeedsChannelPresenter presenter = this.presenter;
                Article article = this.article;
                Integer position = this.position;
                if (presenter != null) {
                    presenter.onImageClick(callbackArg_0, article, position.intValue(), 4);
                }
                break;
            }
            // Id 1 is imageThird, which shows slot 0 and also carries the transition name.
            case 1: {
                FeedsChannelPresenter presenter = this.presenter;
                Article article = this.article;
                Integer position = this.position;
                if (presenter != null) {
                    presenter.onImageClick(callbackArg_0, article, position.intValue(), 0);
                }
                break;
            }
            case 2: {
                FeedsChannelPresenter presenter = this.presenter;
                Article article = this.article;
                Integer position = this.position;
                if (presenter != null) {
                    presenter.onImageClick(callbackArg_0, article, position.intValue(), 1);
                }
                break;
            }
            case 3: {
                FeedsChannelPresenter presenter = this.presenter;
                Article article = this.article;
                Integer position = this.position;
                if (presenter != null) {
                    presenter.onImageClick(callbackArg_0, article, position.intValue(), 2);
                }
                break;
            }
        }
    }

    @Override
    public boolean onFieldChange(int id, Object object, int fieldId) {
        // No observable fields are registered, so field changes never trigger a rebind.
        return false;
    }

    /**
     * Each field is written under a numeric key that must match a case in readJsonFields. The
     * inherited fields follow via toJsonBody.
     */
    public final void writeJsonFields(Gson gson, JsonWriter out, _OptimizedJsonWriter namewriter) throws IOException {
        out.beginObject();
        // Only a listener that is the binding itself is left out; any other value, null included,
        // goes out under its key.
        if (this != this.mOnClickCallback4) {
            // Keys map to listeners as 0xB7F to mOnClickCallback5, 0xB81 to 4, 0xB82 to 3, 0xB83
            // to 2 and 0xB84 to 1; readJsonFields must use the same pairs.
            namewriter.writeName(out, 0xB81);
            _GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, this.mOnClickCallback4).write(out, this.mOnClickCallback4);
        }
        if (this != this.mOnClickCallback5) {
            namewriter.writeName(out, 0xB7F);
            _GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, this.mOnClickCallback5).write(out, this.mOnClickCallback5);
        }
        if (this != this.mOnClickCallback1) {
            namewriter.writeName(out, 0xB84);
            _GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, this.mOnClickCallback1).write(out, this.mOnClickCallback1);
        }
        if (this != this.mOnClickCallback2) {
            namewriter.writeName(out, 0xB83);
            _GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, this.mOnClickCallback2).write(out, this.mOnClickCallback2);
        }
        if (this != this.mOnClickCallback3) {
            namewriter.writeName(out, 0xB82);
            _GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, this.mOnClickCallback3).write(out, this.mOnClickCallback3);
        }
        // The flags are always written, boxed, under 0x1C, the key readJsonFields reads them from.
        namewriter.writeName(out, 0x1C);
        Long dirtyFlags = this.mDirtyFlags;
        _GsonUtil.getTypeAdapter(gson, long.class, dirtyFlags).write(out, dirtyFlags);
        // The inherited fields go into the same JSON object, so endObject has to stay after this
        // call.
        toJsonBody(gson, out, namewriter);
        out.endObject();
    }
    /**
     * The next token is peeked before dispatch without being consumed. A JSON null clears the
     * listener field and then skips the token.
     */
    public final void readJsonFields(Gson gson, JsonReader in, _OptimizedJsonReader fieldindexreader) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int valueIndex_ = fieldindexreader.nextFieldIndex(in);
            boolean notJsonNull_ = in.peek() != JsonToken.NULL;
            switch(valueIndex_) {
                case 0xB81: {
                    if (notJsonNull_) {
                        this.mOnClickCallback4 = (View.OnClickListener) gson.getAdapter(View.OnClickListener.class).read(in);
                    }
                    else {
                        this.mOnClickCallback4 = null;
                        // nextNull consumes the null token, so the next hasNext and name read
                        // start at the following entry.
                        in.nextNull();
                    }
                    break;
                }
                case 0xB7F: {
                    if (notJsonNull_) {
                        this.mOnClickCallback5 = (View.OnClickListener) gson.getAdapter(View.OnClickListener.class).read(in);
                    }
                    else {
                        this.mOnClickCallback5 = null;
                        in.nextNull();
                    }
                    break;
                }
                case 0xB84: {
                    if (notJsonNull_) {
                        this.mOnClickCallback1 = (View.OnClickListener) gson.getAdapter(View.OnClickListener.class).read(in);
                    }
                    else {
                        this.mOnClickCallback1 = null;
                        in.nextNull();
                    }
                    break;
                }
                case 0xB83: {
                    if (notJsonNull_) {
                        this.mOnClickCallback2 = (View.OnClickListener) gson.getAdapter(View.OnClickListener.class).read(in);
                    }
                    else {
                        this.mOnClickCallback2 = null;
                        in.nextNull();
                    }
                    break;
                }
                case 0xB82: {
                    if (notJsonNull_) {
                        this.mOnClickCallback3 = (View.OnClickListener) gson.getAdapter(View.OnClickListener.class).read(in);
                    }
                    else {
                        this.mOnClickCallback3 = null;
                        in.nextNull();
                    }
                    break;
                }
                case 0x1C: {
                    if (notJsonNull_) {
                        // A JSON null leaves the current flags untouched, unlike the listener
                        // keys, which are set to null.
                        this.mDirtyFlags = (Long) gson.getAdapter(Long.class).read(in);
                    }
                    else {
                        in.nextNull();
                    }
                    break;
                }
                // The values for these two keys are read and discarded.
                case 0x118:
                // 0x118 and 0x1AE are 280 and 430, the same indices the eight-image binding also
                // reads past.
                case 0x1AE:
                    in.skipValue();
                    break;
                // Keys not handled here fall through to readField.
                default: {
                    readField(gson, in, valueIndex_);
                    break;
                }
            }
        }
        // No dirty bit is set and no rebind is requested, so restored flags and listeners take
        // effect only at a later pass. Listeners already attached to the views stay attached.
        in.endObject();
    }

    /**
     * This leaves every field at its default: no views, flags 0 and null listeners, and it
     * schedules no pass.
     */
    public CardFiveImageContentInfoBindingImpl() {
    }
}
