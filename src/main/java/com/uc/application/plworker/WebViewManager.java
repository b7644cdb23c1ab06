/*
 * Keeps one process-wide manager. It starts the script engine once, registers the built-in modules
 * and the event plugin, and hands out worker instances. Engines are cached per launch URL in
 * workerMap. Each engine creates and tracks ViewInfo instances by bizId, and findWorker searches
 * across all engines. mAppContext is passed to engine start-up and to every new PlWorkerEngine.
 */
package com.uc.application.plworker;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.jsi.standard.d;
import com.uc.application.plworker.base.PLWException;
import com.uc.application.plworker.bridge.ErrorReporter;
import com.uc.application.plworker.bridge.ModuleManager;
import com.uc.application.plworker.bridge.WorkerModule;
import com.uc.application.plworker.framework.event.EventPlugin;
import com.uc.application.plworker.module.AppLayerModule;
import com.uc.application.plworker.module.BackgroundWebModule;
import com.uc.application.plworker.module.CEPModule;
import com.uc.application.plworker.module.ConnectModule;
import com.uc.application.plworker.module.LocalStorageModule;
import com.uc.application.plworker.module.StreamModule;
import com.uc.application.plworker.module.WPKModule;
import com.uc.application.plworker.module.WebSocketModule;
import com.uc.application.plworker.plugin.PluginManager;
import com.uc.base.module.service.Services;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WebViewManager {
   private static WebViewManager instance;
   /**
    * Keyed by launchUrl. It is package-visible so ViewInfo.doDestroy can remove its instance from
    * whichever engine holds it.
    */
   Map<String, PlWorkerEngine> workerMap = new ConcurrentHashMap<>();
   public Context mAppContext;
   /**
    * Set only after a successful start-up, so a failed attempt is retried on the next
    * createInstance.
    */
   private boolean jsInitialized;

   private WebViewManager() {
   }

   /**
    * The fast path returns the cached instance without locking. Otherwise creation happens under
    * the class lock, and the check is repeated there so two threads cannot both create one.
    */
   public static WebViewManager getInstance() {
      WebViewManager current = instance;
      if (current != null) {
         return current;
      }
      synchronized (WebViewManager.class) {
         if (instance == null) {
            instance = new WebViewManager();
         }
         return instance;
      }
   }

   /**
    * Passes the two library paths in a Bundle to d.e. Any Throwable counts as failure and is
    * reported with its message and cause. Modules and the event plugin are registered only on the
    * first success.
    */
   private boolean initJsEngine(String bizId, String bundleName, String bundleUrl) {
      if (this.jsInitialized) {
         return true;
      } else {
         Bundle bundle = new Bundle();
         bundle.putString("jsEngineSoPath", Services.get(ConfigService.class).getJsEngineSoPath());
         bundle.putString("jsiSoPath", Services.get(ConfigService.class).getJsiSoPath());
         new StringBuilder("checkInit ").append(bundle.toString());
         boolean jsEngineInitSuccess;
         String errorMessage;

         try {
            jsEngineInitSuccess = d.e(this.mAppContext, bundle);
            errorMessage = "";
         } catch (Throwable e) {
            // For example, a message x with cause text y gives "message x cause y". Without a
            // cause it is just "message x".
            errorMessage = "message " + e.getMessage();
            if (e.getCause() != null) {
               errorMessage = errorMessage + " cause " + e.getCause().toString();
            }
            jsEngineInitSuccess = false;
         }

         if (!jsEngineInitSuccess) {
            ErrorReporter.reportScriptError(bizId, "JSI init error", "", bundleName, errorMessage, bundleUrl);
            Log.logToAppWorkerLog("createInstance: error bizId " + bizId + " JSI init error bundleName " + bundleName + " extraMsg " + errorMessage);
            return false;
         } else {
            // The flag is set before registration, and registration failures are only printed, so
            // they never undo a successful start-up.
            this.jsInitialized = true;
            registerModule("StreamModule", StreamModule.class);
            registerModule("LocalStorageModule", LocalStorageModule.class);
            registerModule("WPKModule", WPKModule.class);
            registerModule("CEPModule", CEPModule.class);
            registerModule("AppLayerModule", AppLayerModule.class);
            registerModule("BackgroundWebModule", BackgroundWebModule.class);
            registerModule("ConnectModule", ConnectModule.class);
            // WebSocketModule is registered only in debug builds.
            if (PlWorkerEnv.isDebug()) {
               registerModule("WebSocketModule", WebSocketModule.class);
            }

            String[] pluginGroups = new String[]{"All"};
            PluginManager.register(EventPlugin.class, pluginGroups);
            return true;
         }
      }
   }

   /**
    * A PLWException is printed and swallowed, so one bad module does not stop the rest from
    * registering.
    */
   private static void registerModule(String moduleName, Class<? extends WorkerModule> moduleClass) {
      try {
         ModuleManager.registerModuleLazily(moduleName, moduleClass);
      } catch (PLWException e) {
         e.printStackTrace();
      }

   }

   /**
    * Returns null when engine start-up fails. Otherwise it reuses the engine cached for launchUrl
    * or creates one. context must be non-null, because its bundle rel is read before any check.
    */
   public final ViewInfo createInstance(String launchUrl, String bizId, String scriptUrl, EventSource eventSource, BaseContext context, String workerTag) {
      PlWorkerEngine engine;
      if (!this.initJsEngine(bizId, workerTag, context.bundleInfo.rel)) {
         engine = null;
      } else {
         engine = this.workerMap.get(launchUrl);
         if (engine == null) {
            engine = new PlWorkerEngine(this.mAppContext, launchUrl);
            this.workerMap.put(launchUrl, engine);
         }
      }

      if (engine == null) {
         return null;
      }
      ViewInfo worker = engine.createInstance(bizId, scriptUrl, eventSource, context, workerTag);
      Log.logToAppWorkerLog("createInstance: success " + workerTag);
      return worker;
   }

   /**
    * An empty bizId returns null. Otherwise it returns the first engine's match. The search order
    * follows the map's iteration, which is unspecified.
    */
   public final ViewInfo findWorker(String bizId) {
      if (TextUtils.isEmpty(bizId)) {
         return null;
      } else {
         for (Map.Entry<String, PlWorkerEngine> entry : this.workerMap.entrySet()) {
            if (entry != null && entry.getValue() != null) {
               ViewInfo viewInfo = entry.getValue().instances.get(bizId);
               if (viewInfo != null) {
                  return viewInfo;
               }
            }
         }

         return null;
      }
   }
}
