/*
 * Binds one topic article card. The item fills the cover, title and hot badge; the presenter
 * decides whether the lower text shows the item's summary or its define field; and a tap on the
 * tag text opens the publisher and records a tracking event. Setters mark bits in mDirtyFlags and
 * request a rebind. executeBindings snapshots and clears those bits, adds branch bits for the
 * values it computed, and writes only to views whose inputs changed. readFields and writeFields
 * extend the base JSON format with the callback and the dirty bits.
 */
package com.uc.platform.home.databinding

import android.os.Bundle
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.uc.platform.framework.util.JsonUtil
import com.uc.platform.app.binding2.ImageLoader
import com.uc.platform.home.BR
import com.uc.platform.home.R
import com.uc.platform.home.adapter.ItemClickListener
import com.uc.platform.home.feeds.data.bean.Article
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter
import com.uc.platform.home.publisher.PublisherHelper
import com.uc.platform.home.publisher.widget.FakeBoldTextView
import com.uc.platform.home.tracking.ArticleUtil
import com.uc.platform.home.ui.RoundImageView
import org.json.JSONObject
import java.io.IOException
import java.util.HashMap
import proguard.optimize.gson._GsonUtil
import proguard.optimize.gson._OptimizedJsonReader
import proguard.optimize.gson._OptimizedJsonWriter

/**
 * Binds one article card. Bits 1, 2 and 4 track item, presenter and index, and bit 8 marks a full
 * invalidate. Bits 16 and 32 record the hot-badge branch, and bits 64 and 128 record whether the
 * bottom text comes from summary or define.
 */
class FeedsTopicCardBindingImpl : FeedsTopicCardBinding, ItemClickListener.ItemClickCallback {

    /**
     * Setters and the binding pass change this only inside synchronized(this). readFields assigns
     * it directly.
     */
    private var mDirtyFlags: Long = 0L
    /**
     * Created once, with this card as callback and id 1, and reused on every full invalidate.
     */
    private var mCallback: View.OnClickListener? = null

    constructor(
        component: DataBindingComponent?,
        root: View
    ) : this(component, root, mapBindings(component, root, 8, sIncludes, sViewsWithIds))

    private constructor(
        component: DataBindingComponent?,
        root: View,
        data: Array<Any?>
    ) : super(
        component, root, 0,
        data[0] as ConstraintLayout,
        data[4] as TextView,
        data[6] as ImageView,
        data[1] as RoundImageView,
        data[3] as ImageView,
        data[2] as FakeBoldTextView,
        data[7] as ConstraintLayout,
        data[5] as FakeBoldTextView
    ) {
        // The field holds all bits while the views are tagged; invalidateAll then replaces it with
        // 8 before the first rebind.
        mDirtyFlags = -1L
        // avatarView and bottomBar are not cleared because they come from the id map in slots 6
        // and 7 rather than from tags.
        cardRoot.setTag(null)
        titleView.setTag(null)
        coverImage.setTag(null)
        badgeIcon.setTag(null)
        titleText.setTag(null)
        tagText.setTag(null)
        setRootTag(root)
        // The listener is built before invalidateAll, so the first binding pass attaches a
        // non-null listener.
        mCallback = ItemClickListener(this, 1)
        invalidateAll()
    }

    constructor() : super()

