/*
 * Runs one worker instance. It gets a jsContext from the engine on first need, binds Java objects
 * into it, runs an init script and then the bundle script, and reports script errors and load
 * timings. Most public methods only post a Runnable to the shared MessageExecutor, so their
 * do-methods run in posting order on that executor, not on the caller's thread. initJsContext
 * binds the PLWorker and performance objects; start, reinitialize and reload reach it. The
 * destroyed flag is set as the last teardown step. After that, start, reset, reinitialize and
 * reload throw, and executeJs does nothing.
 */
package com.uc.application.plworker;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.jsi.standard.c;
import com.alibaba.jsi.standard.js.Bridge;
import com.alibaba.jsi.standard.js.i;
import com.alibaba.jsi.standard.js.j;
import com.alibaba.jsi.standard.js.w;
import com.uc.application.plworker.bridge.CallDispatcher;
import com.uc.application.plworker.bridge.ErrorReporter;
import com.uc.application.plworker.bridge.JsCallHelper;
import com.uc.application.plworker.bridge.ModuleManager;
import com.uc.application.plworker.bridge.WorkerModule;
import com.uc.application.plworker.connector.ConnectorManager;
import com.uc.application.plworker.performance.PageLoadTimer;
import com.uc.application.plworker.performance.PLWPerformance;
import com.uc.application.plworker.plugin.PluginManager;
import com.uc.application.plworker.resconfig.ResConfigManager;
import com.uc.application.plworker.stats.InstanceExeStat;
import com.uc.base.jssdk.JSApiManager;
import com.uc.base.jssdk.JsSdkManager;
import com.uc.base.module.service.Services;

import org.json.JSONObject;

import java.util.Map;

public final class ViewInfo {
   private final PlWorkerEngine engine;
   public final String bizId;
   public final String bundleName;
   private String scriptUrl;
   /**
    * May be null. Every use checks for null before binding the bridge or the worker.
    */
   private EventSource eventSource;
   /**
    * Only doDestroy sets this, after all teardown has run. Nothing clears it.
    */
   private boolean destroyed;
   public final String workerTag;
   private final MessageExecutor executor;
   private PLWorkerObject workerObject;
   /**
    * Created on demand by ensureJsContext. initJsContext resets it rather than replacing it, and
    * doDestroy sets it to null after disposing it.
    */
   private c jsContext;
   public CallDispatcher messageChannel;
   private PLWPerformance perfTiming;
   private PageLoadTimer perfMonitor;
   /**
    * Bound to the event source so each postMessage is turned into a PLWorker.onMessage call and
    * queued through evaluate. For example, data a"b becomes the script
    * PLWorker.onMessage("a\"b");.
    */
   private JsMessageBridge messageBridge = new JsMessageBridge() {
      @Override
      @JavascriptInterface
      @JSIInterface
      @com.uc.webview.export.JavascriptInterface
      public void postMessage(final String data) {
         // The payload is passed to JS as a quoted string literal
         ViewInfo.this.evaluate(String.format("PLWorker.onMessage(%s);", JSONObject.quote(data)), "postMessage");
      }
   };
   private JsApiImpl jsApiHost;
   private JSApiManager jsApiManager;

