/*
 * Implements the checklist card binding: it places the inflated layout's views into the base class
 * fields, records which variables changed in a dirty-flag mask, and on executeBindings copies the
 * item's title, background, shop icons, shop names and shop size into the views. Setting item,
 * presenter or index sets that variable's bit and requests a rebind. executeBindings takes and
 * clears the mask under a lock, then updates only what the bits require. Taps on the card go
 * through an ItemClickListener to onItemClick, which passes the item and index to the presenter.
 * writeFields and readFields extend the base JSON form with the click listener and the flag mask.
 */
package com.uc.platform.home.databinding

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
import com.uc.platform.app.binding2.ImageLoader
import com.uc.platform.home.BR
import com.uc.platform.home.R
import com.uc.platform.home.adapter.ItemClickListener
import com.uc.platform.home.feeds.data.bean.Article
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter
import com.uc.platform.home.tracking.ArticleUtil
import com.uc.platform.home.ui.RoundConstraintLayout
import java.io.IOException

/**
 * Binds a checklist card: a title, a background image, and three shop rows, each with an icon and
 * a name, plus a shop-size text. The flag bits mean the same as in the other card bindings: 1
 * item, 2 presenter, 4 index, 8 full rebind.
 */
open class CardChecklistInfoBindingImpl : CardChecklistInfoBinding, ItemClickListener.ItemClickCallback {

    /**
     * The constructor creates this listener, a full rebind attaches it to the card root, and
     * readFields can replace it.
     */
    private var cardClickListener: View.OnClickListener? = null
    /**
     * The setters, invalidateAll and executeBindings change this mask only inside
     * synchronized(this).
     */
    private var dirtyFlags: Long = 0L
    companion object {

    private val INCLUDES: ViewDataBinding.IncludedLayouts? = null
    /**
     * Gives each listed view id a slot from 10 to 18 in the bindings array. Slots 0 to 9 are not
     * listed here, and the constructor reads them like the rest.
     */
    private val sViewsWithIds: SparseIntArray? = SparseIntArray()

        init {
            sViewsWithIds?.put(R.id.background, 10)
            sViewsWithIds?.put(R.id.background1, 11)
            sViewsWithIds?.put(R.id.image_view1, 12)
            sViewsWithIds?.put(R.id.countDesc, 13)
            sViewsWithIds?.put(R.id.text_view, 14)
            sViewsWithIds?.put(R.id.checklist_item, 15)
            sViewsWithIds?.put(R.id.checklist_item1, 16)
            sViewsWithIds?.put(R.id.checklist_item2, 17)
            sViewsWithIds?.put(R.id.more, 18)
        }
    }


    /**
     * mapBindings is asked for 19 slots, one for each index from 0 to 18 that the private
     * constructor reads.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) :
            this(bindingComponent, root, mapBindings(bindingComponent, root, 19, INCLUDES, sViewsWithIds))

    /**
     * Slots go to the base constructor by position. For example, slot 0 becomes roundContainer,
     * slot 2 becomes titleText and slot 13 becomes subtitleText.
     */
    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(
        bindingComponent,
        root,
        0,
        bindings[10] as View?,
        bindings[11] as View?,
        bindings[0] as RoundConstraintLayout?,
        bindings[15] as ConstraintLayout?,
        bindings[16] as ConstraintLayout?,
        bindings[17] as ConstraintLayout?,
        bindings[2] as TextView?,
        bindings[13] as TextView?,
        bindings[4] as ImageView?,
        bindings[6] as ImageView?,
        bindings[8] as ImageView?,
        bindings[1] as ImageView?,
        bindings[12] as ImageView?,
        bindings[18] as ImageView?,
        bindings[14] as TextView?,
        bindings[3] as TextView?,
        bindings[5] as TextView?,
        bindings[7] as TextView?,
        bindings[9] as TextView?
    )
    {
        // All bits set means a first executeBindings would bind everything. invalidateAll right
        // after leaves only bit 8, which still covers both the listener and the item views.
        dirtyFlags = -1L
        // The tags are cleared on the views that executeBindings writes to. setRootTag then stores
        // this binding on the root view.
        this.roundContainer.tag = null
        this.timeText.tag = null
        this.icon.tag = null
        this.checkIcon.tag = null
        this.arrowIcon.tag = null
        this.badgeIcon.tag = null
        this.titleText.tag = null
        this.summaryText.tag = null
        this.extraTextOne.tag = null
        this.extraTextTwo.tag = null
        setRootTag(root)
        // listeners
        this.cardClickListener = ItemClickListener(this,1)
        invalidateAll()
    }

