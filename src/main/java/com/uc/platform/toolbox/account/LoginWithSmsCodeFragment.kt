/*
 * Implements the SMS-code login page at /toolbox/loginWithSmsCode, which serves either a plain SMS
 * login or a third-party login that still needs a mobile number. createView inflates the binding,
 * disables the submit button, and copies login type, platform, token and openid from fragmentArgs
 * into public fields that the layout's handlers read. LoginActions groups handler classes for SDK
 * callbacks. The SMS send handlers enable the submit button once a code is sent, and the login
 * handlers go back on success, one of them also clearing the code field on each login result.
 */
package com.uc.platform.toolbox.account

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.uc.account.sdk.core.protocol.LoginType
import com.uc.account.sdk.service.callback.LoginTaskHandler
import com.uc.account.sdk.service.callback.SmsCodeSendHandler
import com.uc.platform.framework.base.BaseFragment
import com.uc.platform.framework.mvp.DefaultPresenter
import com.uc.platform.toolbox.R;
import com.uc.platform.toolbox.ToolboxActivity
import com.uc.platform.toolbox.databinding.LoginWithSmsCodeBinding
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform

@Route(path = "/toolbox/loginWithSmsCode")
class LoginWithSmsCodeFragment : BaseFragment<DefaultPresenter>() {

    private lateinit var binding: LoginWithSmsCodeBinding
    /**
     * These defaults hold until createView overwrites them from the arguments; when a key is
     * absent, the SMS type and platform are used.
     */
    var mLoginType: LoginType = LoginType.SMS
    var mThirdpartyPlatform: ThirdpartyPlatform = ThirdpartyPlatform.SMS
    /**
     * Stays empty unless a third-party flow passes a token, as AccountTestFragment does from
     * onLoginNeedMobile; the plain SMS entry passes none.
     */
    var thirdPartyToken: String = ""
    var openId: String = ""

    override fun getHostClass(): Class<*> {
        return ToolboxActivity::class.java
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {

        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_login_with_sms_code, container, false)
        binding.setListener(LoginActions(context!!))
        // Submit starts disabled; only a successful SMS send, reported to LoginButtonEnabler or
        // LoginButtonEnablerTwo, turns it on.
        binding.codeSubmitButton.isEnabled = false

        // The opener stores LoginType.loginType as a string, and fromString turns it back into a
        // LoginType; when the key is absent, the SMS string is used.
        val arg = fragmentArgs.getString(
                "logintype", LoginType.SMS.loginType
        )
        mLoginType = LoginType.fromString(arg)

        // Round-trips the platform the same way, from thirdpartyName back to a platform through
        // fromPlatformName, with SMS as the default.
        val thirdparyNameArg = fragmentArgs.getString(
                "thirdpartyplatform",
                ThirdpartyPlatform.SMS.thirdpartyName
        )
        mThirdpartyPlatform = ThirdpartyPlatform.fromPlatformName(thirdparyNameArg)

        // When a key is absent, these become empty strings.
        thirdPartyToken = fragmentArgs.getString("thirdpartytoken", "")
        openId = fragmentArgs.getString("openid", "")
        return binding.root
    }

    /**
     * Inner class, so each handler it creates can reach this fragment's binding and goBack.
     */
    inner class LoginActions constructor(private var context: Context) {

        /** The page these actions belong to (the binding's click handlers read its login type and fields). */
        val fragment: LoginWithSmsCodeFragment
            get() = this@LoginWithSmsCodeFragment

        /**
         * Goes back on success and empties the code field on every onLoginResult, whatever the
         * result code; failure and not-allowed callbacks do nothing.
         */
        inner class SmsLoginResultListener : LoginTaskHandler() {
            override fun onLoginSuccess(
                    loginType: LoginType?,
                    platform: ThirdpartyPlatform?,
                    token: String?,
                    unionid: String?,
                    openid: String?,
                    maskMobile: String?,
                    isFirstLogin: Boolean,
                    profileName: String?,
                    profileAvatar: String?
            ) {
                // Leaves the page once the SDK reports a successful login.
                goBack()
            }

            override fun onLoginResult(
                    type: LoginType?,
                    platform: ThirdpartyPlatform?,
                    code: Int,
                    message: String?,
                    detail: String?
            ) {
                // Clears the entered code so the user must type a fresh one after any reported
                // result.
                binding.editSmsCode.setText("")
            }

            override fun onLoginFailure(
                    type: LoginType?,
                    platform: ThirdpartyPlatform?,
                    code: Int,
                    message: String?,
                    detail: String?
            ) {
            }

            override fun onNotAllowed(code: Int, subCode: Int, message: String?, detail: String?) {}
        }

        /**
         * Same as SmsLoginResultListener, except that it leaves the entered code in place on a
         * login result.
         */
        inner class SmsLoginSuccessListener : LoginTaskHandler() {
            override fun onLoginSuccess(
                    loginType: LoginType?,
                    platform: ThirdpartyPlatform?,
                    token: String?,
                    unionid: String?,
                    openid: String?,
                    maskMobile: String?,
                    isFirstLogin: Boolean,
                    profileName: String?,
                    profileAvatar: String?
            ) {
                goBack()
            }

            override fun onLoginResult(
                    type: LoginType?,
                    platform: ThirdpartyPlatform?,
                    code: Int,
                    message: String?,
                    detail: String?
            ) {}

            override fun onLoginFailure(
                    type: LoginType?,
                    platform: ThirdpartyPlatform?,
                    code: Int,
                    message: String?,
                    detail: String?
            ) {
            }

            override fun onNotAllowed(code: Int, subCode: Int, message: String?, detail: String?) {}
        }

        /**
         * Enables submit after the SMS code is sent; on failure or not-allowed, the button stays
         * disabled.
         */
        inner class LoginButtonEnabler : SmsCodeSendHandler() {

            override fun onSendSmsSucceeded(
                    type: LoginType?,
                    platform: ThirdpartyPlatform?
            ) {
                binding.codeSubmitButton.isEnabled = true
            }

            override fun onSendSmsFailed(
                    type: LoginType?,
                    platform: ThirdpartyPlatform?,
                    code: Int,
                    message: String?,
                    detail: String?
            ) {
            }

            override fun onNotAllowed(code: Int, subCode: Int, message: String?, detail: String?) {}
        }

        /**
         * Behaves the same as LoginButtonEnabler, enabling submit only when the send succeeds.
         */
        inner class LoginButtonEnablerTwo : SmsCodeSendHandler() {
            override fun onSendSmsSucceeded(type: LoginType?, platform: ThirdpartyPlatform?) {
                binding.codeSubmitButton
                        .isEnabled = true
            }

            override fun onSendSmsFailed(
                    type: LoginType?,
                    platform: ThirdpartyPlatform?,
                    code: Int,
                    message: String?,
                    detail: String?
            ) {
            }

            override fun onNotAllowed(code: Int, subCode: Int, message: String?, detail: String?) {}
        }
    }

    companion object {
        /** The page's binding, for its click handlers (LoginWithSmsCodeBindingImpl). */
        @JvmStatic
        fun getBinding(fragment: LoginWithSmsCodeFragment): LoginWithSmsCodeBinding = fragment.binding
    }
}
