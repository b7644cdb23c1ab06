/*
 * Binds the SMS login layout's two buttons to click listeners and sends their clicks through a
 * numbered callback to account SDK calls, chosen by the fragment's login type. The constructor
 * maps the views from the root and creates two PositionClickListener instances numbered 1 and 2.
 * It then calls invalidateAll so that the next executeBindings attaches them. dirtyFlags is
 * guarded by synchronizing on the binding and records pending work: invalidateAll sets 0x2 and
 * setListener sets 0x1. writeFields and readFields move the listener, layout and flag fields to
 * and from JSON under numeric field indices.
 */
package com.uc.platform.toolbox.databinding

import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.uc.account.sdk.AccountSDKAPI
import com.uc.account.sdk.core.protocol.LoginType
import com.uc.platform.base.log.PlatformLog
import com.uc.platform.toolbox.BindingIds
import com.uc.platform.toolbox.R
import com.uc.platform.toolbox.account.LoginWithSmsCodeFragment
import com.uc.platform.toolbox.account.LoginWithSmsCodeFragment.LoginActions
import com.uc.platform.toolbox.click.PositionClickListener
import java.io.IOException

/**
 * Binding implementation for the SMS code login page.
 */
open class LoginWithSmsCodeBindingImpl : LoginWithSmsCodeBinding, PositionClickListener.Callback {
    // views
    private var rootLayout: ConstraintLayout? = null

    /**
     * Created in the constructor with index 1, which onItemClick treats as the request-code
     * button.
     */
    private var getSmsCodeListener: View.OnClickListener? = null

    /**
     * Created with index 2, which onItemClick treats as the login button.
     */
    private var loginListener: View.OnClickListener? = null

    /**
     * Pending-binding bits. executeBindings reads and clears them under synchronized(this), and
     * hasPendingBindings reports true while any bit is set.
     */
    private var dirtyFlags: Long = 0

    /**
     * Collects five view slots from the layout. The companion's viewIds assign the mobile and SMS
     * code inputs to slots 3 and 4, which the private constructor casts to EditText.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds)
    )

    /**
     * Slot order matters. Slots 1 and 2 must be the buttons, and slots 4 and 3 the two inputs, or
     * the casts fail.
     */
    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(
        bindingComponent, root, 0,
        bindings[1] as Button, bindings[2] as Button, bindings[4] as EditText, bindings[3] as EditText
    ) {
        // Setting every bit is superseded when invalidateAll below overwrites the value with 0x2.
        dirtyFlags = -1L
        codeGetButton.tag = null
        codeSubmitButton.tag = null
        rootLayout = (bindings[0] as ConstraintLayout).also { it.tag = null }
        setRootTag(root)
        // Both listeners are built once here and reused. Each one forwards only its number to
        // onItemClick.
        getSmsCodeListener = PositionClickListener(this, 1)
        loginListener = PositionClickListener(this, 2)
        // Leaves dirtyFlags at 0x2 and schedules a rebind, so the first executeBindings attaches
        // both listeners.
        invalidateAll()
    }

    constructor() : super()

