/*
 * Acts as the Tinker-loaded application delegate that drives and times app startup.
 * onBaseContextAttached and onCreate stamp BootTimes, fill the context holders and screen size,
 * and store this instance in companion state. onCreate then runs initializeApp at once, unless the
 * privacy prompt must be shown, in which case initAfterPrivacy runs it later. initializeApp starts
 * config, SDKs, services and upgrade support in a fixed sequence and ends by giving the stored
 * instance to TinkerPatcher. WeChat show-message events become a view intent for the chihuo
 * scheme, which Booter launches now or once boot finishes.
 */
package com.uc.platform.app

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.StrictMode
import android.text.TextUtils
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.tinker.entry.ApplicationLike
import com.uc.common.util.android.ContextHolder
import com.uc.platform.app.base.booter.Booter
import com.uc.platform.app.base.booter.RebootGuard
import com.uc.platform.app.base.booter.stat.WarmStartMonitor
import com.uc.platform.app.business.privacy.PrivacyPolicy
import com.uc.platform.app.feature.push.PushRegistrar
import com.uc.platform.app.feature.stat.StatsReporter
import com.uc.platform.app.feature.upgrade.UpgradeConfigProviders
import com.uc.platform.base.log.PlatformLog
import com.uc.platform.framework.base.app.AppContext as ContextManager
import com.uc.platform.framework.booter.BooterLog
import com.uc.platform.framework.booter.BootTimes
import com.uc.platform.framework.util.ProcessState
import com.uc.platform.service.module.account.IAccountService
import com.uc.platform.service.module.base.IAppConfig
import com.uc.platform.service.module.locator.ServiceLocator
import com.uc.thirdparty.social.sdk.ThirdpartySocialSDK
import com.uc.thirdparty.social.sdk.wechat.WechatCallback
import com.uc.tinker.upgrade.TinkerPatcher
import com.uc.tinker.upgrade.UpgradeConfig
import com.uc.upgrade.model.UpgradeManager
import com.uc.util.base.context.AppContextHolder
import com.uc.util.base.device.DisplayUtils
import com.uc.util.base.thread.BackgroundExecutor

/**
 * The three vals below re-expose the result intent and the two start times that the constructor
 * also passes to the base class.
 */
class MainAppLike(application: Application, tinkerFlags: Int, tinkerLoadVerifyFlag: Boolean, applicationStartElapsedTime: Long, applicationStartMillisTime: Long, tinkerResultIntent: Intent): ApplicationLike(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent) {
    val loadResultIntent = tinkerResultIntent
    val appStartElapsedTime = applicationStartElapsedTime
    val appStartMillisTime = applicationStartMillisTime

