/*
 * Calls static methods of an optional class, looked up by name, through cached reflective Method
 * handles. The nested ReflectiveBridge resolves every handle once, in its static initializer, the
 * first time the bridge is used. Each wrapper then checks disabled, turns the instance's
 * processType and gotMode into a process kind where the target method takes one, and invokes the
 * method. Any Throwable is caught, logged, and replaced by a fixed default. ServiceSettings is a
 * value holder whose equality compares only the leading count entries of its two arrays.
 */
package com.uc.process;

import android.content.ServiceConnection;
import android.os.HandlerThread;

import java.lang.reflect.Method;

/**
 * PreStartup 的反射桥接层。
 *
 * <p>通过反射加载 {@code com.uc.sandboxExport.PreStartup} 类，
 * 缓存所有需要的 {@link Method} 对象。类不可用或静态初始化异常都会导致
 * {@link ReflectiveBridge#disabled} 为 true，后续调用全部短路返回默认值。
 */
public class PreStartupBridge implements ProcessRules {
    public static boolean isConnectionValid(ProcessInstance pi) {
        if (ReflectiveBridge.disabled) {
            return false;
        } else {
            try {
                // The kind is computed on each call from the instance's current fields, so the
                // same instance can map to a different kind after its gotMode changes.
                final int processKind =
                        ProcessKindResolver.resolveProcessKind(
                                pi.processType, pi.gotMode);
                // invoke returns an Object and this cast unboxes it, so a null or non-Boolean
                // result throws and is handled below as false.
                return (boolean)
                        ReflectiveBridge.connectionValidMethod.invoke(null, processKind);
            } catch (Throwable e) {
                SandboxLog.logErrorWithThrowable(
                        "PreStartupGlue", "connectionValid failed", e);
                return false;
            }
        }
    }

    /**
     * @return result of the bind call, or -1 if disabled or an error occurs
     */
    /* package */ static int bind(ProcessInstance pi, ServiceConnection conn) {
        if (ReflectiveBridge.disabled) {
            return -1;
        } else {
            try {
                final int processKind =
                        ProcessKindResolver.resolveProcessKind(
                                pi.processType, pi.gotMode);
                // A failure in resolving the kind, in the invocation, or in the unboxing cast ends
                // in the catch and yields -1, the same value as the disabled case.
                return (int)
                        ReflectiveBridge.bindMethod.invoke(
                                        null, processKind, conn);
            } catch (Throwable e) {
                SandboxLog.logErrorWithThrowable("PreStartupGlue", "bind failed", e);
                return -1;
            }
        }
    }

    public static long getBindTime(ProcessInstance pi) {
        if (ReflectiveBridge.disabled) {
            // The disabled case returns 0, while a failed call below returns 1, so the two
            // outcomes give different values.
            return 0;
        } else {
            try {
                final int processKind =
                        ProcessKindResolver.resolveProcessKind(
                                pi.processType, pi.gotMode);
                return (long)
                        ReflectiveBridge.getBindTimeMethod.invoke(null, processKind);
            } catch (Throwable e) {
                SandboxLog.logErrorWithThrowable("PreStartupGlue", "getBindTime failed", e);
                return 1;
            }
        }
    }

    public static HandlerThread getLauncherHandlerThread(int index) {
        if (ReflectiveBridge.disabled) {
            return null;
        } else {
            try {
                // Unlike the other wrappers, this one passes the index to the target unchanged,
                // without mapping it through ProcessKindResolver.
                return (HandlerThread)
                        ReflectiveBridge.getLauncherHandlerThreadMethod.invoke(null, index);
            } catch (Throwable e) {
                SandboxLog.logErrorWithThrowable(
                        "PreStartupGlue", "getLauncherHandlerThread failed", e);
                return null;
            }
        }
    }

    public static void setEnable(boolean e) {
        if (ReflectiveBridge.disabled) {
            return;
        }
        try {
            // Errors are only logged, so callers get no signal that the flag was not applied.
            ReflectiveBridge.setEnableMethod.invoke(null, e);
        } catch (Throwable ex) {
            SandboxLog.logErrorWithThrowable("PreStartupGlue", "setEnable failed", ex);
        }
    }

