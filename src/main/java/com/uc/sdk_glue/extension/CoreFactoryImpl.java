/*
 * Serves as the single entry point through which the SDK layer creates and configures the browser
 * core. initBridge registers the host's callback objects into static hooks, and initCoreEngine
 * then prepares the core in a fixed order: context, application lifecycle tracking, watchdog and
 * render flags from the property map, native library load and provider setup, then post-load
 * settings and startup tasks. The remaining getters return shared adapter singletons, and invoke
 * dispatches numbered commands to startup steps. Most state lives in static fields of other
 * classes, so these calls act process-wide rather than per instance.
 */
package com.uc.sdk_glue.extension;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.uc.core.stat.CoreStatImpl;
import com.uc.process.SandboxLog;
import com.uc.process.ProcessStats;
import com.uc.process.ServiceConfig;
import com.uc.process.ServiceUtils;
import com.uc.sdk_glue.webkit.CookieManagerAdapter;
import com.uc.sdk_glue.webkit.GeolocationPermissionsAdapter;
import com.uc.sdk_glue.webkit.MimeTypeMapAdapter;
import com.uc.sdk_glue.webkit.ServiceWorkerControllerAdapter;
import com.uc.sdk_glue.webkit.WebStorageAdapter;
import com.uc.sdk_glue.webkit.WebViewDatabaseAdapter;
import com.uc.sdk_glue.webkit.WebViewAdapter;
import com.uc.webview.browser.interfaces.IBrowser2Core;
import com.uc.webview.browser.interfaces.IBrowserFactory;
import com.uc.webview.browser.interfaces.ICoreStat;
import com.uc.webview.browser.interfaces.IUserAgent;
import com.uc.webview.browser.internal.interfaces.INotificationPermissions;
import com.uc.webview.export.annotations.Reflection;
import com.uc.webview.export.extension.ARManager;
import com.uc.webview.export.internal.interfaces.ICookieManager;
import com.uc.webview.export.internal.interfaces.ICore2Sdk;
import com.uc.webview.export.internal.interfaces.IGeolocationPermissions;
import com.uc.webview.export.internal.interfaces.IGlobalSettings;
import com.uc.webview.export.internal.interfaces.IMimeTypeMap;
import com.uc.webview.export.internal.interfaces.IPlatformPort;
import com.uc.webview.export.internal.interfaces.ISdkLog;
import com.uc.webview.export.internal.interfaces.IServiceWorkerController;
import com.uc.webview.export.internal.interfaces.IWebStorage;
import com.uc.webview.export.internal.interfaces.IWebView;
import com.uc.webview.export.internal.interfaces.IWebViewDatabase;
import com.uc.webview.export.internal.klog.IKLogCore2SDK;
import com.uc.webview.export.internal.timing.IStartupTiming;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import lombok.SneakyThrows;

import org.chromium.android_webview.StartupRunner;
import org.chromium.android_webview.WebViewEngine;
import org.chromium.android_webview.CookieInitTask;
import org.chromium.android_webview.DebugInfoInitTask;
import org.chromium.android_webview.PreStartCoreEngineTask;
import org.chromium.android_webview.StartupController;
import org.chromium.android_webview.WebviewClassPreloadTask;
import org.chromium.base.ApplicationStatus;
import org.chromium.base.BuildInfo;
import org.chromium.base.KLogImpl;
import org.chromium.base.ThreadUtils;
import org.chromium.base.ThreadWatchdog;
import org.chromium.base.GlInfo;
import org.chromium.base.UcLog;
import org.chromium.base.helper.SystemPropertyReader;
import org.chromium.base.metrics.ScopedSysTraceEvent;
import org.chromium.base.timing.TimingRegistry;
import org.chromium.base.ak;
import org.chromium.base.global_settings.GlobalSettings;
import org.chromium.base.library_loader.LibraryLoader;
import org.chromium.base.utils.MiscUtil;

