/*
 * Loads a core factory implementation by reflection on first use, hands it a fixed set of SDK
 * singletons through initBridge, and then routes global settings, web view creation, core type
 * queries and indexed calls to it. The shared factory sits in a volatile field guarded by
 * double-checked locking, so only one thread performs the load. A failed load throws setup error
 * 4007 and leaves the field null. The first successful load also switches on kernel expectation
 * logging and pushes its flags.
 */
package com.uc.webview.export.internal.uc;

import android.content.Context;
import android.util.AttributeSet;

import com.uc.webview.export.WebView;
import com.uc.webview.export.cyclone.Log;
import com.uc.webview.export.internal.interfaces.ICoreFactory;
import com.uc.webview.export.internal.interfaces.IGlobalSettings;
import com.uc.webview.export.internal.interfaces.IPlatformPort;
import com.uc.webview.export.internal.interfaces.IWebView;
import com.uc.webview.export.internal.klog.KLogCore2SDKImpl;
import com.uc.webview.export.internal.klog.KLogExpectState;
import com.uc.webview.export.internal.setup.UCSetupException;
import com.uc.webview.export.internal.timing.StartupTimingImpl;
import com.uc.webview.export.internal.timing.TimingScope;
import com.uc.webview.export.internal.utility.ReflectionUtil;
import com.uc.webview.export.internal.utility.Logger2;
import com.uc.webview.export.internal.utility.ValueUtil;

import lombok.SneakyThrows;

public class CoreFactory {
    public static IPlatformPort platformPort;

    /**
     * The status text reads "initialed failure" when SetupState reports a failed init, and "not
     * initialed" otherwise.
     */
    public static void logU4Status(String tag, String statsType) {
        Log.i(tag, String.format("%s U4 %s, pls confirm u4 initial success.",
                statsType, com.uc.webview.export.internal.SetupState.hasInitFailed() ? "initialed failure" : "not initialed"));
    }
    private static volatile ICoreFactory coreFactory;
    public static boolean isCoreAvailable() {
        // In a thin setup whose core class loader is still the loader of SetupState, this returns
        // false without trying the reflective load.
        if (!ValueUtil.isFullSetup() && (com.uc.webview.export.internal.SetupState.coreClassLoader == com.uc.webview.export.internal.SetupState.class.getClassLoader())) {
            Log.i("CoreFactory", "init, classloader for thin setup is not init");
            return false;
        }
        // getCoreFactory throws UCSetupException when loading fails, so this method can throw
        // instead of returning false.
        ICoreFactory f = getCoreFactory();
        return f != null;
    }
    public static boolean isFactoryActive() {
        // Unlike isCoreAvailable, this never triggers loading; it is true only once a factory is
        // cached and the core type is 3.
        return coreFactory != null
                && WebView.getCoreType() == 3;
    }
    @SneakyThrows
    public static ICoreFactory getCoreFactory() {
        // This first check is the lock-free fast path; the second check inside the lock stops a
        // thread that waited on the lock from loading again.
        if (coreFactory == null) {
            synchronized (CoreFactory.class) {
                if (coreFactory == null) {
                    // Try-with-resources closes the timing scope whether the load succeeds or
                    // throws.
                    try (TimingScope ignored = TimingScope.openScope(76394502)) {
                        try {
                            ICoreFactory f = (ICoreFactory) ReflectionUtil.invoke(
                                    "com.uc.sdk_glue.extension.CoreFactoryImpl",
                                    "instance"
                            );
                            f.initBridge(
                                    new Object[]{
                                            UcCore2SdkImpl.SingletonHolder.INSTANCE,
                                            StartupTimingImpl.getInstance(),
                                            Logger2.Holder.INSTANCE,
                                            KLogCore2SDKImpl.InstanceHolder.INSTANCE
                                    }
                            );
                            // The field is assigned only after initBridge returns, so other
                            // threads never see an unbridged factory.
                            coreFactory = f;
                        } catch (Throwable t) {
                            // Any failure to load or bridge the factory surfaces as setup error
                            // 4007; coreFactory stays unset so a later call can retry.
                            throw new UCSetupException(4007, t);
                        }
                    }
                }
            }
            // Start kernel logging once, after the factory is available
            if (coreFactory != null && !KLogExpectState.enabled) {
                // Setting the flag before pushing makes later calls skip this block.
                KLogExpectState.enabled = true;
                KLogExpectState.pushExpectFlags();
            }
        }
        return coreFactory;
    }

    public static IGlobalSettings getGlobalSettings2() {
        // Core type 2 returns null without loading the factory, so callers must handle null.
        if(com.uc.webview.export.internal.SetupState.getCoreType() == 2){
            return null;
        }else{
            return getCoreFactory().getGlobalSettings();
        }
    }

    public static IWebView createWebView2(Context context, AttributeSet set) {
        // Run the optional pre-creation hook; its failures are ignored
        if (com.uc.webview.export.internal.WebViewCreateHook.Callback.method != null) {
            try {
                com.uc.webview.export.internal.WebViewCreateHook.Callback.method.invoke(null, com.uc.webview.export.internal.WebViewCreateHook.arg);
            } catch (Throwable t) {
            }
        }
        // Because getCoreFactory throws on failure, createWebView is never called on a missing
        // factory.
        return getCoreFactory().createWebView(context, set);
    }

    public static Integer getCoreType2(){
        return getCoreFactory().getCoreType();
    }

    public static Object invokeCoreFactory(int funcIndex, Object[] params) {
        ICoreFactory cf = getCoreFactory();
        // funcIndex and params pass through unchanged, and the result is null when no factory
        // comes back.
        return cf != null ? cf.invoke(funcIndex, params) : null;
    }
}
