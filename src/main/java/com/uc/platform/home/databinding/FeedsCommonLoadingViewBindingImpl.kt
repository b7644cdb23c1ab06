/*
 * Binds the common loading item. It shows either a Lottie animation or a container depending on
 * the isLoading value, and turns a tap on the title view into a call on the presenter's view. The
 * presenter and isLoading setters store the value, OR a bit into mDirtyFlags under the lock and
 * request a rebind. executeBindings takes and clears those bits, applies visibility when bit 2 or
 * 4 is set, and attaches mCallback when bit 4 is set. mCallback routes clicks to onItemClick,
 * which reads the presenter and its view model when the tap happens. writeFields and readFields
 * save the private views, the callback and the flags, and leave the shared fields to the base
 * class.
 */
package com.uc.platform.home.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.uc.platform.framework.net.livedata.Status
import com.uc.platform.home.BR
import com.uc.platform.home.R
import com.uc.platform.home.adapter.ItemClickListener
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter
import com.uc.platform.home.publisher.widget.FakeBoldTextView
import com.uc.platform.home.tracking.ArticleUtil
import proguard.optimize.gson._GsonUtil
import proguard.optimize.gson._OptimizedJsonReader
import proguard.optimize.gson._OptimizedJsonWriter
import java.io.IOException

/**
 * Binds the common loading item. Bit 1 tracks presenter, bit 2 tracks isLoading and bit 4 marks
 * the one-time listener setup. Bits 8 to 64 are set only inside executeBindings to record which
 * branch of isLoading was taken.
 */
class FeedsCommonLoadingViewBindingImpl : FeedsCommonLoadingViewBinding, ItemClickListener.ItemClickCallback {

    /**
     * Guarded by the object lock in the setters, executeBindings, hasPendingBindings and
     * invalidateAll.
     */
    private var mDirtyFlags: Long = 0L
    /**
     * Slot 1 of the mapped array. It is visible exactly when isLoading is false or null.
     */
    private var mContainer: ConstraintLayout? = null
    /**
     * Slot 2, and the only view that receives mCallback as its click listener.
     */
    private var mTitleView: FakeBoldTextView? = null
    private var mCallback: View.OnClickListener? = null

    /**
     * Seven slots, 0 to 6. Slots 0 to 3 are not in sViewsWithIds, so mapBindings fills them some
     * other way.
     */
    constructor(component: DataBindingComponent?, view: View) : this(
        component, view, mapBindings(
            component, view, 7, sIncludes, sViewsWithIds
        )
    )

    /**
     * Each slot is cast to the type the base constructor expects. A slot that holds a different
     * view type fails here with a ClassCastException.
     */
    private constructor(component: DataBindingComponent?, view: View, data: Array<Any?>) : super(
        component, view, 0,
        data[0] as ConstraintLayout,
        data[4] as ImageView,
        data[3] as LottieAnimationView,
        data[6] as TextView,
        data[5] as TextView
    ) {
        // The field starts at all bits set while the views are tagged; invalidateAll then narrows
        // it to 4, so the first rebind only attaches the click listener.
        this.mDirtyFlags = -1L
        this.rootLayout.setTag(null)
        this.lottieView.setTag(null)
        this.mContainer = data[1] as ConstraintLayout
        this.mContainer!!.setTag(null)
        this.mTitleView = data[2] as FakeBoldTextView
        this.mTitleView!!.setTag(null)
        this.setRootTag(view)
        // The 1 is the callback id passed back through onItemClick; this binding ignores it,
        // because it has only one clickable view.
        this.mCallback = ItemClickListener(this, 1)
        this.invalidateAll()
    }

    constructor() : super()

    /**
     * The value is stored in the base showEmpty field but announced as BR.isLoading, the id
     * setVariable also routes here.
     */
    override fun setShowEmpty(isLoading: Boolean?) {
        this.showEmpty = isLoading
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(BR.isLoading)
        super.requestRebind()
    }

