/*
 * Binds the account test page's views to an AccountActions handler, an AccountInfo and a logged-in
 * flag, and writes or reads its own fields as JSON. Each setter records a bit in dirtyFlags and
 * requests a rebind. executeBindings then copies and clears the bits and updates only the views
 * whose mask matches. Clicks go through PositionClickListener objects whose index onItemClick maps
 * to a handler method read at click time. writeFieldsTo and readFields address fields by numeric
 * index and pass the rest to the base class.
 */
package com.uc.platform.toolbox.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.uc.account.sdk.AccountSDKAPI
import com.uc.account.sdk.data.AccountInfo
import com.uc.platform.toolbox.BindingIds
import com.uc.platform.toolbox.R
import com.uc.platform.toolbox.account.AccountTestFragment
import com.uc.platform.toolbox.account.AccountTestFragment.AccountActions
import com.uc.platform.toolbox.click.PositionClickListener
import java.io.IOException

/**
 * Binding implementation for the account test page.
 */
open class AccountTestBindingImpl : AccountTestBinding, PositionClickListener.Callback {
    // views
    private var rootLayout: ConstraintLayout? = null

    /**
     * The five click listeners are built once in the view constructor and attached only when bit
     * 0x8 is set. The JSON methods also write and read them.
     */
    private var logoutListener: View.OnClickListener? = null

    private var loginListener: View.OnClickListener? = null

    private var submitNicknameListener: View.OnClickListener? = null

    private var clearListener: View.OnClickListener? = null

    private var getSmsCodeListener: View.OnClickListener? = null

    /**
     * Bit layout: 0x1 click handler, 0x2 accountInfo, 0x4 loggedIn, 0x8 full invalidate.
     * executeBindings may add 0x10 or 0x20 to its local copy only. Zero means nothing is pending.
     */
    private var dirtyFlags: Long = 0

    /**
     * Inflates 16 views: indices 0 to 10 come from tagged layout views, 11 to 15 from the ids
     * mapped in viewIds.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root, mapBindings(bindingComponent, root, 16, includes, viewIds)
    )

    /**
     * The order of the bindings indices passed to super must match the base class constructor's
     * parameter order, not index order.
     */
    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(
        bindingComponent, root, 0,
        bindings[15] as TextView, bindings[2] as Button, bindings[1] as TextView, bindings[6] as Button,
        bindings[4] as TextView, bindings[9] as EditText, bindings[13] as TextView, bindings[8] as Button,
        bindings[14] as TextView, bindings[11] as TextView, bindings[10] as Button, bindings[5] as TextView,
        bindings[3] as TextView, bindings[12] as TextView, bindings[7] as Button
    ) {
        // All bits set marks every binding pending until invalidateAll narrows it.
        dirtyFlags = -1L
        // Clearing the tags stops later lookups from mistaking these views for unbound binding
        // tags.
        firstButton.tag = null
        titleText.tag = null
        secondButton.tag = null
        // Index 0 is the root ConstraintLayout, kept here because the base class constructor takes
        // no parameter for it.
        rootLayout = (bindings[0] as ConstraintLayout).also { it.tag = null }
        nameText.tag = null
        inputField.tag = null
        logoutButton.tag = null
        submitButton.tag = null
        statusText.tag = null
        infoText.tag = null
        clearButton.tag = null
        // Tags the root with this binding, so a later lookup from the root view returns it.
        setRootTag(root)
        // Each listener carries a fixed index that onItemClick switches on; changing a number here
        // must be matched there.
        logoutListener = PositionClickListener(this, 4)
        loginListener = PositionClickListener(this, 2)
        submitNicknameListener = PositionClickListener(this, 5)
        clearListener = PositionClickListener(this, 3)
        getSmsCodeListener = PositionClickListener(this, 1)
        // Runs after the listeners exist, so the first pass attaches non-null listeners. It also
        // replaces the -1 with 0x8.
        invalidateAll()
    }

    /**
     * The view-wiring constructor does not run here, so dirtyFlags stays 0, every listener stays
     * null and no views are tagged.
     */
    constructor() : super()