@Reflection
public class CoreFactoryImpl implements IBrowserFactory {
  private static final boolean TRACE = false;
  private static String TAG = "CoreFactoryImpl";
  /**
   * The holder class is initialized only on the first call to instance(), so the factory is
   * created lazily and exactly once by the JVM's class initialization.
   */
  private static final class InstanceHolder {
    static final CoreFactoryImpl INSTANCE = new CoreFactoryImpl();
  }
  private CoreFactoryImpl(){
  }
  public static CoreFactoryImpl instance(){
    return InstanceHolder.INSTANCE;
  }

  /**
   * Routes each element to the first interface it matches, checked in this order, so an object
   * implementing several of them registers only as the earliest one. Null elements and objects
   * matching none are skipped, while a null array throws when iterated.
   */
  @Override
  public void initBridge(Object[] initConfig){
    for(Object config : initConfig){
      if(config == null){
        continue;
      }
      if(config instanceof ICore2Sdk){
        CoreBridge.initInstance((ICore2Sdk)config);
        continue;
      }
      if(config instanceof IStartupTiming){
        // Both the recorder's target and the registry's listener must be set; either one alone
        // leaves timing events unrecorded.
        TimingRecorder.timing = (IStartupTiming)config;
        TimingRegistry.listener = TimingRecorder.Holder.INSTANCE;
        continue;
      }
      if(config instanceof ISdkLog){
        SdkLogPrinter.sdkLog = (ISdkLog)config;
        SandboxLog.logHandler = SdkLogPrinter.SdkLogHolder.instance;
        continue;
      }
      if(config instanceof IKLogCore2SDK){
        KLogSdkBridge.KLogBridgeHolder.instance.coreLogger = (IKLogCore2SDK)config;
        KLogImpl.sink = KLogSdkBridge.KLogBridgeHolder.instance;
        continue;
      }
    }
  }

  @Override
  public IWebView createWebView(Context ctx){
    return new WebViewAdapter(ctx);
  }

  @Override
  public IWebView createWebView(Context ctx, AttributeSet atts){
    return new WebViewAdapter(ctx, atts);
  }

  @Override
  public ICookieManager getCookieManager(){
    return CookieManagerAdapter.getInstance();
  }

  @Override
  public IServiceWorkerController getServiceWorkerController(){
    return ServiceWorkerControllerAdapter.getInstance();
  }

  /**
   * The context is not used; only params reach the lifecycle handler.
   */
  @Override
  public IPlatformPort initPlatformPort(Context ctx, Object[] params){
    return PlatformLifecycleHandler.getInstance(params);
  }

  /**
   * Returns the fixed type code 3 on every call.
   */
  @Override
  public Integer getCoreType(){
    return 3;
  }

  @Override
  public ARManager getARManager(){
    return ArDetectorManager.getInstance();
  }

  /**
   * Unknown case ids, and case 3 after its break, return null. Cases 5, 6 and 9 cast params[0] to
   * Context and case 5 casts params[1] to String, so wrong types or a short array throw.
   */
  @Override
  @SneakyThrows
  public Object invoke(int caseId, Object[] params){
    new StringBuilder("invoke.case.id: ").append(caseId).append(" params: ").append(Arrays.toString(params));
    switch(caseId){
      case 2: {
        return new Object[]{"4.40.0.1", "4.35.1.0", 32, "230221113047"};
      }
      case 3: {
        // Failures in the cookie startup task are swallowed so the caller still gets null.
        try{
          try (ScopedSysTraceEvent trace = ScopedSysTraceEvent.scoped("StartupController.onSdkInitFinished")) {
            SandboxLog.log(1, "StartupController", "onSdkInitFinished", null);
            StartupRunner.runStartupTask("initCookie", CookieInitTask.instance);
          }
        } catch(Exception ex) {
          // a failed cookie init task must not break the caller
        }
        break;
      }
      case 4: {
        CoreController.dispatch(6);
        return null;
      }
      case 5: {
        WebViewEngine.initContext((Context)params[0]);
        return WebViewEngine.initNativeLibrary((String)params[1]);
      }
      case 6: {
        WebViewEngine.initContext((Context)params[0]);
        // The loaded flag is set before provider initialization, as in initCoreEngine.
        StartupController.loaded = true;
        WebViewEngine.initChromiumProvider();
        return null;
      }
      case 8: {
        StartupController.collectTimingStats();
        return null;
      }
      case 9: {
        WebViewEngine.initContext((Context)params[0]);
        StartupController.preStartCoreEngine();
        return null;
      }
      case 10: {
        KLogImpl.updateFlags((boolean[])params[0]);
        return null;
      }
    }
    return null;
  }