    override fun setPresenter(presenter: FeedsChannelPresenter?) {
        this.presenter = presenter
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(BR.presenter)
        super.requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }

        // Read once, so the unbox and both visibility values come from the same value.
        val isLoading = showEmpty
        // The mask 6 covers bit 2 (isLoading) and bit 4 (invalidateAll), so the visibility is also
        // set on the first full bind, even if isLoading was never assigned.
        val isLoading0 = 6L and dirtyFlags != 0L
        var visIsLoading = 0
        var visNotLoading = 0
        if (isLoading0) {
            // A null isLoading unboxes to false, so the retry container is shown and the animation
            // is hidden.
            val flagIsLoading = ViewDataBinding.safeUnbox(isLoading)
            if (isLoading0) {
                // For true the recorded bits are 16 and 64; for false they are 8 and 32. These
                // bits live only in the local copy and are never stored back into mDirtyFlags.
                dirtyFlags =
                    dirtyFlags or if (flagIsLoading) 0x10L or 64L else 0x8L or 0x20L
            }

            // The animation and the container are always in opposite states. Exactly one of them
            // is visible.
            visIsLoading = if (flagIsLoading) View.VISIBLE else View.GONE
            visNotLoading = if (flagIsLoading) View.GONE else View.VISIBLE
        }
        // Example: after setShowEmpty(true) the flags are 2, so lottieView becomes VISIBLE and
        // mContainer GONE. After only setPresenter the flags are 1, the mask gives 0, and both
        // views keep their current visibility.
        if (6L and dirtyFlags != 0L) {
            this.lottieView.visibility = visIsLoading
            this.mContainer!!.visibility = visNotLoading
        }
        // Only bit 4 triggers this, so the listener is attached once per invalidateAll and not on
        // every presenter or isLoading change.
        if (4L and dirtyFlags != 0L) {
            this.mTitleView!!.setOnClickListener(this.mCallback)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // True from construction until the first executeBindings, because invalidateAll leaves
            // 4 in the field.
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // This overwrites the field instead of OR-ing into it, which drops any pending
            // presenter or isLoading bits. Those are still covered because mask 6 includes bit 4.
            mDirtyFlags = 4L
        }

