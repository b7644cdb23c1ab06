/*
 * Sets up the platform in two steps. Builder checks the required services and builds a
 * MobilePlatform, whose constructor hands them to PlatformInnerAPI; then init stores that object
 * as the process-wide instance. Building already registers the services, so PlatformInnerAPI
 * accessors work before init is called, while isInitialize only turns true after init. Because
 * PlatformInnerAPI refuses a second setup, a second build() throws even if init was never called.
 */
package com.uc.platform.base;

import android.annotation.SuppressLint;
import android.app.Application;

import com.uc.browser.download.downloader.DownloadConfig;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.base.service.apkinfo.IApkInfoService;
import com.uc.platform.base.service.download.UcDownloaderInitHelper;
import com.uc.platform.base.service.encrypt.ISecurityGuardService;
import com.uc.platform.base.service.net.IHttpService;
import com.uc.platform.base.service.net.sysimpl.SysHttpService;
import com.uc.platform.base.service.stat.IStatService;

public class MobilePlatform {
    private static final String TAG = "Platform.MobilePlatform";
    /**
     * Volatile so that isInitialize, which reads without the lock, sees the instance stored by
     * init.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile MobilePlatform sInstance;

    private MobilePlatform(Application application, IStatService statService, IHttpService httpService,
                           IApkInfoService apkInfoService, ISecurityGuardService securityGuardService) {
        PlatformInnerAPI.init(application, statService, httpService, apkInfoService, securityGuardService);
    }

    /**
     * 初始化平台组件，必须先初始化此对象
     *
     * @param mobilePlatform 传入要初始化的平台对象，必须非空
     * @return 返回初始化后的 Platfrom 对象
     * <p>for example:</p>
     * <p>MobilePlatform.init(new MobilePlatform.Builder(application).xxx);</p>
     */
    public static MobilePlatform init(MobilePlatform mobilePlatform) {
        if (mobilePlatform == null) {
            throw new RuntimeException("MobilePlatform init, mobilePlatform should not be null.");
        }
        // The lock makes check-and-set atomic, so two racing calls cannot both store an instance.
        synchronized (MobilePlatform.class) {
            if (sInstance == null) {
                sInstance = mobilePlatform;
            } else {
                PlatformLog.e(TAG, "MobilePlatform instance is already set. this invoking will be ignored");
            }
        }
        // Returns the stored instance, which is not the argument when an earlier call already won.
        return sInstance;
    }

    /**
     * 判断平台是否已经初始化
     *
     * @return 是否已经初始化
     */
    public static boolean isInitialize() {
        return sInstance != null;
    }

    public static void setLogIml(PlatformLog.PlatformLogImp logImp) {
        PlatformLog.setPlatformLogImp(logImp);
    }

    /**
     * 初始化（MobilePlatform）类，statService、securityGuardService、apkInfoService 为必选组件
     */
    public static class Builder {

        private IStatService statService;
        private IHttpService httpService;
        private ISecurityGuardService securityGuardService;
        private IApkInfoService apkInfoService;
        private DownloadConfig downloadEnvironment;
        private final Application application;

        public Builder(Application application) {
            this.application = application;
            // The check follows the assignment, but the exception still stops construction of the
            // builder.
            if (application == null) {
                throw new RuntimeException("application is null!");
            }
        }

        public Builder statService(IStatService statService) {
            this.statService = statService;
            return this;
        }

        public Builder httpService(IHttpService httpService) {
            this.httpService = httpService;
            return this;
        }

        public Builder securityGuardService(ISecurityGuardService securityGuardService) {
            this.securityGuardService = securityGuardService;
            return this;
        }

        public Builder apkInfoService(IApkInfoService apkInfoService) {
            this.apkInfoService = apkInfoService;
            return this;
        }

        public Builder downloadEnvironment(DownloadConfig ucDownloaderEnv) {
            this.downloadEnvironment = ucDownloaderEnv;
            return this;
        }

        /**
         * Required services are checked in the order stat, security guard, APK info; only the
         * first missing one is reported.
         */
        public MobilePlatform build() {
            if (statService == null) {
                throw new RuntimeException("platform init, statService is null");
            }
            if (securityGuardService == null) {
                throw new RuntimeException("platform init, securityGuardService is null");
            }
            if (apkInfoService == null) {
                throw new RuntimeException("platform init, apkInfoService is null");
            }
            if (httpService == null) {
                PlatformLog.w(TAG, "httpServer is null, just use system urlconnection for network service!");
                // The default is written back into the builder's field, so it is also what
                // PlatformInnerAPI receives.
                httpService = new SysHttpService();
            }

            //初始化下载器
            UcDownloaderInitHelper.init(application, downloadEnvironment);

            // Constructing registers the services globally and throws RuntimeException if an
            // earlier build already set up PlatformInnerAPI. By then the downloader has already
            // been initialized.
            return new MobilePlatform(application, statService, httpService, apkInfoService, securityGuardService);
        }
    }
}
