/*
 * Process-wide registry of service implementations keyed by their interface class, created once by
 * init when MobilePlatform is constructed. Every public accessor requires that setup first, then
 * resolves a service through get. On a cache miss, get creates the service with
 * DefaultServiceFactory, caches it and returns it. Reads go straight to a concurrent map, while
 * creating and registering take the class lock, and register replaces any earlier entry for the
 * same class.
 */
package com.uc.platform.base;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.Nullable;

import com.uc.platform.base.service.DefaultServiceFactory;
import com.uc.platform.base.service.IService;
import com.uc.platform.base.service.apkinfo.IApkInfoService;
import com.uc.platform.base.service.encrypt.ISecurityGuardService;
import com.uc.platform.base.service.net.IHttpService;
import com.uc.platform.base.service.stat.IStatService;
import com.uc.platform.base.service.stat.StatMapBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 对外暴露方法。Application 的引用在 {@link MobilePlatform} 进行初始化，
 * 需要通过隐藏外部对此类的初始化达到让 {@link MobilePlatform} 做正确的初始化。
 * <p>
 * 新增 IService 的时候请与下面的 DefaultServiceFactory 保持同步
 * </p>
 *
 */
public class PlatformInnerAPI {
    private static final String TAG = "Platform.PlatformInnerAPI";

    /**
     * Volatile because the accessors test it without holding the lock.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile PlatformInnerAPI clientAPI;

    /**
     * Keys are interface classes and values their implementations; get looks up outside the lock,
     * which a concurrent map allows.
     */
    private final Map<Class<?>, Object> mCache = new ConcurrentHashMap<>(4);

    private final Application application;

    /**
     * The HTTP service is optional and is stored only when given, so get falls back to the
     * default; the other three are stored unchecked and a null one throws here.
     */
    private PlatformInnerAPI(Application application, IStatService statService, IHttpService httpService,
                             IApkInfoService apkInfoService, ISecurityGuardService securityGuardService) {
        this.application = application;
        //noinspection unchecked
        mCache.put(IStatService.class, statService);
        //noinspection unchecked
        if (httpService != null) {
            mCache.put(IHttpService.class, httpService);
        }
        //noinspection unchecked
        mCache.put(IApkInfoService.class, apkInfoService);
        //noinspection unchecked
        mCache.put(ISecurityGuardService.class, securityGuardService);
    }

    /**
     * 获取全局唯一的 ApplicationContext
     *
     * @return ApplicationContext
     */
    public static Application getApplication() {
        if (clientAPI == null) {
            throw new RuntimeException("you must init MobilePlatform sdk first");
        }
        // The same Application that was passed to MobilePlatform.Builder.
        return clientAPI.application;
    }

    /**
     * 获取 ApkInfoService
     *
     * @return ApkInfoService
     */
    public static IApkInfoService apkInfo() {
        if (clientAPI == null) {
            throw new RuntimeException("you must init MobilePlatform sdk first");
        }
        return get(IApkInfoService.class);
    }

    /**
     * 获取 HttpService
     * <p>HttpService 可以不需要传入，Platform 会默认使用系统的 {@link java.net.HttpURLConnection} 接口实现</p>
     *
     * @return HttpService
     */
    public static IHttpService httpClient() {
        // No explicit init check here; get performs it. When set up through
        // MobilePlatform.Builder, an HTTP service was always supplied, so this returns it from the
        // cache.
        return get(IHttpService.class);
    }

    /**
     * @see IStatService#statEvent(String, String, String, String, boolean, StatMapBuilder)
     */
    public static void statSdk(String page, String eventId, String arg1,
                               boolean statFlag, @Nullable StatMapBuilder builder) {
        get(IStatService.class).statEvent("2905", page, eventId, arg1, statFlag, builder);
    }

    public static byte[] encrypt(byte[] src) throws Exception {
        if (clientAPI == null) {
            throw new RuntimeException("you must init MobilePlatform sdk first");
        }
        // The constructor always stores the security guard service, so this lookup and those in
        // the methods below hit the cache unless register replaced the entry.
        return get(ISecurityGuardService.class).encrypt(src);
    }

