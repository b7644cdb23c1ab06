/*
 * Binds an Article, a Boolean, a TopicActivityCMSData and an Integer index onto the topic feed
 * views, and sends clicks on seven views to a FeedsTopicPresenter. Each setter stores its
 * variable, ORs one dirty bit under the lock on this and requests a rebind. executeBindings later
 * takes a snapshot of the bits and updates only the views whose mask matches. The click listeners
 * are ItemClickListener objects created in the constructor, each with a source id that onItemClick
 * switches on; it reads the current presenter, article or activity data at click time. writeJson6
 * and readJson6 move the listeners and the flags to and from JSON, around the parent's writeFields
 * and readField.
 */
package com.uc.platform.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.uc.platform.home.BR;
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.data.bean.TopicActivityCMSData;
import com.uc.platform.home.adapter.ItemClickListener;
import com.uc.platform.home.tracking.ArticleUtil;
import com.uc.platform.home.topic.presenter.FeedsTopicPresenter;
import com.uc.platform.home.topic.presenter.FeedsTopicPresenter.Companion.PublishPermissionCallback;
import com.uc.platform.service.module.base.IPermissionService;
import com.uc.platform.service.module.locator.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

/**
 * Binding for the topic feed layout; it also handles item clicks for this layout. Dirty bits: 0x1
 * article, 0x2 presenter, 0x4 enabled, 0x8 activityData, 0x10 index, 0x20 rebind everything. The
 * presenter bit is in no rebind mask, so a new presenter changes no view and is only read when a
 * click happens.
 */
