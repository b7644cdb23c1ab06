/*
 * Sets up the app's platform and third-party services at startup: crash reporting, Security Guard,
 * UT analytics, the MobilePlatform framework, the network helper, ULog logging, channel info, the
 * feature set and UcSdk. Each public method is a separate step that the host calls, and the object
 * itself does not enforce any order among them. Several steps look up IUMPServiceMonitor through
 * ServiceLocator to report that they finished, and skip the report when no monitor is registered.
 * Work that collects device data runs later on BackgroundExecutor through the private Runnable
 * objects. StatService is the bridge the platform uses to send its events into UT.
 */
package com.uc.platform.app

import android.app.Application
import com.alibaba.wireless.security.open.SecException
import com.alibaba.wireless.security.open.SecurityGuardManager
import com.rallevo.upload.ServerFileUploader
import com.rallevo.upload.ULogUploader
import com.uc.base.usertrack.UTStatHelper
import com.uc.crashsdk.export.CrashApi
import com.uc.crashsdk.export.VersionInfo
import com.uc.platform.app.base.device.DeviceIdentifier
import com.uc.platform.app.feature.channel.ChannelInfo
import com.uc.platform.app.feature.location.LocationService
import com.uc.platform.app.feature.platform.FeatureSet
import com.uc.platform.app.feature.platform.PlatformLogImpl
import com.uc.platform.app.feature.stat.ut.GlobalPropertyHelper
import com.uc.platform.base.MobilePlatform
import com.uc.platform.base.log.PlatformLog
import com.uc.platform.base.service.apkinfo.IApkInfoService
import com.uc.platform.base.service.encrypt.ISecurityGuardService
import com.uc.platform.base.service.stat.IStatService
import com.uc.platform.base.service.stat.StatMapBuilder
import com.uc.platform.framework.base.app.AppContext as ContextManager
import com.uc.platform.framework.toast.ToastHelper
import com.uc.platform.framework.util.CpuArchUtil
import com.uc.platform.framework.util.DeviceUtil
import com.uc.platform.framework.util.IdUtil
import com.uc.platform.service.module.IUMPServiceMonitor
import com.uc.platform.service.module.IUNetHelper
import com.uc.platform.service.module.base.IAppConfig
import com.uc.platform.service.module.base.IUTStat
import com.uc.platform.service.module.locator.ServiceLocator
import com.uc.sdk.core.UcSdk
import com.uc.sdk.ulog.ULogSetup
import com.uc.util.base.device.DeviceIdUtils
import com.uc.util.base.text.NumberParser
import com.uc.util.base.thread.BackgroundExecutor
import com.ut.mini.IUTApplication
import com.ut.mini.UTAnalytics
import com.ut.mini.core.sign.IUTRequestAuthentication
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication
import com.ut.mini.crashhandler.IUTCrashCaughtListner
import com.ut.mini.internal.UTOriginalCustomHitBuilder
import java.util.HashMap

object AppBootstrap {

    @JvmStatic
    fun initCrashSdk(app: Application) {
        val version = VersionInfo()
        version.mVersion = ""
        version.mBuildId = ""
        version.mSubVersion = "app"
        // The crash instance must exist before getInstance is used on the next line to attach the
        // version info.
        CrashApi.createInstanceEx(app, "", false)
        CrashApi.getInstance().updateVersionInfo(version)
        // HeaderInfoTask fills in the header fields away from the calling thread, so they are
        // attached some time after this method returns.
        BackgroundExecutor.post(3, HeaderInfoTask)
    }

    @JvmStatic
    fun addHeaderInfo(itemName: String, itemValue: String) {
        // Entries whose name NumberParser.isEmpty reports as empty are dropped, while the value is
        // passed on unchecked.
        if (NumberParser.isEmpty(itemName)) {
            return
        }
        CrashApi.getInstance().addHeaderInfo(itemName, itemValue)
    }