    /**
     * There are no includes here, so only this binding's own bits are checked.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Bit 8 alone is enough for a full refresh, because every mask in executeBindings (9,
            // 0xb, 11, 8) includes it.
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    /**
     * Always false. With a local field count of 0, no observable fields are watched, so nothing
     * reaches this.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            // A wrong type fails at the cast. A null item or presenter is accepted.
            BR.item -> setItem(variable as Article?)
            BR.presenter -> setPresenter(variable as FeedsChannelPresenter?)
            // The cast is to a non-null Int, so passing null for index throws instead of being
            // ignored.
            BR.index -> setIndex(variable as Int)
            else -> return false
        }
        return true
    }

    override fun setItem(item: Article?) {
        this.item = item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(BR.item)
        super.requestRebind()
    }

    override fun setPresenter(presenter: FeedsChannelPresenter?) {
        this.presenter = presenter
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(BR.presenter)
        super.requestRebind()
    }

    override fun setIndex(index: Int) {
        this.mIndex = index
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(BR.index)
        super.requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        // Locals give executeBindings one snapshot. A setter that runs later sets its bit again
        // for the next pass.
        val item = this.item
        val presenter = this.presenter
        var inTeamIlkAct = false
        var bottomContent: String? = null
        val coverImageUrl: String?
        val titleString: String?
        val badgeVisibility: Int
        // Mask 9 means an item change or a full invalidate. A null item clears the cover image and
        // the title and hides the badge.
        if (9L and dirtyFlags != 0L) {
            val mostHot: Boolean
            if (item != null) {
                mostHot = item.isMostHot()
                coverImageUrl = item.imageOrThumbnailUrl()
                titleString = item.title
            } else {
                mostHot = false
                coverImageUrl = null
                titleString = null
            }
            if (9L and dirtyFlags != 0L) {
                dirtyFlags = dirtyFlags or if (mostHot) 32L else 16L
            }
            // For example, an item with isMostHot true gives flags 1|32 and VISIBLE. With false it
            // gives 1|16 and GONE, which also frees the badge's space in the layout.
            badgeVisibility = if (mostHot) View.VISIBLE else View.GONE
        } else {
            // When this branch is skipped the value 0 is never applied, because the badge is only
            // written under the same mask 9.
            badgeVisibility = 0
            coverImageUrl = null
            titleString = null
        }
        // Mask 0xb is item, presenter or invalidate. The item bit is included because the bottom
        // text also depends on the item's fields. With no presenter, inTeamIlkAct stays false and
        // summary is used.
        if (0xbL and dirtyFlags != 0L) {
            if (presenter != null) {
                inTeamIlkAct = presenter.isTeamIlkAct()
            }
            if (0xbL and dirtyFlags != 0L) {
                // Exactly one of 64 or 128 is set, so only the field that is actually displayed
                // gets read below.
                dirtyFlags = if (inTeamIlkAct) dirtyFlags or 128L else dirtyFlags or 64L
            }
        }
        val summary: String?
        val define: String?
        if (192L and dirtyFlags != 0L) {
            // Each of summary and define is read only when its bit is set. With a presenter in
            // team mode, the summary getter is never called.
            summary = if (64L and dirtyFlags != 0L && item != null) item.summary else null
            define = if (128L and dirtyFlags != 0L && item != null) item.define else null
        } else {
            define = null
            summary = null
        }
        if (11L and dirtyFlags != 0L) {
            // For example, with isTeamIlkAct true and flags 1|128 the bottom text is item.define,
            // and summary stays null.
            bottomContent = if (inTeamIlkAct) define else summary
        }
        if (11L and dirtyFlags != 0L) {
            // A null bottomContent is handed to the adapter as is, and the view then shows empty
            // text.
            TextViewBindingAdapter.setText(titleView, bottomContent)
        }
        if (9L and dirtyFlags != 0L) {
            // The cover is requested at 56 by 56. A null URL is passed through to ImageLoader
            // unchanged.
            ImageLoader.setImage(coverImage, coverImageUrl, 56, 56)
            // Cover, badge and title are written together under mask 9, so a presenter-only change
            // (flags 2) leaves them untouched.
            badgeIcon.visibility = badgeVisibility
            TextViewBindingAdapter.setText(titleText, titleString)
        }
        if (8L and dirtyFlags != 0L) {
            // The click listener is attached only on a full invalidate, not on every item update.
            tagText.setOnClickListener(mCallback)
        }
    }

    override fun onItemClick(position: Int, view: View) {
        val presenter = this.presenter
        val item = this.item
        val index = this.mIndex
        // Without a presenter the click is dropped entirely: nothing opens and nothing is tracked.
        if (presenter != null) {
            val bundle = Bundle()
            val extParams = HashMap<String, Any?>()
            // When the item is null these keys still exist with null values, because HashMap
            // accepts nulls.
            extParams["topic_topic"] = if (item != null) item.title else null
            extParams["topic_id"] = if (item != null) item.outId else null
            extParams["topic_record_id"] = if (item != null) item.recoid else null
            extParams["from"] = "topic"
            // This comes from the presenter's view, not the item. The tracking map below uses
            // item.aggregationId instead.
            extParams["aggregation_id"] = presenter.view.aggregationId
            // The entries parsed from actParam are merged last, so they override the topic_* and
            // from keys that have the same name. If the JSON is malformed the error is printed and
            // the base keys are kept.
            if (TextUtils.isEmpty(presenter.view.actParam()).not()) {
                try {
                    val extParams2 = presenter.view.actParam()
                    // JSONObject throws on malformed text, and the catch then prints the stack
                    // trace. An empty object yields an empty map, so nothing is merged.
                    val map = JsonUtil.toMap(JSONObject(extParams2))
                    if (map.isNotEmpty()) {
                        extParams.putAll(map)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            // The whole map is stored in the bundle as one serializable value.
            bundle.putSerializable("publisher_ext_params", extParams)
            // The 4 is passed to PublisherHelper.open as given; the extras travel in the bundle
            // under publisher_ext_params.
            PublisherHelper.open(presenter.view.context, 4, bundle)

            val extraParams = HashMap<String, String?>()
            extraParams["topic_title"] = if (item != null) item.title else null
            extraParams["topic_mark"] = if (item != null) item.opMarkText() else null
            // The tracking data uses item.id, while the publisher parameters use item.outId.
            extraParams["topic_id"] = if (item != null) item.id else null
            // A missing aggregationId is sent as an empty string rather than null.
            extraParams["aggregation_id"] = if ((if (item != null) item.aggregationId else null) == null) "" else item!!.aggregationId
            // The click's position and view are not used. The stored mIndex is the position that
            // gets tracked.
            ArticleUtil.trackTopicCardClick(null, null, index ?: 0, extraParams)
        }
    }

    @Throws(IOException::class)
    fun writeFields(gson: Gson, jsonWriter: JsonWriter, nameWriter: _OptimizedJsonWriter) {
        // Members are written in the order callback, dirty bits, then base fields. readFields
        // accepts them in any order.
        jsonWriter.beginObject()
        // Skipped only when mCallback is this object itself. A null callback is still written
        // under its index.
        if ((this as Any) !== mCallback) {
            nameWriter.writeName(jsonWriter, 2681)
            val callback = mCallback
            _GsonUtil.getTypeAdapter(gson, View.OnClickListener::class.java, callback).write(jsonWriter, callback)
        }
        // Index 28 is the same one readFields checks for the dirty bits.
        nameWriter.writeName(jsonWriter, 28)
        val dirtyFlags: Long = mDirtyFlags
        _GsonUtil.getTypeAdapter(gson, Long::class.java, dirtyFlags).write(jsonWriter, dirtyFlags)
        this.writeJsonFields(gson, jsonWriter, nameWriter)
        jsonWriter.endObject()
    }

    @Throws(IOException::class)
    fun readFields(gson: Gson, jsonReader: JsonReader, fieldIdReader: _OptimizedJsonReader) {
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            val id = fieldIdReader.nextFieldIndex(jsonReader)
            // Runs once per member, and every path ends in a break. Null values for 28 and 2681
            // leave the when and reach skipValue below.
            while (true) {
                val notNull = JsonToken.NULL !== jsonReader.peek()
                var value: Any?
                when (id) {
                    28 -> {
                        if (notNull) {
                            // Restored bits are assigned without the lock and without requesting a
                            // rebind.
                            mDirtyFlags = gson.getAdapter(Long::class.javaObjectType).read(jsonReader)
                            break
                        }
                    }
                    // Ids 280 and 430 are handled the same way as the else branch and are passed
                    // to readJsonField.
                    280, 430 -> {
                        this.readJsonField(gson, jsonReader, id)
                        break
                    }
                    // A restored listener is stored but not attached to tagText until the next
                    // full invalidate sets bit 8.
                    2681 -> {
                        if (notNull) {
                            value = gson.getAdapter(View.OnClickListener::class.java).read(jsonReader)
                            mCallback = value as View.OnClickListener?
                            break
                        } else {
                            mCallback = null
                        }
                    }
                    else -> {
                        this.readJsonField(gson, jsonReader, id)
                        break
                    }
                }
                // This consumes the null token when id 28 or 2681 arrives as JSON null; mCallback
                // is cleared first for 2681.
                jsonReader.skipValue()
                break
            }
        }
        jsonReader.endObject()
    }

    companion object {
        /**
         * There are no included layouts, so mapBindings only handles tagged and id-mapped views.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // These two ids point to views that have no binding expressions; slots 6 and 7 must
            // match the casts in the constructor.
            sViewsWithIds.put(R.id.hot_icon, 6)
            sViewsWithIds.put(R.id.title_layout, 7)
        }
    }
}