    companion object {
        /**
         * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException, so
         * initializeApp must not run before onCreate has set it.
         */
        private lateinit var applicationLike: ApplicationLike
        private lateinit var context: Context

        private fun getApplicationLike(): ApplicationLike {
            return MainAppLike.applicationLike
        }

        /**
         * Config is initialised before its values feed the upgrade builder. ServiceLocator lookups
         * may return null. In that case config init and account init are skipped, and the version,
         * build id, pfid, channel and language given to the upgrade config stay null.
         */
        private fun initializeApp(){
            BooterLog.i("MainAppLike", "onCreate start")
            val appContext = ContextManager.getInstance()
            val app = appContext.mApplication
            val appBootstrap = AppBootstrap
            appBootstrap.initFeatureSet(app)
            appBootstrap.initFeatures(app)

            val config = ServiceLocator.getInstance().getService(IAppConfig::class.java)
            config?.init(app)

            appBootstrap.initUT(app)
            app.registerActivityLifecycleCallbacks(WarmStartMonitor())
            appBootstrap.initCrashSdk(app)
            appBootstrap.initUcSdk(app)
            appBootstrap.initSecurityGuard(app)
            // UNet and push registration run only outside the main process, while account init and
            // the WeChat callback run only inside it.
            if (!ProcessState.isMainProcess) {
                appBootstrap.initUNet(app)
            }
            appBootstrap.initPlatform(app)
            appBootstrap.initULog(app)

            if (!ProcessState.isMainProcess){
                PushRegistrar.register(app)
            }

            StatsReporter.initEfs(app)

            if (ProcessState.isMainProcess) {
                val service = ServiceLocator.getInstance().getService(IAccountService::class.java)
                service?.init()
                ThirdpartySocialSDK.setWechatCallback(WechatLaunchCallback())
            }

            // 升级能力初始化
            UpgradeManager.init(app)
            // Tinker
            val upgradeConfigBuilder = UpgradeConfig.UpgradeConfigBuilder().apply {
                mAppVersion = config?.getAppVersion()
                mBuildId = config?.getSubVersion()
                mPfid = config?.getPfid()
                mChannel = config?.prd
                mLanguage = config?.getLanguage()
            }.setDelay(5000).apply {
                // 60 × 60 × 1000 = 3,600,000 ms, so polls are one hour apart.
                mPollInterval = 60 * 60 * 1000 // 60分钟
                mPollTimes = 5
                mConfigValueProvider = UpgradeConfigProviders.create()
            }
            val upgradeConfig = upgradeConfigBuilder.build()
            // Uses the instance stored in onCreate, so this step depends on onCreate having run
            // first.
            TinkerPatcher.init(getApplicationLike(), upgradeConfig)
            // Booter Finished
            BootTimes.appCreateEnd = System.currentTimeMillis()
            BooterLog.i("MainAppLike", "onCreate end")
        }

        /**
         * Runs the init that onCreate skipped while the privacy prompt was pending, once the user
         * has accepted it.
         */
        fun initAfterPrivacy() {
            // Repeats the whole sequence on every call, so it should be called only when onCreate
            // skipped initializeApp.
            initializeApp()
        }

        class WechatLaunchCallback : WechatCallback {

            override fun onResp(resp: BaseResp) {}
            override fun onShowMessage(msg: String?) {
                PlatformLog.i("MainAppLike", "onWechatLauncher: $msg")
                // Moves URL handling off the calling thread; a null message still posts a task,
                // which then returns at once.
                BackgroundExecutor.post(2, SchemeLaunchTask(msg))
            }

            class SchemeLaunchTask(private val url: String?): Runnable {
                override fun run() {
                    try {
                        if (TextUtils.isEmpty(url)) {
                            return
                        }
                        val uri = Uri.parse(url) ?: return
                        if ("chihuo" != uri.scheme) {
                            return
                        }
                        // Builds a browsable VIEW intent for the URI, later passed to
                        // Booter.thirdBoot with "wechat" as both string arguments.
                        val pendingIntent = Intent(Intent.ACTION_VIEW)
                        pendingIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                        pendingIntent.addCategory(Intent.CATEGORY_DEFAULT)
                        pendingIntent.data = uri
                        // After boot the launch happens now. Before boot, the intent waits in a
                        // callback that Booter invokes through onBootFinished.
                        if (Booter.isFinished()) {
                            Booter.thirdBoot(pendingIntent, "wechat", "wechat")
                        } else {
                            Booter.setFinishCallback(PendingLaunchCallback(pendingIntent))
                        }
                    } catch (e: Exception) {
                        // Any parse or launch exception ends the task with only an error log.
                        PlatformLog.e("MainAppLike", e.toString())
                    }

                }

                class PendingLaunchCallback(private val intent: Intent) : Booter.BootFinishListener {
                    override fun onBootFinished() {
                        Booter.thirdBoot(intent, "wechat", "wechat")
                    }

                }
            }
        }
    }

    /**
     * Stamps BootTimes around the attach. The native library install for ABI "arm64-v8a" runs
     * after super.onBaseContextAttached and falls inside the timed span.
     */
    override fun onBaseContextAttached(base: Context?) {
        BooterLog.i("MainAppLike", "onBaseContextAttached start")
        BootTimes.baseContextAttachStart = System.currentTimeMillis()
        super.onBaseContextAttached(base)
        TinkerPatcher.installNativeLibraryAbi(this, "arm64-v8a")
        BootTimes.baseContextAttachEnd = System.currentTimeMillis()
        BooterLog.i("MainAppLike", "onBaseContextAttached start end")
    }

    /**
     * Order matters here: the holders and DisplayUtils are filled before super.onCreate, the
     * companion fields before initializeApp can run, and ProcessState.init before isMainProcess is
     * read.
     */
    override fun onCreate() {
        BooterLog.i("MainAppLike", "onCreate start")
        BootTimes.appCreateStart = System.currentTimeMillis()
        AppContextHolder.initialize(application)
        ContextHolder.initialize(application)
        // the screen's size, which the views and SDK setups read from DisplayUtils
        DisplayUtils.screenWidth = ContextHolder.getDisplayMetrics().widthPixels
        DisplayUtils.screenHeight = ContextHolder.getDisplayMetrics().heightPixels
        super.onCreate()
        context = application
        applicationLike = this

        ContextManager.getInstance()
            .registerActivityLifecycleCallback((application as? Application))
        ContextManager.getInstance().preCreateCallback =
            RebootGuard()
        ProcessState.init(application)

        // Booter start
        if (ProcessState.isMainProcess) {
            Booter.markColdStart()
        }
        // While the privacy prompt is pending, SDKs, services and the Tinker patcher stay
        // uninitialised until initAfterPrivacy is called.
        if (!PrivacyPolicy.shouldShowPrivacy()) {
            initializeApp()
        }
    }

    private fun enableStrictMode() {
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder()
            .detectDiskReads()
            .detectDiskWrites()
            .detectNetwork()
            .penaltyLog()
            .build())
    }


}
