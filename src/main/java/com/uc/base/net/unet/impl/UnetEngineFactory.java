/*
 * Keeps one process-wide factory that drives the native network engine through a single build. A
 * caller gets a Builder from createBuilder and sets options, some stored on the builder and some
 * written straight into UnetSettingManager, then calls build(). build() moves the shared state
 * from UNINITIALIZED to INITIALIZING, starts a dedicated HandlerThread and runs library loading,
 * native setup and storage-path preparation on it. When native setup completes, the outcome is
 * posted back to that thread, the state becomes INITIALIZED or FAILED, and every registered
 * EngineStateListener is told; onEngineStartComplete later moves it to STARTED. State and engine
 * are guarded by one lock, listeners are called outside it, and the Builder can be read from and
 * written to JSON field by field through index-keyed helpers.
 */
package com.uc.base.net.unet.impl;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.system.Os;
import android.text.TextUtils;

import com.alibaba.mbg.unet.internal.UNetCryptJni;
import com.alibaba.mbg.unet.internal.UNetJni;
import com.alibaba.mbg.unet.internal.UNetLibraryLoader;
import com.alibaba.mbg.unet.internal.UNetNativeLibrary;
import com.alibaba.mbg.unet.internal.UNetProxyResolverJni;
import com.alibaba.mbg.unet.internal.UNetSettingsJni;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.base.net.rmbsdk.RmbManager;
import com.uc.base.net.unet.NetEngine;
import com.uc.base.net.unet.ProxyResolver;
import com.uc.base.net.unet.diag.UNetDiagnostic;
import com.uc.base.net.unet.fallback.FallbackHttpEngine;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import proguard.optimize.gson._OptimizedJsonReader;

import unet.org.chromium.base.ApplicationStatus;
import unet.org.chromium.base.ContextUtils;
import unet.org.chromium.net.NetworkChangeNotifier;

public class UnetEngineFactory {
  private static final String TAG  = "UnetEngineFactory";
  /**
   * Set by createBuilder and null until then, so getContext returns null and a Builder cannot be
   * constructed before that call.
   */
  private Application             mApp;
  /**
   * Resolver from the last createBuilder call; null when the one-argument overload was used.
   */
  private ProxyResolver mProxyResolver;
  /**
   * Published engine, written under mLock in onEngineInitComplete and volatile so callAfterInit
   * callbacks can read it without taking the lock.
   */
  private volatile UnetEngine     mEngine;
  /**
   * Defaults to a FallbackHttpEngine and changes only through setFallbackEngine; the Builder's own
   * fallbackEngine option does not touch it.
   */
  private NetEngine               mFallbackEngine          = new FallbackHttpEngine();
  /**
   * Guarded by mLock; moves from UNINITIALIZED to INITIALIZING, then to INITIALIZED or FAILED,
   * then to STARTED. It is never reset, so a second build after FAILED still throws.
   */
  private EngineState mEngineState         = EngineState.UNINITIALIZED;
  /**
   * Concurrent set so listeners can be added or removed from any thread while a notification walks
   * a snapshot copy; adding the same listener twice keeps one entry.
   */
  private Set<EngineStateListener> mListeners           = Collections.newSetFromMap(new ConcurrentHashMap<EngineStateListener, Boolean>());
  /**
   * Guards mEngineState and mEngine together so readers never see one updated without the other.
   */
  private Object                  mLock                    = new Object();
  /**
   * Starts true and changes only through setNativeLibraryReady; nothing else in this class reads
   * it.
   */
  private boolean                 mIsNativeLibraryReady    = true;

  /**
   * Holder idiom: INSTANCE is created on the first getInstance call, and class initialization
   * guarantees that creation happens once even when several threads call first at the same time.
   */
  static final class HOLDER {
    private static final UnetEngineFactory INSTANCE = new UnetEngineFactory();

    private HOLDER() {}
  }

  /**
   * Registers UnetManager and RmbManager before any build so both receive INITIALIZING from the
   * very first one.
   */
  private UnetEngineFactory() {
    addListener(UnetManager.getInstance());
    addListener(RmbManager.getInstance());
  }

  public boolean isNativeLibraryReady() {
    return mIsNativeLibraryReady;
  }

  public void setNativeLibraryReady(boolean ready) {
    mIsNativeLibraryReady = ready;
  }

  public static UnetEngineFactory getInstance() {
    return HOLDER.INSTANCE;
  }

  public Application getApplication() {
    return mApp;
  }

  public Context getContext() {
    return mApp != null ? mApp.getApplicationContext() : null;
  }

  public ProxyResolver getProxyResolver() {
    return mProxyResolver;
  }

  public Builder createBuilder(Application app) {
    return createBuilder(app, null);
  }

  /**
   * Stores app and resolver on the singleton before creating the Builder, because the Builder
   * constructor reads mApp and throws when it is null. Each call overwrites both values, even
   * after an engine exists.
   */
  public Builder createBuilder(Application app, ProxyResolver resolver) {
    mApp = app;
    mProxyResolver = resolver;
    return new Builder();
  }

  public void addListener(EngineStateListener listener) {
    mListeners.add(listener);
  }

  public void removeListener(EngineStateListener listener) {
    mListeners.remove(listener);
  }

  /**
   * True once onEngineInitComplete stored a non-null engine; it stays false after a failed init.
   */
  public boolean isInit() {
    synchronized (mLock) {
      return mEngine != null;
    }
  }

  public EngineState getEngineState() {
    synchronized (mLock) {
      return mEngineState;
    }
  }

  /**
   * Returns null until init succeeds; the lock pairs this read with the write in
   * onEngineInitComplete.
   */
  public UnetEngine getEngine() {
    synchronized (mLock) {
      return mEngine;
    }
  }

  public void setFallbackEngine(NetEngine fallbackEngine) {
    mFallbackEngine = fallbackEngine;
  }

  public NetEngine getFallbackEngine() {
    return mFallbackEngine;
  }

  /**
   * Wraps the Runnable so it runs once the engine is ready, ignoring the engine argument.
   */
  @Deprecated
  public void callAfterInited(final Runnable runnable) {
    callAfterInit(engine -> {
      runnable.run();
    });
  }

  /**
   * Defers the callback through UnetManager and hands it mEngine as it is when the callback runs,
   * not when it was registered.
   */
  public void callAfterInit(final CallAfterInit callback) {
    UnetManager.getInstance().callAfterInit(() -> {
      callback.run(mEngine);
    });
  }