   /**
    * Takes workerInitParams from ResConfigManager only when the context exists, has no params yet,
    * the config service is present and the feature is enabled. A value the caller already put on
    * the context is therefore kept.
    */
   public ViewInfo(final MessageExecutor executor, final PlWorkerEngine engine, final String bundleName, final String bizId, final String scriptUrl, final EventSource eventSource, final BaseContext context, final String workerTag) {
      this.executor = executor;
      this.engine = engine;
      this.bundleName = bundleName;
      this.bizId = bizId;
      this.scriptUrl = scriptUrl;
      this.eventSource = eventSource;
      this.workerTag = workerTag;
      // The worker object is built before its context is assigned, so the init-params check below
      // reads the context only after this assignment.
      this.workerObject = new PLWorkerObject(this.eventSource, this);
      this.workerObject.context = context;
      ConfigService configService = Services.get(ConfigService.class);
      if (this.workerObject.context != null && configService != null && TextUtils.isEmpty(this.workerObject.context.workerInitParams)) {
         String objectBundleName = this.workerObject.bundleName;
         String objectWorkerTag = this.workerObject.workerTag;
         // The lookup is keyed by the worker object's bundleName and workerTag fields, not by the
         // constructor arguments directly.
         if (configService.isWorkerInitParamsEnabled() && !TextUtils.isEmpty(ResConfigManager.getWorkerInitParams(objectBundleName, objectWorkerTag))) {
            this.workerObject.context.workerInitParams = ResConfigManager.getWorkerInitParams(objectBundleName, objectWorkerTag);
         }
      }
      // doDestroy clears this host's plWorker field, which drops its link back to this instance.
      this.jsApiHost = new JsApiImpl(this);
      this.jsApiManager = JsSdkManager.getInstance().getJsApiManager(this.jsApiHost);
      this.messageChannel = new CallDispatcher(this.bizId);
      this.perfMonitor = new PageLoadTimer();
      // Must come after workerObject.context is set. getBundleRel returns an empty string when the
      // context is null.
      String bundleRel = this.getBundleRel();
      this.perfMonitor.workerTag = this.workerTag;
      this.perfMonitor.bundleName = bundleName;
      this.perfMonitor.bundleRel = bundleRel;
      // The framework bundle itself is not reported. Every other bundle sends index event 101 with
      // its tag and rel.
      if (!TextUtils.equals(bundleName, "appworkerframework")) {
         ErrorReporter.reportIndexEvent("101", "appworkerframework", this.workerTag, bundleRel, "", "", this.perfMonitor.bundleRel);
      }
      this.perfTiming = new PLWPerformance();
      PluginManager.createPlugins(this, this.bundleName);
      // With the bind-channel option on, messages can be routed before start. initJsContext binds
      // the bridge again either way.
      if (this.eventSource != null && PlWorkerEnv.isBindChannelOptEnabled()) {
         this.eventSource.bindMessageBridge(this.messageBridge);
      }

   }

   /**
    * This is called inside posted Runnables, so the exception is thrown on the executor thread,
    * not to the caller of start or reload.
    */
   private void checkNotDestroyed() {
      if (this.destroyed) {
         throw new RuntimeException("PLWorker is destroyed");
      }
   }

   /**
    * Creates the context once per instance, keyed by bizId. The error hook is installed only when
    * the config value appworker_enable_jsext_report is "1", which is also its default when the key
    * is missing.
    */
   private void ensureJsContext() {
      if (this.jsContext == null) {
         long start = System.currentTimeMillis();
         this.jsContext = this.engine.jsContext.a(this.bizId, null, null);
         long end = System.currentTimeMillis();
         new StringBuilder("init() called with: context ").append(end - start);
         if ("1".equals(Services.get(ConfigService.class).getConfigValue("appworker_enable_jsext_report", "1"))) {
            // Reports each script exception with its name, message and stack through
            // ErrorReporter, tagged with the bundle, tag and rel.
            this.jsContext.Mj = new com.alibaba.jsi.standard.a_2() {
               @Override
               public final boolean a(c context, i scriptException, int type) {
                  if (scriptException != null && (type != 1 || type != 2) && !context.h) {
                     String errName = scriptException.d(context);
                     String msg = scriptException.e(context);
                     scriptException.a();
                     // The stack is used only when Bridge.cmd returns a String. Any other result
                     // is reported as a null stack.
                     Object stackObj = Bridge.cmd(context, 601, scriptException.b);
                     String stack = stackObj instanceof String ? (String)stackObj : null;
                     ErrorReporter.reportScriptError(ViewInfo.this.bundleName, errName, msg, ViewInfo.this.workerTag, stack, ViewInfo.this.getBundleRel());
                  }

                  // The return value comes from the superclass, so reporting does not change how
                  // the exception is handled.
                  return super.a(context, scriptException, type);
               }

               @Override
               public final boolean a(c context, Throwable throwable) {
                  return super.a(context, throwable);
               }
            };
         }
      }

   }

