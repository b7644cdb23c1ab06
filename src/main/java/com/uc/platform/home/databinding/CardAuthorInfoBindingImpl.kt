/*
 * Turns one Article into the state of an author card's views and sends taps back to a
 * FeedsChannelPresenter. Setters record which variable changed in a shared bit mask under the
 * object's lock and request a rebind. executeBindings later takes and clears that mask, derives
 * texts, visibilities, a status color, a text size and a follow background from the article and
 * its UserInfo, and writes them only when the article bit or the full-rebind bit is set. Two
 * ItemClickListener instances call onItemClick with source ids 1 and 2, which read the presenter,
 * article and index current at tap time. writeFields and readFields carry both listeners and the
 * mask through Gson under numeric ids.
 */
package com.uc.platform.home.databinding

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.uc.platform.app.binding2.ImageLoader
import com.uc.platform.app.binding2.TextBindingAdapters
import com.uc.platform.home.BR
import com.uc.platform.home.R
import com.uc.platform.home.adapter.ItemClickListener
import com.uc.platform.home.feeds.data.bean.Article
import com.uc.platform.home.feeds.data.bean.FeedsItem
import com.uc.platform.home.feeds.data.bean.UserInfo
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter
import com.uc.platform.home.tracking.ArticleUtil
import com.uc.platform.home.ui.RoundImageView
import java.io.IOException

/**
 * Names the observer type that getFollowFeeds results are observed with. Both FollowObserver and
 * UnfollowObserver are cast to it in onItemClick.
 */
private typealias FollowResultObserver = androidx.lifecycle.Observer<com.uc.platform.framework.net.livedata.Resource<com.uc.platform.home.feeds.data.bean.FeedsFollowResponse>>

/**
 * Binds an Article card: avatar, nickname, tags, description, status text and a follow button. Bit
 * 1 marks item, 2 presenter, 4 index and 8 a full rebind. Bits from 16 upward only record which
 * branch each boolean took while binding.
 */
open class CardAuthorInfoBindingImpl : CardAuthorInfoBinding, ItemClickListener.ItemClickCallback {

    // Listener for the whole card, reporting source id 1. executeBindings attaches it to
    // rootContainer only when the full-rebind bit is set.
    private var profileClickListener: View.OnClickListener? = null
    // Listener for the follow area, reporting source id 2. executeBindings hands it to
    // authorContainer together with followClickable, which decides whether it is bound.
    private var followClickListener: View.OnClickListener? = null
    // Pending-change mask. The setters, invalidateAll, hasPendingBindings and executeBindings all
    // touch it inside synchronized(this).
    private var dirtyFlags: Long = 0L


    companion object {
    
        /**
         * Null tells mapBindings that this layout has no included layouts to map.
         */
        private val INCLUDES: ViewDataBinding.IncludedLayouts? = null

        private val sViewsWithIds: SparseIntArray? = SparseIntArray()

        init {
            // constraint_layout_1 is found by id and lands in slot 14, the LinearLayout handed to
            // the superclass.
            sViewsWithIds?.put(R.id.constraint_layout_1, 14)

        }

    }


    // 15 is the slot count, indices 0 to 14, and the private constructor reads every one of them.
    constructor(bindingComponent: DataBindingComponent?, root: View) :
            this(bindingComponent, root, mapBindings(bindingComponent, root, 15, INCLUDES, sViewsWithIds))

