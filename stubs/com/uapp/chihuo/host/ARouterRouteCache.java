// Host part of ARouter (arouter-api): on a device ARouter finds its route tables (the generated classes in
// com.alibaba.android.arouter.routes) by scanning the APK's dex, which the Robolectric host has not. Outside
// debug mode, with an unchanged app version, ARouter reads those class names from its own cache instead; this
// writes that cache (SharedPreferences SP_AROUTER_CACHE: ROUTER_MAP, LAST_VERSION_NAME, LAST_VERSION_CODE) from
// the route classes on the class path, once, where the host starts (before ARouter.init).
package com.uapp.chihuo.host;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class ARouterRouteCache {
    private static final String ROUTES_PACKAGE = "com.alibaba.android.arouter.routes";

    private ARouterRouteCache() {
    }

    /** Writes ARouter's cache for the app's current version; returns the route class names found. */
    public static Set<String> write(Context context) {
        Set<String> routeClasses = findRouteClasses(ARouterRouteCache.class.getClassLoader());
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit();
        editor.putStringSet("ROUTER_MAP", routeClasses);
        editor.putString("LAST_VERSION_NAME", info.versionName);
        editor.putInt("LAST_VERSION_CODE", info.versionCode);
        editor.commit();
        return routeClasses;
    }

    /** The classes of the route package in every class-path entry (directories and jars). */
    static Set<String> findRouteClasses(ClassLoader loader) {
        Set<String> names = new HashSet<>();
        String path = ROUTES_PACKAGE.replace('.', '/');
        try {
            Enumeration<URL> roots = loader.getResources(path);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if ("file".equals(url.getProtocol())) {
                    File[] files = new File(url.toURI()).listFiles();
                    if (files != null) {
                        for (File file : files) {
                            addClass(names, file.getName());
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                        String entry = entries.nextElement().getName();
                        if (entry.startsWith(path + "/") && entry.indexOf('/', path.length() + 1) < 0) {
                            addClass(names, entry.substring(path.length() + 1));
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return names;
    }

    private static void addClass(Set<String> names, String fileName) {
        if (fileName.endsWith(".class")) {
            names.add(ROUTES_PACKAGE + "." + fileName.substring(0, fileName.length() - ".class".length()));
        }
    }
}