   /**
    * Resets an existing context first, so reinitialize and reload rebind into cleared state
    * instead of stacking a second setup. PLWorker and performance are bound before the init script
    * runs, so those names exist while it executes.
    */
   private void initJsContext() {
      if (this.jsContext != null) {
         this.jsContext.reset();
      }

      this.ensureJsContext();
      com.alibaba.jsi.standard.java.JavaObjectBinder binder = this.jsContext.Mm;
      binder.bind("PLWorker", this.workerObject);
      binder.bind("performance", this.perfTiming);
      // With the start option on, the init script runs synchronously here. Otherwise it is posted
      // behind the current task. In start, both paths run the init script before the bundle
      // script, because the bundle script uses the same mode.
      if (PlWorkerEnv.isStartOptEnabled()) {
         this.executeJs(this.workerObject.getInitScript(), "InitJS", (InstanceExeStat)null);
      } else {
         this.evaluateAsync(this.workerObject.getInitScript(), "InitJS", (InstanceExeStat)null);
      }

      // Both the bridge and this worker are rebound on every init, because reset may clear earlier
      // bindings.
      if (this.eventSource != null) {
         this.eventSource.bindMessageBridge(this.messageBridge);
         this.eventSource.bindWorker(this);
      }

      this.jsApiManager.addJavascriptInterface();
      this.jsApiManager.injectJsSdkBridge();
      // A handle built on the engine's jsContext brackets module registration. The finally block
      // exits it even if registration throws.
      com.alibaba.jsi.standard.js.c handle = new com.alibaba.jsi.standard.js.c(this.engine.jsContext);

      try {
         this.ensureJsContext();
         // Registers the modules recorded for this bizId, including any added earlier through
         // registerClasses.
         ModuleManager.registerModulesFor(this.bizId);
         if (this.jsContext.nB()) {
            i exception = this.jsContext.nC();
            if (exception != null) {
               exception.b(this.jsContext);
               exception.delete();
            }
         }
      } finally {
         handle.exit();
      }

   }

   /**
    * Posted, so the binding happens in order with other queued work. It creates the context if
    * start has not run yet.
    */
   public final void addJavascriptInterface(final Object handler, final String name) {
      this.executor.post(new Runnable() {
         public final void run() {
            ViewInfo.this.bindObject(name, handler);
         }
      });
   }

   private void bindObject(final String name, final Object handler) {
      this.ensureJsContext();
      this.jsContext.Mm.bind(name, handler);
   }

   /**
    * Copies the bundle load times from the context, times initJsContext, and records two stats.
    * w_t1 is load end minus load start. w_wt is now minus load start. For example, with load start
    * 1000, load end 1300 and the clock at 1800, w_t1 is "300" and w_wt is "800".
    */
   public final void start() {
      this.executor.post(new Runnable() {
         public final void run() {
            ViewInfo.this.checkNotDestroyed();
            if (ViewInfo.this.workerObject.context != null) {
               ViewInfo.this.perfTiming.timing.bundleLoadStart = ViewInfo.this.workerObject.context.bundleLoadStart;
               ViewInfo.this.perfTiming.timing.bundleLoadEnd = ViewInfo.this.workerObject.context.bundleLoadEnd;
            }

            ViewInfo.this.perfTiming.timing.workerInitStart = System.currentTimeMillis();
            ViewInfo.this.initJsContext();
            ViewInfo.this.perfTiming.timing.workerInitEnd = System.currentTimeMillis();
            PageLoadTimer perfMonitor = ViewInfo.this.perfMonitor;
            long bundleLoadStart = ViewInfo.this.perfTiming.timing.bundleLoadStart;
            long bundleLoadEnd = ViewInfo.this.perfTiming.timing.bundleLoadEnd;
            perfMonitor.bundleLoadStart = bundleLoadStart;
            perfMonitor.stats.put("w_t1", String.valueOf(bundleLoadEnd - bundleLoadStart));
            perfMonitor.stats.put("w_wt", String.valueOf(System.currentTimeMillis() - perfMonitor.bundleLoadStart));
            if (PlWorkerEnv.isStartOptEnabled()) {
               // The name "start" makes executeJs call perfMonitor.onStart after the script runs.
               ViewInfo.this.executeJs(ViewInfo.this.scriptUrl, "start", (InstanceExeStat)null);
            } else {
               ViewInfo.this.evaluateAsync(ViewInfo.this.scriptUrl, "start", (InstanceExeStat)null);
            }

         }
      });
   }

