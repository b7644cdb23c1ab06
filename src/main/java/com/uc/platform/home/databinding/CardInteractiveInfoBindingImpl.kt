/*
 * Binds one Article onto the card's views as visibilities, texts, a color, drawables and image
 * loads, and turns taps on three views into presenter calls. Each setter stores its variable, ORs
 * a bit into mDirtyFlags and requests a rebind. executeBindings snapshots and clears those bits
 * under the lock, then rewrites the views when bit 1 or bit 8 is set. Construction maps 20 views
 * from the root, clears their tags, creates three ItemClickListener instances and ends with
 * invalidateAll, so the first pass writes every view and attaches the listeners. writeFields and
 * readFields extend the superclass JSON form with this class's own fields under separate ids.
 */
package com.uc.platform.home.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ImageViewBindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.uc.platform.app.binding2.ImageLoader
import com.uc.platform.app.binding2.TextBindingAdapters
import com.uc.platform.home.BR
import com.uc.platform.home.R
import com.uc.platform.home.feeds.data.bean.Article
import com.uc.platform.home.feeds.data.bean.InteractionInfo
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter
import com.uc.platform.home.adapter.ItemClickListener
import com.uc.platform.home.tracking.ArticleUtil
import com.uc.platform.home.ui.RoundImageView
import java.io.IOException
import proguard.optimize.gson._GsonUtil
import proguard.optimize.gson._OptimizedJsonReader
import proguard.optimize.gson._OptimizedJsonWriter

/**
 * Binds one Article card: counts, like avatars, shop info and like/agree state. Click handling is
 * forwarded to the presenter.
 */
open class CardInteractiveInfoBindingImpl : CardInteractiveInfoBinding, ItemClickListener.ItemClickCallback {
    /**
     * This is a Long because executeBindings ORs in branch bits as high as 2199023255552 (bit 41),
     * which is outside Int range. Setters, invalidateAll and hasPendingBindings touch it only
     * inside synchronized(this).
     */
    private var mDirtyFlags: Long = 0

    /**
     * Holds the slot 13 view. executeBindings shows it only while cmtCount is above 0.
     */
    private var mCommentContainer: FrameLayout? = null

    /**
     * Holds the slot 17 view. executeBindings shows it only while likeUserCount is above 0.
     */
    private var mLikeContainer: FrameLayout? = null

    /**
     * Attached to imageSix on a full rebind. Taps on that view reach onItemClick with type 3.
     */
    @Nullable
    private var mAgreeListener: View.OnClickListener? = null

    /**
     * Attached to coverImage on a full rebind. Taps on that view reach onItemClick with type 1.
     */
    @Nullable
    private var mCommentListener: View.OnClickListener? = null

    /**
     * Attached to imageFive on a full rebind. Taps on that view reach onItemClick with type 2.
     */
    @Nullable
    private var mLikeListener: View.OnClickListener? = null

