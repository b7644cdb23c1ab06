/*
 * Keeps a global registry of module factories by name and hands each module's function object to
 * the PLWorker object of a worker's script, with one Java handler for its listed methods. A call
 * runs callModuleMethod, then getOrCreateModule, then the worker's messageChannel.dispatch. The
 * instance comes from the global instance map or else from a per-worker map filled once and kept
 * until destroyModules removes that worker. Binding needs the worker and its context to exist
 * already.
 */
package com.uc.application.plworker.bridge;

import com.alibaba.jsi.standard.c;
import com.alibaba.jsi.standard.js.a_2;
import com.alibaba.jsi.standard.js.h;
import com.alibaba.jsi.standard.js.i;
import com.alibaba.jsi.standard.js.o;
import com.alibaba.jsi.standard.js.w;
import com.alibaba.jsi.standard.js.z;
import com.uc.application.plworker.Log;
import com.uc.application.plworker.ViewInfo;
import com.uc.application.plworker.WebViewManager;
import com.uc.application.plworker.base.PLWException;
import com.uc.util.base.log.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class ModuleManager {
    /**
     * Name to holder for every registered module; a later registration under the same name
     * replaces the earlier holder.
     */
    private static volatile ConcurrentMap<String, ModuleHolder> moduleFactories = new ConcurrentHashMap<>();
    /**
     * Modules created at registration; a name found here uses the same instance for every worker.
     */
    private static Map<String, WorkerModule> moduleInstances = new HashMap<>();
    /**
     * workerId to a map from module name to instance, for modules created on their first call.
     */
    private static Map<String, Map<String, WorkerModule>> instancesByWorker = new ConcurrentHashMap();

    /**
     * A null name returns false; otherwise true even when eager creation fails, in which case the
     * failure is logged, the factory is still stored, and instances are later made per worker.
     */
    private static boolean registerModuleFactory(String moduleName, ModuleFactory moduleFactory,
                                                 boolean instantiate) throws PLWException {
        if (moduleName == null) {
            return false;
        }
        if (moduleFactories != null && moduleFactories.containsKey(moduleName)) {
            new StringBuilder("PLWModuleManager Duplicate the Module name: ").append(moduleName);
        }
        if (instantiate) {
            try {
                WorkerModule module = moduleFactory.createModule();
                moduleInstances.put(moduleName, module);
            } catch (Exception e) {
                Log.error(moduleName + " class must have a default constructor without params. ", e);
            }
        }
        try {
            moduleFactories.put(moduleName, new ModuleHolder(moduleFactory));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Binds every registered module into the given worker; call it once that worker's context
     * exists, because bindMethods does nothing otherwise.
     */
    public static void registerModulesFor(String workerId) {
        if (moduleFactories != null && !moduleFactories.isEmpty()) {
            Set<String> moduleNames = moduleFactories.keySet();
            for (String moduleName : moduleNames) {
                ModuleHolder moduleHolder = moduleFactories.get(moduleName);
                bindFactory(workerId, moduleName, moduleHolder.factory);
            }
        }
    }

    /**
     * Stores the class globally, replacing any holder of that name, and binds it into one worker;
     * returns false only for a null class.
     */
    public static <T extends WorkerModule> boolean registerModuleClass(String workerId, String moduleName,
                                                                 Class<T> moduleClass) {
        if (moduleClass != null) {
            TypeModuleFactory factory = new TypeModuleFactory(moduleClass);
            try {
                moduleFactories.put(moduleName, new ModuleHolder(factory));
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return bindFactory(workerId, moduleName, factory);
        }
        return false;
    }

    private static boolean bindFactory(String workerId, String moduleName, ModuleFactory moduleFactory) {
        String[] exportMethods = moduleFactory.getMethodNames();
        bindMethods(workerId, moduleName, exportMethods);
        return true;
    }

    /**
     * Does nothing when the worker or its context is missing.
     */
    private static void bindMethods(final String workerId, String moduleName, String[] exportMethods) {
        ViewInfo worker = WebViewManager.getInstance().findWorker(workerId);
        if (worker != null && worker.getJsContext() != null) {
            c context = worker.getJsContext();
            bindJsMethods(workerId, moduleName, context,
                    (o) context.nA().b(context, "PLWorker"), exportMethods);
        }
    }

    private static void bindJsMethods(final String workerId, final String moduleName, c context,
                                             o plWorker, String[] exportMethods) {
        // All exported names share one handler, which routes by the name that as.nM() gives;
        // workerId and moduleName are captured by that handler.
        z funTemplate = z.nV();
        for (String methodName : exportMethods) {
            funTemplate.m(methodName, 4);
        }
        o jsFun = funTemplate.a(context, new h() {
            @Override
            public w a(a_2 as) {
                LogUtils.i("PLWModuleManager", "onCallFunction " + as.nM());
                return ModuleManager.callModuleMethod(workerId, moduleName, as.nM(), as);
            }
        });
        plWorker.a(context, moduleName, jsFun);
        funTemplate.delete();
        jsFun.delete();
    }

    /**
     * A missing worker or context, or a failed module creation, gives null to the script. A
     * dispatch exception becomes an i built from its message, is passed to context.a and is
     * logged, and null is returned.
     */
    static w callModuleMethod(final String workerId, final String moduleName,
                                   final String methodName, a_2 as) {
        ModuleFactory mFactory = moduleFactories.get(moduleName).factory;
        if (mFactory == null) {
            Log.error("PLWModuleManager", "module factory not found");
        }
        WorkerModule mModule = getOrCreateModule(workerId, moduleName, mFactory);
        if (mModule == null) {
            return null;
        }
        ViewInfo viewInfo = WebViewManager.getInstance().findWorker(workerId);
        // These fields are set again on each call, so a global instance shared by several workers
        // holds the latest caller's values; without a worker they fall back to PLWorker and an
        // empty extra info.
        mModule.setCategory(viewInfo == null ? "PLWorker" : viewInfo.bundleName);
        mModule.setPageName(viewInfo == null ? "PLWorker" : viewInfo.workerTag);
        mModule.setExtraInfo(viewInfo == null ? "" : viewInfo.getBundleRel());
        mModule.setWorkerId(workerId);
        ModuleInvoker moduleInvoker = mFactory.getMethod(methodName);
        c context = viewInfo == null ? null : viewInfo.getJsContext();
        if (context != null) {
            try {
                // The module is the receiver, so the reflected method runs on this instance.
                return viewInfo.messageChannel.dispatch(mModule, moduleInvoker, as, viewInfo.getJsContext());
            } catch (Exception e) {
                if (context != null) {
                    i error = new i(context, e.getMessage());
                    context.a(error);
                }
                Log.logToAppWorkerLog("callModuleMethod >>> invoke module:" + moduleName + ", method:" + methodName + " failed. " + e.toString());
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Looks in the global instances first, then in the worker's own map, creating and storing one
     * on a miss. E.g. two calls from worker A to the same module share one instance, and a call
     * from worker B creates a second.
     */
    private static WorkerModule getOrCreateModule(String workerId,
                                                  String moduleName, ModuleFactory moduleFactory) {
        WorkerModule mModule = moduleInstances.get(moduleName);
        if (mModule == null) {
            // 根据workerId获取上下文的module集合（上下文的module只会被初始化一次，这样就可以和上下文共享数据）
            Map<String, WorkerModule> modules = instancesByWorker.get(workerId);
            if (modules == null) {
                modules = new ConcurrentHashMap<>();
                instancesByWorker.put(workerId, modules);
            }
            mModule = modules.get(moduleName);
            if (mModule == null) {
                try {
                    mModule = moduleFactory.createModule();
                } catch (Exception e) {
                    Log.error(moduleName + " module build instace failed.", e);
                    return null;
                }
                modules.put(moduleName, mModule);
            }
        }
        return mModule;
    }

    /**
     * The worker's map is removed first, so later calls create fresh instances; only per-worker
     * modules are destroyed, never those in moduleInstances.
     */
    public static void destroyModules(String workerId) {
        Map<String, WorkerModule> modules = instancesByWorker.remove(workerId);
        if (modules != null && modules.size() > 0) {
            for (Map.Entry<String, WorkerModule> entry: modules.entrySet()) {
                WorkerModule module = entry.getValue();
                if (module instanceof Disposable) {
                    ((Disposable)module).destroy();
                }
            }
        }
    }

    /**
     * Registers without creating an instance or binding to any worker; returns false for a null
     * class, and registerModulesFor does the binding later.
     */
    public static boolean registerModuleLazily(String moduleName, Class<? extends WorkerModule> moduleClass) throws PLWException {
        return moduleClass != null ? registerModuleFactory(moduleName,
                new TypeModuleFactory(moduleClass), false) : false;
    }
}