    /**
     * No views, listener or flags are set. dirtyFlags stays 0, so hasPendingBindings reports false
     * until a setter runs.
     */
    constructor() : super()

    /**
     * The mask is overwritten instead of ORed, which drops bits 1, 2 and 4. Bit 8 alone already
     * rebinds both the item views and the listener.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 8L
        }
        requestRebind()
    }

    /**
     * Returns true while any bit is set, including bits 2 and 4, which change no view in
     * executeBindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * Returns false for any other variable id, so the caller learns this layout has no such
     * variable.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        if (BR.item == variableId) {
            setItem(variable as Article?)
        }
        else if (BR.presenter == variableId) {
            setPresenter(variable as FeedsChannelPresenter?)
        }
        else if (BR.index == variableId) {
            setIndex(variable as Int?)
        }
        else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * The field is assigned before the bit is set, so any rebind that the bit triggers reads the
     * new article.
     */
    final override fun setItem(item: Article?) {
        this.item = item
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1L
        }
        this.notifyPropertyChanged(BR.item)
        super.requestRebind()
    }

    /**
     * Bit 2 lies outside the item mask 9, so a new presenter alone updates no view. It is read
     * only when a tap reaches onItemClick.
     */
    final override fun setPresenter(presenter: FeedsChannelPresenter?) {
        this.presenter = presenter
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2L
        }
        this.notifyPropertyChanged(BR.presenter)
        super.requestRebind()
    }

    /**
     * Bit 4 is also outside mask 9, so a new index changes no view and is used only in
     * onItemClick.
     */
    final override fun setIndex(index: Int?) {
        this.index = index
        synchronized(this) {
            dirtyFlags = dirtyFlags or 4L
        }
        this.notifyPropertyChanged(BR.index)
        super.requestRebind()
    }


    /**
     * Example: after setItem on a bound card, the mask is 1, so itemFlags is 1 and every text and
     * image is set while the listener is left alone. After invalidateAll, the mask is 8, which
     * does both.
     */
    public override fun executeBindings() {
        val title: String?
        val shopIcon: String?
        val shopIcon1: String?
        val shopIcon2: String?
        val checkListBg: String?
        val shopName: String?
        val shopName1: String?
        val shopName2: String?
        var dirtyFlags: Long
        // shopSize starts as null, so with no item the size text is cleared along with the other
        // fields.
        var shopSize: String? = null
        // The mask is copied and cleared while the lock is held, so a setter that runs during this
        // bind adds its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val item = this.item
        // Mask 9 means the item changed or a full rebind is pending. Presenter-only or index-only
        // changes leave the views alone.
        val itemFlags = 9L and dirtyFlags

        // When itemFlags is set but item is null, every value stays null, and the block below
        // clears the texts and images.
        if(itemFlags != 0L && item != null) {
            // Indexes 0 to 2 fill the three fixed checklist rows. Rows without data receive
            // whatever the Article methods return for that index.
            shopIcon1 = item.checkListShopIcon(1)
            shopName1 = item.checkListShopName(1)
            shopSize = item.checkListShopSize()
            title = item.title
            shopIcon = item.checkListShopIcon(0)
            shopName2 = item.checkListShopName(2)
            checkListBg = item.checkListBg()
            shopName = item.checkListShopName(0)
            shopIcon2 = item.checkListShopIcon(2)
        }
        else {
            shopIcon2 = null
            shopIcon1 = null
            shopName = null
            title = null
            shopIcon = null
            shopName1 = null
            shopName2 = null
            checkListBg = null
        }
        // The card listener is attached only on a full rebind, because it does not depend on the
        // item.
        if((dirtyFlags and 8L) != 0L) {
            this.roundContainer.setOnClickListener(cardClickListener)
        }
        // Views are filled by field, not by what their names suggest: timeText shows the shop
        // size, icon, checkIcon and arrowIcon show shop icons 0 to 2, titleText shows the title,
        // and summaryText, extraTextOne and extraTextTwo show shop names 0 to 2.
        if(itemFlags != 0L) {
            TextViewBindingAdapter.setText(this.timeText, shopSize)
            ImageLoader.setImage(this.icon, shopIcon, 20, 25)
            ImageLoader.setImage(this.checkIcon, shopIcon1, 20, 25)
            ImageLoader.setImage(this.arrowIcon, shopIcon2, 20, 25)
            // The background is requested at 175 by 0. The meaning of the 0 size depends on
            // ImageLoader.
            ImageLoader.setImage(this.badgeIcon, checkListBg, 175, 0)
            TextViewBindingAdapter.setText(this.titleText, title)
            TextViewBindingAdapter.setText(this.summaryText, shopName)
            TextViewBindingAdapter.setText(this.extraTextOne, shopName1)
            TextViewBindingAdapter.setText(this.extraTextTwo, shopName2)
        }
    }

    /**
     * Any tap opens the article detail and logs a card click. Once a presenter is set, item and
     * index must also be set, otherwise the !! checks throw.
     */
    override fun onItemClick(sourceId: Int, callbackView: View) {
        // The fields are copied into locals, so the values that pass the null check are the same
        // ones handed to the presenter.
        val presenter = this.presenter
        val item = this.item
        val index = this.index

        if(presenter != null) {
            val indexValue = index!!
            val article = item!!
            // The presenter receives the card's article and its position index.
            presenter.onItemClick(article, indexValue)
        }
    }

    /**
     * Writes the card listener under id 2313, unless it is this object itself, then the flags
     * under id 28, then the base fields. These ids must match readFields.
     */
    @Throws(IOException::class)
    fun writeFields(gson: Gson, writer: JsonWriter, fieldWriter: proguard.optimize.gson._OptimizedJsonWriter) {
        writer.beginObject()
        if (this !== this.cardClickListener) {
            fieldWriter.writeName(writer, 2313)
            val listenerClass = View.OnClickListener::class.java
            val listener = this.cardClickListener
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, listenerClass, listener).write(writer, listener)
        }
        // The mask is always written, even when it is 0, so readFields restores it exactly.
        fieldWriter.writeName(writer, 28)
        // The primitive long class is used to find the adapter for writing, while readFields reads
        // with the boxed Long class.
        val flagsClass = Long::class.javaPrimitiveType
        val flags: Long = dirtyFlags
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, flagsClass, flags).write(writer, flags)
        this.toJsonFields(gson, writer, fieldWriter)
        writer.endObject()
    }

    @Throws(IOException::class)
    fun readFields(gson: Gson, reader: JsonReader, fieldReader: proguard.optimize.gson._OptimizedJsonReader) {
        // Expects the object that writeFields produces. Ids 28 and 2313 are handled here, and
        // every other id goes to the base readField.
        reader.beginObject()
        while (reader.hasNext()) {
            val fieldId: Int =
                    fieldReader.nextFieldIndex(reader)
            val notNull = reader.peek() != JsonToken.NULL
            when (fieldId) {
                28 -> if (notNull) {
                    // Restoring the mask requests no rebind, so the restored bits wait for the
                    // next executeBindings.
                    dirtyFlags = gson.getAdapter(Long::class.javaObjectType).read(reader)
                } else {
                    // A JSON null keeps the current mask and only consumes the token.
                    reader.nextNull()
                }
                // these field ids are ignored
                280, 430 -> {
                    reader.skipValue()
                }
                2313 -> if (notNull) {
                    // A listener read from JSON replaces the one created in the constructor, but
                    // it is attached to the card root only on a later full rebind.
                    cardClickListener = gson.getAdapter(View.OnClickListener::class.java).read(reader)
                } else {
                    cardClickListener = null
                    reader.nextNull()
                }
                else -> this.readField(gson, reader, fieldId)
            }
        }
        reader.endObject()

    }

    /**
     * Nothing observable is bound, so this always reports no change.
     */
    public override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        
        return false
    }

}
