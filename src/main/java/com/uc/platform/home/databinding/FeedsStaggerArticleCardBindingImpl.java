/*
 * Concrete binding for the stagger article card. Construction maps the inflated layout into a
 * seven-slot array, passes the pieces to the base class, tags the root and invalidates everything.
 * The item, index and presenter setters store their value, set a dirty bit and request a rebind,
 * and change callbacks from observed objects set bits of their own. executeBindings takes and
 * clears the bits under the lock, works out topic and author visibility from the item, pushes
 * item, index and presenter into the four child bindings, then runs each child's bindings. toJson2
 * and fromJson2 extend the base serialization with the dirty flags under name index 28.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.BR;
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.feeds.ui.LongClickFrameLayout;
import com.uc.platform.home.ui.RoundConstraintLayout;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * Only the item, index and presenter setters cause any child binding to change; the content
 * binding is held but not bound.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class FeedsStaggerArticleCardBindingImpl extends FeedsStaggerArticleCardBinding {

    // Seven bindings in total: 0 is the root, 1 to 4 are the included topic, author, title and
    // interactive layouts, and 5 and 6 are the views with ids.
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    // Maps view ids to slots 5 and 6 so mapBindings places the card container and the barrier
    // where the private constructor casts them.
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The includes sit under slot 0, the root. The slot array pairs topic with 1, author with
        // 2, title with 3 and interactive with 4, which is how the private constructor casts them.
        sIncludes.setIncludes(0, new String[]{"stagger_card_topic_info", "stagger_card_author_info", "stagger_card_title_info", "stagger_card_interactive_info"}, new int[]{1, 2, 3, 4}, new int[]{R.layout.stagger_card_topic_info, R.layout.stagger_card_author_info, R.layout.stagger_card_title_info, R.layout.stagger_card_interactive_info});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_content_container, 5);
        sViewsWithIds.put(R.id.barrier_topic_info, 6);
    }

    // Bits 0x1 to 0x10 are set by child and content changes, 0x20 by item, 0x40 by index and 0x80
    // by presenter. 0x100 means rebind everything.
    private long mDirtyFlags;

    // Leaves the child bindings null and mDirtyFlags 0. invalidateAll, hasPendingBindings and
    // setLifecycleOwner dereference the children, so those must be assigned, for example through
    // fromJson2, before any of those calls.
    public FeedsStaggerArticleCardBindingImpl() {
    }

    public FeedsStaggerArticleCardBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings fills the seven-slot array described above; the slot numbers must match the
        // casts in the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FeedsStaggerArticleCardBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slot to field: 6 barrier, 5 card container, 0 root, 2 author, 4 interactive, 3 title, 1
        // topic. A mismatch with sIncludes or sViewsWithIds would raise a ClassCastException here.
        super(bindingComponent, root, 5, (Barrier) bindings[6], (LongClickFrameLayout) bindings[5], (RoundConstraintLayout) bindings[0], (StaggerCardAuthorInfoBinding) bindings[2], (StaggerCardInteractiveInfoBinding) bindings[4], (StaggerCardTitleInfoBinding) bindings[3], (StaggerCardTopicInfoBinding) bindings[1]);
        // All bits are set here, but invalidateAll below replaces them with 0x100 before any
        // binding runs.
        mDirtyFlags = -1L;
        // Clearing the root tag before setRootTag lets the root be tagged with this binding.
        this.root.setTag(null);
        // Links the root view to this binding.
        setRootTag(root);
        // Sets the full-rebind bit and asks for a first rebind, so the views get populated without
        // any setter being called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all pending bits with the full-rebind bit 0x100, which every mask in
            // executeBindings includes.
            mDirtyFlags = 0x100L;
        }
        // Child bindings keep their own dirty state, so each one is invalidated as well.
        topicInfo.invalidateAll();
        authorInfo.invalidateAll();
        titleInfo.invalidateAll();
        interactiveInfo.invalidateAll();
        // Asks for a rebind after all children are invalidated, so the pass sees them all dirty.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit counts, including 0x1 to 0x10 from child and content changes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent can still have a dirty child, so each child is checked in turn.
        if (topicInfo.hasPendingBindings()) {
            return true;
        }
        if (authorInfo.hasPendingBindings()) {
            return true;
        }
        if (titleInfo.hasPendingBindings()) {
            return true;
        }
        if (interactiveInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Ids not listed here return false so the caller knows this binding has no such variable.
        if (BR.item == variableId) {
            // The cast throws ClassCastException if the value has the wrong type for the id; a
            // null passes.
            setItem((Article) variable);
        } else if (BR.index == variableId) {
            setIndex((Integer) variable);
        } else if (BR.presenter == variableId) {
            setPresenter((FeedsChannelPresenter) variable);
        } else if (BR.ContentBinding == variableId) {
            // Unlike the other three, this path sets no dirty bit and requests no rebind.
            setContentBinding((ViewDataBinding) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable final Article Item) {
        this.mItem = Item;
        synchronized (this) {
            // 0x20 falls inside the 0x120 mask in executeBindings, so an item change rebinds
            // visibility and the article in all four children.
            mDirtyFlags |= 0x20L;
        }
        // Lets observers of this binding see that BR.item changed.
        notifyPropertyChanged(BR.item);
        // The field is stored before the bit is set, so a rebind triggered here sees the new
        // value.
        super.requestRebind();
    }

    @Override
    public final void setIndex(@Nullable final Integer Index) {
        this.mIndex = Index;
        synchronized (this) {
            // 0x40 falls only inside the 0x140 mask, so an index change alone leaves the item and
            // presenter bindings untouched.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.index);
        super.requestRebind();
    }

    @Override
    public final void setPresenter(@Nullable final FeedsChannelPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            // 0x80 falls only inside the 0x180 mask.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public final void setContentBinding(@Nullable final ViewDataBinding ContentBinding) {
        // Only stores the value: no dirty bit is set and no rebind is requested. executeBindings
        // never reads this field.
        this.mContentBinding = ContentBinding;
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        // The owner goes to this binding first and then to each child, so the whole tree shares
        // one owner.
        super.setLifecycleOwner(lifecycleOwner);
        topicInfo.setLifecycleOwner(lifecycleOwner);
        authorInfo.setLifecycleOwner(lifecycleOwner);
        titleInfo.setLifecycleOwner(lifecycleOwner);
        interactiveInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // The local ids follow the order the observed objects were registered: 0 topic, 1 author,
        // 2 title, 3 interactive, 4 content. Any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onTopicInfoChanged(fieldId);
            case 1:
                return onAuthorInfoChanged(fieldId);
            case 2:
                return onTitleInfoChanged(fieldId);
            case 3:
                return onInteractiveInfoChanged(fieldId);
            case 4:
                return onContentChanged(fieldId);
        }
        return false;
    }

    // The set bit 0x1 is not part of any mask tested in executeBindings; it only keeps
    // hasPendingBindings true until the next pass.
    private boolean onTopicInfoChanged(final int fieldId) {
        // Only a whole-object change marks this binding dirty; a change to a single property
        // returns false.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
            return true;
        }
    }

    private boolean onAuthorInfoChanged(final int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
            return true;
        }
    }

    private boolean onTitleInfoChanged(final int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4L;
            return true;
        }
    }

    private boolean onInteractiveInfoChanged(final int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x8L;
            return true;
        }
    }

    // Bit 0x10 is likewise outside every mask in executeBindings, so a content change triggers no
    // rebinding of the children's values here.
    private boolean onContentChanged(final int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x10L;
            return true;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. Setters that run during binding set
        // fresh bits and cause another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals, so one pass uses a single snapshot even if a setter
        // runs meanwhile.
        Article item = mItem;
        Integer index = mIndex;
        FeedsChannelPresenter presenter = mPresenter;
        boolean itemShowTopicDesc = false;
        int topicDescVisibility = 0;
        int authorInfoVisibility = 0;
        // 0x120 means the item changed or a full rebind was requested.
        if ((dirtyFlags & 0x120L) != 0) {
            // With a null item, showTopicDesc stays false, so author info is shown and topic info
            // is hidden.
            if (item != null) {
                // Example: showTopicDesc true gives topicDescVisibility VISIBLE and
                // authorInfoVisibility GONE; false gives the reverse.
                itemShowTopicDesc = item.showTopicDesc();
            }
            if ((dirtyFlags & 0x120L) != 0) {
                if (itemShowTopicDesc) {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                }
            }
            // Topic and author info never show together; exactly one of the two is VISIBLE.
            topicDescVisibility = itemShowTopicDesc ? View.VISIBLE : View.GONE;
            authorInfoVisibility = itemShowTopicDesc ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x120L) != 0) {
            // Visibility is set on each child's root view directly, not through the child's own
            // bindings.
            this.authorInfo.getRoot().setVisibility(authorInfoVisibility);
            // Example: a full rebind (0x100) matches all three masks, so every child receives
            // item, index and presenter; setIndex alone gives 0x40, and only the 0x140 block runs.
            this.authorInfo.setArticle(item);
            this.interactiveInfo.setItem(item);
            this.titleInfo.setArticle(item);
            this.topicInfo.getRoot().setVisibility(topicDescVisibility);
            this.topicInfo.setArticle(item);
        }
        // 0x140 means the index changed or a full rebind; 0x180 means the presenter changed or a
        // full rebind.
        if ((dirtyFlags & 0x140L) != 0) {
            this.authorInfo.setIndex(index);
            this.interactiveInfo.setIndex(index);
            this.titleInfo.setIndex(index);
            this.topicInfo.setIndex(index);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            this.authorInfo.setPresenter(presenter);
            this.interactiveInfo.setPresenter(presenter);
            this.titleInfo.setPresenter(presenter);
            this.topicInfo.setPresenter(presenter);
        }
        // Children bind immediately, so they reflect the values passed down above within the same
        // pass.
        executeBindingsOn(topicInfo);
        // The children run in order topic, author, title, interactive, the same order as the
        // contained-binding observer ids 0 to 3.
        executeBindingsOn(authorInfo);
        executeBindingsOn(titleInfo);
        executeBindingsOn(interactiveInfo);
    }

    // Same shape as toJson but with one extra leading field for the dirty flags.
    public final void toJson2(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) throws IOException {
        writer.beginObject();
        // The dirty flags go under name index 28, ahead of the shared fields; fromJson2 reads
        // index 28 back into mDirtyFlags.
        nameWriter.writeName(writer, 28);
        // Read without the lock, so a setter running at the same time may or may not be reflected
        // in the written value.
        long value_dirtyFlags = mDirtyFlags;
        // Written with the primitive long adapter; fromJson2 reads it back with the boxed Long
        // adapter.
        _GsonUtil.getTypeAdapter(gson, long.class, value_dirtyFlags)
                .write(writer, value_dirtyFlags);
        // The remaining fields use the same name indexes as the base class, so readField can
        // restore them.
        writeFields(gson, writer, nameWriter);
        writer.endObject();
    }

    // Name index 28 carries the dirty flags; every other index goes to the base class reader.
    public final void fromJson2(Gson gson, JsonReader reader, _OptimizedJsonReader nameReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // nextFieldIndex consumes the name, leaving the reader on its value.
            final int fieldIndex = nameReader.nextFieldIndex(reader);
            // Every path through the switch falls to the break below, so the body runs once per
            // name and each value is consumed exactly once.
            while (true) {
                final JsonToken token = reader.peek();
                final boolean parsed = token != JsonToken.NULL;
                switch (fieldIndex) {
                    case 28: {
                        // A null value leaves mDirtyFlags unchanged, unlike readField, which sets
                        // null fields to null.
                        if (parsed) {
                            // The boxed Long is unboxed into the long field; the value must be a
                            // JSON number the Long adapter accepts.
                            mDirtyFlags = (Long) gson.getAdapter(Long.class)
                                    .read(reader);
                        } else {
                            reader.nextNull();
                        }
                        break;
                    }
                    // Values under 280 and 430 are consumed and discarded without touching any
                    // field.
                    case 280:
                    case 430:
                        reader.skipValue();
                        break;
                    default:
                        // Shared indexes restore base fields; any other index ends in readField's
                        // skipValue.
                        readField(gson, reader, fieldIndex);
                }
                break;
            }
        }
        // Fails if any value was left unconsumed.
        reader.endObject();
    }
}
