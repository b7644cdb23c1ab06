/*
 * Binds an article's hot-comment area to three ConstraintLayouts, showing or hiding each one from
 * the article's hot comment count and its hideComment flag. Each setter stores its variable, ORs a
 * dirty bit and requests a rebind. executeBindings later takes the bits under the lock and applies
 * the visibilities, and on a full invalidation it also attaches the click listeners. Each listener
 * is an ItemClickListener that carries id 1, 2 or 3 and calls back into onItemClick.
 * writeFieldsWithListeners and readFieldsWithListeners save this class's listeners and flags by
 * numeric id, then hand the inherited fields to writeFields and readField, so both sides must
 * agree on every id.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.BR;
import com.uc.platform.home.R;
import com.uc.platform.home.adapter.ItemClickListener;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.publisher.widget.at.AtUserTextView;

import java.io.IOException;

/**
 * Shows or hides header, content and footer from the article's hot comment count. Clicks on all
 * three are routed to presenter.onCommentClick. Dirty bits: 0x1 item, 0x2 presenter, 0x4 index,
 * 0x8 full invalidation.
 */
public class CardCommentInfoBindingImpl extends CardCommentInfoBinding implements
    ItemClickListener.ItemClickCallback {

    /**
     * Null means this layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only two views are looked up by id. They fill slots 3 and 4 of the five slots
        // mapBindings returns.
        sViewsWithIds = new SparseIntArray();
        // mapBindings puts this view in slot 3, which the private constructor passes as the last
        // view argument of the superclass constructor. Changing the slot number changes which
        // field receives the view.
        sViewsWithIds.put(R.id.two_text_view_2, 3);
        // Slot 4 is passed as the third view argument, so swapping this number with the one above
        // would swap the two text views.
        sViewsWithIds.put(R.id.text_view_2, 4);
    }

    /**
     * Setters, invalidateAll, hasPendingBindings and executeBindings read and write this field
     * only inside synchronized (this).
     */
    private long mDirtyFlags;

    /**
     * Carries id 3 and is attached to footerLayout, so a footer click reaches case 3 of
     * onItemClick.
     */
    @Nullable
    private View.OnClickListener mCallback13;

    /**
     * Carries id 2 and is attached to contentLayout.
     */
    @Nullable
    private View.OnClickListener mCallback12;

    /**
     * Carries id 1 and is attached to headerLayout.
     */
    @Nullable
    private View.OnClickListener mCallback11;

    /**
     * The number 5 is the size of the slot array that mapBindings fills from the root. The private
     * constructor reads indexes 0 to 4 of that array.
     */
    public CardCommentInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5,
            sIncludes, sViewsWithIds));
    }

    private CardCommentInfoBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // The casts must follow the parameter order of CardCommentInfoBinding's constructor. Slots
        // 0, 1 and 2 are ConstraintLayouts, and slots 3 and 4 are the text views mapped by id.
        super(bindingComponent, root, 0,
            (ConstraintLayout) bindings[0],
            (ConstraintLayout) bindings[2],
            (AtUserTextView) bindings[4],
            (ConstraintLayout) bindings[1],
            (AtUserTextView) bindings[3]);
        // invalidateAll below narrows this to 0x8 and requests the first rebind.
        this.mDirtyFlags = -1;
        // mapBindings has already used the view tags, so they are cleared here.
        this.headerLayout.setTag(null);
        this.footerLayout.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new ItemClickListener(this, 3);
        mCallback12 = new ItemClickListener(this, 2);
        mCallback11 = new ItemClickListener(this, 1);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x8 alone still applies listeners and visibilities, because
            // the visibility checks use mask 0x9.
            mDirtyFlags = 0x8L;
        }
        // Only schedules the pass. The views change later, when executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including 0x2 and 0x4, although those update no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any variable id this layout does not declare, and changes no state in
        // that case.
        boolean variableSet = true;
        // Each branch casts the value to the variable's type. A value of the wrong type throws
        // ClassCastException, while null passes through.
        if (BR.item == variableId) {
            setArticle((Article) variable);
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
    public final void setArticle(@Nullable Article Item) {
        // The field is written before the flag is set under the lock, so the pass that consumes
        // the flag sees the new article.
        this.mItem = Item;
        synchronized (this) {
            // 0x1 is inside mask 0x9, so a new article recomputes all three visibilities.
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property callbacks that BR.item changed. The views themselves wait for
        // the rebind requested next.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public final void setPresenter(@Nullable FeedsChannelPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            // executeBindings never tests 0x2. Clicks read mPresenter when they happen, so no view
            // needs updating.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public final void setIndex(@Nullable Integer Index) {
        this.mIndex = Index;
        synchronized (this) {
            // 0x4 is likewise never tested. The click handler passes the current mIndex.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.index);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are taken and cleared under the lock. A setter running during this pass
            // therefore marks work for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The article is read once, so every check in this pass uses the same object even if
        // setArticle runs meanwhile.
        Article item = mItem;

        int visibilityHeaderLayout = 0;
        int visibilityFooterLayout = 0;
        int visibilityContentLayout = 0;
        boolean itemHideComment = false;
        boolean showHeaderLayout = false;
        boolean javaLangIntegerGT2 = false;
        boolean javaLangIntegerGT0 = false;

        // Example: a count of 1 gives footer GONE and content VISIBLE. A count of 2 or more shows
        // both, and 0 or a null item hides both. Bits 0x10 through 0x800 are set only in the local
        // copy, and of them only 0x20 is read again.
        if ((dirtyFlags & 0x9L) != 0) {
            // read item.hotCmtCount()
            int itemHotCmtCount = (item != null) ? item.hotCmtCount() : 0;
            // The footer needs at least two hot comments, while content needs just one, so a count
            // of 1 shows content alone.
            javaLangIntegerGT2 = itemHotCmtCount >= 2;
            javaLangIntegerGT0 = itemHotCmtCount > 0;
            if (javaLangIntegerGT2) {
                // These branch bits exist only in the local copy and are never stored back into
                // mDirtyFlags.
                dirtyFlags |= 0x200L;
            } else {
                dirtyFlags |= 0x100L;
            }
            if (javaLangIntegerGT0) {
                dirtyFlags |= 0x20L;
                dirtyFlags |= 0x800L;
            } else {
                dirtyFlags |= 0x10L;
                dirtyFlags |= 0x400L;
            }

            // read item.hotCmtCount() >= 2 ? View.VISIBLE : View.GONE
            visibilityFooterLayout = javaLangIntegerGT2 ? View.VISIBLE : View.GONE;
            // read item.hotCmtCount() > 0 ? View.VISIBLE : View.GONE
            visibilityContentLayout = javaLangIntegerGT0 ? View.VISIBLE : View.GONE;
        }

        // hideComment is read only when the count is positive. Otherwise it stays false.
        if ((dirtyFlags & 0x20L) != 0) {
            // read item.hideComment()
            itemHideComment = item != null ? item.hideComment() : false;
        }

        // The header needs a positive count and hideComment false. For example, count 3 with
        // hideComment true shows content and footer but no header.
        if ((dirtyFlags & 0x9L) != 0) {
            // header is shown only when there are hot comments that are not hidden
            showHeaderLayout = javaLangIntegerGT0 && (dirtyFlags & 0x20L) != 0 && !itemHideComment;
            // Bits 0x80 and 0x40 record the header decision only locally. Nothing after this reads
            // them.
            if (showHeaderLayout) {
                dirtyFlags |= 0x80L;
            } else {
                dirtyFlags |= 0x40L;
            }
            // A null item gives a count of 0, so the header is GONE as well.
            visibilityHeaderLayout = showHeaderLayout ? View.VISIBLE : View.GONE;
        }

        // Listeners are attached only on a full invalidation, which the constructor triggers once.
        if ((dirtyFlags & 0x8L) != 0) {
            // Header, content and footer get ids 1, 2 and 3. Because every case makes the same
            // presenter call, the mapping only decides which case runs.
            this.headerLayout.setOnClickListener(mCallback11);
            this.footerLayout.setOnClickListener(mCallback13);
            this.contentLayout.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // All three visibilities are applied together, using the values computed in this pass.
            this.headerLayout.setVisibility(visibilityHeaderLayout);
            this.footerLayout.setVisibility(visibilityFooterLayout);
            this.contentLayout.setVisibility(visibilityContentLayout);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int i, android.view.View callbackArg_0) {

        // All three ids make the same call. A null presenter turns the click into a no-op. Item
        // and index are read at click time, so the latest values are passed.
        switch (i) {
            // Header clicks arrive here.
            case 1: {
                // localize variables for thread safety
                FeedsChannelPresenter presenter = mPresenter;
                boolean presenterJavaLangObjectNull = false;
                Article item = mItem;
                Integer index = mIndex;

                // The flag is true when a presenter is present.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onCommentClick(item, index);
                }
                break;
            }
            // Content clicks arrive here.
            case 2: {
                // localize variables for thread safety
                FeedsChannelPresenter presenter = mPresenter;
                boolean presenterJavaLangObjectNull = false;
                Article item = mItem;
                Integer index = mIndex;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onCommentClick(item, index);
                }
                break;
            }
            // Footer clicks arrive here.
            case 3: {
                // localize variables for thread safety
                FeedsChannelPresenter presenter = mPresenter;
                boolean presenterJavaLangObjectNull = false;
                Article item = mItem;
                Integer index = mIndex;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onCommentClick(item, index);
                }
                break;
            }
        }
    }

    /**
     * Writes the listeners under 2930, 2931 and 2912 and the flags under 28, then the base fields,
     * all inside one object. readFieldsWithListeners expects these same ids.
     */
    public final void writeFieldsWithListeners(Gson gson, JsonWriter jsonWriter,
        proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        // The listeners, the flags and the inherited fields all go inside this single object,
        // which readFieldsWithListeners consumes as a whole.
        jsonWriter.beginObject();
        // A field is skipped only when it refers to this binding itself. Otherwise it is written
        // under its id.
        if (this != this.mCallback13) {
            nameWriter.writeName(jsonWriter, 2930);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, this.mCallback13).write(jsonWriter, this.mCallback13);
        }
        if (this != this.mCallback12) {
            nameWriter.writeName(jsonWriter, 2931);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, this.mCallback12).write(jsonWriter, this.mCallback12);
        }
        if (this != this.mCallback11) {
            nameWriter.writeName(jsonWriter, 2912);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, this.mCallback11).write(jsonWriter, this.mCallback11);
        }
        // The flags are always written because a primitive can never refer back to this binding.
        nameWriter.writeName(jsonWriter, 28);
        // Boxed so it can be handed to the type adapter as an object value.
        Long dirtyFlags = mDirtyFlags;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, dirtyFlags).write(jsonWriter, dirtyFlags);
        // The inherited fields share this object, so on reading they reach readField through the
        // default branch.
        writeFields(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }

    /**
     * Reads an object written by writeFieldsWithListeners. Ids not handled here fall through to
     * readField.
     */
    public final void readFieldsWithListeners(Gson gson, JsonReader jsonReader,
        proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
        // The loop reads one name and one value per pass until the object has no more members.
        jsonReader.beginObject();

        while (jsonReader.hasNext()) {
            // Maps the next member name to the numeric id that the switch below dispatches on.
            final int i = fieldIndexReader.nextFieldIndex(jsonReader);

            // The break at the end of the loop body means the switch runs exactly once for each
            // field.
            while (true) {
                boolean notNull = jsonReader.peek() != JsonToken.NULL;
                switch (i) {
                    // Values under these two ids are consumed and discarded without changing any
                    // state.
                    case 280:
                    case 430:
                        jsonReader.skipValue();
                        break;
                    case 28: {
                        // A null flags value leaves mDirtyFlags unchanged, unlike the listener
                        // fields, which become null.
                        if (notNull) {
                            // The value is read as a Long and unboxed into the primitive field.
                            this.mDirtyFlags = (Long) gson.getAdapter(Long.class).read(jsonReader);
                        } else {
                            jsonReader.nextNull();
                        }
                        break;
                    }
                    case 2930: {
                        if (notNull) {
                            this.mCallback13 = (View.OnClickListener) gson.getAdapter(View.OnClickListener.class).read(jsonReader);
                        } else {
                            this.mCallback13 = null;
                            jsonReader.nextNull();
                        }
                        break;
                    }
                    case 2931: {
                        if (notNull) {
                            this.mCallback12 = (View.OnClickListener) gson.getAdapter(View.OnClickListener.class).read(jsonReader);
                        } else {
                            this.mCallback12 = null;
                            jsonReader.nextNull();
                        }
                        break;
                    }
                    case 2912: {
                        if (notNull) {
                            this.mCallback11 = (View.OnClickListener) gson.getAdapter(View.OnClickListener.class).read(jsonReader);
                        } else {
                            this.mCallback11 = null;
                            jsonReader.nextNull();
                        }
                        break;
                    }
                    default: {
                        // readField consumes the value for inherited ids, and skips values for any
                        // other id.
                        readField(gson, jsonReader, i);
                        break;
                    }
                }
                break;
            }
        }

        // Fails if any member of the object is still unread, which the loop above prevents.
        jsonReader.endObject();
    }

    /**
     * Leaves the views and listeners null and mDirtyFlags at 0, so hasPendingBindings reports
     * false until something sets a bit.
     */
    public CardCommentInfoBindingImpl() {
    }

    /**
     * No observable fields are registered, so a field change never triggers a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Because this always returns false, only the setters and invalidateAll ever schedule
        // work.
        return false;
    }
}