   /**
    * resetInternal does not create the context, so it relies on one that already exists from start
    * or an earlier bind.
    */
   public final void reset() {
      this.executor.post(new Runnable() {
         public final void run() {
            ViewInfo.this.resetInternal();
         }
      });
   }

   private void resetInternal() {
      this.checkNotDestroyed();
      this.jsContext.reset();
   }

   /**
    * Repeats the full init and rebinding, but does not run the bundle script again.
    */
   public final void reinitialize() {
      this.executor.post(new Runnable() {
         public final void run() {
            ViewInfo.this.doReinitialize();
         }
      });
   }

   private void doReinitialize() {
      this.checkNotDestroyed();
      this.initJsContext();
   }

   /**
    * An empty newScriptUrl keeps the previous scriptUrl. The script runs under the name "reload",
    * so perfMonitor.onStart is not called.
    */
   public final void reload(final String newScriptUrl) {
      this.executor.post(new Runnable() {
         public final void run() {
            ViewInfo.this.doReload(newScriptUrl);
         }
      });
   }

   private void doReload(final String newScriptUrl) {
      this.checkNotDestroyed();
      this.initJsContext();
      if (!TextUtils.isEmpty(newScriptUrl)) {
         this.scriptUrl = newScriptUrl;
      }

      this.executeJs(this.scriptUrl, "reload", (InstanceExeStat)null);
   }

   /**
    * Posted, so work already queued ahead of it still runs before teardown.
    */
   public final void destroy() {
      this.executor.post(new Runnable() {
         public final void run() {
            ViewInfo.this.doDestroy();
         }
      });
   }

   /**
    * Always queued on the executor, never run on the caller's thread.
    */
   public final void evaluate(final String script, final String name) {
      this.evaluateAsync(script, name, (InstanceExeStat)null);
   }

   private void evaluateAsync(final String script, final String name, final InstanceExeStat stat) {
      this.executor.post(new Runnable() {
         public final void run() {
            ViewInfo.this.evaluateInternal(script, name, (InstanceExeStat)null);
         }
      });
   }

   private void evaluateInternal(final String script, final String name, final InstanceExeStat stat) {
      this.executeJs(script, name, stat);
   }

   /**
    * Runs on the current thread and does nothing for an empty script or a destroyed instance.
    * Script errors go to ErrorReporter. Java exceptions are printed and swallowed, so the executor
    * keeps running. stat.onEnd and perfMonitor.onStart are reached only when no exception escapes.
    */
   private void executeJs(final String script, final String name, final InstanceExeStat stat) {
      if (!TextUtils.isEmpty(script) && !this.destroyed) {
         if (stat != null) {
            stat.markRunReady();
         }

         com.alibaba.jsi.standard.js.c handle = new com.alibaba.jsi.standard.js.c(this.engine.jsContext);

         try {
            this.ensureJsContext();
            long start = System.currentTimeMillis();
            // The result is released right away, because no caller receives it.
            w result = this.jsContext.R(script, name);
            long end = System.currentTimeMillis();
            new StringBuilder("executeJS: costTime ").append(end - start);
            if (this.jsContext.nB()) {
               // The report carries the script name and its full text.
               String errorMessage = "name is " + name + " " + script;
               ErrorReporter.reportBridgeError(this.jsContext, this.bundleName, this.workerTag, errorMessage, this.getBundleRel());
               new StringBuilder("mJSContext.hasException() ").append(this.bizId);
            }

            if (result != null) {
               result.delete();
            }

            if (stat != null) {
               stat.onEnd();
            }

            if (TextUtils.equals("start", name)) {
               this.perfMonitor.onStart();
            }
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            handle.exit();
         }
      }
   }