    /**
     * 一组服务配置：前 count 项的 id 与名称逐项比较以判断相等。
     */
    public static final class ServiceSettings {
        public ServiceSettings(
                int combinationCount,
                int[] processModes,
                String[] overridePkgs) {
            // Only count is asserted here; both arrays must hold at least count entries, or equals
            // throws ArrayIndexOutOfBoundsException.
            assert combinationCount >= 0;

            // The arrays are stored as passed, not copied, so later writes to them change what
            // equals sees.
            this.count = combinationCount;
            this.ids = processModes;
            this.names = overridePkgs;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ServiceSettings)) {
                return false;
            }
            ServiceSettings that = (ServiceSettings) o;
            // Differing counts mean unequal before any array is touched. Entries past count are
            // never compared, so two settings that differ only there are equal.
            if (this.count != that.count) {
                return false;
            }
            for (int i = 0; i < this.count; ++i) {
                if (this.ids[i] != that.ids[i]) {
                    return false;
                }
                // Names are compared in a null-safe way: two nulls match, but a null against a
                // string does not.
                if (this.names[i] == null) {
                    if (that.names[i] != null) {
                        return false;
                    }
                } else {
                    if (!this.names[i].equals(that.names[i])) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * This value is read once from ServiceConfig.altLauncherEnabled when the instance is
         * built, and it takes no part in equals.
         */
        final boolean verbose = ServiceConfig.altLauncherEnabled;
        final int count;
        final int[] ids;
        final String[] names;
    }

    /**
     * 一个 final 类用于静态初始化相关方法
     * 如果初始化过程中发现异常，则 disable 后面的所有函数执行
     */
    static final class ReflectiveBridge {

        /**
         * This is true whenever the launcher-thread handle stayed null. That happens outside the
         * main process, when the class is missing, or when any lookup or setAccessible call threw.
         */
        static final boolean disabled;

        static {
            Method method;
            Class<?> clazz = null;
            // Only the main process attempts the lookup; in any other process every handle stays
            // null and the bridge is disabled.
            if (org.chromium.base.ContextUtils.isMainProcess()) {
                try {
                    // A missing class is swallowed here and only leaves clazz null.
                    clazz = Class.forName("com.uc.sandboxExport.PreStartup");
                } catch (Throwable ignored) {
                }
                if (clazz != null) {
                    try {
                        // Assigning by simple name is legal before the field declarations below,
                        // but reads must use the qualified ReflectiveBridge form, as the
                        // setAccessible calls do.
                        setEnableMethod = clazz.getDeclaredMethod("setEnable", boolean.class);
                        updateSettingMethod =
                                clazz.getDeclaredMethod(
                                        "updateSetting",
                                        int.class,
                                        int[].class,
                                        String[].class,
                                        boolean.class);
                        updateSettingAndStopUnwantedServiceMethod =
                                clazz.getDeclaredMethod(
                                        "updateSettingAndStopUnwantedService",
                                        int.class,
                                        int[].class,
                                        String[].class,
                                        boolean.class);
                        connectionValidMethod =
                                clazz.getDeclaredMethod("connectionValid", int.class);
                        bindMethod =
                                clazz.getDeclaredMethod("bind", int.class, ServiceConnection.class);
                        unbindMethod =
                                clazz.getDeclaredMethod("unbind", int.class);
                        getLauncherHandlerThreadMethod =
                                clazz.getDeclaredMethod("getLauncherHandlerThread", int.class);
                        getBindTimeMethod =
                                clazz.getDeclaredMethod("getBindTime", int.class);
                        // setAccessible runs only after all eight lookups succeed; a failure at
                        // any step jumps straight to the catch.
                        ReflectiveBridge.setEnableMethod.setAccessible(true);
                        ReflectiveBridge.updateSettingMethod.setAccessible(true);
                        ReflectiveBridge.updateSettingAndStopUnwantedServiceMethod.setAccessible(true);
                        ReflectiveBridge.connectionValidMethod.setAccessible(true);
                        ReflectiveBridge.bindMethod.setAccessible(true);
                        ReflectiveBridge.unbindMethod.setAccessible(true);
                        ReflectiveBridge.getLauncherHandlerThreadMethod.setAccessible(true);
                        ReflectiveBridge.getBindTimeMethod.setAccessible(true);
                    } catch (Throwable e) {
                        method = null;
                        SandboxLog.log(
                                2,
                                "PreStartupGlue",
                                "static init failure: " + e,
                                null);
                        // Clearing only this handle is enough, because disabled is derived from it
                        // alone. The other handles may still hold values, but no wrapper reaches
                        // them once disabled is true.
                        getLauncherHandlerThreadMethod = method;
                    }
                }
            }
            // This single final assignment runs on every path through the block.
            disabled = (ReflectiveBridge.getLauncherHandlerThreadMethod == null);
        }

        /**
         * These declarations have no initializer, so they keep the values set by the static block
         * above. Adding "= null" here would run after the block and clear them.
         */
        static Method setEnableMethod;
        private static Method updateSettingMethod;
        static Method updateSettingAndStopUnwantedServiceMethod;
        static Method connectionValidMethod;
        static Method bindMethod;
        static Method unbindMethod;
        static Method getLauncherHandlerThreadMethod;
        static Method getBindTimeMethod;
    }
}