    public static String avmpSign(String requestJson, String host) {
        if (clientAPI == null) {
            throw new RuntimeException("you must init MobilePlatform sdk first");
        }
        return get(ISecurityGuardService.class).avmpSign(requestJson, host);
    }

    public static HashMap<String, String> miniWUA(String s, String e, String a) {
        if (clientAPI == null) {
            throw new RuntimeException("you must init MobilePlatform sdk first");
        }
        return get(ISecurityGuardService.class).miniWUA(s, e, a);
    }

    public static byte[] encrypt(String request, byte[] src) throws Exception {
        if (clientAPI == null) {
            throw new RuntimeException("you must init MobilePlatform sdk first");
        }
        return get(ISecurityGuardService.class).encrypt(request, src);
    }

    /**
     * 通过 ISecurityGuardService 解密
     *
     * @return 解密后的数据
     */
    public static byte[] decrypt(byte[] src) throws Exception {
        if (clientAPI == null) {
            throw new RuntimeException("you must init MobilePlatform sdk first");
        }
        return get(ISecurityGuardService.class).decrypt(src);
    }

    public static String sign(String request) throws Exception {
        if (clientAPI == null) {
            throw new RuntimeException("you must init MobilePlatform sdk first");
        }
        return get(ISecurityGuardService.class).sign(request);
    }

    /**
     * 动态添加 IService
     *
     * @param <T>      IService 的扩展类
     * @param svcClass IService 实现类的接口
     * @param service  IService 的实现
     */
    public static <T extends IService> void register(Class<T> svcClass, T service) {
        // A later registration for the same class replaces the earlier one, including the four
        // stored at setup.
        if (clientAPI == null) {
            throw new RuntimeException("you must init MobilePlatform sdk first");
        }
        // get calls register while already holding this lock; Java monitors are reentrant, so that
        // nested call does not block.
        synchronized (PlatformInnerAPI.class) {
            //noinspection unchecked
            clientAPI.mCache.put(svcClass, service);
        }
    }

    /**
     * 获取 IService 的实现类，未注册时使用 DefaultServiceFactory 创建并注册
     *
     * @param <T>      IService 的扩展类
     * @param svcClass IService 实现类的接口
     * @return IService 的实现
     */
    public static <T extends IService> T get(Class<T> svcClass) {
        if (clientAPI == null) {
            throw new RuntimeException("you must init MobilePlatform sdk first");
        }
        //noinspection unchecked
        IService service = (IService) clientAPI.mCache.get(svcClass);
        // Double-checked: a second lookup under the lock stops two threads that missed together
        // from each creating a default instance.
        if (service == null) {
            synchronized (PlatformInnerAPI.class) {
                //noinspection unchecked
                service = (IService) clientAPI.mCache.get(svcClass);
                if (service == null) {
                    // Registering and then reading back means the returned object is the one now
                    // cached, so later calls get the same instance.
                    register(svcClass, DefaultServiceFactory.newInstance(svcClass));
                    //noinspection unchecked
                    service = (IService) clientAPI.mCache.get(svcClass);
                }
            }
        }

        //noinspection unchecked
        return (T) service;
    }

    /**
     * 提供上层初始化的——接口
     */
    static PlatformInnerAPI init(Application application, IStatService statService, IHttpService httpService,
                                 IApkInfoService apkInfoService, ISecurityGuardService securityGuardService) {
        // Any call after a successful setup fails here, so the locked block below only separates
        // threads racing on the very first call.
        if (clientAPI != null) {
            throw new RuntimeException("platform clientAPI is already init");
        }
        if (clientAPI == null) {
            synchronized (PlatformInnerAPI.class) {
                if (clientAPI == null) {
                    // Assigned only after the constructor completes, so a failed construction
                    // leaves clientAPI null and setup can be tried again.
                    clientAPI = new PlatformInnerAPI(application, statService, httpService, apkInfoService, securityGuardService);
                }
            }
        }
        // Returns the instance just created; a thread that lost the race gets the winner's
        // instance.
        return clientAPI;
    }
}
