/*
 * Loads the unet native library and brings up its native engine on a dedicated HandlerThread,
 * reporting the outcome through Callback. init stores its collaborators, starts the thread and
 * posts doInit, which runs loadLibrary, registerNetwork and nativeInit in that order. nativeInit
 * applies socket limits, creates the native object whose handle is kept in mUNetPointer, passes
 * storage paths and persistence flags from the builder to native settings, and starts native
 * initialization. The completion runnable from native code is reposted to the init thread before
 * onInitFinished(true) is called, while any throwable in the synchronous steps yields
 * onInitFinished(false). Gson read and write routines map the fields to numeric field ids.
 */
package com.uc.base.net.unet.impl;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.system.Os;
import android.text.TextUtils;

import com.alibaba.mbg.unet.internal.UNetJni;
import com.alibaba.mbg.unet.internal.UNetLibraryLoader;
import com.alibaba.mbg.unet.internal.UNetProxyResolverJni;
import com.alibaba.mbg.unet.internal.UNetSettingsJni;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonReader;
import com.uc.base.net.unet.LibraryInfo;
import com.uc.base.net.unet.NetEngine;
import com.uc.base.net.unet.NetLog;
import com.uc.base.net.unet.diag.UNetDiagnostic;

import java.io.File;
import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;

import unet.org.chromium.base.ContextUtils;
import unet.org.chromium.net.NetworkChangeNotifier;

/**
 * unet共享库加载和初始化
 */
public class UnetInitializer {

    /**
     * Fallback pool limits, kept when the builder returns zero or a negative value; nativeInit
     * sends them to native code only when the total exceeds the per-host value.
     */
    private static final int DEFAULT_MAX_SOCKET_COUNT = 256;
    private static final int DEFAULT_MAX_SOCKET_PER_HOST = 6;

    private UnetEngineImpl mEngine;
    private NetEngine.Builder mBuilder;
    private LibraryInfo mLibraryInfo;
    private UNetProxyResolverJni mProxyResolverJni;
    private UnetInitializer.Callback mCallback;

    /**
     * The whole init sequence runs on this thread, and the native completion callback is reposted
     * to it through mInitThreadHandler.
     */
    private HandlerThread mInitThread;
    private Handler mInitThreadHandler;

    private int maxSocket = DEFAULT_MAX_SOCKET_COUNT;
    private int maxSocketPerHost = DEFAULT_MAX_SOCKET_PER_HOST;

    /**
     * Native handle returned by nativeCreateUNet; it stays 0 until nativeInit reaches that step,
     * so getUnetManagerPointer returns 0 before then.
     */
    private long mUNetPointer;

    public long getUnetManagerPointer() {
        return mUNetPointer;
    }

    /**
     * Returns as soon as doInit is posted; the result arrives later on UnetInitThread through
     * callback.onInitFinished.
     */
    public void init(UnetEngineImpl engine, NetEngine.Builder builder, LibraryInfo libraryInfo, UNetProxyResolverJni proxyResolverJni, UnetInitializer.Callback callback) {
        mEngine = engine;
        mBuilder = builder;
        mCallback = callback;
        mLibraryInfo = libraryInfo;
        mProxyResolverJni = proxyResolverJni;

        mInitThread = new HandlerThread("UnetInitThread");
        mInitThread.start();
        mInitThreadHandler = new Handler(mInitThread.getLooper());

        // builder and callback are used on the init thread without further null checks, so a null
        // value is rejected here before anything is posted.
        if (null == mBuilder || null == mCallback) {
            throw new IllegalArgumentException("builder or callback is null");
        }

        // doInit runs asynchronously, so library loading and native setup happen after init has
        // returned to its caller.
        postToInitThread(new Runnable() {
            @Override
            public void run() {
                doInit();
            }
        });
    }

