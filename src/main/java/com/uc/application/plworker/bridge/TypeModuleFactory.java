/*
 * Presents a WorkerModule class as a ModuleFactory: modules come from its no-argument constructor,
 * and callable methods from a name-to-invoker map of its public methods annotated with
 * JSIInterface. The map is built lazily on the first getMethodNames or getMethod call and reused
 * after that.
 */
package com.uc.application.plworker.bridge;

import com.uc.application.plworker.JSIInterface;
import com.uc.application.plworker.Log;
import com.uc.application.plworker.PlWorkerEnv;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 将一个{@link WorkerModule}的静态类型作为{@link ModuleFactory}使用
 */
public final class TypeModuleFactory<T extends WorkerModule> implements ModuleFactory<T> {
    Class<T> mClazz;
    Map<String, ModuleInvoker> methodMap;

    public TypeModuleFactory(Class<T> clazz) {
        this.mClazz = clazz;
    }

    @Override
    public final T createModule() throws IllegalAccessException, InstantiationException {
        // Class.newInstance needs an accessible no-argument constructor and throws otherwise.
        return mClazz.newInstance();
    }

    @Override
    public final String[] getMethodNames() {
        if (methodMap == null) {
            extractMethodNames();
        }
        Set<String> set = methodMap.keySet();
        return set.toArray(new String[set.size()]);
    }

    @Override
    public final ModuleInvoker getMethod(String methodName) {
        if (methodMap == null) {
            extractMethodNames();
        }
        return methodMap.get(methodName);
    }

    private void extractMethodNames() {
        if (PlWorkerEnv.isDebug()) {
            Log.debug("TypeModuleFactory", "extractMethodNames:" + mClazz.getSimpleName());
        }
        Map<String, ModuleInvoker> map = new HashMap<String, ModuleInvoker>();
        try {
            // getMethods includes inherited public methods; for overloads sharing a name the last
            // one scanned replaces the earlier entry, and each invoker keeps the annotation's
            // uiThread flag.
            for (Method method : mClazz.getMethods()) {
                Annotation[] annotations = method.getDeclaredAnnotations();
                for (Annotation ann : annotations) {
                    if (ann != null && ann instanceof JSIInterface) {
                        JSIInterface jsAnnotation = (JSIInterface) ann;
                        MethodInvoker invoker = new MethodInvoker(method, jsAnnotation.uiThread());
                        map.put(method.getName(), invoker);
                        break;
                    }
                }
            }
        } catch (Throwable t) {
            Log.error("[TypeModuleFactory] extractMethodNames:", t);
        }
        methodMap = map;
    }
}