  @Override
  public IGlobalSettings getGlobalSettings(){
    return GlobalSettingsAdapter.SingletonHolder.INSTANCE;
  }

  /**
   * Steps run in a fixed order: configuration from props must be in place before the native
   * library loads and the provider starts. Any Throwable outside the inner post-load block becomes
   * a RuntimeException, and success always returns true. A null props skips the watchdog and flag
   * setup but is still stored as the shared values.
   */
  @Override
  public boolean initCoreEngine(Context ctx, HashMap<String, Object> props) throws RuntimeException {
    try (ScopedSysTraceEvent trace = ScopedSysTraceEvent.scoped("WebViewEngine.initializeCoreEngine"))  {
      WebViewEngine.initContext(ctx);
      // register the activity lifecycle callbacks once
      if(!ApplicationStatus.isInitialized()){
        SandboxLog.log(4, "ApplicationStatus",
            "ucInitialize - " + (ctx == null ? ""
                : "context: " + ctx.toString() + ", activity: "
                + MiscUtil.getActivity(ctx) + ", application: " + MiscUtil.getApplication(ctx)),
            (Throwable) null);
        // Lifecycle tracking needs an Application; if the context cannot be converted,
        // initialization is skipped and only a warning is logged.
        Application application = MiscUtil.getApplication(ctx);
        if(application == null){
          SandboxLog.logWarnFormatted("ApplicationStatus",
              "ucInitialize failure, can't convert context to application - " + ctx);
        }else{
          try {
            ApplicationInfo applicationInfo = ctx.getApplicationInfo();
            if(applicationInfo.className != null){
              String name = application.getClass().getName();
              if(!name.equals(applicationInfo.className)){
                SandboxLog.logErrorFormatted("ApplicationStatus",
                    "The app's class name (from context, %s) != the class name(%s) in the app info",
                    name, applicationInfo.className);
              }
            }
          } catch(Throwable ignored) {
            // the class name check is only diagnostic
          }
          // Runs after the name check whether or not that check threw, so a mismatch is reported
          // but never blocks initialization.
          ApplicationStatus.initialize(application);
        }
      }
      if(props != null){
        String watchList = (String)props.get("ucm_twd_watch_list");
        String alarmDuration = (String)props.get("ucm_twd_alarm_duration");
        String dumpRate = (String)props.get("ucm_twd_dump_rate");
        // Empty or missing properties fall back to the render-thread defaults, so all three
        // watchdog fields are non-null after this block.
        ThreadWatchdog.a = TextUtils.isEmpty(watchList) ? "render:1" : watchList;
        ThreadWatchdog.b = TextUtils.isEmpty(alarmDuration) ? "render:60000" : alarmDuration;
        ThreadWatchdog.c = TextUtils.isEmpty(dumpRate) ? "render:0.03" : dumpRate;
        // local debug properties override the configured watchdog settings
        if(SystemPropertyReader.getIntProperty("debug.uc.twd.local", 0) == 1){
          ThreadWatchdog.d = true;
          String enable = SystemPropertyReader.getPropertyOrDefault("debug.uc.twd.enable", "");
          String threads = "";
          if(enable != null && enable.length() > 0){
            // Each colon-separated name becomes "name:1;", e.g. "render:gpu" gives
            // "render:1;gpu:1;", and blank parts are dropped. That string replaces both the watch
            // list and the rate field.
            for(String part : enable.split(":")){
              String thread = part.trim();
              if(thread != null && thread.length() > 0){
                threads = threads + thread + ":1;";
              }
            }
          }
          if(threads != null && threads.length() > 0){
            ThreadWatchdog.a = threads;
            ThreadWatchdog.c = threads;
          }
          String duration = SystemPropertyReader.getPropertyOrDefault("debug.uc.twd.duration", "");
          if(duration != null && duration.length() > 0){
            ThreadWatchdog.b = duration;
          }
          UcLog.logInfo("ThreadWatchdog",
              "Detect local config. debug.uc.twd.enable: " + enable
              + ", debug.uc.twd.duration: " + duration);
        }
        // The final values, after any local override, are logged and recorded as an action-history
        // header.
        String watchdogConfig = String.format(Locale.US,
            "enabled threads: %s, generate log rate: %s, override duration: %s",
            ThreadWatchdog.a, ThreadWatchdog.c, ThreadWatchdog.b);
        UcLog.logInfo("ThreadWatchdog", "ThreadWatchdog init. " + watchdogConfig);
        org.chromium.base.WebViewActionHistory.addHeader("ThreadWatchdogInitConfig", watchdogConfig);
      }
      // Stored even when null, because the library path lookups below read from StartupController.
      StartupController.sharedValues = props;
      if(props != null){
        ServiceConfig.serviceState = ProcessStats::new;
        String[] libraries = org.chromium.base.library_loader.d.e;
        ServiceConfig.extraConfig = props;
        ServiceConfig.libNames = libraries;
        // The current ak.a is the default passed to ServiceUtils.toBoolean, and the result is
        // written back.
        boolean hardwareAccelerated = ak.a;
        if(props != null){
          hardwareAccelerated = ServiceUtils.toBoolean(props.get("ucm_is_hardware_ac"), hardwareAccelerated);
        }
        ak.a = hardwareAccelerated;
        boolean renderPipeline;
        // A pipeline value in ak.F wins over props. Otherwise types 0 and 2 first pass GPU checks
        // that can force it off. After those checks, type 1 disables it, type 2 enables it, and 0
        // keeps the previous ak.o. Example: type 2 on a renderer without "mali" gives true; type 1
        // gives false with no GPU query.
        if(hardwareAccelerated){
          boolean enabled = ak.o;
          pipelineCheck: {
            int pipelineType;
            if(ak.F != 0){
              pipelineType = ak.F;
            }else if(props != null){
              pipelineType = ServiceUtils.toInt(ServiceUtils.asString(props.get("ucm_render_pipeline_type")), 0);
              if(2 == pipelineType || pipelineType == 0){
                // some GPUs are excluded from the render pipeline
                if(ServiceConfig.isSupportedSdk()){
                  GlInfo.queryGlInfo();
                  if(GlInfo.renderer.contains("mali")){
                    enabled = false;
                    break pipelineCheck;
                  }
                }
                // On API level 19, a renderer string containing both "adreno" and "330" disables
                // the pipeline.
                if(Build.VERSION.SDK_INT == 19){
                  GlInfo.queryGlInfo();
                  if(GlInfo.renderer.contains("adreno")){
                    GlInfo.queryGlInfo();
                    if(GlInfo.renderer.contains("330")){
                      enabled = false;
                      break pipelineCheck;
                    }
                  }
                }
              }
            }else{
              pipelineType = 0;
            }
            if(1 == pipelineType){
              enabled = false;
            }else if(2 == pipelineType){
              enabled = true;
            }
          }
          renderPipeline = enabled;
        }else{
          // Without hardware acceleration the pipeline is always off, whatever the properties say.
          renderPipeline = false;
        }
        ak.o = renderPipeline;
        // Only the exact text "true", ignoring case, sets ak.D; any other value leaves it
        // unchanged.
        if(props.containsKey("ucm_diable_bfcache")
            && Boolean.valueOf((String)props.get("ucm_diable_bfcache"))){
          ak.D = true;
        }
        if(props.containsKey("ucm_app_name")){
          ak.G = (String)props.get("ucm_app_name");
        }
        if(props.containsKey("ucm_gwp_asan_config")){
          ak.H = (String)props.get("ucm_gwp_asan_config");
        }
        if(props.containsKey("ucm_enable_debugging")){
          String debugging = (String)props.get("ucm_enable_debugging");
          // Only "1" or "true" enable debugging; any other value present clears BuildInfo.o.
          BuildInfo.o = "1".equals(debugging) || "true".equals(debugging);
        }
      }
      StartupController.loaded = true;
      // Provider initialization is queued on the startup thread and also run directly after the
      // library loads below.
      StartupRunner.postToStartupThread(WebViewEngine::initChromiumProvider);
      // The core library path comes from the shared values stored above.
      WebViewEngine.initNativeLibrary((String)StartupController.get("ucm_corelib_path"));
      WebViewEngine.initChromiumProvider();
      LibraryLoader.b.a(3);
      // The UI thread is bound to the main looper whichever thread runs this method.
      ThreadUtils.setUiThread(Looper.getMainLooper());
      try {
        // Exceptions in this post-load block are swallowed, so settings or task failures still let
        // the method return true.
        try (ScopedSysTraceEvent loadedTrace = ScopedSysTraceEvent.scoped("StartupController.onNativeLibraryLoaded")) {
          SandboxLog.log(1, "StartupController", "onNativeLibraryLoaded", null);
          try (ScopedSysTraceEvent initTime = ScopedSysTraceEvent.scoped("StartupController.initSettings")) {
            String libPath = (String)StartupController.get("ucm_corelib_path");
            if(!TextUtils.isEmpty(libPath)){
              SandboxLog.log(1, "StartupController", "initSettings libPath:" + libPath, null);
              GlobalSettings.getInstance().setCoreLibPath(libPath, true);
            }
            // Derived from the core path; an empty result leaves the setting untouched.
            String bpgLibPath = MiscUtil.getBtmLibraryPath(libPath);
            if(!TextUtils.isEmpty(bpgLibPath)){
              SandboxLog.log(1, "StartupController", "bpg lib path: " + bpgLibPath, null);
              GlobalSettings.getInstance().setBPGLibPath(bpgLibPath, true);
            }
          }
          // The class preload is posted, while the two numbered tasks run through runStartupTask
          // in order.
          StartupRunner.postToStartupThread(WebviewClassPreloadTask.instance);
          StartupRunner.runStartupTask("ONLL-1", DebugInfoInitTask.instance);
          StartupRunner.runStartupTask("ONLL-2", PreStartCoreEngineTask.instance);
        }
      } catch(Exception ex) {
        // failures after the library is loaded do not fail the engine init
      }
      return true;
    }
    catch (Throwable ex){
      // Wraps every load failure, including errors such as a missing native library, so callers
      // see one unchecked exception type.
      throw new RuntimeException("Error loading library", ex);
    }
  }

