/*
 * Binds an article, a list index and a presenter onto a feed card made of six included sub-card
 * layouts and a comment spacer. Each setter stores its value, sets its own dirty bit and requests
 * a rebind. Later, executeBindings takes the bits under the lock, works out each sub-card's
 * visibility from the article, pushes the article, index and presenter into the sub-cards and runs
 * their bindings at once. The observed local fields set bits 0x1 to 0x40 only when the whole
 * object changes. The JSON methods write and read the spacer and the pending flags by numeric
 * field id, and hand every other field to the superclass helpers.
 */
package com.uc.platform.home.databinding;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.BR;

import java.io.IOException;

/**
 * Binding for a feed card whose root holds six included sub-card bindings and a comment spacer;
 * seven observed local fields, each with its own dirty bit.
 */
public class FeedsArticleCardBindingImpl extends FeedsArticleCardBinding  {
    
    /**
     * Unlike the view constructor below, this one maps no bindings and never calls invalidateAll,
     * so commentSpacer stays null and dirtyFlags stays 0 until something sets them, for example
     * readFeedsCardJson.
     */
    public FeedsArticleCardBindingImpl()
    {
        super();
    }
    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    static {
        // Ten binding slots: 0 is the root, 1 the comment spacer, 2 to 7 the included layouts, 8
        // and 9 the views found by id.
        includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        // The includes live under slot 0, and their binding indexes 2 to 7 follow the order of the
        // layout names.
        includedLayouts.setIncludes(0, 
            new String[] {"card_author_info", "card_desc_info", "card_author_topic_info", "card_title_info", "card_interactive_info", "card_comment_info"},
            new int[] {2, 3, 4, 5, 6, 7},
            new int[] {com.uc.platform.home.R.layout.card_author_info, com.uc.platform.home.R.layout.card_desc_info, com.uc.platform.home.R.layout.card_author_topic_info, com.uc.platform.home.R.layout.card_title_info, com.uc.platform.home.R.layout.card_interactive_info, com.uc.platform.home.R.layout.card_comment_info});
    }
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray viewIdMap;
    static {
        viewIdMap = new android.util.SparseIntArray();
        // Views looked up by id take the slots after the includes, which is why the constructor
        // reads the barrier and the container from 8 and 9.
        viewIdMap.put(com.uc.platform.home.R.id.barrier_topic_info, 8);
        viewIdMap.put(com.uc.platform.home.R.id.card_content_container, 9);
    }
    // views
    @androidx.annotation.NonNull
    private android.view.View commentSpacer;
    /**
     * Holds one bit per change: 0x1 to 0x40 for the observed fields, 0x80 for item, 0x100 for
     * index, 0x200 for presenter and 0x400 for everything. Outside the constructor and the JSON
     * methods, every read and write happens inside synchronized(this).
     */
    private long dirtyFlags;