  /**
   * Enforces a single build per process: any state other than UNINITIALIZED, FAILED included,
   * throws AssertionError. The state changes under the lock; listeners are then called on the
   * caller's thread from a copy of the set, so they may add or remove listeners.
   */
  private void onBeforeEngineInit() {
    synchronized (mLock) {
      if (mEngineState != EngineState.UNINITIALIZED) {
        throw new AssertionError("UnetEngine has been built already");
      }
      mEngineState = EngineState.INITIALIZING;
    }

    for (EngineStateListener listener: new ArrayList<>(mListeners)) {
      listener.onEngineStateChange(EngineState.INITIALIZING);
    }
  }

  /**
   * A null engine means FAILED and leaves mEngine untouched; otherwise the state becomes
   * INITIALIZED and the engine is published. The state is captured inside the lock so the
   * notification reports exactly what this call set.
   */
  private void onEngineInitComplete(UnetEngine engine) {
    EngineState state;
    synchronized (mLock) {
      if (engine == null) {
        mEngineState = EngineState.FAILED;
      } else {
        mEngineState = EngineState.INITIALIZED;
        mEngine = engine;
      }
      state = mEngineState;
    }

    notifyEngineStateChange(state);
  }

  /**
   * Package-private hook that marks the engine STARTED; it needs a prior successful init and
   * throws IllegalArgumentException when no engine was stored.
   */
  void onEngineStartComplete() {
    if (mEngine == null) {
      throw new IllegalArgumentException("unet engine is null");
    }
    synchronized (mLock) {
      mEngineState = EngineState.STARTED;
    }

    notifyEngineStateChange(EngineState.STARTED);
  }

  /**
   * Iterates a snapshot so a listener may unregister during its callback without disturbing this
   * pass; each callback runs on the caller's thread, outside mLock.
   */
  private void notifyEngineStateChange(EngineState state) {
    for (EngineStateListener listener: new ArrayList<>(mListeners)) {
      listener.onEngineStateChange(state);
    }
  }

  public enum EngineState {
    UNINITIALIZED,
    INITIALIZING,
    INITIALIZED,
    STARTED,
    FAILED;
  }

  /**
   * Returned by build(); calling start is meaningful only when async start was enabled.
   */
  public interface Starter {
    void start();
  }

  public interface EngineStateListener {
    void onEngineStateChange(EngineState state);
  }

  public interface CallAfterInit {
    void run(UnetEngine engine);
  }

  /**
   * Receives the info parsed by Builder.loadLibrary, which may be null when parsing produced
   * nothing.
   */
  public interface CallAfterLoad {
    void run(UnetLibraryInfo libraryInfo);
  }

  /**
   * Inner class so it can read the factory's mApp and drive the factory's state methods; since the
   * factory allows one build, a Builder's build() succeeds at most once per process.
   */
  public class Builder {
    /**
     * Kept only for getFallbackEngine; it does not replace the factory's own mFallbackEngine.
     */
    private NetEngine               mFallbackEngine;
    /**
     * Shadows the factory field: set at the end of doInit and handed to onEngineInitComplete by
     * doPostInit.
     */
    private UnetEngine              mEngine;
    /**
     * Handle returned by nativeCreateUNet; zero until nativeInit runs.
     */
    private long                    mNativePointer;
    /**
     * Created in build(); doInit, doPostInit and Starter tasks all run on this thread one at a
     * time in posting order.
     */
    private HandlerThread           mInitThread;
    private Handler                 mInitThreadHandler;
    private UNetProxyResolverJni    mProxyResolverJni;
    /**
     * Created in nativeInit and installed as the native crypt delegate; null before that.
     */
    private UNetCryptJni.UNetCryptDelegate mCryptDelegate;
    private UnetLibraryInfo         mLibraryInfo;
    private UnetLibraryLoader       mLibraryLoader;
    private String                  mCpuArch;
    private String                  mVLogInfo;
    private String                  mProcessName;
    private String                  mPackageName;
    private String                  mPlatform;
    private String                  mAppName;
    private String                  mVersion;
    private String                  mSubVersion;
    private boolean                 mClearCache;
    /**
     * Stored and exposed through its getter; nativeInit does not pass it to native code.
     */
    private boolean                 mDisableUccAndLsm;
    private boolean                 mEnableHostCachePersist;
    private boolean                 mEnableHttpCache;
    private boolean                 mEnableCookiePersist;
    private boolean                 mEnableHttpServerPropertiesPersist;
    private boolean                 mEnableTransportSecurityPersist;
    private boolean                 mEnableAsyncStart;
    private String                  mPersistentDirname;
    /**
     * Filled by nativeInitPath with the absolute paths of stores marked clearable;
     * getClearablePaths returns the live list.
     */
    private List<String>            mLibrarySearchPaths;
    private List<String>            mClearablePaths;
    private List<UnetEngineInterceptor> mInterceptors;
    private boolean                 mEnableNqe;
    private boolean                 mEnableMissile;
    /**
     * Defaults to 3 in the constructor and is passed unchanged to nativeCreateUNet.
     */
    private @UnetEngine.LogLevel int mLogLevel;
    private int                     mMaxSocket;
    private int                     mMaxSocketPerHost;
    /**
     * Both the default and an exclusive upper bound: maxSocketCount only accepts smaller values.
     */
    private static final int DEFAULT_MAX_SOCKET           = 256;
    private static final int DEFAULT_MAX_SOCKET_PER_HOST  = 6;
    private static final String DEFAULT_UNET_DIRNAME      = "unet_ng";
    private static final String DEFAULT_U4_DIRNAME        = "u4_webview";

    /**
     * Fails fast without an application, since the package name, CPU ABI and main native library
     * info all come from it. The library info is only parsed here; loading happens later on the
     * init thread.
     */
    private Builder() {
      mMaxSocket            = DEFAULT_MAX_SOCKET;
      mMaxSocketPerHost     = DEFAULT_MAX_SOCKET_PER_HOST;
      mClearablePaths       = new ArrayList<String>();
      mLibrarySearchPaths   = new ArrayList<String>();
      mInterceptors         = new ArrayList<UnetEngineInterceptor>();
      mLogLevel             = 3;
      mProxyResolverJni     = new UNetProxyResolverJni();
      if (mApp == null) {
        throw new IllegalArgumentException("application is null");
      }
      mPackageName    = mApp.getPackageName();
      mCpuArch        = UnetUtils.getCpuAbi(getContext());
      mLibraryInfo    = UnetLibraryInfo.parseNativeLibrary(mCpuArch,
        UNetNativeLibrary.class);
    }

    /**
     * Valid only after build(), which creates the handler; a task posted here runs after anything
     * already queued, such as doInit.
     */
    public void postToInitThread(Runnable task) {
      mInitThreadHandler.post(task);
    }

    public Application getApplication() {
      return UnetEngineFactory.this.getApplication();
    }

    public Context getContext() {
      return UnetEngineFactory.this.getContext();
    }