public class FragmentFeedTopicBindingImpl extends FragmentFeedTopicBinding implements ItemClickListener.ItemClickCallback {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled in the static block below, which runs before any constructor can pass it to
     * mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id that has no binding expression to its slot in the bindings array. The
        // slots must stay below 27, the array size passed to mapBindings; slots 0 to 11 are the
        // tagged views that the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.feed_topic_detail_top_banner, 12);
        sViewsWithIds.put(R.id.titlebar, 13);
        sViewsWithIds.put(R.id.backBtn, 14);
        sViewsWithIds.put(R.id.constraint_indicator, 15);
        sViewsWithIds.put(R.id.text_view2, 16);
        sViewsWithIds.put(R.id.two_text_view, 17);
        sViewsWithIds.put(R.id.stickTitleView, 18);
        sViewsWithIds.put(R.id.topic_info, 19);
        sViewsWithIds.put(R.id.feed_topic_detail_top_cover_shadow, 20);
        sViewsWithIds.put(R.id.activity_banner_icon, 21);
        sViewsWithIds.put(R.id.page_bar, 22);
        sViewsWithIds.put(R.id.view, 23);
        sViewsWithIds.put(R.id.pager_container, 24);
        sViewsWithIds.put(R.id.commentIcon, 25);
        sViewsWithIds.put(R.id.commentText, 26);
    }
    /**
     * The setters OR their bit into this, invalidateAll replaces the whole value, and
     * executeBindings copies and zeroes it, all under the lock on this. The seven listener fields
     * below are created once in the constructor and attached to views only on a full rebind.
     */
    private long mDirtyFlags;
    // OnClickListener
    @Nullable
    private android.view.View.OnClickListener mClickListener6;
    @Nullable
    private android.view.View.OnClickListener mClickListener1;
    @Nullable
    private android.view.View.OnClickListener mClickListener7;
    @Nullable
    private android.view.View.OnClickListener mClickListener2;
    @Nullable
    private android.view.View.OnClickListener mClickListener3;
    @Nullable
    private android.view.View.OnClickListener mClickListener5;
    @Nullable
    private android.view.View.OnClickListener mClickListener4;

    /**
     * Hands the private constructor the array that mapBindings builds from root, sIncludes and
     * sViewsWithIds.
     */
    public FragmentFeedTopicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the length of the bindings array, so slot indexes run from 0 to 26; the highest
        // slot in use is 26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentFeedTopicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, not slot order. A slot whose view type
        // does not match its cast throws ClassCastException, and a slot of the right type but the
        // wrong view quietly binds the wrong view.
        super(bindingComponent, root, 0
            , (com.uc.platform.home.ui.RoundConstraintLayout) bindings[8]
            , (com.uc.platform.home.ui.RoundImageView) bindings[21]
            , (android.widget.ImageView) bindings[14]
            , (com.uc.platform.home.ui.RoundConstraintLayout) bindings[11]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.view.View) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[12]
            , (com.uc.platform.home.ui.RoundImageView) bindings[5]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.viewpager.widget.ViewPager) bindings[24]
            , (com.uc.platform.home.topic.ui.StickTitleView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[23]
            );
        // invalidateAll below overwrites this with 0x20 before any bind can run.
        this.mDirtyFlags = -1L;
        // Clears the tags that mapBindings used to locate these views, so they don't stay on the
        // views after inflation.
        this.cardLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.headerLayout.setTag(null);
        this.footerLayout.setTag(null);
        this.bottomLayout.setTag(null);
        this.videoCover.setTag(null);
        this.authorText.setTag(null);
        this.timeText.setTag(null);
        this.moreIcon.setTag(null);
        this.readCountText.setTag(null);
        this.commentCountText.setTag(null);
        this.tagLayout.setTag(null);
        // Links root to this binding once the child tags have been cleared.
        setRootTag(root);
        // listeners
        mClickListener6 = new com.uc.platform.home.adapter.ItemClickListener(this, 6);
        mClickListener1 = new com.uc.platform.home.adapter.ItemClickListener(this, 1);
        mClickListener7 = new com.uc.platform.home.adapter.ItemClickListener(this, 7);
        mClickListener2 = new com.uc.platform.home.adapter.ItemClickListener(this, 2);
        mClickListener3 = new com.uc.platform.home.adapter.ItemClickListener(this, 3);
        mClickListener5 = new com.uc.platform.home.adapter.ItemClickListener(this, 5);
        mClickListener4 = new com.uc.platform.home.adapter.ItemClickListener(this, 4);
        // Called last, so all seven listeners already exist when the first full bind attaches
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask in executeBindings, so a full invalidation recomputes
                // every expression and reattaches the listeners. Plain assignment also drops any
                // pending per-variable bits.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the rebind-everything bit 0x20, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for ids this layout does not bind. A value of the wrong type throws
        // ClassCastException from the cast. BR.showTitleBarTip feeds setEnabled.
        if (BR.item == variableId) {
            setArticle((Article) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((FeedsTopicPresenter) variable);
        }
        else if (BR.showTitleBarTip == variableId) {
            setEnabled((Boolean) variable);
        }
        else if (BR.activityItem == variableId) {
            setActivityData((TopicActivityCMSData) variable);
        }
        else if (BR.index == variableId) {
            setIndex((Integer) variable);
        }
        else {
            // An unknown id leaves every field and dirty bit untouched.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setArticle(@Nullable Article article) {
        // The field is written before the dirty bit, so a bind pass that sees bit 0x1 also reads
        // the new article.
        this.article = article;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners hear about BR.item first; requestRebind then schedules the pass that
        // will find bit 0x1.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public final void setPresenter(@Nullable FeedsTopicPresenter presenter) {
        // onItemClick reads this.presenter when a click happens, so a new presenter works on the
        // next click without waiting for a bind. The next pass still clears bit 0x2.
        this.presenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public final void setEnabled(@Nullable Boolean enabled) {
        // A null value is stored as null; safeUnbox in executeBindings turns it into false, which
        // hides tagLayout.
        this.enabled = enabled;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showTitleBarTip);
        super.requestRebind();
    }
    @Override
    public final void setActivityData(@Nullable TopicActivityCMSData activityData) {
        // Only whether it is null gets bound to a view. onItemClick source 4 passes the object
        // itself to onBannerClick.
        this.activityData = activityData;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.activityItem);
        super.requestRebind();
    }
    @Override
    public final void setIndex(@Nullable Integer index) {
        // A null index unboxes to 0 in executeBindings, so it colors the views as index 0 would.
        this.index = index;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.index);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot the flags and clear them under the lock. A setter that runs during this
            // pass then marks its bit for the next pass instead of being lost. The variables are
            // read once into locals, so one pass works on one consistent set of values.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.uc.platform.home.feeds.data.bean.Article article = this.article;
        java.lang.Boolean enabled = this.enabled;
        com.uc.platform.home.feeds.data.bean.TopicActivityCMSData activityData = this.activityData;
        java.lang.Integer index = this.index;

        // These defaults apply when a group's mask does not match. Each one is written to a view
        // only under that same mask, so a default never reaches a view.
        java.lang.String articleCover1 = null;
        java.lang.String articleSummary1 = null;
        int enabledViewVISIBLEViewGONE = 0;
        boolean activityDataNull1 = false;
        int activityDataNullViewGONEViewVISIBLE = 0;
        boolean indexEquals0 = false;
        boolean indexEquals1 = false;
        int indexEquals0ReadCountTextAndroidCol = 0;
        int indexEquals1PublishCommentTextAndro1 = 0;

        // 0x21 means the article changed or everything was invalidated. With a null article, the
        // cover and summary stay null and are bound as null.
        if ((dirtyFlags & 0x21L) != 0) {
            // read article.imageOrThumbnailUrl()
            if(article != null) {
                articleCover1 = article.imageOrThumbnailUrl();
            }

        }
        // Same mask as the block above, reading the same article local.
        if ((dirtyFlags & 0x21L) != 0) {
            // read article.getSummary(); the title is read but not bound
            if(article != null) {
                articleSummary1 = article.getSummary();
                article.getTitle();
            }

        }

        // Mask 0x24 is bit 0x4 (enabled) or bit 0x20 (full rebind). Example: after
        // setEnabled(true) the flags are 0x4, so this block and the tagLayout write run, tagLayout
        // becomes VISIBLE, and no other view changes.
        if ((dirtyFlags & 0x24L) != 0) {
            // safeUnbox maps a null Boolean to false, so a missing flag hides tagLayout (GONE).
            boolean enabled1 = ViewDataBinding.safeUnbox(enabled);
            if ((dirtyFlags & 0x24L) != 0) {
                // These branch bits go only into the local copy; mDirtyFlags is already zero and
                // stays so.
                dirtyFlags |= enabled1 ? 0x2000L : 0x1000L;
            }

            // read enabled ? View.VISIBLE : View.GONE
            enabledViewVISIBLEViewGONE = ((enabled1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Mask 0x28 is bit 0x8 (activityData) or bit 0x20. Example: setActivityData(null) sets
        // 0x8, so cardLayout becomes GONE on the next pass.
        if ((dirtyFlags & 0x28L) != 0) {
            // With no activity data the card is GONE, not INVISIBLE, so it takes no layout space.
            activityDataNull1 = (activityData) == (null);
            if ((dirtyFlags & 0x28L) != 0) {
                dirtyFlags |= activityDataNull1 ? 0x200L : 0x100L;
            }

            // read (activityData == null) ? View.GONE : View.VISIBLE
            activityDataNullViewGONEViewVISIBLE = ((activityDataNull1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // Mask 0x30 is bit 0x10 (index) or bit 0x20. Example: index 1 colors readCountText gray50
        // and commentCountText dark; index 2 colors both gray50; a null index unboxes to 0, which
        // makes readCountText dark.
        if ((dirtyFlags & 0x30L) != 0) {
            // read index == 0
            indexEquals0 = ViewDataBinding.safeUnbox(index) == 0;
            // read index == 1
            indexEquals1 = ViewDataBinding.safeUnbox(index) == 1;
            if ((dirtyFlags & 0x30L) != 0) {
                dirtyFlags |= indexEquals0 ? 0x800L : 0x400L;
            }

            if ((dirtyFlags & 0x30L) != 0) {
                dirtyFlags |= indexEquals1 ? 0x80L : 0x40L;
            }

            // read index == 0 ? @color/dark : @color/gray50
            indexEquals0ReadCountTextAndroidCol = ((indexEquals0) ? (getColorFromResource(readCountText, R.color.dark)) : (getColorFromResource(readCountText, R.color.gray50)));
            // read index == 1 ? @color/dark : @color/gray50
            indexEquals1PublishCommentTextAndro1 = ((indexEquals1) ? (getColorFromResource(commentCountText, R.color.dark)) : (getColorFromResource(commentCountText, R.color.gray50)));
        }

        // Views are written only after every value is computed, each under the same mask as its
        // value.
        if ((dirtyFlags & 0x24L) != 0) {
            this.tagLayout.setVisibility(enabledViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.cardLayout.setVisibility(activityDataNullViewGONEViewVISIBLE);
        }
        // The click listeners never change, so they are attached only on a full invalidation.
        if ((dirtyFlags & 0x20L) != 0) {
            this.cardLayout.setOnClickListener(mClickListener4);
            this.contentLayout.setOnClickListener(mClickListener7);
            this.headerLayout.setOnClickListener(mClickListener2);
            this.footerLayout.setOnClickListener(mClickListener3);
            this.moreIcon.setOnClickListener(mClickListener1);
            this.readCountText.setOnClickListener(mClickListener5);
            this.commentCountText.setOnClickListener(mClickListener6);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.readCountText.setTextColor(indexEquals0ReadCountTextAndroidCol);
            this.commentCountText.setTextColor(indexEquals1PublishCommentTextAndro1);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // The cover URL goes in with two fixed 88 arguments; a null article passes a null URL.
            com.uc.platform.app.binding2.ImageLoader.setImage(this.videoCover, articleCover1, 88, 88);
            // authorText receives the article summary.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.authorText, articleSummary1);
            // Runs whenever the article changes, even if the article is null.
            com.uc.platform.app.binding2.TextBindingAdapters.setBold(this.timeText);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0){
        // Every case reads the fields at click time, not the values from the last bind, so a
        // setter called after binding affects the next click. Every case does nothing when
        // presenter is null.
        boolean presenterNonNull0 = false;
        com.uc.platform.home.feeds.data.bean.Article article = null;
        com.uc.platform.home.topic.presenter.FeedsTopicPresenter presenter = null;
        switch(sourceId) {
        // Source 6 is the listener on commentCountText.
        case 6: {
            presenter = this.presenter;
            article = this.article;

            // Sources 6 and 2 both select sort 1, and sources 3 and 5 both select sort 0. The
            // article may be null here.
            if(presenter != null) {
                presenter.onSortSelected(article, 1);
            }
        }
        break;
        // Source 1 is the listener on moreIcon.
        case 1: {
            presenter = this.presenter;
            presenterNonNull0 = presenter != null;
            article = this.article;
            if(presenterNonNull0) {
                // shareTopic is static and receives only the article, so the presenter check does
                // nothing but decide whether the call happens.
                com.uc.platform.home.topic.presenter.FeedsTopicPresenter.shareTopic(article);
            }
        }
        break;
        // Source 7 is the listener on contentLayout.
        case 7: {
            presenter = this.presenter;
            article = this.article;
            if(presenter != null) {
                // Both storage permissions are asked for in one request, and
                // PublishPermissionCallback holds the presenter and article that were current at
                // this click.
                java.lang.String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"};
                // The service is looked up again on every click.
                IPermissionService permissionService = ServiceLocator.getInstance().getService(IPermissionService.class);
                // If no permission service is registered, the permission request is skipped, but
                // the publish click below is still tracked.
                if(permissionService != null) {
                    permissionService.request(permissions, new PublishPermissionCallback(presenter, article));
                }
                Map<String, String> params = new HashMap<>();
                // With no article, the key is still sent, with a null value.
                params.put("topic_title", article != null ? article.getTitle() : null);
                ArticleUtil.trackPublishClick(params);
            }
        }
        break;
        // Source 2 is the listener on headerLayout.
        case 2: {
            presenter = this.presenter;
            article = this.article;

            if(presenter != null) {
                presenter.onSortSelected(article, 1);
            }
        }
        break;
        // Source 3 is the listener on footerLayout.
        case 3: {
            presenter = this.presenter;
            presenterNonNull0 = presenter != null;
            article = this.article;
            if(presenterNonNull0) {
                presenter.onSortSelected(article, 0);
            }
        }
        break;
        // Source 5 is the listener on readCountText.
        case 5: {
            presenter = this.presenter;
            article = this.article;

            if(presenter != null) {
                presenter.onSortSelected(article, 0);
            }
        }
        break;
        // Source 4 is the listener on cardLayout.
        case 4: {
            presenter = this.presenter;
            presenterNonNull0 = presenter != null;
            com.uc.platform.home.feeds.data.bean.TopicActivityCMSData activityData = this.activityData;
            if(presenterNonNull0) {
                // onBannerClick is static and receives only activityData. That can be null if
                // setActivityData(null) ran and no pass has hidden the card yet.
                com.uc.platform.home.topic.presenter.FeedsTopicPresenter.onBannerClick(activityData);
            }
        }
        break;
        }
    }
    /**
     * Works as a pair with readJson6: each listener is written under its own index, and readJson6
     * reads those indices back into the same fields.
     */
    public final void writeJson6(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
    throws java.io.IOException  {
        writer.beginObject();
        // True whenever the field does not refer to this object, so null listeners are still
        // written. The listeners are written first, then mDirtyFlags, then whatever writeFields
        // emits.
        if(this != this.mClickListener6)
        {
            nameWriter.writeName(writer, 2900);
            com.google.gson.TypeAdapter writeAdapter;
            writeAdapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.view.View.OnClickListener.class, this.mClickListener6);
            writeAdapter.write(writer, this.mClickListener6);
        }
        if(this != this.mClickListener1)
        {
            nameWriter.writeName(writer, 2888);
            com.google.gson.TypeAdapter writeAdapter;
            writeAdapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.view.View.OnClickListener.class, this.mClickListener1);
            writeAdapter.write(writer, this.mClickListener1);
        }
        if(this != this.mClickListener7)
        {
            nameWriter.writeName(writer, 2897);
            com.google.gson.TypeAdapter writeAdapter;
            writeAdapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.view.View.OnClickListener.class, this.mClickListener7);
            writeAdapter.write(writer, this.mClickListener7);
        }
        if(this != this.mClickListener2)
        {
            nameWriter.writeName(writer, 2887);
            com.google.gson.TypeAdapter writeAdapter;
            writeAdapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.view.View.OnClickListener.class, this.mClickListener2);
            writeAdapter.write(writer, this.mClickListener2);
        }
        if(this != this.mClickListener3)
        {
            nameWriter.writeName(writer, 2886);
            com.google.gson.TypeAdapter writeAdapter;
            writeAdapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.view.View.OnClickListener.class, this.mClickListener3);
            writeAdapter.write(writer, this.mClickListener3);
        }
        if(this != this.mClickListener5)
        {
            nameWriter.writeName(writer, 2902);
            com.google.gson.TypeAdapter writeAdapter;
            writeAdapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.view.View.OnClickListener.class, this.mClickListener5);
            writeAdapter.write(writer, this.mClickListener5);
        }
        if(this != this.mClickListener4)
        {
            nameWriter.writeName(writer, 2903);
            com.google.gson.TypeAdapter writeAdapter;
            writeAdapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.view.View.OnClickListener.class, this.mClickListener4);
            writeAdapter.write(writer, this.mClickListener4);
        }
        // The flags go after the listeners; the order does not matter to readJson6, because it
        // dispatches on each index as it arrives.
        nameWriter.writeName(writer, 28);
        com.google.gson.TypeAdapter writeAdapter;
        writeAdapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, this.mDirtyFlags);
        writeAdapter.write(writer, this.mDirtyFlags);
        writeFields(gson, writer, nameWriter);
        writer.endObject();
    }

    /**
     * Fields whose names are missing from the JSON keep their current values; only the names
     * present are assigned.
     */
    public final void readJson6(com.google.gson.Gson gson, com.google.gson.stream.JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader)
    throws java.io.IOException {
        reader.beginObject();
        while(reader.hasNext())
        {
            int readId;
            readId = fieldIndexReader.nextFieldIndex(reader);
            // Peeked before dispatch, so every case must consume the value itself, either by
            // reading it or by calling skipValue.
            boolean valueSet = reader.peek() != com.google.gson.stream.JsonToken.NULL;
            switch(readId)
            {
            
            case 28:
                if(valueSet)
                {
                    // A JSON null leaves the current flags untouched. The listener cases below
                    // instead set their field to null.
                    this.mDirtyFlags = gson.getAdapter(Long.class).read(reader);
                }else
                {
                    // skipValue consumes the null token so that the loop can move on to the next
                    // name.
                    reader.skipValue();
                }
                break;
            
            case 2900:
                if(valueSet)
                {
                    // How the listener object is rebuilt depends on the adapter gson returns for
                    // OnClickListener.
                    this.mClickListener6 = gson.getAdapter(android.view.View.OnClickListener.class).read(reader);
                }else
                {
                    // After the next full rebind the matching view gets a null listener.
                    this.mClickListener6 = null;
                    reader.skipValue();
                }
                break;
            
            case 2888:
                if(valueSet)
                {
                    this.mClickListener1 = gson.getAdapter(android.view.View.OnClickListener.class).read(reader);
                }else
                {
                    this.mClickListener1 = null;
                    reader.skipValue();
                }
                break;
            
            case 2897:
                if(valueSet)
                {
                    this.mClickListener7 = gson.getAdapter(android.view.View.OnClickListener.class).read(reader);
                }else
                {
                    this.mClickListener7 = null;
                    reader.skipValue();
                }
                break;
            
            case 2887:
                if(valueSet)
                {
                    this.mClickListener2 = gson.getAdapter(android.view.View.OnClickListener.class).read(reader);
                }else
                {
                    this.mClickListener2 = null;
                    reader.skipValue();
                }
                break;
            
            case 2886:
                if(valueSet)
                {
                    this.mClickListener3 = gson.getAdapter(android.view.View.OnClickListener.class).read(reader);
                }else
                {
                    this.mClickListener3 = null;
                    reader.skipValue();
                }
                break;
            
            case 2902:
                if(valueSet)
                {
                    this.mClickListener5 = gson.getAdapter(android.view.View.OnClickListener.class).read(reader);
                }else
                {
                    this.mClickListener5 = null;
                    reader.skipValue();
                }
                break;
            
            case 2903:
                if(valueSet)
                {
                    this.mClickListener4 = gson.getAdapter(android.view.View.OnClickListener.class).read(reader);
                }else
                {
                    this.mClickListener4 = null;
                    reader.skipValue();
                }
                break;
            
            case 280:
            case 430:
                // the value for these ids is skipped
                reader.skipValue();
                break;
            
            default:
                // Ids not handled here go to readField, which must also consume exactly one value.
                readField(gson, reader, readId);
            }
        }
        reader.endObject();
    }
    /**
     * Leaves the listeners null and mDirtyFlags zero, so hasPendingBindings reports false until a
     * variable is set.
     */
    public FragmentFeedTopicBindingImpl() {}

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count passed to super is 0), so there is never
        // a field change to react to.
        return false;
    }
}
