/*
 * Provides a toolbox page, routed at /toolbox/account, that shows the account SDK's current
 * account info and a login flag, and exposes account actions to the layout through data binding.
 * createView inflates the binding, fills it from AccountSDKAPI and from the IAccountService found
 * through ServiceLocator, then installs an AccountActions presenter. Because of this order,
 * binding is set before any action or getBinding can use it. The actions call AccountSDKAPI
 * directly, or route to /toolbox/loginWithSmsCode with a parameter map whose keys that page reads
 * back.
 */
package com.uc.platform.toolbox.account

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.uc.account.sdk.AccountSDKAPI
import com.uc.account.sdk.core.protocol.LoginType
import com.uc.account.sdk.service.callback.AuditStateHandler
import com.uc.account.sdk.service.callback.ThirdPartyLoginHandler
import com.uc.platform.framework.base.BaseFragment
import com.uc.platform.framework.mvp.DefaultPresenter
import com.uc.platform.service.module.account.IAccountService
import com.uc.platform.service.module.locator.ServiceLocator
import com.uc.platform.service.module.route.IPageRouter
import com.uc.platform.toolbox.R;
import com.uc.platform.toolbox.ToolboxActivity
import com.uc.platform.toolbox.databinding.AccountTestBinding
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform

@Route(path = "/toolbox/account")
class AccountTestFragment : BaseFragment<DefaultPresenter>() {

    /**
     * Set only in createView; reading it earlier, including through getBinding, throws because it
     * is an unset lateinit.
     */
    private lateinit var binding: AccountTestBinding

    override fun getHostClass(): Class<*>? {
        return ToolboxActivity::class.java
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_account_test, container, false)
        binding.setAccountInfo(AccountSDKAPI.getAccountInfo())
        // Starts the flag at false so it stays false when ServiceLocator has no IAccountService
        // registered.
        binding.setFlag(false)
        val accountService = ServiceLocator.getInstance().getService(IAccountService::class.java)
        if (accountService != null) {
            val isLogin = accountService.isLogin
            // The flag is read only once, when the view is created; nothing in this class updates
            // it after logout or clearAccountInfo.
            binding.setFlag(accountService.isLogin)
        }
        // context!! throws if the fragment is not attached when its view is created.
        binding.setPresenter(AccountActions(context!!))
        return binding.getRoot()
    }

    /**
     * Presenter bound to the layout, whose methods serve as click targets; being inner, it keeps a
     * reference to the fragment.
     */
    inner class AccountActions constructor(private var context: Context) {
        val fragment: AccountTestFragment
            get() = this@AccountTestFragment

        fun clearAccountInfo() {
            AccountSDKAPI.clearLoginInfo()
        }

        /**
         * Puts the same two keys that LoginWithSmsCodeFragment reads, logintype and
         * thirdpartyplatform; token and openid are not passed, so that page falls back to empty
         * strings.
         */
        fun openSmsLoginPage() {
            val params = HashMap<String, Any>(4)
            params["logintype"] = LoginType.SMS.loginType
            params["thirdpartyplatform"] =
                    ThirdpartyPlatform.SMS.thirdpartyName
            val pageRouter = ServiceLocator.getInstance().getService(IPageRouter::class.java)
            // If no IPageRouter is registered, the safe call skips this and no page opens.
            pageRouter?.openPageByUrl("/toolbox/loginWithSmsCode", params)
        }

        fun logout() {
            AccountSDKAPI.logout()
        }

        /**
         * Hands the SDK a handler for WeChat in which only onLoginNeedMobile acts, forwarding the
         * third-party credentials to the SMS page; every other outcome is ignored.
         */
        fun loginWithWechat() {
            AccountSDKAPI.notifyThirdpartyError(ThirdpartyPlatform.WECHAT, object : ThirdPartyLoginHandler() {
                override fun onLoginFailure(type: LoginType?, platform: ThirdpartyPlatform?, code: Int, message: String?, detail: String?) {

                }

                override fun onLoginNeedMobile(loginType: LoginType?, thirdpartyPlatform: ThirdpartyPlatform?, thirdPartyToken: String?, thirdPartyOpenId: String?, thirdPartyUnionId: String?) {
                    // Hand the third-party credentials over to the SMS login page
                    val params = HashMap<String, Any?>(4)
                    // A null login type or platform leaves that key out, so the SMS page falls
                    // back to its SMS defaults; a null token or openid is put into the map as a
                    // null value.
                    if (loginType != null) {
                        params["logintype"] = loginType.loginType
                    }
                    if (thirdpartyPlatform != null) {
                        params["thirdpartyplatform"] = thirdpartyPlatform.thirdpartyName
                    }
                    params["thirdpartytoken"] = thirdPartyToken
                    // The union id received here is not forwarded; only the token and open id
                    // reach the SMS page.
                    params["openid"] = thirdPartyOpenId
                    val pageRouter = ServiceLocator.getInstance().getService(IPageRouter::class.java)
                    pageRouter?.openPageByUrl("/toolbox/loginWithSmsCode", params)
                }

                override fun onLoginSuccess(type: LoginType?, platform: ThirdpartyPlatform?, token: String?, unionid: String?, openid: String?, maskMobile: String?, isFirstLogin: Boolean, profileName: String?, profileAvatar: String?) {

                }

                override fun onNotAllowed(code: Int, subCode: Int, message: String?, detail: String?) {

                }

                override fun onThirdPartyError(type: LoginType?, platform: ThirdpartyPlatform?) {

                }

                override fun onThirdPartyCancel(type: LoginType?, platform: ThirdpartyPlatform?) {

                }
            })
        }

        /**
         * Same call for QQ, but every callback is empty, so no outcome is acted on and nothing is
         * routed.
         */
        fun loginWithQq() {
            AccountSDKAPI.notifyThirdpartyError(ThirdpartyPlatform.QQ, object : ThirdPartyLoginHandler() {
                override fun onLoginFailure(type: LoginType?, platform: ThirdpartyPlatform?, code: Int, message: String?, detail: String?) {

                }

                override fun onLoginNeedMobile(loginType: LoginType?, thirdpartyPlatform: ThirdpartyPlatform?, thirdPartyToken: String?, thirdPartyOpenId: String?, thirdPartyUnionId: String?) {

                }

                override fun onLoginSuccess(type: LoginType?, platform: ThirdpartyPlatform?, token: String?, unionid: String?, openid: String?, maskMobile: String?, isFirstLogin: Boolean, profileName: String?, profileAvatar: String?) {

                }

                override fun onNotAllowed(code: Int, subCode: Int, message: String?, detail: String?) {

                }

                override fun onThirdPartyError(type: LoginType?, platform: ThirdpartyPlatform?) {

                }

                override fun onThirdPartyCancel(type: LoginType?, platform: ThirdpartyPlatform?) {

                }
            })
        }

        /**
         * Inner (a nested class cannot sit in an inner class), so it holds its AccountActions; all its
         * callbacks are no-ops.
         */
        inner class NoopAccountListener : AuditStateHandler() {
            override fun onAuditChanged() {

            }

            override fun onAuditRequestFailed(code: Int, message: String?, detail: String?) {

            }

            override fun onNotAllowed(code: Int, subCode: Int, message: String?, detail: String?) {

            }
        }
    }

    companion object {
        @JvmStatic
        fun getBinding(fragment: AccountTestFragment): AccountTestBinding {
            return fragment.binding
        }
    }
}