    public UnetLibraryInfo getLibraryInfo() {
      return mLibraryInfo;
    }

    UNetProxyResolverJni getProxyResolverJni() {
      return mProxyResolverJni;
    }

    /**
     * Writes straight into the global UnetSettingManager, not the builder, so the change is
     * immediate and shared; getProcessPath appends this env type to the storage directory name.
     */
    public Builder setEnvType(UnetSettingValue.EnvType envType) {
      UnetSettingManager.getInstance().setEnvType(envType);
      return this;
    }

    /**
     * Global flag that nativeInitPath uses to decide whether foreign directories are purged and
     * registerListener uses to decide whether ApplicationStatus is initialized.
     */
    public Builder setMainProcess(boolean isMainProcess) {
      UnetSettingManager.getInstance().setMainProcess(isMainProcess);
      return this;
    }

    public Builder addLibrarySearchPath(String path) {
      mLibrarySearchPaths.add(path);
      return this;
    }

    /**
     * Returns the live list, so callers see and can change the stored paths.
     */
    public List<String> getLibrarySearchPaths() {
      return mLibrarySearchPaths;
    }

    public List<String> getClearablePaths() {
      return mClearablePaths;
    }

    public Builder addInterceptor(UnetEngineInterceptor interceptor) {
      mInterceptors.add(interceptor);
      return this;
    }

    /**
     * Returns a copy, so changes to it never reach the builder.
     */
    public List<UnetEngineInterceptor> getInterceptors() {
      return new ArrayList<UnetEngineInterceptor>(mInterceptors);
    }

    /**
     * Only 1 to 255 replace the current count; other values are ignored. Example:
     * maxSocketCount(300) keeps 256, maxSocketCount(64) stores 64.
     */
    public Builder maxSocketCount(int maxSocket) {
      if (maxSocket > 0 && maxSocket < DEFAULT_MAX_SOCKET) {
        mMaxSocket = maxSocket;
      }
      return this;
    }

    public int getMaxSocket() {
      return mMaxSocket;
    }

    /**
     * Only 1 to 5 are accepted; maxSocketCountPerHost(8) is ignored and 6 remains.
     */
    public Builder maxSocketCountPerHost(int maxSocketPerHost) {
      if (maxSocketPerHost > 0 && maxSocketPerHost < DEFAULT_MAX_SOCKET_PER_HOST) {
        mMaxSocketPerHost = maxSocketPerHost;
      }
      return this;
    }

    public int getMaxSocketPerHost() {
      return mMaxSocketPerHost;
    }

    public Builder disableUccAndLsm(boolean disable) {
      mDisableUccAndLsm = disable;
      return this;
    }

    public boolean getDisableUccAndLsm() {
      return mDisableUccAndLsm;
    }

    /**
     * Names a legacy data directory that nativeInitPath moves into the per-process directory and
     * then deletes.
     */
    @Deprecated
    public Builder persistentDirname(String dirname) {
      mPersistentDirname = dirname;
      return this;
    }

    /**
     * Returns the stored directory name, not a resolved path.
     */
    public String getPersistentDataPath() {
      return mPersistentDirname;
    }

    public Builder processName(String processName) {
      mProcessName = processName;
      return this;
    }

    public String getProcessName() {
      return mProcessName;
    }

    /**
     * Changes only the default of a global settings value; doPreInit calls update() on it during
     * init.
     */
    public Builder utdid(String utdid) {
      UnetSettingManager.getInstance().getValues().UBIUtdId.setDefaultValue(utdid);
      return this;
    }

    public Builder platform(String platform) {
      mPlatform = platform;
      return this;
    }

    public String getPlatform() {
      return mPlatform;
    }

    public Builder appName(String appName) {
      mAppName = appName;
      return this;
    }

    public String getAppName() {
      return mAppName;
    }

    public Builder version(String version) {
      mVersion = version;
      return this;
    }

    public String getVersion() {
      return mVersion;
    }

    public Builder subVersion(String subVersion) {
      mSubVersion = subVersion;
      return this;
    }

    public String getSubVersion() {
      return mSubVersion;
    }

    public Builder logLevel(@UnetEngine.LogLevel int level) {
      mLogLevel = level;
      return this;
    }

    @UnetEngine.LogLevel
    public int getLogLevel() {
      return mLogLevel;
    }

    public Builder vLogInfo(String vLogInfo) {
      mVLogInfo = vLogInfo;
      return this;
    }

    public String getVLogInfo() {
      return mVLogInfo;
    }

    public Builder wsgPicSuffix(String suffix) {
      UnetSettingManager.getInstance().setWsgPicSuffix(suffix);
      return this;
    }

    public Builder wsgKeyNumber(String keyNumber) {
      UnetSettingManager.getInstance().setWsgKeyNumber(keyNumber);
      return this;
    }

    /**
     * Like utdid, this sets a global default that doPreInit refreshes before native setup.
     */
    public Builder userAgent(String userAgent) {
      UnetSettingManager.getInstance().getValues().UserAgent.setDefaultValue(userAgent);
      return this;
    }

    public Builder acceptLanguage(String acceptLanguage) {
      UnetSettingManager.getInstance().getValues().AcceptLanguage.setDefaultValue(acceptLanguage);
      return this;
    }

    /**
     * These three write CMS defaults into the global settings; the builder keeps no copy.
     */
    public Builder enableStat(boolean enable) {
      UnetSettingManager.getInstance().getCmsValues().UNPM_ENABLE.setDefaultValue(enable);
      return this;
    }

    public Builder enableUcdc(boolean enable) {
      UnetSettingManager.getInstance().getCmsValues().UCDC_ENABLE.setDefaultValue(enable);
      return this;
    }

    public Builder enableUpaas(boolean enable) {
      UnetSettingManager.getInstance().getCmsValues().UPAAS_ENABLE.setDefaultValue(enable);
      return this;
    }

    /**
     * Chooses who starts the engine: when true, build() returns a Starter the caller must invoke;
     * when false, doPostInit starts it on the init thread.
     */
    public Builder enableAsyncStart(boolean enable) {
      mEnableAsyncStart = enable;
      return this;
    }

    public Builder enableHostCachePersist(boolean enable) {
      mEnableHostCachePersist = enable;
      return this;
    }

    public boolean isEnableHostCachePersist() {
      return mEnableHostCachePersist;
    }

    public Builder enableHttpCache(boolean enable) {
      mEnableHttpCache = enable;
      return this;
    }

    public boolean isEnableHttpCache() {
      return mEnableHttpCache;
    }

    public Builder enableCookiePersist(boolean enable) {
      mEnableCookiePersist = enable;
      return this;
    }

    public boolean isEnableCookiePersist() {
      return mEnableCookiePersist;
    }