    @JvmStatic
    fun initSecurityGuard(app: Application) {
        try {
            SecurityGuardManager.getInitializer().initialize(app)
            val monitor =
                ServiceLocator.getInstance().getService(IUMPServiceMonitor::class.java)
            monitor?.statSecurityGuardInit(true, "init complete.")
        } catch (e: SecException) {
            val monitor =
                ServiceLocator.getInstance().getService(IUMPServiceMonitor::class.java)
            monitor?.statSecurityGuardInit(
                false, "code=" + e.errorCode + ", msg=" + e.message
            )
        } catch (e: Throwable) {
        }
    }

    @JvmStatic
    fun initUT(application: Application) {
        // The anonymous IUTApplication turns UT logging on, turns UT's own crash handler off,
        // reports the channel as "default" and signs requests through
        // UTSecuritySDKRequestAuthentication.
        UTStatHelper.getInstance().init(application, HashMap(), object : IUTApplication {
            override fun isAliyunOsSystem(): Boolean = false

            override fun getUTCrashCraughtListener(): IUTCrashCaughtListner? = null

            override fun getUTAppVersion(): String = "" + "app^" + ""

            override fun getUTChannel(): String = "default"

            override fun isUTLogEnable(): Boolean = true

            override fun isUTCrashHandlerDisable(): Boolean = true

            override fun getUTRequestAuthInstance(): IUTRequestAuthentication {
                return UTSecuritySDKRequestAuthentication("")
            }
        }, null)
        // StatPropertiesTask gathers the global properties on a background thread, so they are set
        // some time after this method returns.
        BackgroundExecutor.execute(StatPropertiesTask)
        val monitor =
            ServiceLocator.getInstance().getService(IUMPServiceMonitor::class.java)
        monitor?.statUTInit()
    }

    @JvmStatic
    fun initPlatform(app: Application) {
        PlatformLog.setPlatformLogImp(PlatformLogImpl())
        val builder = MobilePlatform.Builder(app)
        builder.statService(StatService)
        builder.apkInfoService(object : IApkInfoService {
            override fun getAppVersionName(): String = ""
            override fun getAppBuildSequence(): String = ""
            override fun getAppPfid(): String = "20000"
            override fun getAppSubversion(): String = "app"
            override fun getAppPrd(): String = ""
        })
        // Security Guard is initialized again here, outside any try block. Unlike in
        // initSecurityGuard, a failure here propagates to the caller and MobilePlatform.init is
        // never reached.
        SecurityGuardManager.getInitializer().initialize(app)
        builder.securityGuardService(object : ISecurityGuardService() {
            // The secure number is read from IAppConfig on every call rather than cached. When no
            // IAppConfig service is registered, it falls back to an empty string.
            override fun getSecureNo(): String {
                val appConfig =
                    ServiceLocator.getInstance().getService(IAppConfig::class.java)
                return appConfig?.secureNo ?: ""
            }
        })
        MobilePlatform.init(builder.build())
        val monitor =
            ServiceLocator.getInstance().getService(IUMPServiceMonitor::class.java)
        monitor?.statFrameworkInit()
    }

    @JvmStatic
    fun initUNet(app: Application) {
        // Does nothing when no IUNetHelper service is registered.
        val helper =
            ServiceLocator.getInstance().getService(IUNetHelper::class.java)
        helper?.initOnce(app)
    }

    /**
     * The log appender and its uploader; the upload server is the setting chihuo.ulog.url.
     */
    @JvmStatic
    fun initULog(app: Application) {
        val builder = ULogUploader.UploadBuilder(app)
        builder.setup = ULogSetup.Builder(app).build()
        builder.appId = "chihuo"
        // The JVM system property chihuo.ulog.url overrides the upload server; when it is not set,
        // the builder's own serverUrl is kept.
        builder.serverUrl = System.getProperty("chihuo.ulog.url", builder.serverUrl)
        // The file uploader and the ULogUploader share the builder's app id, version and build
        // sequence, and both take the device id from IdUtil.getUtdid. ULogUploader.init then
        // registers the finished instance.
        val uploader = ServerFileUploader(builder.serverUrl, builder.appId, builder.secret, builder.appVersion,
            ChannelInfo.getChannel(), builder.buildSeq, IdUtil.getUtdid())
        ULogUploader.init(ULogUploader(app, builder.setup, builder.appId, "ulog", builder.appVersion, builder.appId,
            builder.appKey, builder.buildSeq, IdUtil.getUtdid(), builder.extraInfo, true, uploader))
    }