   /**
    * A null or empty map registers nothing, but the pending-exception check below still runs.
    */
   public final <T extends WorkerModule> void registerClasses(final Map<String, Class> nameClasses) {
      this.executor.post(new Runnable() {
         public final void run() {
            ViewInfo.this.doRegisterClasses(nameClasses);
         }
      });
   }

   private void doRegisterClasses(final Map<String, Class> nameClasses) {
      com.alibaba.jsi.standard.js.c handle = new com.alibaba.jsi.standard.js.c(this.engine.jsContext);

      try {
         this.ensureJsContext();
         if (nameClasses != null && !nameClasses.isEmpty()) {
            for (String moduleName : nameClasses.keySet()) {
               Class moduleClass = nameClasses.get(moduleName);
               ModuleManager.registerModuleClass(this.bizId, moduleName, moduleClass);
            }
         }

         if (this.jsContext.nB()) {
            i exception = this.jsContext.nC();
            if (exception != null) {
               exception.b(this.jsContext);
               exception.delete();
            }
         }
      } finally {
         handle.exit();
      }

   }

   /**
    * Not posted. If the context does not exist yet, this creates it on the caller's thread.
    */
   public final c getJsContext() {
      this.ensureJsContext();
      return this.jsContext;
   }

   public final BaseContext getContext() {
      PLWorkerObject wo = this.workerObject;
      return wo == null ? null : wo.context;
   }

   /**
    * Returns an empty string when there is no context. Otherwise it reads bundleInfo.rel without a
    * null check on bundleInfo.
    */
   public final String getBundleRel() {
      return this.getContext() != null ? this.getContext().bundleInfo.rel : "";
   }

   public final void sendObject(final Object proto, final j callback) {
      this.executor.post(new Runnable() {
         public final void run() {
            ViewInfo.this.doSendObject(proto, callback);
         }
      });
   }

   /**
    * Silently skipped when jsContext is null, which is the case before it is first created and
    * after destroy, and also when its h flag is set.
    */
   private void doSendObject(final Object proto, final j callback) {
      if (this.jsContext != null && !this.jsContext.h) {
         JsCallHelper.invokeFunction(proto, callback, this.jsContext, this.bundleName, this.workerTag, this.getBundleRel());
      }

   }

   public final void callFunction(final j function, final Object... args) {
      this.executor.post(new Runnable() {
         public final void run() {
            ViewInfo.this.doCallFunction(function, args);
         }
      });
   }

   private void doCallFunction(final j function, final Object[] args) {
      if (this.jsContext != null && !this.jsContext.h) {
         JsCallHelper.invokeFunctionWithArgs(function, this.jsContext, this.bundleName, this.workerTag, this.getBundleRel(), args);
      }

   }

   /**
    * Teardown order: dispose the context, destroy this bizId's modules and plugins, and remove the
    * instance from its engine. Then destroy the connector group, clear the API host link, and
    * finally mark the instance destroyed. A second call sees destroyed set and returns at once.
    */
   private void doDestroy() {
      if (!this.destroyed) {
         this.checkNotDestroyed();
         if (this.jsContext != null) {
            this.jsContext.dispose();
         }
         ModuleManager.destroyModules(this.bizId);
         PluginManager.destroyPlugins(this.bizId);
         WebViewManager manager = WebViewManager.getInstance();
         // Stops at the first engine whose removeInstance reports true. Iterating the
         // ConcurrentHashMap does not throw if engines are added meanwhile.
         for (Map.Entry<String, PlWorkerEngine> entry : manager.workerMap.entrySet()) {
            if (entry != null && entry.getValue() != null && entry.getValue().removeInstance(this.bizId)) {
               break;
            }
         }
         ConnectorManager.getInstance().destroyByGroup(this.bizId);
         this.jsApiHost.plWorker = null;
         this.jsContext = null;
         this.destroyed = true;
      }

   }
}