    public Builder enableHttpServerPropertiesPersist(boolean enable) {
      mEnableHttpServerPropertiesPersist = enable;
      return this;
    }

    public boolean isEnableHttpServerPropertiesPersist() {
      return mEnableHttpServerPropertiesPersist;
    }

    public Builder enableTransportSecurityPersist(boolean enable) {
      mEnableTransportSecurityPersist = enable;
      return this;
    }

    public boolean isEnableTransportSecurityPersist() {
      return mEnableTransportSecurityPersist;
    }

    public Builder enableNqe(boolean enable) {
      mEnableNqe = enable;
      return this;
    }

    public boolean isEnableNqe() {
      return mEnableNqe;
    }

    public Builder enableMissile(boolean enable) {
      mEnableMissile = enable;
      return this;
    }

    public boolean isEnableMissile() {
      return mEnableMissile;
    }

    /**
     * When true, nativeInitPath deletes the whole per-process directory before handing its paths
     * to native code.
     */
    public Builder clearCache(boolean enable) {
      mClearCache = enable;
      return this;
    }

    public boolean isClearCache() {
      return mClearCache;
    }

    public Builder fallbackEngine(NetEngine fallbackEngine) {
      mFallbackEngine = fallbackEngine;
      return this;
    }

    public NetEngine getFallbackEngine() {
      return mFallbackEngine;
    }

    public UNetCryptJni.UNetCryptDelegate getCryptDelegate() {
      return mCryptDelegate;
    }

    /**
     * After engine init, parses the given native library class for this device's ABI and loads it
     * through the loader created for the main library. The callback receives the parsed info even
     * when it is null and nothing was loaded.
     */
    public void loadLibrary(final Class<?> library, final CallAfterLoad callback) {
      callAfterInit(engine -> {
        UnetLibraryInfo info = UnetLibraryInfo
          .parseNativeLibrary(mCpuArch, library);
        if (info != null) {
          mLibraryLoader.loadLibrary(info);
        }

        if (callback != null) {
          callback.run(info);
        }
      });
    }

    /**
     * Marks INITIALIZING, throwing if any build already happened, then starts the init thread,
     * queues doInit and returns at once without waiting for init.
     */
    public Starter build() {
      onBeforeEngineInit();
      mInitThread = new HandlerThread("UnetInitThread");
      mInitThread.start();
      mInitThreadHandler = new Handler(mInitThread.getLooper());
      mInitThreadHandler.post(() -> {
        doInit();
      });

      // The async Starter only queues a task asking UnetManager to start after init, so it returns
      // immediately; the other Starter throws because doPostInit starts the engine itself.
      if (mEnableAsyncStart) {
        return () -> {
          postToInitThread(() -> UnetManager.getInstance()
            .callAfterInit(UnetManager.getInstance()::start));
        };
      } else {
        return () -> {
          throw new AssertionError("SyncStarter cannot be start asynchronously");
        };
      }
    }

    public long getNativePointer() {
      return mNativePointer;
    }

    /**
     * Refreshes the three global values that utdid, userAgent and acceptLanguage may have changed,
     * before any native setup.
     */
    private void doPreInit() {
      UnetSettingManager.Values values = UnetSettingManager.getInstance().getValues();
      values.UBIUtdId.update();
      values.UserAgent.update();
      values.AcceptLanguage.update();
    }

    /**
     * Runs as its own init-thread task, so it always follows the doInit task that assigned
     * mEngine; it records timing, then reports the outcome.
     */
    private void doPostInit(long startTime) {
      UnetUtils.timingEnd("nativeInit", startTime);
      onEngineInitComplete(mEngine);
      // Synchronous mode: the engine is started right here on the init thread.
      if (!mEnableAsyncStart) {
        UnetManager.getInstance().start();
      }
    }

    /**
     * Order matters: settings refresh, native library load, network listeners, native setup, then
     * the Java engine object. Any Throwable is reported as a failed init.
     */
    private void doInit() {

      try {
        doPreInit();
        new StringBuilder("doInit thread: ").append(Thread.currentThread().getName());
        long start = UnetUtils.timingStart();
        mLibraryLoader = new UnetLibraryLoader(this);
        mLibraryLoader.loadLibrary(mLibraryInfo);
        UnetUtils.timingEnd("loadLibrary", start);

        start = UnetUtils.timingStart();
        registerListener();
        UnetUtils.timingEnd("registerNetwork", start);

        long nativeInitStart = UnetUtils.timingStart();
        // The completion callback posts doPostInit instead of running it, so doPostInit cannot run
        // before this task ends and mEngine is assigned below.
        nativeInit(() -> {
          postToInitThread(() -> doPostInit(nativeInitStart));
        });

        start = UnetUtils.timingStart();
        // UnetEngine receives the builder itself, so it can read every option stored here.
        mEngine = new UnetEngine(this);
        UnetUtils.timingEnd("new UnetEngine", start);
      } catch (Throwable e) {
        e.printStackTrace();
        onEngineInitComplete(null);
      }
    }