    /**
     * mapBindings fills 20 slots (0..19) from the inflated root. Each constructor cast below
     * depends on that slot order.
     */
    constructor(@Nullable bindingComponent: DataBindingComponent?, @NonNull root: View) : this(
        bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds)
    )

    /**
     * Slot 19 is cast as nullable, so the layout may omit that view. Slots 13 and 17 are kept here
     * as the comment and like containers rather than passed to the superclass.
     */
    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(
        bindingComponent, root, 0,
        bindings[0] as ConstraintLayout, bindings[1] as ConstraintLayout, bindings[9] as LinearLayout,
        bindings[12] as ImageView, bindings[6] as RoundImageView, bindings[7] as ImageView, bindings[2] as RoundImageView,
        bindings[3] as ImageView, bindings[4] as RoundImageView, bindings[5] as ImageView, bindings[15] as ImageView,
        bindings[16] as ImageView, bindings[14] as TextView, bindings[18] as TextView, bindings[10] as TextView,
        bindings[11] as TextView, bindings[8] as TextView, bindings[19] as FrameLayout?
    ) {
        // This sets every bit, but invalidateAll at the end of the constructor replaces it with 8.
        mDirtyFlags = -1
        // Clearing the tags that mapBindings used to locate views leaves them free for other use.
        rootLayout.setTag(null)
        contentLayout.setTag(null)
        bottomLayout.setTag(null)
        coverImage.setTag(null)
        roundCoverOne.setTag(null)
        imageTwo.setTag(null)
        roundCoverTwo.setTag(null)
        imageThree.setTag(null)
        roundCoverThree.setTag(null)
        imageFour.setTag(null)
        imageFive.setTag(null)
        imageSix.setTag(null)
        // The cast is non-null, so if slot 13 is missing from the mapped views, construction
        // throws here. Slot 19 behaves differently.
        mCommentContainer = bindings[13] as FrameLayout
        mCommentContainer!!.setTag(null)
        mLikeContainer = bindings[17] as FrameLayout
        mLikeContainer!!.setTag(null)
        titleText.setTag(null)
        sourceText.setTag(null)
        timeText.setTag(null)
        commentText.setTag(null)
        summaryText.setTag(null)
        // Stores this binding as the root view's tag, so the root view can later be mapped back to
        // its binding.
        setRootTag(root)
        // These click ids must match the branches in onItemClick: 1 is comment, 2 is like, 3 is
        // agree.
        mAgreeListener = ItemClickListener(this, 3)
        mCommentListener = ItemClickListener(this, 1)
        mLikeListener = ItemClickListener(this, 2)
        // The listeners are already assigned at this point, so the bit-8 pass this schedules
        // attaches real objects rather than nulls.
        invalidateAll()
    }

    /**
     * Maps no views, so the containers and listeners stay null and mDirtyFlags stays 0.
     * executeBindings dereferences both containers with !!, so they must be filled first, for
     * example by readFields.
     */
    constructor() : super()

    override fun invalidateAll() {
        // This assigns rather than ORs, because bit 8 already forces every view to be rewritten
        // and the listeners to be attached.
        synchronized(this) { mDirtyFlags = 8 }
        // Schedules executeBindings rather than running it now, so several setter calls made in a
        // row are merged into one pass.
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        // Any set bit counts as pending, including bit 2 or bit 4 alone, even though those bits
        // change no view.
        synchronized(this) { return if (mDirtyFlags != 0L) { true } else { false } }
    }

    /**
     * Returns false for ids this layout doesn't declare, so the caller can tell the variable was
     * not applied.
     */
    override fun setVariable(variableId: Int, @Nullable variable: Any?): Boolean {
        // Ids are compared in the order item, presenter, index. A value of the wrong type for item
        // or presenter throws ClassCastException, the same way index does.
        return if (BR.item == variableId) {
            setItem(variable as Article?)
            true
        } else if (BR.presenter == variableId) {
            setPresenter(variable as FeedsChannelPresenter?)
            true
        } else if (BR.index == variableId) {
            // A non-Int value throws ClassCastException here, before any state changes.
            setIndex(variable as Int?)
            true
        } else {
            false
        }
    }

    final override fun setItem(@Nullable item: Article?) {
        // The field is stored before the bit is set, so any pass that sees bit 1 also reads the
        // new item.
        mItem = item
        synchronized(this) { mDirtyFlags = mDirtyFlags or 1 }
        // Registered property callbacks hear about BR.item on every call, even when the same
        // Article is set again.
        notifyPropertyChanged(BR.item)
        super.requestRebind()
    }

    /**
     * Setting the presenter or index changes no view. executeBindings tests only bits 1 and 8;
     * these values are read when a click arrives.
     */
    final override fun setPresenter(@Nullable presenter: FeedsChannelPresenter?) {
        mPresenter = presenter
        // Bit 2 is recorded and a rebind is requested, but executeBindings writes views only for
        // bits 1 and 8.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 2 }
        notifyPropertyChanged(BR.presenter)
        super.requestRebind()
    }

    final override fun setIndex(@Nullable index: Int?) {
        mIndex = index
        synchronized(this) { mDirtyFlags = mDirtyFlags or 4 }
        notifyPropertyChanged(BR.index)
        super.requestRebind()
    }

    // Dirty bits: 1 = item, 2 = presenter, 4 = index, 8 = full rebind (also attaches the click listeners)
    public override fun executeBindings() {
        // Snapshot and clear under the lock. A setter called while binding runs then marks a new
        // pass instead of being lost.
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // mItem is read once, after the flags have been cleared. Every value below therefore comes
        // from one Article, and a setItem call made during the pass sets bit 1 again for the next
        // pass.
        val item: Article? = mItem
        // 9 is the item bit (1) plus the full-rebind bit (8). Either one recomputes every
        // item-derived value.
        val itemDirtyFlags: Long = dirtyFlags and 9L
        // These defaults only matter inside the item branch. When bits 1 and 8 are both clear, no
        // view is written, so they are never applied.
        var liked = false
        var commentLayoutVisibility = 0
        var noShopRangeVisibility = 0
        var shopInfoVisibility = 0
        var firstLikeUserVisibility = 0
        var likeUserMarkIcon0Visibility = 0
        var thirdLikeUserVisibility = 0
        var likeUserMarkIcon2Visibility = 0
        var secondLikeUserVisibility = 0
        var likeUserMarkIcon1Visibility = 0
        var likeIconVisibility = 0
        var agreeIconVisibility = 0
        var commentContainerVisibility = 0
        var likeContainerVisibility = 0
        var likeCountTextColor = 0
        var shopInfoRangeVisibility = 0
        var shopInfoNameVisibility = 0
        var likeUserCountDisplayVisibility = 0
        var likeUserIcon0: String? = null
        var likeUserIcon1: String? = null
        var likeUserIcon2: String? = null
        var likeUserMarkIcon0: String? = null
        var likeUserMarkIcon1: String? = null
        var likeUserMarkIcon2: String? = null
        var likeIconDrawable: Drawable? = null
        var agreeIconDrawable: Drawable? = null
        var cmtCountDesc: String? = null
        var likeUserCountDesc: String? = null
        var shopInfoRange: String? = null
        var shopInfoName: String? = null
        var likeUserCountDisplay: String? = null
        if (itemDirtyFlags != 0L) {
            var likeUserCount = 0
            var interactionInfo: InteractionInfo? = null
            var cmtCount = 0
            var showLikeUserMarkIcon1 = false
            var hideComment = false
            var showLikeUserCountDisplay = false
            var showLikeUserMarkIcon0 = false
            var showShopInfo = false
            var showLikeUserMarkIcon2 = false
            var shopInfoRange1: String? = null
            var shopInfoName1: String? = null
            var answerItem = false
            var lastLikeUserCount = 0
            // With a null item, strings stay null, counts are 0 and flags false. Most parts are
            // then GONE, while rootLayout, contentLayout and the like icon stay VISIBLE.
            if (item != null) {
                shopInfoName = item.shopInfoName()
                likeUserMarkIcon0 = item.likeUserMarkIcon(0)
                likeUserIcon0 = item.likeUserIcon(0)
                likeUserCount = item.likeUserCount()
                // Read as a property. It may be null, and a null value is later treated as not
                // liked.
                interactionInfo = item.interactionInfo_proxy
                cmtCount = item.cmtCount()
                likeUserIcon2 = item.likeUserIcon(2)
                showLikeUserMarkIcon1 = item.showLikeUserMarkIcon(1)
                hideComment = item.hideComment()
                likeUserCountDesc = item.likeUserCountDesc()
                likeUserMarkIcon1 = item.likeUserMarkIcon(1)
                showLikeUserCountDisplay = item.showLikeUserCountDisplay()
                showLikeUserMarkIcon0 = item.showLikeUserMarkIcon(0)
                shopInfoRange = item.shopInfoRange()
                showShopInfo = item.showShopInfo()
                likeUserIcon1 = item.likeUserIcon(1)
                showLikeUserMarkIcon2 = item.showLikeUserMarkIcon(2)
                cmtCountDesc = item.cmtCountDesc()
                likeUserCountDisplay = item.likeUserCountDisplay()
                // Both shopInfoRange() and shopInfoName() are called twice. These second copies
                // drive the visibility decisions, while the earlier ones supply the displayed
                // text.
                shopInfoRange1 = item.shopInfoRange()
                shopInfoName1 = item.shopInfoName()
                // lastLikeUserCount is a separate value from likeUserCount. It decides how many
                // avatars appear, while likeUserCount decides whether the like container shows.
                lastLikeUserCount = item.lastLikeUserCount()
                answerItem = item.isAnswerItem()
                likeUserMarkIcon2 = item.likeUserMarkIcon(2)
            }
            if (itemDirtyFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (showLikeUserMarkIcon1) 2048L else 1024L)
            }
            if ((dirtyFlags and 9L) != 0L) {
                dirtyFlags = dirtyFlags or (if (hideComment) 524288L else 262144L)
            }
            if ((dirtyFlags and 9L) != 0L) {
                dirtyFlags = dirtyFlags or (if (showLikeUserCountDisplay) 32L else 16L)
            }
            if ((dirtyFlags and 9L) != 0L) {
                dirtyFlags = dirtyFlags or (if (showLikeUserMarkIcon0) 8589934592L else 4294967296L)
            }
            if ((dirtyFlags and 9L) != 0L) {
                dirtyFlags = dirtyFlags or (if (showShopInfo) 536870912L else 268435456L)
            }
            if ((dirtyFlags and 9L) != 0L) {
                dirtyFlags = dirtyFlags or (if (showLikeUserMarkIcon2) 2097152L else 1048576L)
            }
            if ((dirtyFlags and 9L) != 0L) {
                dirtyFlags = if (answerItem) {
                    dirtyFlags or 0x8000L or 2147483648L
                } else {
                    dirtyFlags or 0x4000L or 1073741824L
                }
            }
            // Visibility values are View.VISIBLE (0) and View.GONE (8). The like container follows
            // likeUserCount, while the avatars below follow lastLikeUserCount.
            val hasLikeUsers = likeUserCount > 0
            val hasComments = cmtCount > 0
            likeUserMarkIcon1Visibility = if (showLikeUserMarkIcon1) View.VISIBLE else View.GONE
            val hideCommentVisibility = if (hideComment) View.GONE else View.VISIBLE
            likeUserCountDisplayVisibility = if (showLikeUserCountDisplay) View.VISIBLE else View.GONE
            likeUserMarkIcon0Visibility = if (showLikeUserMarkIcon0) View.VISIBLE else View.GONE
            shopInfoVisibility = if (showShopInfo) View.VISIBLE else View.GONE
            likeUserMarkIcon2Visibility = if (showLikeUserMarkIcon2) View.VISIBLE else View.GONE
            // Only null counts as missing. An empty range string still shows timeText and hides
            // contentLayout.
            val hasShopInfoRange = shopInfoRange1 != null
            val hasShopInfoName = shopInfoName1 != null
            // Avatars appear by threshold: lastLikeUserCount 2 shows the first two and hides the
            // third. The third threshold drives roundCoverTwo, which loads icon 2. The second
            // drives roundCoverThree, which loads icon 1.
            val hasThreeLikeUsers = lastLikeUserCount >= 3
            // For example, a lastLikeUserCount of 1 shows only roundCoverOne, and 0 or a negative
            // value hides all three avatars.
            val hasLastLikeUsers = lastLikeUserCount > 0
            val hasTwoLikeUsers = lastLikeUserCount >= 2
            // Answer items show the agree icon instead of the like icon, so exactly one of
            // imageFive and imageSix is visible.
            likeIconVisibility = if (answerItem) View.GONE else View.VISIBLE
            agreeIconVisibility = if (answerItem) View.VISIBLE else View.GONE
            if ((dirtyFlags and 9L) != 0L) {
                dirtyFlags = dirtyFlags or (if (hasLikeUsers) 2199023255552L else 1099511627776L)
            }
            if ((dirtyFlags and 9L) != 0L) {
                dirtyFlags = dirtyFlags or (if (hasComments) 512L else 256L)
            }
            if ((dirtyFlags and 9L) != 0L) {
                dirtyFlags = if (hasShopInfoRange) {
                    dirtyFlags or 0x2000000L or 549755813888L
                } else {
                    dirtyFlags or 0x1000000L or 274877906944L
                }
            }
            if ((dirtyFlags and 9L) != 0L) {
                dirtyFlags = dirtyFlags or (if (hasShopInfoName) 34359738368L else 17179869184L)
            }
            if ((dirtyFlags and 9L) != 0L) {
                dirtyFlags = dirtyFlags or (if (hasThreeLikeUsers) 137438953472L else 68719476736L)
            }
            if ((dirtyFlags and 9L) != 0L) {
                dirtyFlags = dirtyFlags or (if (hasLastLikeUsers) 134217728L else 67108864L)
            }
            if ((dirtyFlags and 9L) != 0L) {
                dirtyFlags = dirtyFlags or (if (hasTwoLikeUsers) 8388608L else 4194304L)
            }
            val likeStatus: Int? = interactionInfo?.likeStatus
            // A likeUserCount of 0 hides mLikeContainer even when lastLikeUserCount is positive,
            // because the two counts are tested separately.
            likeContainerVisibility = if (hasLikeUsers) View.VISIBLE else View.GONE
            commentContainerVisibility = if (hasComments) View.VISIBLE else View.GONE
            // contentLayout and timeText are complementary. A non-null range shows timeText and
            // hides contentLayout.
            noShopRangeVisibility = if (hasShopInfoRange) View.GONE else View.VISIBLE
            shopInfoRangeVisibility = if (hasShopInfoRange) View.VISIBLE else View.GONE
            // As with the range, only a null name hides commentText. An empty name leaves it
            // VISIBLE with no text.
            shopInfoNameVisibility = if (hasShopInfoName) View.VISIBLE else View.GONE
            thirdLikeUserVisibility = if (hasThreeLikeUsers) View.VISIBLE else View.GONE
            firstLikeUserVisibility = if (hasLastLikeUsers) View.VISIBLE else View.GONE
            secondLikeUserVisibility = if (hasTwoLikeUsers) View.VISIBLE else View.GONE
            // safeUnbox turns a null likeStatus, including a missing interactionInfo, into 0. Only
            // the value 1 counts as liked.
            if (ViewDataBinding.safeUnbox(likeStatus) == 1) {
                liked = true
            }
            if ((dirtyFlags and 9L) != 0L) {
                dirtyFlags = if (liked) {
                    dirtyFlags or 0x80L or 0x2000L or 131072L
                } else {
                    dirtyFlags or 0x40L or 0x1000L or 65536L
                }
            }
            // Both icons get the liked or unliked drawable even though only one is visible, so
            // switching answerItem later needs no extra state.
            likeIconDrawable = if (liked) {
                // getDrawableFromResource resolves the drawable through the given view's context,
                // so imageFive's context supplies both like drawables.
                getDrawableFromResource(imageFive, R.drawable.ic_interactive_liked_svg)
            } else {
                getDrawableFromResource(imageFive, R.drawable.ic_interactive_like_svg)
            }
            likeCountTextColor = if (liked) {
                // A likeStatus of 1 gives red like-count text. Any other value, null included,
                // gives gray50.
                getColorFromResource(sourceText, R.color.red)
            } else {
                getColorFromResource(sourceText, R.color.gray50)
            }
            agreeIconDrawable = if (liked) {
                getDrawableFromResource(imageSix, R.drawable.agreed_pressed_icon)
            } else {
                getDrawableFromResource(imageSix, R.drawable.agreed_icon)
            }
            // hideComment hides the whole rootLayout, not just the comment area.
            commentLayoutVisibility = hideCommentVisibility
        }
        // Views are written only when the item changed or a full rebind was requested.
        if ((9L and dirtyFlags) != 0L) {
            // When hideComment is true, rootLayout goes GONE but every view below is still
            // written. Un-hiding it later therefore shows the current values.
            rootLayout.setVisibility(commentLayoutVisibility)
            contentLayout.setVisibility(noShopRangeVisibility)
            bottomLayout.setVisibility(shopInfoVisibility)
            roundCoverOne.setVisibility(firstLikeUserVisibility)
            // Like-user avatars load at 24x24 and their mark icons at 12x12.
            ImageLoader.setImage(roundCoverOne as ImageView, likeUserIcon0, 24, 24)
            // Mark-icon visibility comes from showLikeUserMarkIcon, not from lastLikeUserCount, so
            // a mark can be visible while its avatar is GONE.
            imageTwo.setVisibility(likeUserMarkIcon0Visibility)
            ImageLoader.setSrcImage(imageTwo, likeUserMarkIcon0, 12, 12)
            roundCoverTwo.setVisibility(thirdLikeUserVisibility)
            ImageLoader.setImage(roundCoverTwo as ImageView, likeUserIcon2, 24, 24)
            imageThree.setVisibility(likeUserMarkIcon2Visibility)
            ImageLoader.setSrcImage(imageThree, likeUserMarkIcon2, 12, 12)
            roundCoverThree.setVisibility(secondLikeUserVisibility)
            ImageLoader.setImage(roundCoverThree as ImageView, likeUserIcon1, 24, 24)
            imageFour.setVisibility(likeUserMarkIcon1Visibility)
            ImageLoader.setSrcImage(imageFour, likeUserMarkIcon1, 12, 12)
            // imageFive and imageSix both receive their drawable before their visibility,
            // whichever of the two is shown.
            ImageViewBindingAdapter.setImageDrawable(imageFive, likeIconDrawable)
            imageFive.setVisibility(likeIconVisibility)
            ImageViewBindingAdapter.setImageDrawable(imageSix, agreeIconDrawable)
            imageSix.setVisibility(agreeIconVisibility)
            mCommentContainer!!.setVisibility(commentContainerVisibility)
            mLikeContainer!!.setVisibility(likeContainerVisibility)
            // Content follows this mapping rather than the view names: titleText shows
            // cmtCountDesc, sourceText likeUserCountDesc, timeText shopInfoRange, commentText
            // shopInfoName, and summaryText likeUserCountDisplay.
            TextViewBindingAdapter.setText(titleText, cmtCountDesc)
            TextViewBindingAdapter.setText(sourceText, likeUserCountDesc)
            // The color is set on every item bind, so a card reused for an unliked item turns
            // gray50 again.
            sourceText.setTextColor(likeCountTextColor)
            TextViewBindingAdapter.setText(timeText, shopInfoRange)
            timeText.setVisibility(shopInfoRangeVisibility)
            // The text style is applied again on every item bind, after the range text is set.
            TextBindingAdapters.setBold(timeText)
            TextViewBindingAdapter.setText(commentText, shopInfoName)
            commentText.setVisibility(shopInfoNameVisibility)
            TextViewBindingAdapter.setText(summaryText, likeUserCountDisplay)
            summaryText.setVisibility(likeUserCountDisplayVisibility)
        }
        // The listener objects never change after construction, so they are attached only on a
        // full rebind.
        if ((dirtyFlags and 8L) != 0L) {
            // Taps on coverImage go to the comment branch, imageFive to like and imageSix to
            // agree.
            coverImage.setOnClickListener(mCommentListener)
            imageFive.setOnClickListener(mLikeListener)
            imageSix.setOnClickListener(mAgreeListener)
        }
    }

    /**
     * Every branch does nothing when no presenter is set. With a presenter set, index must be
     * non-null or `!!` throws.
     */
    final override fun onItemClick(clickType: Int, view: View?) {
        val presenter: FeedsChannelPresenter?
        val item: Article?
        val index: Int?
        when (clickType) {
            // Agree (3) and like (2) both go to presenter.onLike with the same arguments.
            3 -> {
                // The fields are read at tap time, so the click uses the presenter, item and index
                // current then, not those from the last bind.
                presenter = mPresenter
                item = mItem
                index = mIndex
                if (presenter != null) {
                    // The item is passed as it stands, even when null. Only the index is forced
                    // non-null.
                    presenter.onLike(item, index!!)
                }
            }
            1 -> {
                presenter = mPresenter
                item = mItem
                index = mIndex
                if (presenter != null) {
                    // The index is unboxed first, so a null index throws before the item is
                    // checked.
                    val indexValue: Int = index!!
                    // The comment click also requires a non-null item, because item!! throws
                    // before anything is opened or tracked.
                    // The comment click is tracked after the detail open call, using the same card
                    // index.
                    presenter.onCommentClick(item!!, indexValue)
                }
            }
            // This repeats the agree branch. Any click type other than 1, 2 or 3 matches no branch
            // and does nothing.
            2 -> {
                presenter = mPresenter
                item = mItem
                index = mIndex
                if (presenter != null) {
                    presenter.onLike(item, index!!)
                }
            }
        }
    }

    // Serializes this binding's own fields by their optimized Gson field indexes, then the superclass fields
    @Throws(IOException::class)
    fun writeFields(gson: Gson, writer: JsonWriter, proguardFieldNames: _OptimizedJsonWriter) {
        // Everything goes into one object. readFields reads this shape back, while the superclass
        // fromJson would skip this class's ids through readField's default branch.
        writer.beginObject()
        // Fields that point back to this binding are skipped, so serialization never recurses into
        // itself.
        if ((this as Any) !== mCommentContainer) {
            proguardFieldNames.writeName(writer, 4691)
            _GsonUtil.getTypeAdapter(gson, FrameLayout::class.java, mCommentContainer).write(writer, mCommentContainer)
        }
        if ((this as Any) !== mLikeContainer) {
            proguardFieldNames.writeName(writer, 4690)
            _GsonUtil.getTypeAdapter(gson, FrameLayout::class.java, mLikeContainer).write(writer, mLikeContainer)
        }
        if (this !== mAgreeListener) {
            proguardFieldNames.writeName(writer, 2919)
            _GsonUtil.getTypeAdapter(gson, View.OnClickListener::class.java, mAgreeListener).write(writer, mAgreeListener)
        }
        if (this !== mCommentListener) {
            proguardFieldNames.writeName(writer, 2924)
            _GsonUtil.getTypeAdapter(gson, View.OnClickListener::class.java, mCommentListener).write(writer, mCommentListener)
        }
        if (this !== mLikeListener) {
            proguardFieldNames.writeName(writer, 2923)
            _GsonUtil.getTypeAdapter(gson, View.OnClickListener::class.java, mLikeListener).write(writer, mLikeListener)
        }
        // mDirtyFlags is always written. The superclass fields follow inside the same JSON object.
        proguardFieldNames.writeName(writer, 28)
        // Long::class.java here is the primitive long class, while readFields reads the value back
        // through the boxed Long type.
        _GsonUtil.getTypeAdapter(gson, Long::class.java, mDirtyFlags).write(writer, mDirtyFlags)
        // The superclass properties are written inside the same object, after this class's fields.
        toJsonFields(gson, writer, proguardFieldNames)
        writer.endObject()
    }

    // Reads fields by their optimized Gson field indexes; unknown indexes go to the superclass
    @Throws(IOException::class)
    fun readFields(gson: Gson, reader: JsonReader, proguardFieldNames: _OptimizedJsonReader) {
        reader.beginObject()
        while (reader.hasNext()) {
            val proguardFieldName: Int = proguardFieldNames.nextFieldIndex(reader)
            // The inner loop runs once per property, because every branch ends in break.
            while (true) {
                // This peeks at the next token. A JSON null sets the matching field to null and
                // skips the value.
                val notNull: Boolean = reader.peek() != JsonToken.NULL
                if (proguardFieldName != 28) {
                    // Values under ids 280 and 430 are consumed and thrown away without touching
                    // any field.
                    if (proguardFieldName == 280 || proguardFieldName == 430) {
                        reader.skipValue()
                        break
                    } else if (proguardFieldName != 2919) {
                        if (proguardFieldName != 2923) {
                            if (proguardFieldName != 2924) {
                                if (proguardFieldName != 4690) {
                                    if (proguardFieldName != 4691) {
                                        // Indexes this class doesn't own are delegated to
                                        // readField, which consumes that value.
                                        readField(gson, reader, proguardFieldName)
                                        break
                                    } else if (notNull) {
                                        mCommentContainer = gson.getAdapter(FrameLayout::class.java).read(reader)
                                        break
                                    } else {
                                        mCommentContainer = null
                                        reader.nextNull()
                                        break
                                    }
                                } else if (notNull) {
                                    mLikeContainer = gson.getAdapter(FrameLayout::class.java).read(reader)
                                    break
                                } else {
                                    mLikeContainer = null
                                    reader.nextNull()
                                    break
                                }
                            } else if (notNull) {
                                mCommentListener = gson.getAdapter(View.OnClickListener::class.java).read(reader)
                                break
                            } else {
                                mCommentListener = null
                                reader.nextNull()
                                break
                            }
                        } else if (notNull) {
                            mLikeListener = gson.getAdapter(View.OnClickListener::class.java).read(reader)
                            break
                        } else {
                            mLikeListener = null
                            reader.nextNull()
                            break
                        }
                    } else if (notNull) {
                        mAgreeListener = gson.getAdapter(View.OnClickListener::class.java).read(reader)
                        break
                    } else {
                        mAgreeListener = null
                        reader.nextNull()
                        break
                    }
                } else if (notNull) {
                    // A stored 9, for example, restores bits 1 and 8, but nothing schedules
                    // executeBindings until a setter or requestRebind runs.
                    mDirtyFlags = gson.getAdapter(Long::class.javaObjectType).read(reader)
                    break
                } else {
                    // A null dirty-flags value leaves mDirtyFlags unchanged instead of zeroing it.
                    reader.nextNull()
                    break
                }
            }
        }
        // This is reached only after every property value has been consumed by a branch or by
        // readField.
        reader.endObject()
    }

    /**
     * No observable fields are registered, so changes inside an Article never trigger a rebind.
     * setItem must be called again.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    companion object {
        /**
         * Being null tells mapBindings that this layout has no included sub-layouts to resolve.
         */
        @Nullable
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        /**
         * Maps layout view ids to binding slots. It is shared by every instance and filled once by
         * the companion's init block.
         */
        @Nullable
        private val sViewsWithIds: SparseIntArray = SparseIntArray()

        /**
         * Only two_image_view_1 is located by id (slot 19). The other slots come from the layout's
         * binding tags.
         */
        init {
            sViewsWithIds.put(R.id.two_image_view_1, 19)
        }
    }
}