    /**
     * Returns false for an unknown variable id so the caller can tell the variable was not
     * accepted.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Each accepted id goes to its setter, which stores the value, sets a dirty bit and
        // requests a rebind. A wrong value type fails at the cast.
        if (BindingIds.clickhandler == variableId) {
            setPresenter(variable as AccountActions?)
        } else if (BindingIds.accountinfo == variableId) {
            setAccountInfo(variable as AccountInfo?)
        } else if (BindingIds.islogin == variableId) {
            setFlag(variable as Boolean?)
        } else {
            return false
        }
        return true
    }

    /**
     * The handler is stored before the bit is set, so a pass triggered by this call reads the new
     * handler.
     */
    final override fun setPresenter(clickHandler: AccountActions?) {
        this.mPresenter = clickHandler
        synchronized(this) {
            // Bit 0x1 marks the click handler; no branch in executeBindings tests it alone,
            // because the listeners always route through onItemClick and read the handler at click
            // time.
            dirtyFlags = dirtyFlags or 0x1L
        }
        notifyPropertyChanged(BindingIds.clickhandler)
        // requestRebind schedules executeBindings rather than running it, so setters called in a
        // row can share one pass with their bits ORed together.
        super.requestRebind()
    }

    final override fun setAccountInfo(accountInfo: AccountInfo?) {
        this.mAccountInfo = accountInfo
        synchronized(this) {
            // Bit 0x2 marks accountInfo; the 0xA mask in executeBindings covers it together with
            // the full-invalidate bit 0x8.
            dirtyFlags = dirtyFlags or 0x2L
        }
        notifyPropertyChanged(BindingIds.accountinfo)
        super.requestRebind()
    }

    final override fun setFlag(loggedIn: Boolean?) {
        this.mFlag = loggedIn
        synchronized(this) {
            // Bit 0x4 marks loggedIn; the 0xC mask covers it with 0x8.
            dirtyFlags = dirtyFlags or 0x4L
        }
        notifyPropertyChanged(BindingIds.islogin)
        super.requestRebind()
    }

    /**
     * Returns false for every field, so a field change never marks anything dirty. The super call
     * registers zero local observable fields.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // Stays true from any setter or invalidateAll until executeBindings clears the flags.
            return dirtyFlags != 0L
        }
    }

    /**
     * This assignment overwrites instead of ORing, dropping any pending 0x1 to 0x4 bits. 0x8 falls
     * inside both the 0xA and 0xC masks, so every view is refreshed anyway.
     */
    override fun invalidateAll() {
        synchronized(this) {
            // 0x8 is the full-invalidate bit, tested on its own to attach the click listeners.
            dirtyFlags = 0x8L
        }
        requestRebind()
    }

    /**
     * Flags are copied and cleared under the lock so a setter that runs during binding sets bits
     * again and schedules another pass, so its change is not lost.
     */
    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val accountInfo = this.mAccountInfo
        val loggedIn = this.mFlag
        var loginStatusString: String? = null
        val stringSt: String?
        val stringNick: String?
        val stingUid: String?
        if (dirtyFlags and 0xAL != 0L && accountInfo != null) {
            // accountInfo.serviceTicket
            stringSt = accountInfo.serviceTicket
            // accountInfo.nickname
            stringNick = accountInfo.nickname
            // accountInfo.uid
            stingUid = accountInfo.uid
        } else {
            // When 0xA is set but accountInfo is null, these nulls reach the text setters and
            // clear all four text views.
            stingUid = null
            stringSt = null
            stringNick = null
        }
        var loginButtonEnabled = false
        val logoutButtonEnabled: Boolean
        // Example: loggedIn null unboxes to false, giving "NO", firstButton and secondButton
        // enabled and logoutButton disabled. true gives "YES" and enables only logoutButton.
        if (dirtyFlags and 0xCL != 0L) {
            // loggedIn.unbox()
            logoutButtonEnabled = ViewDataBinding.safeUnbox(loggedIn)
            if (dirtyFlags and 0xCL != 0L) {
                // Sets the local copy only, so the extra 0x10 or 0x20 bits do not change the
                // stored flags.
                dirtyFlags = dirtyFlags or (if (logoutButtonEnabled) 0x20L else 0x10L)
            }
            // loggedIn.unbox() ? "YES" : "NO"
            loginStatusString = if (logoutButtonEnabled) "YES" else "NO"
            // loggedIn.unbox() ? false : true
            loginButtonEnabled = ViewDataBinding.safeUnbox(!logoutButtonEnabled)
        } else {
            logoutButtonEnabled = false
        }
        if (dirtyFlags and 0xCL != 0L) {
            // firstButton is enabled only while not logged in.
            firstButton.isEnabled = loginButtonEnabled
            TextViewBindingAdapter.setText(titleText, loginStatusString)
            // secondButton follows firstButton; logoutButton follows loggedIn itself.
            secondButton.isEnabled = loginButtonEnabled
            logoutButton.isEnabled = logoutButtonEnabled
        }