    // Slot 0 is the root ConstraintLayout. The other slots are passed in the order of the
    // superclass's view fields, so each index must stay paired with its position in this call.
    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(
        bindingComponent,
        root,
        0,
        bindings[12] as RoundImageView?,
        bindings[13] as ImageView?,
        bindings[0] as ConstraintLayout?,
        bindings[14] as LinearLayout?,
        bindings[6] as ConstraintLayout?,
        bindings[1] as ConstraintLayout?,
        bindings[10] as ConstraintLayout?,
        bindings[8] as ConstraintLayout?,
        bindings[9] as TextView?,
        bindings[7] as TextView?,
        bindings[2] as TextView?,
        bindings[5] as TextView?,
        bindings[4] as TextView?,
        bindings[11] as TextView?,
        bindings[3] as TextView?
    )
    {
        // Start with every bit set so the first executeBindings runs all branches. invalidateAll
        // then narrows the flags to 8, and 8 is enough because 9 covers it.
        dirtyFlags = -1L
        // The layout tagged these views so mapBindings could find them. Each tag is cleared once
        // its view sits in its slot.
        this.coverImage.tag = null
        this.playIcon.tag = null
        this.rootContainer.tag = null
        this.contentContainer.tag = null
        this.authorContainer.tag = null
        this.answerContainer.tag = null
        this.footerContainer.tag = null
        this.tagView.tag = null
        this.summaryView.tag = null
        this.sourceView.tag = null
        this.authorView.tag = null
        this.commentCountView.tag = null
        this.titleView.tag = null
        this.timeView.tag = null
        // setRootTag links the root view to this binding, so the binding can later be looked up
        // from the view.
        setRootTag(root)
        // listeners
        profileClickListener = ItemClickListener(this,1)
        // Source ids 1 and 2 are what onItemClick switches on, so these numbers must match the
        // branches there.
        followClickListener = ItemClickListener(this,2)
        // Must come after both listeners are created, because the first executeBindings it
        // schedules attaches them.
        invalidateAll()
    }

    // Creates an instance with no mapped views and null listeners. readFields can then restore the
    // listeners and the flags.
    constructor() : super()