    /**
     * loadLibrary must come first because the later steps call native methods on UNetJni and
     * UNetSettingsJni, which throw UnsatisfiedLinkError if the library is not loaded.
     */
    private void doInit() {
        //整个初始化过程在初始化线程运行
        try {
            NetLog.d("new_unet", "doInit thread: %s", Thread.currentThread().getName());

            long start = UnetUtils.timingStart();
            loadLibrary();
            UnetUtils.timingEnd("loadLibrary", start);

            start = UnetUtils.timingStart();
            registerNetwork();
            UnetUtils.timingEnd("registerNetwork", start);

            //nativeinit 回调到java的时候, 回调线程是这个nattive的内部线程, 需要把操作post到初始化线程以保证初始化线程运行
            final long fstart = UnetUtils.timingStart();
            // Success is reported only from this runnable, so onInitFinished(true) arrives after
            // native initialization completes, not when doInit returns.
            nativeInit(new Runnable() {
                @Override
                public void run() {
                    UnetUtils.timingEnd("nativeInit", fstart);
                    // 切到线程处理
                    mInitThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 通知初始化完成
                            mCallback.onInitFinished(true);
                        }
                    });
                }
            });

        } catch (Throwable e) {
            // Only failures in the synchronous steps reach this catch; the false result is
            // delivered on the init thread, which stays running.
            e.printStackTrace();
            //不要尝试在这里摧毁初始化线程
            mCallback.onInitFinished(false);
        }
    }

    /**
     * Resolves an app-private directory (the builder's name, or "unet_ng" if that is empty),
     * optionally wipes it, and hands each component's file path to native settings; nativeInit
     * calls it after the native object exists and before nativeInitUNet.
     */
    private void nativeInitPath() {
        String unetDirName = mBuilder.getUnetDir();
        if (TextUtils.isEmpty(unetDirName)) {
            unetDirName = "unet_ng";
        }

        Context context = UnetContextHolder.context();

        String pathName = context.getDir(unetDirName, Context.MODE_PRIVATE).getPath();
        // Os.chmod exists only from API 21, so older devices keep the default mode; a chmod
        // failure is only logged and does not stop initialization.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // rwx------
                Os.chmod(pathName, 0700);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        boolean clearCache = mBuilder.isClearCache();
        // Removes everything under the directory, including the subdirectories of every
        // process-isolate key, before any path is computed.
        if (clearCache) {
            deleteAll(new File(pathName));
        }

        // Each name goes through makeProcessIsolatePath: with key "p1" this yields <dir>/p1/st,
        // and without a key it yields <dir>/st.
        String stat_db = new File(pathName, makeProcessIsolatePath("st")).getAbsolutePath();
        String whitelist = new File(pathName, makeProcessIsolatePath("wl")).getAbsolutePath();
        String host_cache = new File(pathName, makeProcessIsolatePath("hc")).getAbsolutePath();
        String cookie = new File(pathName, makeProcessIsolatePath("ck/db")).getAbsolutePath();
        String http_cache = new File(pathName, makeProcessIsolatePath("hp")).getAbsolutePath();
        String svc_props = new File(pathName, makeProcessIsolatePath("svrprop")).getAbsolutePath();
        String transport_security = new File(pathName, makeProcessIsolatePath("tps")).getAbsolutePath();
        String ucc = new File(pathName, makeProcessIsolatePath("ucc")).getAbsolutePath();
        String diagnose = new File(pathName, makeProcessIsolatePath("dg")).getAbsolutePath();
        String missile = new File(pathName, makeProcessIsolatePath("msl")).getAbsolutePath();
        // The migrate path lies under the separate "u4_webview" directory, so it has no
        // process-isolate prefix and clearCache does not touch it.
        String missileMigrate = new File(context.getDir("u4_webview", Context.MODE_PRIVATE).getPath(), "missile").getAbsolutePath();

        UNetSettingsJni.native_set_stat_db_file(stat_db);
        UNetSettingsJni.native_set_ucdc_wl_file(whitelist);
        UNetSettingsJni.native_set_host_cache_file(host_cache);
        UNetSettingsJni.native_set_cookie_file(cookie);
        UNetSettingsJni.native_set_http_cache_path(http_cache);
        UNetSettingsJni.native_set_http_server_properties_persistence_file(svc_props);
        UNetSettingsJni.native_set_transport_security_persistence_file(transport_security);
        UNetSettingsJni.native_set_ucc_file(ucc);
        UNetSettingsJni.native_set_diagnostic_file(diagnose);
        UNetSettingsJni.native_set_missile_path(missile);
        UNetSettingsJni.native_set_missile_migrate_path(missileMigrate);

        NetLog.d("new_unet", "nativeInitPath:" + pathName + " clearCache:" + mBuilder.isClearCache() + " stat_db:" + stat_db + " whitelist:" + whitelist + " host_cache:" + host_cache
                + " cookie:" + cookie + " http_cache:" + http_cache + " svc_props:" + svc_props + " transport_security:" + transport_security + " ucc:" + ucc
                + " diagnose:" + diagnose + " missile:" + missile + " missileMigrate:" + missileMigrate);
    }

    /**
     * A null or empty key returns the name unchanged. A key containing the path separator is
     * rejected because it would add extra directory levels. For example, "a/b" throws, while "a"
     * with "ck/db" gives "a/ck/db".
     */
    private String makeProcessIsolatePath(String file) {
        String key = mBuilder.getProcessIsolateKey();
        if (TextUtils.isEmpty(key)) {
            return file;
        }
        if (key.contains(File.separator)) {
            throw new IllegalArgumentException("processIsolateKey invalid:" + key);
        }
        return key + File.separator + file;
    }

    /**
     * 加载C++共享库
     */
    private void loadLibrary() {
        NetLog.d("new_unet", "loadLibrary in thread: %s", Thread.currentThread().getName());
        // Records whether the default loader is already in use, so a failure is retried with the
        // default loader only when a custom loader failed.
        boolean loadDefaultLoader = false;
        NetEngine.LibraryLoader libraryLoader = mBuilder.getLibraryLoader();
        if (null == libraryLoader) {
            //如果外部没有设置自己加载共享库的代理，用默认加载器加载
            NetLog.d("new_unet", "use default libraryLoader");
            libraryLoader = new UnetLibraryLoader();
            loadDefaultLoader = true;
        }

        // If the custom loader throws, it is retried once with UnetLibraryLoader; an error from
        // that retry propagates to doInit, which reports failure.
        try {
            libraryLoader.loadLibrary(mLibraryInfo, mBuilder.libraryLoadConfig());
        } catch (Throwable e) {
            if (!loadDefaultLoader) {
                NetLog.d("new_unet", "custom loader failed, use default loader");
                libraryLoader = new UnetLibraryLoader();
                libraryLoader.loadLibrary(mLibraryInfo, mBuilder.libraryLoadConfig());
            }
        }
        NetLog.d("new_unet", "loadLibrary success");
    }

    /**
     * 注册网络变化通知到C++wrapper
     */
    private void registerNetwork() {
        // Sets the application context before initializing NetworkChangeNotifier and registering
        // it to always receive network change notifications.
        NetLog.d("new_unet", "registerNetwork");
        ContextUtils.initApplicationContext(UnetContextHolder.context());
        NetworkChangeNotifier.init();
        NetworkChangeNotifier.registerToReceiveNotificationsAlways();
    }

    /**
     * 初始化unet内核
     *
     * @param post 内核初始化完成后的回调
     */
    private void nativeInit(final Runnable post) {
        NetLog.d("new_unet", "nativeInit");

        // For example, builder values 0 and 10 give 256 and 10, and 256 > 10, so both are sent;
        // values 4 and 6 give 4 > 6 false, so nothing is sent.
        if (mBuilder.getMaxSocket() > 0) {
            maxSocket = mBuilder.getMaxSocket();
        }
        if (mBuilder.getMaxSocketPerHost() > 0) {
            maxSocketPerHost = mBuilder.getMaxSocketPerHost();
        }
        if (maxSocket > maxSocketPerHost) {
            NetLog.d("new_unet", "setMaxSockets maxSocket:" + maxSocket + " maxSocketPerHost:" + maxSocketPerHost);
            UNetJni.nativeSetMaxSocketCount(maxSocket, maxSocketPerHost);
        }

        ContextUtils.initApplicationContext(UnetContextHolder.context());

        // Runs before nativeCreateUNet so that the native side is set up on this thread before the
        // UNet object is created.
        UNetLibraryLoader.nativeUNetInitOnInitThread();

        //创建Unet对象
        mUNetPointer = UNetJni.nativeCreateUNet(mBuilder.getLogLevel());

        NetLog.d("new_unet", "native unet created, version:" + UNetJni.nativeGetVersion());

        // 设置回调
        UNetJni.setUnetCallback(mEngine.getUnetManager());

        //底层维护路径都由wrapper管理
        nativeInitPath();

        //设置VLOG
        UNetSettingsJni.native_set_vlog(mBuilder.getVlogInfo());

        // Persistence and feature flags are set after the paths and before nativeInitUNet, so the
        // native settings are complete when initialization starts.
        UNetSettingsJni.native_set_host_cache_enable_persistence(mBuilder.isHostCachePersistEnable());
        UNetSettingsJni.native_set_http_cache_enable_persistence(mBuilder.isHttpCacheEnable());
        UNetSettingsJni.native_set_cookie_enable_persistence(mBuilder.isCookiePersistEnable());
        UNetSettingsJni.native_set_http_server_properties_enable_persistence(mBuilder.isHttpServerPropertiesPersistEnable());
        UNetSettingsJni.native_set_transport_security_enable_persistence(mBuilder.isTransportSecurityPersistEnable());
        UNetSettingsJni.native_set_nqe_enable(mBuilder.isNeqEnable());
        UNetSettingsJni.native_set_missile_enable(mBuilder.isMissileEnable());

        NetLog.d("new_unet", "nativeInitUNet nqeEnable:" + mBuilder.isNeqEnable() + " missileEnable:" + mBuilder.isMissileEnable() + " hostCachePersist:" + mBuilder.isHostCachePersistEnable()
                + " httpCachePersist:" + mBuilder.isHttpCacheEnable() + " cookiePersist:" + mBuilder.isCookiePersistEnable() + " httpServerPropertiesPersist:" + mBuilder.isHttpServerPropertiesPersistEnable()
                + " transportSecurityPersist:" + mBuilder.isTransportSecurityPersistEnable());
        //初始化Unet底层
        UNetJni.nativeInitUNet(mUNetPointer, mProxyResolverJni, post);

        // Runs on the init thread as soon as nativeInitUNet returns, independent of when the
        // native completion runnable fires.
        UNetDiagnostic.init();
    }

    private void postToInitThread(Runnable r) {
        mInitThreadHandler.post(r);
    }

    /**
     * Quitting the looper drops pending posts, including the reposted completion notification,
     * because Handler.post on a quit looper returns false and does not run the runnable.
     */
    private void shutdownInitThread() {
        try {
            mInitThread.quit();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Depth-first: children are deleted before their directory, so each directory is empty by the
     * time delete is called on it; delete results are ignored.
     */
    private void deleteAll(File file) {
        if (file.isDirectory()) {
            for (File f : file.listFiles()) deleteAll(f);
        }
        file.delete();
    }

    // gson反序列化入口
    public void fromJson$120(Gson gson, JsonReader reader, _OptimizedJsonReader fieldNameReader) throws IOException {
        // fieldNameReader turns each property name into an integer id, and fromJsonField$120
        // dispatches on that id to consume exactly one value.
        reader.beginObject();
        while (reader.hasNext()) {
            fromJsonField$120(gson, reader, fieldNameReader.nextFieldIndex(reader));
        }
        reader.endObject();
    }

    // 按字段编号读取单个字段
    protected void fromJsonField$120(Gson gson, JsonReader reader, int fieldId) throws IOException {
        // Every case returns on the first pass and consumes exactly one value, keeping the reader
        // positioned at the next name.
        while (true) {
            // JSON null sets object fields to null, but leaves maxSocket, maxSocketPerHost and
            // mUNetPointer at their current values.
            boolean notNull = reader.peek() != JsonToken.NULL;
            switch (fieldId) {
                case 486:
                    if (notNull) {
                        mEngine = (UnetEngineImpl) gson.getAdapter(UnetEngineImpl.class).read(reader);
                        return;
                    }
                    mEngine = null;
                    reader.nextNull();
                    return;
                case 1080:
                    if (notNull) {
                        mInitThread = (HandlerThread) gson.getAdapter(HandlerThread.class).read(reader);
                        return;
                    }
                    mInitThread = null;
                    reader.nextNull();
                    return;
                case 1319:
                    if (notNull) {
                        try {
                            // A number that is not a valid int raises NumberFormatException, which
                            // is rethrown as JsonSyntaxException so callers see one parse error
                            // type.
                            maxSocket = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    reader.nextNull();
                    return;
                case 1449:
                    if (notNull) {
                        mBuilder = (NetEngine.Builder) gson.getAdapter(NetEngine.Builder.class).read(reader);
                        return;
                    }
                    mBuilder = null;
                    reader.nextNull();
                    return;
                case 1495:
                    if (notNull) {
                        mProxyResolverJni = (UNetProxyResolverJni) gson.getAdapter(UNetProxyResolverJni.class).read(reader);
                        return;
                    }
                    mProxyResolverJni = null;
                    reader.nextNull();
                    return;
                case 2169:
                    if (notNull) {
                        try {
                            maxSocketPerHost = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    reader.nextNull();
                    return;
                case 2423:
                    if (notNull) {
                        // Read through the boxed Long adapter and unboxed into the primitive
                        // field.
                        mUNetPointer = (Long) gson.getAdapter(Long.class).read(reader);
                        return;
                    }
                    reader.nextNull();
                    return;
                // These ids are consumed and discarded, the same as an unknown id in the default
                // branch.
                case 2578:
                case 3207:
                    reader.skipValue();
                    return;
                case 4090:
                    if (notNull) {
                        mLibraryInfo = (LibraryInfo) gson.getAdapter(LibraryInfo.class).read(reader);
                        return;
                    }
                    mLibraryInfo = null;
                    reader.nextNull();
                    return;
                case 4169:
                    if (notNull) {
                        mCallback = (Callback) gson.getAdapter(Callback.class).read(reader);
                        return;
                    }
                    mCallback = null;
                    reader.nextNull();
                    return;
                case 4383:
                    if (notNull) {
                        mInitThreadHandler = (Handler) gson.getAdapter(Handler.class).read(reader);
                        return;
                    }
                    mInitThreadHandler = null;
                    reader.nextNull();
                    return;
                default:
                    reader.skipValue();
                    return;
            }
        }
    }

    // gson序列化入口
    public void toJson$120(Gson gson, com.google.gson.stream.JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter fieldNameWriter) throws IOException {
        // Wraps the field body in a single JSON object, the same shape that fromJson$120 reads
        // back.
        writer.beginObject();
        toJsonBody$120(gson, writer, fieldNameWriter);
        writer.endObject();
    }

    // 写出各字段, 跳过引用自身的字段
    protected void toJsonBody$120(Gson gson, com.google.gson.stream.JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter fieldNameWriter) throws IOException {
        // Each reference field is written only when it is not this object itself, so the object
        // never serializes itself; a null field is still passed to the adapter.
        if (this != (Object) this.mCallback) {
            fieldNameWriter.writeName(writer, 4169);
            Class<Callback> type = Callback.class;
            Callback callback = this.mCallback;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, callback).write(writer, callback);
        }
        if (this != (Object) this.mEngine) {
            fieldNameWriter.writeName(writer, 486);
            Class<UnetEngineImpl> type = UnetEngineImpl.class;
            UnetEngineImpl engine = this.mEngine;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, engine).write(writer, engine);
        }
        if (this != (Object) this.mBuilder) {
            fieldNameWriter.writeName(writer, 1449);
            Class<NetEngine.Builder> type = NetEngine.Builder.class;
            NetEngine.Builder builder = this.mBuilder;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, builder).write(writer, builder);
        }
        if (this != (Object) this.mInitThread) {
            fieldNameWriter.writeName(writer, 1080);
            Class<HandlerThread> type = HandlerThread.class;
            HandlerThread initThread = this.mInitThread;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, initThread).write(writer, initThread);
        }
        if (this != (Object) this.mInitThreadHandler) {
            fieldNameWriter.writeName(writer, 4383);
            Class<Handler> type = Handler.class;
            Handler initThreadHandler = this.mInitThreadHandler;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, initThreadHandler).write(writer, initThreadHandler);
        }
        if (this != (Object) this.mLibraryInfo) {
            fieldNameWriter.writeName(writer, 4090);
            Class<LibraryInfo> type = LibraryInfo.class;
            LibraryInfo libraryInfo = this.mLibraryInfo;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, libraryInfo).write(writer, libraryInfo);
        }
        // The pointer is always written, boxed as Long and typed as long.class, even when it is
        // still 0.
        fieldNameWriter.writeName(writer, 2423);
        Class<Long> pointerType = long.class;
        Long pointer = mUNetPointer;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, pointerType, pointer).write(writer, pointer);
        if (this != (Object) this.mProxyResolverJni) {
            fieldNameWriter.writeName(writer, 1495);
            Class<UNetProxyResolverJni> type = UNetProxyResolverJni.class;
            UNetProxyResolverJni proxyResolverJni = this.mProxyResolverJni;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, proxyResolverJni).write(writer, proxyResolverJni);
        }
        // Socket limits are written as plain ints; after nativeInit they hold the effective values
        // rather than the builder's values.
        fieldNameWriter.writeName(writer, 1319);
        writer.value(maxSocket);
        fieldNameWriter.writeName(writer, 2169);
        writer.value(maxSocketPerHost);
    }

    /**
     * 初始化回调
     */
    public interface Callback {
        /**
         * 初始化完成
         */
        void onInitFinished(boolean success);
    }
}