    /**
     * Accepts only the click_handler id. Any other id returns false and nothing is stored.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (BindingIds.click_handler == variableId) {
            setListener(variable as LoginActions?)
        } else {
            return false
        }
        return true
    }

    /**
     * Stores the handler and marks bit 0x1. Clicks reach the new handler without reattaching
     * listeners, because onItemClick reads mListener at click time.
     */
    final override fun setListener(clickHandler: LoginActions?) {
        this.mListener = clickHandler
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
        }
        notifyPropertyChanged(BindingIds.click_handler)
        super.requestRebind()
    }

    /**
     * No observed fields are registered, so a change is never reported.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L
        }
        requestRebind()
    }

    /**
     * Taking a snapshot and clearing it under the lock means flags set during binding start
     * another pass instead of being lost.
     */
    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        // Only bit 0x2 attaches listeners. For example, after setListener alone the flags are 0x1,
        // and 0x1 and 0x2 gives 0, so nothing is reattached.
        if (dirtyFlags and 0x2L != 0L) {
            // oc: clickhandler::getSmsCode
            codeGetButton.setOnClickListener(getSmsCodeListener)
            // oc: clickhandler::login
            codeSubmitButton.setOnClickListener(loginListener)
        }
    }

    final override fun onItemClick(forIndex: Int) {
        // Read once so that the null check and every later use refer to the same handler.
        val clickHandler = mListener
        when (forIndex) {
            1 -> {
                if (clickHandler != null) {
                    PlatformLog.d(
                        "LoginWithSmsCodeActivity",
                        "onGetSmsCodeClick:" + LoginWithSmsCodeFragment.getBinding(clickHandler.fragment).editSmsPhone.text
                    )
                    // When the phone field is empty, nothing is requested.
                    if (!TextUtils.isEmpty(LoginWithSmsCodeFragment.getBinding(clickHandler.fragment).editSmsPhone.text)) {
                        // Login types other than SMS and THIRDPARTY fall through without any SDK
                        // call.
                        if (clickHandler.fragment.mLoginType == LoginType.SMS) {
                            AccountSDKAPI.notifyLogin(
                                LoginWithSmsCodeFragment.getBinding(clickHandler.fragment).editSmsPhone.text.toString(),
                                clickHandler.LoginButtonEnabler()
                            )
                        } else if (clickHandler.fragment.mLoginType == LoginType.THIRDPARTY) {
                            AccountSDKAPI.notifyThirdpartyLogin(
                                clickHandler.fragment.mThirdpartyPlatform,
                                LoginWithSmsCodeFragment.getBinding(clickHandler.fragment).editSmsPhone.text.toString(),
                                clickHandler.fragment.thirdPartyToken,
                                clickHandler.fragment.openId,
                                clickHandler.LoginButtonEnablerTwo()
                            )
                        }
                    }
                }
            }
            2 -> {
                if (clickHandler != null) {
                    PlatformLog.d(
                        "LoginWithSmsCodeActivity",
                        "onLoginClick, mobile:" + LoginWithSmsCodeFragment.getBinding(clickHandler.fragment).editSmsPhone.text
                    )
                    // There is no empty check here. The phone and code texts are sent as they are,
                    // even when empty.
                    if (clickHandler.fragment.mLoginType == LoginType.SMS) {
                        AccountSDKAPI.notifyAccountRegister(
                            LoginWithSmsCodeFragment.getBinding(clickHandler.fragment).editSmsPhone.text.toString(),
                            LoginWithSmsCodeFragment.getBinding(clickHandler.fragment).editSmsCode.text.toString(),
                            clickHandler.SmsLoginResultListener()
                        )
                    } else if (clickHandler.fragment.mLoginType == LoginType.THIRDPARTY) {
                        AccountSDKAPI.notifyThirdpartyAuth(
                            clickHandler.fragment.mThirdpartyPlatform,
                            LoginWithSmsCodeFragment.getBinding(clickHandler.fragment).editSmsPhone.text.toString(),
                            LoginWithSmsCodeFragment.getBinding(clickHandler.fragment).editSmsCode.text.toString(),
                            clickHandler.fragment.thirdPartyToken,
                            clickHandler.fragment.openId,
                            clickHandler.SmsLoginSuccessListener()
                        )
                    }
                }
            }
        }
    }

    /**
     * Each field goes under a numeric index that readFields maps back to the same field. For
     * example, rootLayout is written and read under 4407.
     */
    @Throws(IOException::class)
    fun writeFields(gson: Gson, writer: JsonWriter, nameWriter: proguard.optimize.gson._OptimizedJsonWriter) {
        writer.beginObject()
        // Each reference field is written only when it is not the same object as this binding.
        if ((this as Any) != rootLayout) {
            nameWriter.writeName(writer, 4407)
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ConstraintLayout::class.java, rootLayout).write(writer, rootLayout)
        }
        if (this != getSmsCodeListener) {
            nameWriter.writeName(writer, 2980)
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener::class.java, getSmsCodeListener)
                .write(writer, getSmsCodeListener)
        }
        if (this != loginListener) {
            nameWriter.writeName(writer, 2976)
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener::class.java, loginListener)
                .write(writer, loginListener)
        }
        // dirtyFlags is written without any condition, as a primitive long.
        nameWriter.writeName(writer, 28)
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Long::class.javaPrimitiveType, dirtyFlags).write(writer, dirtyFlags)
        // Fields handled outside this class are appended inside the same JSON object.
        writeFieldsToJson(gson, writer, nameWriter)
        writer.endObject()
    }

    @Throws(IOException::class)
    fun readFields(gson: Gson, reader: JsonReader, nameReader: proguard.optimize.gson._OptimizedJsonReader) {
        reader.beginObject()
        while (reader.hasNext()) {
            // Turns the next JSON name into the index used by the switch below.
            val fieldIndex = nameReader.nextFieldIndex(reader)
            // This labeled loop runs once. Each branch either consumes the value and breaks, or
            // falls through to nextNull.
            value@ while (true) {
                val valueNotNull = reader.peek() != JsonToken.NULL
                when (fieldIndex) {
                    // A JSON null for index 28 leaves dirtyFlags unchanged, and nextNull below
                    // consumes the null.
                    28 -> if (valueNotNull) {
                        dirtyFlags = gson.getAdapter(Long::class.javaObjectType).read(reader)
                        break@value
                    }
                    // The values of these indices are skipped.
                    280, 430 -> {
                        // The value is discarded whether or not it is null.
                        reader.skipValue()
                        break@value
                    }
                    2976 -> {
                        if (valueNotNull) {
                            loginListener = gson.getAdapter(View.OnClickListener::class.java).read(reader)
                            break@value
                        }
                        // A null value clears the field, then falls through so that the null token
                        // is consumed.
                        loginListener = null
                    }
                    2980 -> {
                        if (valueNotNull) {
                            getSmsCodeListener = gson.getAdapter(View.OnClickListener::class.java).read(reader)
                            break@value
                        }
                        getSmsCodeListener = null
                    }
                    4407 -> {
                        if (valueNotNull) {
                            rootLayout = gson.getAdapter(ConstraintLayout::class.java).read(reader)
                            break@value
                        }
                        rootLayout = null
                    }
                    else -> {
                        // Unknown indices are passed to readField, which must consume their value
                        // itself.
                        readField(gson, reader, fieldIndex)
                        break@value
                    }
                }
                // Reached only for a null value under index 2976, 2980, 4407 or 28.
                reader.nextNull()
                break@value
            }
        }
        reader.endObject()
    }

    companion object {

        /**
         * The layout has no included layouts.
         */
        private val includes: ViewDataBinding.IncludedLayouts? = null

        /**
         * Maps view ids to binding slot indices for mapBindings. Only the two inputs are listed
         * here.
         */
        private val viewIds = SparseIntArray()

        init {
            viewIds.put(R.id.mobile_input, 3)
            viewIds.put(R.id.sms_code_input, 4)
        }
    }
}