        // Listeners are attached only on a full invalidate, because they never change after
        // construction.
        if (dirtyFlags and 0x8L != 0L) {
            // oc: clickhandler::openSmsLoginPage
            firstButton.setOnClickListener(getSmsCodeListener)
            // oc: clickhandler::loginWithWechat
            secondButton.setOnClickListener(loginListener)
            // oc: clickhandler::logout
            logoutButton.setOnClickListener(logoutListener)
            // oc: clickhandler::changeNickname
            submitButton.setOnClickListener(submitNicknameListener)
            // oc: clickhandler::clearAccountInfo
            clearButton.setOnClickListener(clearListener)
        }

        // Example: setAccountInfo alone sets 0x2, which matches 0xA but not 0xC, so only these
        // four texts change and the buttons keep their state.
        if (dirtyFlags and 0xAL != 0L) {
            TextViewBindingAdapter.setText(nameText, stringNick)
            TextViewBindingAdapter.setText(inputField, stringNick)
            TextViewBindingAdapter.setText(statusText, stringSt)
            TextViewBindingAdapter.setText(infoText, stingUid)
        }
    }

    /**
     * The handler is read once so a concurrent setClickHandler cannot change it mid-dispatch; a
     * null handler makes every click a no-op.
     */
    final override fun onItemClick(forIndex: Int) {
        val clickHandler = mPresenter
        // The numbers match the PositionClickListener indices set in the constructor. An index
        // outside 1 to 5 does nothing.
        when (forIndex) {
            //跳转短信登陆页面
            1 -> {
                if (clickHandler != null) {
                    clickHandler.openSmsLoginPage()
                }
            }
            2 -> {
                if (clickHandler != null) {
                    clickHandler.loginWithWechat()
                }
            }
            3 -> {
                if (clickHandler != null) {
                    clickHandler.clearAccountInfo()
                }
            }
            4 -> {
                if (clickHandler != null) {
                    clickHandler.logout()
                }
            }
            5 -> {
                if (clickHandler != null) {
                    // Reads the nickname from the fragment's binding, not from this binding's own
                    // inputField.
                    AccountTestFragment.getBinding(clickHandler.fragment).inputField.apply {
                        AccountSDKAPI.login(
                            text.toString(), "", clickHandler.NoopAccountListener()
                        )
                    }
                }
            }
        }
    }

    @Throws(IOException::class)
    fun writeFieldsTo(gson: Gson, writer: JsonWriter, nameWriter: proguard.optimize.gson._OptimizedJsonWriter) {
        // Writes one JSON object: each field's name goes through nameWriter as a number, then its
        // value through the adapter Gson gives for that type, so readFields must use the same
        // numbers.
        writer.beginObject()
        // A field is skipped only when it is this same object, which avoids writing the binding
        // into itself.
        if ((this as Any) != rootLayout) {
            // 4407 is the index that readFields maps back to rootLayout. A null rootLayout is
            // passed to the adapter as it is.
            nameWriter.writeName(writer, 4407)
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ConstraintLayout::class.java, rootLayout).write(writer, rootLayout)
        }
        if (this != logoutListener) {
            nameWriter.writeName(writer, 2311)
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener::class.java, logoutListener)
                .write(writer, logoutListener)
        }
        if (this != loginListener) {
            nameWriter.writeName(writer, 2313)
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener::class.java, loginListener)
                .write(writer, loginListener)
        }
        if (this != submitNicknameListener) {
            nameWriter.writeName(writer, 2310)
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener::class.java, submitNicknameListener)
                .write(writer, submitNicknameListener)
        }
        if (this != clearListener) {
            nameWriter.writeName(writer, 2312)
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener::class.java, clearListener)
                .write(writer, clearListener)
        }
        if (this != getSmsCodeListener) {
            nameWriter.writeName(writer, 2315)
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener::class.java, getSmsCodeListener)
                .write(writer, getSmsCodeListener)
        }
        // dirtyFlags is always written, with no identity check.
        nameWriter.writeName(writer, 28)
        // Uses the primitive long adapter to match the Long field, and readFields uses index 28
        // for it.
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Long::class.javaPrimitiveType, dirtyFlags).write(writer, dirtyFlags)
        // The base class fields go into the same object, so this must run before endObject.
        writeFields(gson, writer, nameWriter)
        writer.endObject()
    }

    @Throws(IOException::class)
    fun readFields(gson: Gson, reader: JsonReader, nameReader: proguard.optimize.gson._OptimizedJsonReader) {
        // Reads name/value pairs until the object ends. Each name is turned into an index that
        // selects the field.
        reader.beginObject()
        fields@ while (reader.hasNext()) {
            // The labeled inner loop runs once per name. A break or continue leaves it only after
            // the value has been consumed.
            val fieldIndex = nameReader.nextFieldIndex(reader)
            value@ while (true) {
                // A JSON null has to be consumed with nextNull, which the shared tail of the loop
                // does after the field is set to null.
                val valueNotNull = reader.peek() != JsonToken.NULL
                when (fieldIndex) {
                    // A null for 28 falls through to nextNull and leaves dirtyFlags unchanged,
                    // unlike the listeners and rootLayout, which are set to null.
                    28 -> if (valueNotNull) {
                        dirtyFlags = gson.getAdapter(Long::class.javaObjectType).read(reader)
                        break@value
                    }
                    // The values of these indices are skipped.
                    280, 430 -> {
                        reader.skipValue()
                        break@value
                    }
                    2315 -> {
                        if (valueNotNull) {
                            getSmsCodeListener = gson.getAdapter(View.OnClickListener::class.java).read(reader)
                            break@value
                        }
                        // After the field is set to null, control drops out of the when to the
                        // shared nextNull below.
                        getSmsCodeListener = null
                    }
                    4407 -> {
                        if (valueNotNull) {
                            rootLayout = gson.getAdapter(ConstraintLayout::class.java).read(reader)
                            break@value
                        }
                        rootLayout = null
                    }
                    2310 -> {
                        if (valueNotNull) {
                            submitNicknameListener = gson.getAdapter(View.OnClickListener::class.java).read(reader)
                            // continue@fields goes to the next name; for a non-null value this
                            // ends the inner loop just as break@value does.
                            continue@fields
                        }
                        submitNicknameListener = null
                    }
                    2311 -> {
                        if (valueNotNull) {
                            logoutListener = gson.getAdapter(View.OnClickListener::class.java).read(reader)
                            continue@fields
                        }
                        logoutListener = null
                    }
                    2312 -> {
                        if (valueNotNull) {
                            clearListener = gson.getAdapter(View.OnClickListener::class.java).read(reader)
                            continue@fields
                        }
                        clearListener = null
                    }
                    2313 -> {
                        if (valueNotNull) {
                            loginListener = gson.getAdapter(View.OnClickListener::class.java).read(reader)
                            continue@fields
                        }
                        loginListener = null
                    }
                    else -> {
                        // Indices not handled here are passed to the base class, which reads or
                        // skips the value itself, so nextNull must not run after it.
                        readFieldFromJson(gson, reader, fieldIndex)
                        continue@fields
                    }
                }
                reader.nextNull()
                break@value
            }
        }
        // The object is closed only after every pair, including the ones handed to the base class,
        // has been consumed.
        reader.endObject()
    }

    companion object {

        /**
         * Null because the layout has no included layouts to map.
         */
        private val includes: ViewDataBinding.IncludedLayouts? = null

        /**
         * Maps view ids to the binding indices 11 to 15, which the view constructor casts to
         * TextView.
         */
        private val viewIds = SparseIntArray()

        /**
         * Fills viewIds when the companion is initialised, before any instance calls mapBindings
         * with it.
         */
        init {
            viewIds.put(R.id.status_title, 11)
            viewIds.put(R.id.uid_title, 12)
            viewIds.put(R.id.nickname_title, 13)
            viewIds.put(R.id.st_title, 14)
            viewIds.put(R.id.change_nickname_title, 15)
        }
    }
}