  @Override
  public IGeolocationPermissions getGeolocationPermissions(){
    return GeolocationPermissionsAdapter.instance;
  }

  @Override
  public IWebStorage getWebStorage(){
    return WebStorageAdapter.instance;
  }

  @Override
  public IMimeTypeMap getMimeTypeMap(){
    return MimeTypeMapAdapter.instance;
  }

  @Override
  public void setRunningInWebViewSdk(boolean isRunningInWebViewSdk){
    GlobalSettings.getInstance().setIsRunningInWebViewSdk(isRunningInWebViewSdk, true);
  }

  @Override
  public IBrowser2Core getSdk2CoreHost(){
    return Sdk2CoreHostImpl.SingletonHolder.INSTANCE;
  }

  @Override
  public IUserAgent getUserAgent(){
    return UserAgentProvider.SingletonHolder.INSTANCE;
  }

  @Override
  public ICoreStat getCoreStat(){
    return CoreStatImpl.InstanceHolder.INSTANCE;
  }

  /**
   * The static context is overwritten on each call, so the most recent caller's context applies to
   * the shared instance.
   */
  @Override
  public IWebViewDatabase getWebViewDatabase(Context ctx){
    WebViewDatabaseAdapter.context = ctx;
    return WebViewDatabaseAdapter.instance;
  }

  @Override
  public INotificationPermissions getNotificationPermissions(){
    return NotificationPermissionsBridge.instance;
  }
  static{
    try{
      org.chromium.base.WebViewActionHistory.addHeader("ucCoreImplVersion", "4.40.0.1_230221113047");
      org.chromium.base.WebViewActionHistory.addHeader("ucCoreImplRevision", "b9edc119cf8d31d2c182c5cb27cc54d895c69191");
    }catch(Throwable e){
      e.printStackTrace();
    }
  }
}