    /**
     * Prepares the on-disk layout for native stores: base directory, optional migration of legacy
     * data, purge of foreign entries, optional wipe, then one path per store.
     */
    private void nativeInitPath() {
      // Filled in when unset so getProcessPath and native_set_process_name use a real process
      // name.
      if (TextUtils.isEmpty(mProcessName)) {
        mProcessName = UnetUtils.getProcessName();
      }

      Context context = getContext();
      // Context.getDir prefixes the name with app_, so baseDir is app_unet_ng and its parent holds
      // the sibling app_ directories that getAppDir resolves.
      File baseDir = context.getDir(DEFAULT_UNET_DIRNAME, Context.MODE_PRIVATE);
      File basePath = baseDir.getParentFile();
      //base dir若是文件，需要先删除
      if (baseDir.exists() && !baseDir.isDirectory()) {
        deleteAll(baseDir);
      }

      if (!baseDir.exists()) {
        baseDir.mkdirs();
      }

      // android.system.Os exists from API 21, hence the version check; 00700 is octal owner-only
      // read, write and execute, and a failure is only printed.
      if (Build.VERSION.SDK_INT >= 21) {
        try {
          Os.chmod(baseDir.getPath(), 00700);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      File processDir = getProcessPath(baseDir);
      //将persistentDirname的旧数据迁移到进程目录
      new StringBuilder("nativeInitPath basePath:").append(baseDir).append(" processPath:").append(processDir);
      if (!TextUtils.isEmpty(mPersistentDirname)) {
        // Legacy layout is app_ plus the dirname beside baseDir, with the same per-process
        // subdirectory; it replaces any existing new process directory, and the rename result is
        // not checked.
        File oldDataDir = getAppDir(basePath, mPersistentDirname);
        File oldDir = getProcessPath(oldDataDir);
        if (oldDir.exists()) {
          if (processDir.exists()) {
            //如果旧路径已存在而且新路径也存在，则先删除新路径
            deleteAll(processDir);
          }
          oldDir.renameTo(processDir);
        }
        // 将所有旧数据删除。
        if (oldDataDir.exists()) {
          deleteAll(oldDataDir);
        }
      }

      //主进程删除不以包名开头的数据
      if (UnetSettingManager.getInstance().isMainProcess()) {
        // Process directories from getProcessPath always start with the package name, so only
        // entries named some other way are removed.
        File[] files = baseDir.listFiles();
        for (File file : files) {
          if (!file.getName().startsWith(mPackageName)) {
            deleteAll(file);
          }
        }
      }

      // Runs after migration, so clearCache also discards data just migrated.
      if (mClearCache) {
        deleteAll(processDir);
      }

      // Each native store gets a fixed name under the process directory; the overload with true
      // also records hc, ck/db and hp in mClearablePaths.
      UNetSettingsJni.native_set_leveldb_path(getAbsolutePath(processDir, "ldb"));
      UNetSettingsJni.native_set_dns_cache_file(getAbsolutePath(processDir, "hc", true));
      UNetSettingsJni.native_set_cookie_file(getAbsolutePath(processDir, "ck/db", true));
      UNetSettingsJni.native_set_http_cache_path(getAbsolutePath(processDir, "hp", true));
      UNetSettingsJni.native_set_http_server_properties_persistence_file(getAbsolutePath(processDir, "svrprop"));
      UNetSettingsJni.native_set_transport_security_persistence_file(getAbsolutePath(processDir, "tps"));
      UNetSettingsJni.native_set_ucc_file(getAbsolutePath(processDir, "ucc"));
      UNetSettingsJni.native_set_diagnostic_file(getAbsolutePath(processDir, "dg"));
      UNetSettingsJni.native_set_missile_path(getAbsolutePath(processDir, "msl"));
      // The migrate path points at app_u4_webview/missile beside baseDir, not inside the process
      // directory.
      UNetSettingsJni.native_set_missile_migrate_path(getAbsolutePath(getAppDir(basePath, DEFAULT_U4_DIRNAME), "missile"));
    }

    /**
     * Uses the explicit process name, else main or child, adds the package name as prefix if
     * missing, replaces colons and separators with underscores and appends the env type. Example:
     * package com.example.app with process com.example.app:push gives com.example.app_push_ plus
     * the env type; a child process with no name gives com.example.app_child_ plus the env type.
     */
    private File getProcessPath(File appPath) {
      String processName;
      if (!TextUtils.isEmpty(mProcessName)) {
        processName = mProcessName;
      } else if (UnetSettingManager.getInstance().isMainProcess()) {
        processName = "main";
      } else {
        processName = "child";
      }

      if (!processName.startsWith(mPackageName)) {
        processName = mPackageName + "_" + processName;
      }

      processName = processName.replace(":", "_").replace(File.separator, "_");
      processName += "_" + UnetSettingManager.getInstance().getEnvType().toString();
      return new File(appPath, processName);
    }

    /**
     * Mirrors getDir naming: u4_webview becomes app_u4_webview, while a name already starting with
     * app_ is kept as is.
     */
    private File getAppDir(File appsPath, String dirname) {
      if (!dirname.startsWith("app_")) {
        dirname = "app_" + dirname;
      }
      return new File(appsPath, dirname);
    }

    private String getAbsolutePath(File path, String name) {
      return new File(path, name).getAbsolutePath();
    }

    /**
     * Same as the two-argument form, but also appends the result to mClearablePaths when
     * isClearable is true.
     */
    private String getAbsolutePath(File path, String name, boolean isClearable) {
      String absPath = getAbsolutePath(path, name);
      if (isClearable) {
        mClearablePaths.add(absPath);
      }

      return absPath;
    }

    /**
     * ApplicationStatus is initialized only in the main process above Android M; network change
     * notification is set up in every process and stays registered whether or not the app is
     * visible.
     */
    private void registerListener() {
      if (UnetSettingManager.getInstance().isMainProcess() && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
        ApplicationStatus.initialize(mApp);
      }
      ContextUtils.initApplicationContext(getContext());
      NetworkChangeNotifier.init();
      NetworkChangeNotifier.registerToReceiveNotificationsAlways();
    }

    /**
     * Configures the native engine in order: socket limits, context, native instance, crypt
     * delegate, UnetManager callback, storage paths, string settings, flags, then nativeInitUNet
     * with the completion callback.
     */
    private void nativeInit(Runnable callback) {
      // With defaults 256 and 6 the limits are sent; they are skipped only when the total does not
      // exceed the per-host limit.
      if (mMaxSocket > mMaxSocketPerHost) {
        new StringBuilder("setMaxSockets maxSocket:").append(mMaxSocket).append(" maxSocketPerHost:")
          .append(mMaxSocketPerHost);
        UNetJni.nativeSetMaxSocketCount(mMaxSocket, mMaxSocketPerHost);
      }
      ContextUtils.initApplicationContext(getContext());
      UNetLibraryLoader.nativeUNetInitOnInitThread();
      // mNativePointer must be set here because nativeInitUNet receives it below.
      mNativePointer = UNetJni.nativeCreateUNet(mLogLevel);
      new StringBuilder("native unet created, version:").append(UNetJni.nativeGetVersion());
      // The delegate reads the values stored by wsgPicSuffix and wsgKeyNumber, so those setters
      // only take effect if called before this point.
      mCryptDelegate = new UnetSecurityGuardCryptDelegate(getContext(),
        UnetSettingManager.getInstance().getWsgPicSuffix(),
        UnetSettingManager.getInstance().getWsgKeyNumber());
      UNetCryptJni.setDelegate(mCryptDelegate);
      UNetJni.nativeSetEnableCryptDelegate(true);
      UNetJni.setUNetCallback(UnetManager.getInstance());

      // Paths go to native code after the native instance exists and before nativeInitUNet.
      nativeInitPath();
      // Null or empty strings are not sent, leaving whatever native default applies.
      if (!TextUtils.isEmpty(mAppName)) {
        UNetSettingsJni.native_set_appid(mAppName);
      }

      if (!TextUtils.isEmpty(mPlatform)) {
        UNetSettingsJni.native_set_platform(mPlatform);
      }

      if (!TextUtils.isEmpty(mProcessName)) {
        UNetSettingsJni.native_set_process_name(mProcessName);
      }

      if (!TextUtils.isEmpty(mVersion)) {
        UNetSettingsJni.native_set_ve(mVersion);
      }

      if (!TextUtils.isEmpty(mSubVersion)) {
        UNetSettingsJni.native_set_sve(mSubVersion);
      }

      if (!TextUtils.isEmpty(mVLogInfo)) {
        UNetSettingsJni.native_set_vlog(mVLogInfo);
      }

      UNetSettingsJni.native_set_nqe_enable(mEnableNqe);
      UNetSettingsJni.native_set_missile_enable(mEnableMissile);
      UNetSettingsJni.native_set_dns_cache_enable_persistence(mEnableHostCachePersist);
      UNetSettingsJni.native_set_http_cache_enable_persistence(mEnableHttpCache);
      UNetSettingsJni.native_set_cookie_enable_persistence(mEnableCookiePersist);
      UNetSettingsJni.native_set_http_server_properties_enable_persistence(mEnableHttpServerPropertiesPersist);
      UNetSettingsJni.native_set_transport_security_enable_persistence(mEnableTransportSecurityPersist);

      // Flushes the global UnetSettingManager values, including those changed by builder setters,
      // just before nativeInitUNet.
      UnetSettingManager.getInstance().update();
      new StringBuilder("nativeInitUNet: ").append(UNetSettingsJni.nativeDebugString(true));
      // The callback is the one from doInit, which posts doPostInit to the init thread.
      UNetJni.nativeInitUNet(mNativePointer, mProxyResolverJni, callback);
      UNetDiagnostic.init();
    }

    /**
     * Depth-first: children are deleted first because File.delete cannot remove a non-empty
     * directory; failed deletes are ignored.
     */
    private void deleteAll(File f) {
      if (f.isDirectory()) {
        File[] files = f.listFiles();
        for (File file : files) {
          deleteAll(file);
        }
      }

      f.delete();
    }

    /**
     * Reads one JSON object into this builder: jsonFields turns each member name into a numeric
     * index, which fromJsonField$359 dispatches, until the object ends.
     */
    public void fromJson$359(Gson gson, JsonReader jsonReader, _OptimizedJsonReader jsonFields) throws IOException {
      jsonReader.beginObject();
      while (jsonReader.hasNext()) {
        fromJsonField$359(gson, jsonReader, jsonFields.nextFieldIndex(jsonReader));
      }
      jsonReader.endObject();
    }

    /**
     * Each index assigns one field; unknown indexes and the listed ignored ones skip the value.
     * String fields turn a JSON boolean into "true" or "false" and become null on JSON null;
     * object fields go through Gson adapters.
     */
    protected void fromJsonField$359(Gson gson, JsonReader jsonReader, final int nextFieldId) throws IOException {
      switch (nextFieldId) {
        default:
        case 1211:
        case 3456:
        case 3467:
        case 1359:
        case 4667: {
          jsonReader.skipValue();
          return;
        }
        case 3468: {
          if (jsonReader.peek() != JsonToken.NULL) {
            if (jsonReader.peek() == JsonToken.BOOLEAN) {
              mPersistentDirname = Boolean.toString(jsonReader.nextBoolean());
              return;
            }
            mPersistentDirname = jsonReader.nextString();
            return;
          } else {
            mPersistentDirname = null;
            jsonReader.nextNull();
            return;
          }
        }
        case 247: {
          if (jsonReader.peek() != JsonToken.NULL) {
            if (jsonReader.peek() == JsonToken.BOOLEAN) {
              mPackageName = Boolean.toString(jsonReader.nextBoolean());
              return;
            }
            mPackageName = jsonReader.nextString();
            return;
          } else {
            mPackageName = null;
            jsonReader.nextNull();
            return;
          }
        }
        // Primitive field: a JSON null is consumed but leaves the current value unchanged.
        case 1196: {
          if (jsonReader.peek() != JsonToken.NULL) {
            mClearCache = gson.getAdapter(Boolean.class).read(jsonReader);
            return;
          } else {
            jsonReader.nextNull();
            return;
          }
        }
        case 2696: {
          if (jsonReader.peek() != JsonToken.NULL) {
            mCryptDelegate = gson.getAdapter(UNetCryptJni.UNetCryptDelegate.class).read(jsonReader);
            return;
          } else {
            mCryptDelegate = null;
            jsonReader.nextNull();
            return;
          }
        }
        case 4365: {
          if (jsonReader.peek() != JsonToken.NULL) {
            mNativePointer = gson.getAdapter(Long.class).read(jsonReader);
            return;
          } else {
            jsonReader.nextNull();
            return;
          }
        }
        case 772: {
          if (jsonReader.peek() != JsonToken.NULL) {
            if (jsonReader.peek() == JsonToken.BOOLEAN) {
              mPlatform = Boolean.toString(jsonReader.nextBoolean());
              return;
            }
            mPlatform = jsonReader.nextString();
            return;
          } else {
            mPlatform = null;
            jsonReader.nextNull();
            return;
          }
        }
        case 2484: {
          if (jsonReader.peek() != JsonToken.NULL) {
            mFallbackEngine = gson.getAdapter(NetEngine.class).read(
              jsonReader);
            return;
          } else {
            mFallbackEngine = null;
            jsonReader.nextNull();
            return;
          }
        }
        // The TypeToken subclass keeps the List<String> element type so Gson can pick the right
        // adapter.
        case 2420: {
          if (jsonReader.peek() != JsonToken.NULL) {
            mLibrarySearchPaths = gson.getAdapter(new UnetEngineFactory$BuildermLibrarySearchPathsTypeToken()).read
              (jsonReader);
            return;
          } else {
            mLibrarySearchPaths = null;
            jsonReader.nextNull();
            return;
          }
        }
        case 2163: {
          if (jsonReader.peek() != JsonToken.NULL) {
            if (jsonReader.peek() == JsonToken.BOOLEAN) {
              mAppName = Boolean.toString(jsonReader.nextBoolean());
              return;
            }
            mAppName = jsonReader.nextString();
            return;
          } else {
            mAppName = null;
            jsonReader.nextNull();
            return;
          }
        }
        case 3091: {
          if (jsonReader.peek() != JsonToken.NULL) {
            mEnableCookiePersist = gson.getAdapter(Boolean.class).read(jsonReader);
            return;
          } else {
            jsonReader.nextNull();
            return;
          }
        }
        case 2076: {
          if (jsonReader.peek() != JsonToken.NULL) {
            mEnableHttpCache = gson.getAdapter(Boolean.class).read(jsonReader);
            return;
          } else {
            jsonReader.nextNull();
            return;
          }
        }
        case 3576: {
          if (jsonReader.peek() != JsonToken.NULL) {
            mEnableHttpServerPropertiesPersist = gson.getAdapter(Boolean.class).read(jsonReader);
            return;
          } else {
            jsonReader.nextNull();
            return;
          }
        }
        case 1600: {
          if (jsonReader.peek() != JsonToken.NULL) {
            mProxyResolverJni = gson.getAdapter(UNetProxyResolverJni.class).read(jsonReader);
            return;
          } else {
            mProxyResolverJni = null;
            jsonReader.nextNull();
            return;
          }
        }
        case 3825: {
          if (jsonReader.peek() != JsonToken.NULL) {
            if (jsonReader.peek() == JsonToken.BOOLEAN) {
              mProcessName = Boolean.toString(jsonReader.nextBoolean());
              return;
            }
            mProcessName = jsonReader.nextString();
            return;
          } else {
            mProcessName = null;
            jsonReader.nextNull();
            return;
          }
        }
        case 2928: {
          if (jsonReader.peek() != JsonToken.NULL) {
            mClearablePaths = gson.getAdapter(new UnetEngineFactory$BuildermClearablePathsTypeToken()).read
              (jsonReader);
            return;
          } else {
            mClearablePaths = null;
            jsonReader.nextNull();
            return;
          }
        }
        case 2844: {
          if (jsonReader.peek() != JsonToken.NULL) {
            mLibraryLoader = gson.getAdapter(UnetLibraryLoader.class).read
              (jsonReader);
            return;
          } else {
            mLibraryLoader = null;
            jsonReader.nextNull();
            return;
          }
        }
        case 4721: {
          if (jsonReader.peek() != JsonToken.NULL) {
            mInitThreadHandler = gson.getAdapter(Handler.class).read(jsonReader);
            return;
          } else {
            mInitThreadHandler = null;
            jsonReader.nextNull();
            return;
          }
        }
        case 2201: {
          if (jsonReader.peek() != JsonToken.NULL) {
            mDisableUccAndLsm = gson.getAdapter(Boolean.class).read(jsonReader);
            return;
          } else {
            jsonReader.nextNull();
            return;
          }
        }
        case 3403: {
          if (jsonReader.peek() != JsonToken.NULL) {
            if (jsonReader.peek() == JsonToken.BOOLEAN) {
              mVLogInfo = Boolean.toString(jsonReader.nextBoolean());
              return;
            }
            mVLogInfo = jsonReader.nextString();
            return;
          } else {
            mVLogInfo = null;
            jsonReader.nextNull();
            return;
          }
        }
        case 515: {
          if (jsonReader.peek() != JsonToken.NULL) {
            mEngine = gson.getAdapter(UnetEngine.class).read(
              jsonReader);
            return;
          } else {
            mEngine = null;
            jsonReader.nextNull();
            return;
          }
        }
        case 1200: {
          if (jsonReader.peek() != JsonToken.NULL) {
            mEnableAsyncStart = gson.getAdapter(Boolean.class).read(jsonReader);
            return;
          } else {
            jsonReader.nextNull();
            return;
          }
        }
        // Read directly as an int; when nextInt throws NumberFormatException it is rethrown as
        // JsonSyntaxException.
        case 317: {
          if (jsonReader.peek() != JsonToken.NULL) {
            try {
              mLogLevel = jsonReader.nextInt();
              return;
            } catch (NumberFormatException e) {
              throw new JsonSyntaxException(e);
            }
          } else {
            jsonReader.nextNull();
            return;
          }
        }
        case 665: {
          if (jsonReader.peek() != JsonToken.NULL) {
            mInterceptors = gson.getAdapter(new UnetEngineFactory$BuildermInterceptorsTypeToken()).read
              (jsonReader);
            return;
          } else {
            mInterceptors = null;
            jsonReader.nextNull();
            return;
          }
        }
        case 2376: {
          if (jsonReader.peek() != JsonToken.NULL) {
            mEnableMissile = gson.getAdapter(Boolean.class).read(jsonReader);
            return;
          } else {
            jsonReader.nextNull();
            return;
          }
        }
        case 4413: {
          if (jsonReader.peek() != JsonToken.NULL) {
            mLibraryInfo = gson.getAdapter(UnetLibraryInfo.class).read(jsonReader);
            return;
          } else {
            mLibraryInfo = null;
            jsonReader.nextNull();
            return;
          }
        }
        case 1136: {
          if (jsonReader.peek() != JsonToken.NULL) {
            mEnableHostCachePersist = gson.getAdapter(Boolean.class).read(jsonReader);
            return;
          } else {
            jsonReader.nextNull();
            return;
          }
        }
        case 4290: {
          if (jsonReader.peek() != JsonToken.NULL) {
            if (jsonReader.peek() == JsonToken.BOOLEAN) {
              mCpuArch = Boolean.toString(jsonReader.nextBoolean());
              return;
            }
            mCpuArch = jsonReader.nextString();
            return;
          } else {
            mCpuArch = null;
            jsonReader.nextNull();
            return;
          }
        }
        case 4600: {
          if (jsonReader.peek() != JsonToken.NULL) {
            if (jsonReader.peek() == JsonToken.BOOLEAN) {
              mSubVersion = Boolean.toString(jsonReader.nextBoolean());
              return;
            }
            mSubVersion = jsonReader.nextString();
            return;
          } else {
            mSubVersion = null;
            jsonReader.nextNull();
            return;
          }
        }
        case 4370: {
          if (jsonReader.peek() != JsonToken.NULL) {
            if (jsonReader.peek() == JsonToken.BOOLEAN) {
              mVersion = Boolean.toString(jsonReader.nextBoolean());
              return;
            }
            mVersion = jsonReader.nextString();
            return;
          } else {
            mVersion = null;
            jsonReader.nextNull();
            return;
          }
        }
        case 2727: {
          if (jsonReader.peek() != JsonToken.NULL) {
            mEnableNqe = gson.getAdapter(Boolean.class).read(jsonReader);
            return;
          } else {
            jsonReader.nextNull();
            return;
          }
        }
        case 4627: {
          if (jsonReader.peek() != JsonToken.NULL) {
            try {
              mMaxSocketPerHost = jsonReader.nextInt();
              return;
            } catch (NumberFormatException e) {
              throw new JsonSyntaxException(e);
            }
          } else {
            jsonReader.nextNull();
            return;
          }
        }
        case 3694: {
          if (jsonReader.peek() != JsonToken.NULL) {
            try {
              mMaxSocket = jsonReader.nextInt();
              return;
            } catch (NumberFormatException e) {
              throw new JsonSyntaxException(e);
            }
          } else {
            jsonReader.nextNull();
            return;
          }
        }
        case 911: {
          if (jsonReader.peek() != JsonToken.NULL) {
            mEnableTransportSecurityPersist = gson.getAdapter(Boolean.class).read(jsonReader);
            return;
          } else {
            jsonReader.nextNull();
            return;
          }
        }
        case 1152: {
          if (jsonReader.peek() != JsonToken.NULL) {
            mInitThread = gson.getAdapter(HandlerThread.class).read
              (jsonReader);
            return;
          } else {
            mInitThread = null;
            jsonReader.nextNull();
            return;
          }
        }
      }
    }

    /**
     * Writes this builder as one JSON object whose members come from toJsonBody$359.
     */
    public void toJson$359(Gson gson, JsonWriter jsonWriter,
        proguard.optimize.gson._OptimizedJsonWriter jsonNames) throws IOException {
      jsonWriter.beginObject();
      toJsonBody$359(gson, jsonWriter, jsonNames);
      jsonWriter.endObject();
    }

    /**
     * Names are written as numeric indexes resolved by jsonNames. A reference field is skipped
     * only when it is the builder itself, which none of these field types can be, so null
     * references are written as JSON null; primitives are always written.
     */
    protected void toJsonBody$359(Gson gson, JsonWriter jsonWriter,
        proguard.optimize.gson._OptimizedJsonWriter jsonNames) throws IOException {
      if ((Object) this != mCpuArch) {
        jsonNames.writeName(jsonWriter, 4290);
        jsonWriter.value(mCpuArch);
      }
      if ((Object) this != mLibraryLoader) {
        jsonNames.writeName(jsonWriter, 2844);
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, UnetLibraryLoader.class, mLibraryLoader).write
          (jsonWriter, mLibraryLoader);
      }
      {
        if ((Object) this != mLibraryInfo) {
          jsonNames.writeName(jsonWriter, 4413);
          proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, UnetLibraryInfo.class, mLibraryInfo).write
            (jsonWriter, mLibraryInfo);
        }
        jsonNames.writeName(jsonWriter, 3694);
        jsonWriter.value(mMaxSocket);
        jsonNames.writeName(jsonWriter, 4627);
        jsonWriter.value(mMaxSocketPerHost);
        if ((Object) this != mClearablePaths) {
          jsonNames.writeName(jsonWriter, 2928);
          proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new UnetEngineFactory$BuildermClearablePathsTypeToken(), mClearablePaths).write(jsonWriter, mClearablePaths);
        }
        if ((Object) this != mLibrarySearchPaths) {
          jsonNames.writeName(jsonWriter, 2420);
          proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new UnetEngineFactory$BuildermLibrarySearchPathsTypeToken(), mLibrarySearchPaths).write(jsonWriter, mLibrarySearchPaths);
        }
        if ((Object) this != mInterceptors) {
          jsonNames.writeName(jsonWriter, 665);
          proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new UnetEngineFactory$BuildermInterceptorsTypeToken(), mInterceptors).write(jsonWriter, mInterceptors);
        }
        jsonNames.writeName(jsonWriter, 317);
        jsonWriter.value(mLogLevel);
      }
      if ((Object) this != mPersistentDirname) {
        jsonNames.writeName(jsonWriter, 3468);
        jsonWriter.value(mPersistentDirname);
      }
      if ((Object) this != mProcessName) {
        jsonNames.writeName(jsonWriter, 3825);
        jsonWriter.value(mProcessName);
      }
      if ((Object) this != mPlatform) {
        jsonNames.writeName(jsonWriter, 772);
        jsonWriter.value(mPlatform);
      }
      if ((Object) this != mAppName) {
        jsonNames.writeName(jsonWriter, 2163);
        jsonWriter.value(mAppName);
      }
      if ((Object) this != mVersion) {
        jsonNames.writeName(jsonWriter, 4370);
        jsonWriter.value(mVersion);
      }
      if ((Object) this != mSubVersion) {
        jsonNames.writeName(jsonWriter, 4600);
        jsonWriter.value(mSubVersion);
      }
      if ((Object) this != mVLogInfo) {
        jsonNames.writeName(jsonWriter, 3403);
        jsonWriter.value(mVLogInfo);
      }
      {
        jsonNames.writeName(jsonWriter, 1196);
        jsonWriter.value(mClearCache);
        jsonNames.writeName(jsonWriter, 2201);
        jsonWriter.value(mDisableUccAndLsm);
        jsonNames.writeName(jsonWriter, 1200);
        jsonWriter.value(mEnableAsyncStart);
        jsonNames.writeName(jsonWriter, 1136);
        jsonWriter.value(mEnableHostCachePersist);
        jsonNames.writeName(jsonWriter, 2076);
        jsonWriter.value(mEnableHttpCache);
        jsonNames.writeName(jsonWriter, 3091);
        jsonWriter.value(mEnableCookiePersist);
        jsonNames.writeName(jsonWriter, 3576);
        jsonWriter.value(mEnableHttpServerPropertiesPersist);
        jsonNames.writeName(jsonWriter, 911);
        jsonWriter.value(mEnableTransportSecurityPersist);
        jsonNames.writeName(jsonWriter, 2727);
        jsonWriter.value(mEnableNqe);
        jsonNames.writeName(jsonWriter, 2376);
        jsonWriter.value(mEnableMissile);
      }
      if ((Object) this != mEngine) {
        jsonNames.writeName(jsonWriter, 515);
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, UnetEngine.class, mEngine).write
          (jsonWriter, mEngine);
      }
      if ((Object) this != mFallbackEngine) {
        jsonNames.writeName(jsonWriter, 2484);
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, NetEngine.class, mFallbackEngine).write(jsonWriter, mFallbackEngine);
      }
      if ((Object) this != mCryptDelegate) {
        jsonNames.writeName(jsonWriter, 2696);
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, UNetCryptJni.UNetCryptDelegate.class, mCryptDelegate).write(jsonWriter, mCryptDelegate);
      }
      if ((Object) this != mInitThread) {
        jsonNames.writeName(jsonWriter, 1152);
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, HandlerThread.class, mInitThread).write(jsonWriter, mInitThread);
      }
      if ((Object) this != mInitThreadHandler) {
        jsonNames.writeName(jsonWriter, 4721);
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Handler.class, mInitThreadHandler).write(jsonWriter, mInitThreadHandler);
      }
      {
        // The native pointer is always written, through the adapter for long.
        jsonNames.writeName(jsonWriter, 4365);
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, mNativePointer).write(
          jsonWriter,
          mNativePointer
        );
        if ((Object) this != mPackageName) {
          jsonNames.writeName(jsonWriter, 247);
          jsonWriter.value(mPackageName);
        }
        if ((Object) this != mProxyResolverJni) {
          jsonNames.writeName(jsonWriter, 1600);
          proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, UNetProxyResolverJni.class, mProxyResolverJni).write(jsonWriter, mProxyResolverJni);
        }
      }
    }
  }
}