    public FeedsArticleCardBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent,@androidx.annotation.NonNull android.view.View root) {
        // Ten must match the slot count in includedLayouts, or mapBindings has no room for indexes
        // 8 and 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap));
    }
    private FeedsArticleCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The casts follow the slot layout from mapBindings, so changing a slot index there means
        // changing it here too.
        super(bindingComponent, root, 7
            , (androidx.constraintlayout.widget.Barrier) bindings[8]
            , (com.uc.platform.home.databinding.CardAuthorInfoBinding) bindings[2]
            , (com.uc.platform.home.databinding.CardAuthorTopicInfoBinding) bindings[4]
            , (com.uc.platform.home.databinding.CardCommentInfoBinding) bindings[7]
            , (com.uc.platform.home.feeds.ui.LongClickFrameLayout) bindings[9]
            , (com.uc.platform.home.databinding.CardDescInfoBinding) bindings[3]
            , (com.uc.platform.home.databinding.CardInteractiveInfoBinding) bindings[6]
            , (com.uc.platform.home.databinding.CardTitleInfoBinding) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Every bit is set until invalidateAll narrows the flags to the single full-rebind bit.
        this.dirtyFlags = -1L;
        // Once the views have been mapped, the lookup tags on the root layout and the spacer are
        // cleared.
        this.constraintLayout.setTag(null);
        this.commentSpacer = (android.view.View) bindings[1];
        this.commentSpacer.setTag(null);
        // Stores this binding on the root view, so the binding can later be found from that view.
        setRootTag(root);
        // Forces a first bind, so the sub-cards get their visibility and variables before anything
        // is shown.
        invalidateAll();
    }

    /**
     * Marks the whole card and every included binding for rebinding, then schedules one pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is the bit that stands for everything: executeBindings tests it together
                // with each variable bit (0x480, 0x500, 0x600).
                dirtyFlags = 0x400L;
        }
        // The included bindings keep their own flags, so each one is invalidated as well. That way
        // the sub-cards rebind in full on the next pass, and not only for the values pushed from
        // here.
        cardAuthorInfo.invalidateAll();
        cardDescInfo.invalidateAll();
        cardAuthorTopicInfo.invalidateAll();
        cardTitleInfo.invalidateAll();
        cardInteractiveInfo.invalidateAll();
        cardCommentInfo.invalidateAll();
        // One scheduled pass is enough, because this card's executeBindings runs the sub-card
        // bindings itself.
        requestRebind();
    }

    /**
     * True if this card or any included binding still has work, so the caller does not skip nested
     * changes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The local flags are checked under the lock, and the nested checks run after it is
            // released, so this card's lock is never held while a sub-card is asked.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (cardAuthorInfo.hasPendingBindings()) {
            return true;
        }
        if (cardDescInfo.hasPendingBindings()) {
            return true;
        }
        if (cardAuthorTopicInfo.hasPendingBindings()) {
            return true;
        }
        if (cardTitleInfo.hasPendingBindings()) {
            return true;
        }
        if (cardInteractiveInfo.hasPendingBindings()) {
            return true;
        }
        if (cardCommentInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for an unknown id, so the caller can tell the variable was not taken.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Each known id is cast to its type before the setter runs, so a value of the wrong type
        // throws ClassCastException; null passes the cast.
        boolean variableSet = true;
        if (com.uc.platform.home.BR.item == variableId) {
            setItem((com.uc.platform.home.feeds.data.bean.Article) variable);
        }
        else if (com.uc.platform.home.BR.index == variableId) {
            setIndex((java.lang.Integer) variable);
        }
        else if (com.uc.platform.home.BR.presenter == variableId) {
            setPresenter((com.uc.platform.home.feeds.presenter.FeedsChannelPresenter) variable);
        }
        else if (com.uc.platform.home.BR.ContentBinding == variableId) {
            setIncludedBinding((androidx.databinding.ViewDataBinding) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setIncludedBinding(@androidx.annotation.Nullable androidx.databinding.ViewDataBinding ContentBinding) {
        // Only stores the reference; no dirty bit is set, and executeBindings never reads this
        // field.
        this.includedBinding = ContentBinding;
    }
    @Override
    public final void setItem(@androidx.annotation.Nullable com.uc.platform.home.feeds.data.bean.Article Item) {
        this.item = Item;
        synchronized(this) {
            // 0x80 is item; executeBindings joins it with 0x400 in the 0x480 test.
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(com.uc.platform.home.BR.item);
        // The rebind is only scheduled here; the new item reaches the sub-cards when
        // executeBindings runs.
        super.requestRebind();
    }
    @Override
    public final void setIndex(@androidx.annotation.Nullable java.lang.Integer Index) {
        // Null is accepted and is later passed to every sub-card as it is.
        this.index = Index;
        synchronized(this) {
            // 0x100 is index; it is tested as part of 0x500.
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(com.uc.platform.home.BR.index);
        super.requestRebind();
    }
    @Override
    public final void setPresenter(@androidx.annotation.Nullable com.uc.platform.home.feeds.presenter.FeedsChannelPresenter Presenter) {
        // The presenter goes out to the sub-cards only on a pass where bit 0x200 or 0x400 is set.
        this.presenter = Presenter;
        synchronized(this) {
            // 0x200 is presenter; it is tested as part of 0x600.
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(com.uc.platform.home.BR.presenter);
        super.requestRebind();
    }

    /**
     * Hands the owner to each included binding so their observed data follow the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The superclass call comes first, so this binding moves to the new owner before its
        // sub-cards do.
        super.setLifecycleOwner(lifecycleOwner);
        cardAuthorInfo.setLifecycleOwner(lifecycleOwner);
        cardDescInfo.setLifecycleOwner(lifecycleOwner);
        cardAuthorTopicInfo.setLifecycleOwner(lifecycleOwner);
        cardTitleInfo.setLifecycleOwner(lifecycleOwner);
        cardInteractiveInfo.setLifecycleOwner(lifecycleOwner);
        cardCommentInfo.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field ids 0 to 6 match the seven fields given to the superclass; each marks one of
     * bits 0x1 to 0x40.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onAuthorInfoChanged(fieldId);
            case 1 :
                return onDescInfoChanged(fieldId);
            case 2 :
                return onAuthorTopicChanged(fieldId);
            case 3 :
                return onCommentInfoChanged(fieldId);
            case 4 :
                return onInteractiveChanged(fieldId);
            case 5 :
                return onTitleInfoChanged(fieldId);
            case 6 :
                return onBannerChanged(fieldId);
        }
        // Any other id is not one of this card's fields, so no bit is set and false is returned.
        return false;
    }
    /**
     * Only a change to all properties (BR._all) marks the field; a change to one named property
     * returns false and sets no bit.
     */
    private boolean onAuthorInfoChanged(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onDescInfoChanged(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onAuthorTopicChanged(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onCommentInfoChanged(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onInteractiveChanged(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleInfoChanged(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 6 uses bit 0x40, the highest of the observed-field bits and just below the item
     * bit 0x80.
     */
    private boolean onBannerChanged(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes the flags and clears them under the lock, so changes that come in during the bind set
     * new bits for a later pass.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean itemShowDescInfo = false;
        boolean flag = false;
        int cAuthorTopicInfoCardAuthorTopicInfoVMGoneAuthorTopicInfoView = 0;
        int authorTopicInfoVisibility = 0;
        boolean itemHideComment = false;
        int carditemFlag1 = 0;
        int itemHideCommentViewVISIBLEViewGONE = 0;
        // Each field is read once into a local, so the whole pass works from one set of values
        // even if a setter changes a field during it.
        java.lang.Integer index = this.index;
        com.uc.platform.home.feeds.data.bean.Article item = this.item;
        com.uc.platform.home.feeds.presenter.FeedsChannelPresenter presenter = this.presenter;

        // 0x480 means the item changed (0x80) or a full rebind is due (0x400). An observed-field
        // bit alone, such as 0x1, passes none of the three tests and only reruns the sub-cards.
        if ((dirtyFlags & 0x480L) != 0) {
                // A null item leaves all three flags false: the author row shows, the topic and
                // description rows are gone, and the spacer is gone.
                if (item != null) {
                    itemShowDescInfo = item.showDescInfo();
                    itemHideComment = item.hideComment();
                    flag = item.showAuthorTopicInfo();
                }
            // These branch bits are set only in the local copy and are read by no later step.
            if((dirtyFlags & 0x480L) != 0) {
                if(itemShowDescInfo) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            if((dirtyFlags & 0x480L) != 0) {
                if(itemHideComment) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x480L) != 0) {
                if(flag) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                }
            }

                // The author row and the author-topic row are opposites: flag true shows the topic
                // row and hides the author row.
                cAuthorTopicInfoCardAuthorTopicInfoVMGoneAuthorTopicInfoView = flag ? View.GONE : View.VISIBLE;
                authorTopicInfoVisibility = flag ? View.VISIBLE : View.GONE;
                // Example: an item with showAuthorTopicInfo true, showDescInfo false and
                // hideComment false gives author GONE, topic VISIBLE, description GONE and spacer
                // GONE.
                carditemFlag1 = itemShowDescInfo ? View.VISIBLE : View.GONE;
                // The spacer shows when the comment is hidden, and is gone when the comment shows.
                itemHideCommentViewVISIBLEViewGONE = itemHideComment ? View.VISIBLE : View.GONE;
        }

        // Visibility and the item are pushed only on a full rebind or an item change; index and
        // presenter go out on their own bits below.
        if ((dirtyFlags & 0x480L) != 0) {
            // The item is also handed to rows that were just made GONE, so a hidden sub-card still
            // holds the current article.
            this.cardAuthorInfo.getRoot().setVisibility(cAuthorTopicInfoCardAuthorTopicInfoVMGoneAuthorTopicInfoView);
            cardAuthorInfo.setArticle(item);
            this.cardAuthorTopicInfo.getRoot().setVisibility(authorTopicInfoVisibility);
            cardAuthorTopicInfo.setArticle(item);
            cardCommentInfo.setArticle(item);
            this.cardDescInfo.getRoot().setVisibility(carditemFlag1);
            cardDescInfo.setItem(item);
            cardInteractiveInfo.setItem(item);
            cardTitleInfo.setArticle(item);
            this.commentSpacer.setVisibility(itemHideCommentViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x500L) != 0) {
            // Example: setIndex(3) alone sets 0x100, so only the 0x500 test passes. Every sub-card
            // gets 3, and visibility and the item are left as they were.
            cardAuthorInfo.setIndex(index);
            cardAuthorTopicInfo.setIndex(index);
            cardCommentInfo.setIndex(index);
            cardDescInfo.setIndex(index);
            cardInteractiveInfo.setIndex(index);
            cardTitleInfo.setIndex(index);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            // A null presenter is passed on as it is; nothing here checks for it.
            cardAuthorInfo.setPresenter(presenter);
            cardAuthorTopicInfo.setPresenter(presenter);
            cardCommentInfo.setPresenter(presenter);
            cardDescInfo.setPresenter(presenter);
            cardInteractiveInfo.setPresenter(presenter);
            cardTitleInfo.setPresenter(presenter);
        }
        // Runs the included bindings now, so the card and its sub-cards are drawn from the same
        // state.
        executeBindingsOn(cardAuthorInfo);
        // Each sub-card is run here even when none of this card's tests passed, which lets changes
        // made inside a sub-card be drawn in the same pass.
        executeBindingsOn(cardDescInfo);
        executeBindingsOn(cardAuthorTopicInfo);
        executeBindingsOn(cardTitleInfo);
        executeBindingsOn(cardInteractiveInfo);
        executeBindingsOn(cardCommentInfo);
    }

    // Writes this binding as a JSON object; field names are written by numeric id.
    public final void writeFeedsCardJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
            throws IOException {
        // Names go through nameWriter as numbers rather than strings.
        writer.beginObject();
        // The field is skipped only when it is this very object, so a null spacer is still
        // written.
        if ((Object) this != this.commentSpacer) {
            // 4408 is the spacer's id, and readFeedsCardJson reads the spacer back under that same
            // id.
            nameWriter.writeName(writer, 4408);
            Class<View> type = View.class;
            View commentSpacer = this.commentSpacer;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, commentSpacer).write(writer, commentSpacer);
        }
        // 28 is the field id of the pending flags.
        nameWriter.writeName(writer, 28);
        Class<Long> type = long.class;
        // The long is boxed so it can go through the Long adapter; the flags are written as they
        // stand, pending bits included.
        Long flags = dirtyFlags;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, flags).write(writer, flags);
        // The superclass fields follow the spacer and the flags inside the same JSON object.
        writeFields(gson, writer, nameWriter);
        writer.endObject();
    }

    /**
     * Reads an object keyed by numeric field ids; ids it does not own are passed to the
     * article-card reader.
     */
    public final void readFeedsCardJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader nameReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // Turns each name into the numeric id that the branches below compare against.
            int fieldId = nameReader.nextFieldIndex(reader);
            // The inner loop runs only once per field; every path ends in break, which moves on to
            // the next name.
            while (true) {
                int hasValue;
                // Null is checked before the id, so both the spacer and the flags can tell a JSON
                // null from a real value.
                if (reader.peek() != JsonToken.NULL) {
                    hasValue = 1;
                } else {
                    hasValue = 0;
                }
                if (fieldId != 28) {
                    // Ids 280 and 430 are not read here; their values are skipped.
                    if (fieldId == 280 || fieldId == 430) {
                        reader.skipValue();
                        break;
                    }
                    if (fieldId != 4408) {
                        // Every other id goes to readField with its value still unread, whether or
                        // not that value is null.
                        readField(gson, reader, fieldId);
                        break;
                    }
                    if (hasValue != 0) {
                        commentSpacer = (View) gson.getAdapter(View.class).read(reader);
                        break;
                    }
                    // A JSON null sets the spacer to null and then falls through to consume that
                    // null value.
                    commentSpacer = null;
                } else if (hasValue != 0) {
                    // The value read replaces the flags whole; this happens with no lock and no
                    // rebind request.
                    dirtyFlags = (Long) gson.getAdapter(Long.class).read(reader);
                    break;
                }
                // A null value for the flags keeps the current flags and only consumes the null.
                reader.nextNull();
                break;
            }
        }
        // Fails if the reader is not at the end of the object, which means every field value must
        // have been consumed.
        reader.endObject();
    }
}