    override fun invalidateAll() {
        synchronized(this) {
            // This assignment replaces the flags rather than OR-ing into them. Bit 8 alone still
            // passes every "and 9" test, so a full rebind recomputes all item-derived views.
            dirtyFlags = 8L
        }
        // requestRebind schedules executeBindings instead of running it here, so several changes
        // in a row lead to one binding pass.
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // Any bit left set, including the branch bits, counts as pending until executeBindings
            // clears the field.
            return dirtyFlags != 0L
        }
    }

    /**
     * Returns false for an unknown variable id so the caller can tell the variable was not taken.
     * A value of the wrong type fails in the cast and throws.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        if (BR.item == variableId) {
            setArticle(variable as Article?)
        }
        else if (BR.presenter == variableId) {
            setPresenter(variable as FeedsChannelPresenter?)
        }
        else if (BR.index == variableId) {
            // The Int? cast accepts null, so an index can be cleared here even though onItemClick
            // needs a non-null index on its tap paths.
            setIndex(variable as Int?)
        }
        else {
            variableSet = false
        }
        return variableSet
    }

    // The article is stored before bit 1 is set, so the pass that requestRebind schedules reads
    // the new article. notifyPropertyChanged lets observers of this binding react to BR.item.
    final override fun setArticle(item: Article?) {
        this.article = item
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1L
        }
        this.notifyPropertyChanged(BR.item)
        super.requestRebind()
    }

    // Bit 2 alone changes no view in executeBindings. The presenter matters only when onItemClick
    // reads it at tap time.
    final override fun setPresenter(presenter: FeedsChannelPresenter?) {
        this.presenter = presenter
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2L
        }
        this.notifyPropertyChanged(BR.presenter)
        super.requestRebind()
    }

    // Bit 4 alone changes no view either. The index is read only by the click paths in
    // onItemClick.
    final override fun setIndex(index: Int?) {
        this.index = index
        synchronized(this) {
            dirtyFlags = dirtyFlags or 4L
        }
        this.notifyPropertyChanged(BR.index)
        super.requestRebind()
    }


    /**
     * Copies the flags and clears them under the lock, then binds outside the lock. A setter that
     * runs mid-bind sets fresh bits and schedules another pass, so its change is not lost.
     */
    public override fun executeBindings() {
        // This local shadows the field. Branch bits OR-ed in below go only into the copy and never
        // reach the field.
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        // The article is read once, so every value derived in this pass comes from the same object
        // even if setArticle runs meanwhile.
        val item = this.article
        // Mask 9 means "item changed or full rebind". A presenter-only or index-only change (bits
        // 2 and 4) touches no view here.
        val itemFlags = dirtyFlags and 9L
        // Each value is assigned in both branches of the itemFlags test, which Kotlin's
        // definite-assignment rule requires for these vals.
        val showPublishTime: Boolean
        val showFollow: Boolean
        val followBackground: Drawable?
        val statusTextColor: Int
        val answerVisibility: Int
        val statusTextSize: Float
        val followClickable: Boolean
        val authVisibility: Int
        val descTagVisibility: Int
        val markIcon: String?
        val markIconVisibility: Int
        val desc: String?
        val auth: String?
        val nickName: String?
        val tag1: String?
        val tag2: String?
        val icon: String?
        val tag1Visibility: Int
        val descVisibility: Int
        val tag2Visibility: Int
        if (itemFlags != 0L) {
            val showPublishTimeForFollow: Boolean
            val showAuth: Boolean
            val showGrayColor: Boolean
            val answerItem: Boolean
            val showDescOrTag: Boolean
            val showMarkIcon: Boolean
            val userInfo: UserInfo?
            if (item != null) {
                showPublishTime = item.showPublishTime()
                // The follow button reads the same showPublishTime flag. It is kept in a separate
                // value so the status-text decision and the follow-clickable decision stay
                // independent.
                showPublishTimeForFollow = item.showPublishTime()
                userInfo = item.userInfo
                showAuth = item.showAuth()
                showGrayColor = item.showGrayColor()
                answerItem = item.isAnswerItem()
                showDescOrTag = item.showDescOrTag()
                showFollow = item.showFollow()
                showMarkIcon = item.showMarkIcon()
            }
            else {
                // With a null item every flag is false. contentContainer, authorContainer,
                // authorView, commentCountView and playIcon become GONE, and summaryView becomes
                // VISIBLE with null text because tag1 is null.
                showPublishTime = false
                showPublishTimeForFollow = false
                showAuth = false
                showGrayColor = false
                answerItem = false
                showDescOrTag = false
                showFollow = false
                showMarkIcon = false
                userInfo = null
            }
            if (itemFlags != 0L) {
                dirtyFlags = if (showPublishTime) {
                    // 0x20000 selects publishTimeFormat() for the status text further down, and
                    // 0x10000 selects followDesc(). Exactly one of them is set, so only one of
                    // those methods is ever called per bind.
                    dirtyFlags or 0x20000L or 33554432L
                } else {
                    dirtyFlags or 0x10000L or 16777216L
                }
            }
            if ((dirtyFlags and 9L) != 0L) {
                dirtyFlags = dirtyFlags or if (showPublishTimeForFollow) 2097152L else 1048576L
            }
            if ((dirtyFlags and 9L) != 0L) {
                dirtyFlags = dirtyFlags or if (showAuth) 512L else 256L
            }
            if ((dirtyFlags and 9L) != 0L) {
                dirtyFlags = dirtyFlags or if (showGrayColor) 8388608L else 4194304L
            }
            if ((dirtyFlags and 9L) != 0L) {
                dirtyFlags = dirtyFlags or if (answerItem) 2048L else 1024L
            }
            if ((dirtyFlags and 9L) != 0L) {
                dirtyFlags = dirtyFlags or if (showDescOrTag) 32L else 16L
            }
            if ((dirtyFlags and 9L) != 0L) {
                dirtyFlags = dirtyFlags or if (showFollow) 8192L else 4096L
            }
            if ((dirtyFlags and 9L) != 0L) {
                dirtyFlags = dirtyFlags or if (showMarkIcon) 134217728L else 67108864L
            }
            val resources: Resources
            val textSizeRes: Int
            // Published cards use the smaller s12 status text. Follow-description cards use s14.
            if (showPublishTime) {
                resources = sourceView.resources
                textSizeRes = R.dimen.s12
            }
            else {
                resources = sourceView.resources
                textSizeRes = R.dimen.s14
            }
            // getDimension returns the dimen in pixels, and TextViewBindingAdapter.setTextSize
            // applies it to sourceView as a pixel size.
            statusTextSize = resources.getDimension(textSizeRes)
            // A card that shows its publish time gets a non-clickable follow area with no
            // background. Otherwise the area is tappable and drawn with the follow background.
            followClickable = !showPublishTimeForFollow
            followBackground = if (showPublishTimeForFollow) null else getDrawableFromResource(authorContainer, R.drawable.home_card_follow_background)
            // Visibility 0 is View.VISIBLE and 8 is View.GONE. These are used throughout this
            // method.
            authVisibility = if (showAuth) View.VISIBLE else View.GONE
            // Both colors are resolved through sourceView. Gray30 is used when showGrayColor is
            // true, dark otherwise.
            statusTextColor = if (showGrayColor) getColorFromResource(sourceView, R.color.gray30) else getColorFromResource(sourceView, R.color.dark)
            answerVisibility = if (answerItem) View.VISIBLE else View.GONE
            descTagVisibility = if (showDescOrTag) View.VISIBLE else View.GONE
            markIconVisibility = if (showMarkIcon) View.VISIBLE else View.GONE
            // A null userInfo leaves every user-derived string null. Both tag layouts then become
            // GONE, and the avatar and mark icon get null URLs.
            if (userInfo != null) {
                desc = userInfo.desc
                auth = userInfo.auth
                nickName = userInfo.nickName
                // Indexes 0 and 1 are the first two user tags. A null name hides that tag's layout
                // below.
                tag1 = userInfo.tagName(0)
                tag2 = userInfo.tagName(1)
                icon = userInfo.icon
                markIcon = userInfo.markIcon
            }
            else {
                markIcon = null
                desc = null
                auth = null
                nickName = null
                tag1 = null
                tag2 = null
                icon = null
            }
            // For example, tag1 "a" and tag2 null give hasTag1 true, noTag1 false and hasTag2
            // false. answerContainer then shows "a" while summaryView and footerContainer are
            // GONE.
            val hasTag1 = tag1 != null
            val noTag1 = tag1 == null
            val hasTag2 = tag2 != null
            if ((dirtyFlags and 9L) != 0L) {
                dirtyFlags = dirtyFlags or if (hasTag1) 128L else 64L
            }
            if ((dirtyFlags and 9L) != 0L) {
                dirtyFlags = dirtyFlags or if (noTag1) 524288L else 262144L
            }
            if ((dirtyFlags and 9L) != 0L) {
                dirtyFlags = dirtyFlags or if (hasTag2) 32768L else 16384L
            }
            tag1Visibility = if (hasTag1) View.VISIBLE else View.GONE
            // The description takes the first tag's place. It is shown only when there is no first
            // tag, so the two never appear together.
            descVisibility = if (noTag1) View.VISIBLE else View.GONE
            tag2Visibility = if (hasTag2) View.VISIBLE else View.GONE
        }
        else {
            // These defaults are never applied to views, because the binding block below is
            // skipped when itemFlags is 0.
            markIconVisibility = 0
            descTagVisibility = 0
            showPublishTime = false
            showFollow = false
            tag1Visibility = 0
            authVisibility = 0
            answerVisibility = 0
            tag2Visibility = 0
            followClickable = false
            descVisibility = 0
            statusTextColor = 0
            desc = null
            markIcon = null
            auth = null
            nickName = null
            followBackground = null
            tag1 = null
            tag2 = null
            icon = null
            statusTextSize = 0.0f
        }
        // When itemFlags is 0 neither branch bit is set. On a presenter-only or index-only change,
        // neither publishTimeFormat nor followDesc runs.
        val publishedTime = if ((dirtyFlags and 0x20000L) != 0L && item != null) item.publishTimeFormat() else null
        val followFlags = dirtyFlags and 9L
        val followVisibility: Int
        if (followFlags != 0L) {
            // The follow layout is visible if either the follow button or the publish time should
            // show. For example, showFollow=false and showPublishTime=true still gives VISIBLE,
            // with the area unclickable.
            val showFollowLayout = if (showFollow) true else showPublishTime
            if (followFlags != 0L) {
                dirtyFlags = dirtyFlags or if (showFollowLayout) 536870912L else 268435456L
            }
            followVisibility = if (showFollowLayout) View.VISIBLE else View.GONE
        }
        else {
            // This default is never written to a view, because the binding block below is skipped
            // when the mask is 0.
            followVisibility = 0
        }
        val followDesc = if ((dirtyFlags and 0x10000L) != 0L && item != null) item.followDesc() else null
        val bindFlags = 9L and dirtyFlags
        // With a null item both candidate texts are null, so the status text is cleared.
        val statusTextValue = if (bindFlags != 0L) (if (showPublishTime) publishedTime else followDesc) else null
        if (bindFlags != 0L) {
            // Sizes are passed as 40x40 for the avatar and 20x20 for the mark icon. Their units
            // depend on ImageLoader.
            ImageLoader.setCircleImage(this.coverImage as ImageView, icon, 40, 40)
            // playIcon still receives the mark icon URL when it is GONE. Both calls run on every
            // item pass.
            this.playIcon.visibility = markIconVisibility
            ImageLoader.setSrcImage(this.playIcon, markIcon, 20, 20)
            this.contentContainer.visibility = descTagVisibility
            // A null drawable removes the follow background on cards that show their publish time.
            ViewBindingAdapter.setBackground(this.authorContainer, followBackground)
            this.authorContainer.visibility = followVisibility
            // followClickable=false binds no listener even though followClickListener exists.
            ViewBindingAdapter.setOnClick(this.authorContainer, followClickListener, followClickable)
            // answerContainer follows tag1 and footerContainer follows tag2. answerItem drives
            // authorView instead.
            this.answerContainer.visibility = tag1Visibility
            this.footerContainer.visibility = tag2Visibility
            TextViewBindingAdapter.setText(this.tagView, tag2)
            TextViewBindingAdapter.setText(this.summaryView, desc)
            this.summaryView.visibility = descVisibility
            // Text, color, size and bold are all rewritten on every item pass, so no style from
            // the previous article remains on sourceView.
            TextViewBindingAdapter.setText(this.sourceView, statusTextValue)
            this.sourceView.setTextColor(statusTextColor)
            TextViewBindingAdapter.setTextSize(this.sourceView, statusTextSize)
            TextBindingAdapters.setBold(this.sourceView)
            this.authorView.visibility = answerVisibility
            // commentCountView shows the auth text and is GONE when showAuth is false.
            TextViewBindingAdapter.setText(this.commentCountView, auth)
            this.commentCountView.visibility = authVisibility
            TextViewBindingAdapter.setText(this.titleView, tag1)
            // timeView shows the nickname in bold.
            TextViewBindingAdapter.setText(this.timeView, nickName)
            TextBindingAdapters.setBold(this.timeView)
        }
        // The card click listener is set only on a full rebind, because it never changes per item.
        if((dirtyFlags and 8L) != 0L) {
            this.rootContainer.setOnClickListener(profileClickListener)
        }
    }

    /**
     * Source 1 is a card tap that opens the author's profile. Source 2 is a follow tap that
     * toggles follow or unfollow.
     */
    override fun onItemClick(sourceId: Int, callbackView: View) {
        // Source 1 takes the else branch at the bottom. Any id other than 1 or 2 falls through and
        // does nothing.
        if (sourceId != 1) {
            if (sourceId == 2) {
                val presenter = this.presenter
                val item = this.article
                val index = this.index
                // A follow tap that arrives before a presenter is set is ignored.
                if (presenter != null) {
                    // The follow path requires index and item to be set once a presenter exists. A
                    // null for either throws here.
                    val indexValue = index!!
                    val article = item!!
                    // Follow taps on cards that aren't published do nothing and log no click.
                    if (presenter.isPublished(article as FeedsItem)) {
                        // The current follow state picks the request. A card not yet followed
                        // sends true with FollowObserver, and a followed card sends false with
                        // UnfollowObserver.
                        if (!article.isFollowed()) {
                            val model = presenter.feedsModel
                            // A missing recoid or user id is sent as an empty string through
                            // orEmpty, never as null.
                            val recoid = article.recoid
                            val userInfo = article.userInfo
                            // true requests a follow and false an unfollow. The observer bound to
                            // the presenter's view lifecycle handles the result for this article.
                            model.getFollowFeeds("home", recoid.orEmpty(), userInfo?.id.orEmpty(), true)
                                .observe(presenter.getView(), FeedsChannelPresenter.FollowObserver(presenter, article) as FollowResultObserver)
                        }
                        else {
                            val model = presenter.feedsModel
                            val recoid = article.recoid
                            val userInfo = article.userInfo
                            model.getFollowFeeds("home", recoid.orEmpty(), userInfo?.id.orEmpty(), false)
                                .observe(presenter.getView(), FeedsChannelPresenter.UnfollowObserver(presenter, article) as FollowResultObserver)
                        }
                        // The click is tracked for both follow and unfollow, after the request is
                        // started, under the same interact_follow label and the tapped index.
                        ArticleUtil.trackClick(presenter.utStatPageInfo, indexValue, "interact_follow", "follow", article, null)
                    }
                }
            }
        }
        else {
            val presenter = this.presenter
            val item = this.article
            val index = this.index
            // A profile tap with no presenter or no article does nothing.
            if ((presenter != null) && (item != null)) {
                // Index must be non-null when presenter and item are both set.
                presenter.openUserProfile(item.userId(), item, index!!)
            }
        }
    }

    /**
     * Writes the two listeners, unless either is this object itself, then the flags under id 28,
     * then the base fields. Ids 2929, 2926 and 28 must match readFields.
     */
    @Throws(IOException::class)
    fun writeFields(gson: Gson, writer: JsonWriter, fieldWriter: proguard.optimize.gson._OptimizedJsonWriter) {
        writer.beginObject()
        // A null listener is not this object, so the test passes and the null listener is still
        // written.
        if (this !== this.profileClickListener) {
            fieldWriter.writeName(writer, 2929)
            val listenerClass = View.OnClickListener::class.java
            val listener = this.profileClickListener
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, listenerClass, listener).write(writer, listener)
        }
        if (this !== this.followClickListener) {
            fieldWriter.writeName(writer, 2926)
            val listenerClass = View.OnClickListener::class.java
            val listener = this.followClickListener
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, listenerClass, listener).write(writer, listener)
        }
        fieldWriter.writeName(writer, 28)
        // javaPrimitiveType selects the adapter for primitive long to match the field's type.
        val flagsClass = Long::class.javaPrimitiveType
        val flags: Long = dirtyFlags
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, flagsClass, flags).write(writer, flags)
        // toJsonBody writes the superclass's fields into the same JSON object, after this class's
        // own.
        this.toJsonBody(gson, writer, fieldWriter)
        writer.endObject()
    }

    @Throws(IOException::class)
    fun readFields(gson: Gson, reader: JsonReader, fieldReader: proguard.optimize.gson._OptimizedJsonReader) {
        reader.beginObject()
        while (reader.hasNext()) {
            // nextFieldIndex reads the next name and turns it into the numeric id that the when
            // below switches on.
            val fieldId: Int = fieldReader.nextFieldIndex(reader)
            // Peeked before dispatch so each branch can consume a null token itself.
            val notNull = reader.peek() != JsonToken.NULL
            when (fieldId) {
                28 -> if (notNull) {
                    // javaObjectType gives the boxed Long adapter, whose result unboxes into
                    // dirtyFlags. A JSON null leaves the flags as they were.
                    dirtyFlags = gson.getAdapter(Long::class.javaObjectType).read(reader)
                } else {
                    reader.nextNull()
                }
                // these field ids are ignored
                280, 430 -> {
                    reader.skipValue()
                }
                2926 -> if (notNull) {
                    followClickListener = gson.getAdapter(View.OnClickListener::class.java).read(reader)
                } else {
                    // Unlike the flags, a JSON null here clears the listener.
                    followClickListener = null
                    reader.nextNull()
                }
                2929 -> if (notNull) {
                    profileClickListener = gson.getAdapter(View.OnClickListener::class.java).read(reader)
                } else {
                    profileClickListener = null
                    reader.nextNull()
                }
                else -> this.readField(gson, reader, fieldId)
            }
        }
        // Consumes the closing brace, so the caller's reader resumes after this object.
        reader.endObject()

    }

    /**
     * No observable fields are bound, so no field change ever triggers a rebind.
     */
    public override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        
        return false
    }

}