    @JvmStatic
    fun initFeatures(app: Application) {
        ChannelInfo.init(app)
    }

    @JvmStatic
    fun initFeatureSet(app: Application) {
        FeatureSet.init(app)
    }

    @JvmStatic
    fun initUcSdk(app: Application) {
        UcSdk.init(app)
    }

    private object StatService : IStatService {
        /**
         * Turns a platform stat event into a UT custom hit. The page name and track info are added
         * to the caller's property builder, eventType becomes the numeric event id and arg2
         * becomes the hit's first argument.
         */
        override fun statEvent(
            eventType: String?,
            pageName: String?,
            trackInfo: String?,
            arg2: String?,
            arg3: Boolean,
            properties: StatMapBuilder?
        ) {
            val builder = properties ?: StatMapBuilder.newInstance()
            properties?.put("", pageName)
            properties?.put("ev_sub", trackInfo)
            // eventType must parse as a decimal integer. Otherwise Integer.valueOf throws, and
            // statEvent exits before anything is sent.
            val eventId = Integer.valueOf(eventType)
            val utProperties = builder?.build()
            val builder1 = UTOriginalCustomHitBuilder(
                "",
                eventId,
                arg2,
                "",
                "",
                utProperties
            )
            // A failure inside the UT tracker is caught and dropped here, so a failed send does
            // not reach the caller.
            try {
                UTAnalytics.getInstance().defaultTracker.send(builder1.build())
            } catch (t: Throwable) {
            }
            // Each event also hands a handler object to io.a.a.a.a.a.b. The handler's cancel goes
            // through ToastHelper.cancel. Its c method shows the text on the top activity when
            // isShowToastInScreen is true, and otherwise shows a default toast on the application
            // context.
            io.a.a.a.a.a.b(object : io.a.a.a.a.b {
                override fun cancel() {
                    ToastHelper.cancel()
                }

                override fun c(text: String, duration: Int, isShowToastInScreen: Boolean) {
                    if (isShowToastInScreen) {
                        val appContext = ContextManager.getInstance()
                        ToastHelper.create(appContext.topActivity, text, duration).show()
                    } else {
                        val appContext = ContextManager.getInstance()
                        ToastHelper.createDefault(appContext.mContext, text, duration, false).show()
                    }
                }
            })
        }
    }

    private object StatPropertiesTask : Runnable {
        override fun run() {
            GlobalPropertyHelper.UtStatInitializer.initialize()

            // Channel, saved channel, device ids, location, CPU and browser architecture are
            // collected into one map and pushed in a single updateGlobalProperties call.
            val globalProperties = HashMap<String, String>()
            globalProperties.put("channel", ChannelInfo.getChannel())
            globalProperties.put("", ChannelInfo.getBid())
            globalProperties.put("channel_bw", ChannelInfo.getSavedChannel())
            globalProperties.put("", ChannelInfo.getSavedBid())
            globalProperties.put("sver", "app")
            globalProperties.put("bseq", "")
            globalProperties.put("", LocationService.getInstance().addressString)
            globalProperties.put("uc_imei", DeviceIdUtils.getImei())
            globalProperties.put("uc_mac", DeviceIdUtils.getMacAddress())
            globalProperties.put("pfid", "20000")
            globalProperties.put("oaid", DeviceIdentifier.getOaid())
            globalProperties.put("cpu_arch", CpuArchUtil.getCpuAbi())
            globalProperties.put("browser_arch", DeviceUtil.getArmArchName())
            GlobalPropertyHelper.updateGlobalProperties(globalProperties)

            val utStat = ServiceLocator.getInstance().getService(IUTStat::class.java)
            utStat?.updateGlobalEntryProperty("")
        }
    }

    private object HeaderInfoTask : Runnable {
        override fun run() {
            // Records the UT device id, and whether the device is arm64 as the string "true" or
            // "false", as crash headers.
            val utdId = IdUtil.getUtdid()
            addHeaderInfo("k_uid", utdId)
            addHeaderInfo(
                "wk_arch_64",
                if (DeviceUtil.isArm64()) "true" else "false"
            )
        }
    }
}