        requestRebind()
    }

    /**
     * No observable fields are watched, so no field change ever triggers a rebind.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun onItemClick(position: Int, view: View) {
        val presenter = this.presenter
        if (presenter != null) {
            // A missing presenter or view model makes the tap do nothing.
            val viewModel = presenter.viewModel
            if (viewModel != null) {
                // A click is ignored while the status is LOADING, so repeated taps during a
                // pending request do not start another retry or log another event.
                if (viewModel.loadStatus.value != Status.LOADING) {
                    // Reached for any status other than LOADING, including a null status.
                    presenter.view.showEmptyState()
                    ArticleUtil.track("errorclick")
                }
            }
        }
    }

    /**
     * Returns true only for BR.presenter and BR.isLoading. A value of the wrong type fails the
     * cast with ClassCastException instead of returning false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        val variableSet: Boolean
        if (BR.presenter == variableId) {
            this.setPresenter(variable as FeedsChannelPresenter?)
            variableSet = true
        } else {
            if (BR.isLoading != variableId) {
                variableSet = false
            } else {
                this.setShowEmpty(variable as Boolean?)
                variableSet = true
            }

        }
        return variableSet
    }

    companion object {
        /**
         * Null because the layout has no included sub-layouts to bind.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // These views have ids but no binding expression. Their values give their slots in the
            // array from mapBindings, which must match the indexes read in the constructor.
            sViewsWithIds.put(R.id.iv_feeds_common_loading_icon, 4)
            sViewsWithIds.put(R.id.tv_feeds_common_loading_title, 5)
            sViewsWithIds.put(R.id.tv_feeds_common_loading_content, 6)
        }
    }

    @Throws(IOException::class)
    fun writeFields(gson: Gson, jsonWriter: JsonWriter, nameWriter: _OptimizedJsonWriter) {
        // The private fields are written first, then the flags under 28, then the base fields
        // through writeJsonBody, all in one object. readFields accepts them in any order.
        jsonWriter.beginObject()
        // The identity check against this keeps the binding from serializing itself through one of
        // its own fields.
        if ((this as Any) !== mContainer) {
            nameWriter.writeName(jsonWriter, 4408)
            val field = mContainer
            _GsonUtil.getTypeAdapter(gson, ConstraintLayout::class.java, field).write(jsonWriter, field)
        }
        if ((this as Any) !== mTitleView) {
            nameWriter.writeName(jsonWriter, 4414)
            val field = mTitleView
            _GsonUtil.getTypeAdapter(gson, FakeBoldTextView::class.java, field).write(jsonWriter, field)
        }
        if ((this as Any) !== mCallback) {
            nameWriter.writeName(jsonWriter, 2318)
            val field = mCallback
            _GsonUtil.getTypeAdapter(gson, View.OnClickListener::class.java, field).write(jsonWriter, field)
        }
        nameWriter.writeName(jsonWriter, 28)
        val dirtyFlags: Long = mDirtyFlags
        // The dirty flags are written as a raw long, so a reader gets the pending-rebind state
        // exactly as it was.
        _GsonUtil.getTypeAdapter(gson, Long::class.java, dirtyFlags).write(jsonWriter, dirtyFlags)
        this.writeJsonBody(gson, jsonWriter, nameWriter)
        jsonWriter.endObject()
    }

    @Throws(IOException::class)
    fun readFields(gson: Gson, jsonReader: JsonReader, fieldIdReader: _OptimizedJsonReader) {
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            val id = fieldIdReader.nextFieldIndex(jsonReader)
            // This one-pass loop lets a case fall through to skipValue by reaching the end of
            // the when. A successful read breaks out before that, so each value is consumed
            // exactly once.
            while (true) {
                val notNull = JsonToken.NULL !== jsonReader.peek()
                var value: Any?
                when (id) {
                    28 -> {
                        // A JSON null at index 28 leaves mDirtyFlags unchanged instead of
                        // resetting it.
                        if (notNull) {
                            mDirtyFlags = gson.getAdapter(Long::class.javaObjectType).read(jsonReader)
                            break
                        }
                    }
                    // Ids 280 and 430 are recognised but never read. The empty branch falls
                    // through to the skipValue after the when, so their values are discarded.
                    280, 430 -> {}
                    2318 -> {
                        if (notNull) {
                            value = gson.getAdapter(View.OnClickListener::class.java).read(jsonReader)
                            mCallback = value as View.OnClickListener?
                            break
                        } else {
                            mCallback = null
                        }
                    }
                    4408 -> {
                        if (notNull) {
                            value = gson.getAdapter(ConstraintLayout::class.java).read(jsonReader)
                            mContainer = value as ConstraintLayout?
                            break
                        } else {
                            mContainer = null
                        }
                    }
                    4414 -> {
                        if (notNull) {
                            value = gson.getAdapter(FakeBoldTextView::class.java).read(jsonReader)
                            mTitleView = value as FakeBoldTextView?
                            break
                        } else {
                            mTitleView = null
                        }
                    }
                    else -> {
                        // Unknown ids go to the base readJsonField, which skips any id it does not
                        // know. One unrecognised id therefore never stops the loop.
                        this.readJsonField(gson, jsonReader, id)
                        break
                    }
                }
                // This is reached for JSON null in ids 28, 2318, 4408 and 4414, and for any value
                // of ids 280 and 430, so that the token is consumed. For ids 2318, 4408 and 4414
                // the field has already been set to null.
                jsonReader.skipValue()
                break
            }
        }
        jsonReader.endObject()
    }
}
