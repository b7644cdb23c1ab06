package com.uc.sdk.cms;

import android.app.Application;

import com.uc.platform.base.PlatformInnerAPI;
import com.uc.platform.base.service.apkinfo.IApkInfoService;
import com.uc.platform.base.service.encrypt.ISecurityGuardService;
import com.uc.platform.base.service.net.IHttpService;
import com.uc.platform.base.service.net.sysimpl.SysHttpService;
import com.uc.platform.base.service.stat.IStatService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

/** Starts the mobile platform for a test (once per class loader) with the system HTTP client, the one the app uses. */
public final class TestPlatform {
    private TestPlatform() {
    }

    @SuppressWarnings("unchecked")
    public static void start(Application app) throws Exception {
        // The app context of com.uc.common.util (read by DisplayUtils) has no setter yet: set as the start would.
        Field holder = com.uc.common.util.android.ContextHolder.class.getDeclaredField("appContext");
        holder.setAccessible(true);
        holder.set(null, app);
        Field clientAPI = PlatformInnerAPI.class.getDeclaredField("clientAPI");
        clientAPI.setAccessible(true);
        // clientAPI is static, so init runs once per class loader. Later calls reuse the first
        // platform.
        if (clientAPI.get(null) == null) {
            Method init = PlatformInnerAPI.class.getDeclaredMethod("init", Application.class, IStatService.class,
                    IHttpService.class, IApkInfoService.class, ISecurityGuardService.class);
            init.setAccessible(true);
            // The stat and apk-info services are silent proxies. Only the HTTP client does real
            // work.
            init.invoke(null, app, silent(IStatService.class), new SysHttpService(), silent(IApkInfoService.class),
                    new ISecurityGuardService() {
                        @Override
                        protected String getSecureNo() {
                            // An empty secure number is handed to the platform.
                            return "";
                        }
                    });
        }
        // A platform started earlier in this class loader may hold a client that answers nothing.
        Field cache = PlatformInnerAPI.class.getDeclaredField("mCache");
        cache.setAccessible(true);
        // mCache maps each service interface to its instance. The HTTP entry is swapped for a
        // system client when it holds any other client.
        Map<Class<?>, Object> services = (Map<Class<?>, Object>) cache.get(clientAPI.get(null));
        if (!(services.get(IHttpService.class) instanceof SysHttpService)) {
            services.put(IHttpService.class, new SysHttpService());
        }
    }

    private static Object silent(Class<?> type) {
        // String methods answer "" and every other method answers null. A method with a primitive
        // return type would fail when it unboxes that null.
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type},
                (proxy, method, args) -> method.getReturnType() == String.class ? "" : null);
    }
}
