/*
 * Loads the native plugin library and waits for the engine factory to finish initialising. It then
 * passes the engine's native hosting-service pointer to native code before it runs the caller's
 * callback.
 */
package com.uc.unet_plugin;

import com.uc.base.net.unet.impl.UnetEngine;
import com.uc.base.net.unet.impl.UnetEngineFactory;

public abstract class UNetPluginJni {
    public static void initAsync(Runnable initCompleted) {
        UNetPluginNative.loadLibrary("unet_plugin");

        UnetEngineFactory.getInstance()
                .callAfterInit(
                        engine -> bindEngineAndRun(initCompleted, engine));
    }

    public static String nativeGetUNetNetworkHostingApiVersion() { return UNetPluginNative.networkHostingApiVersion(); }

    private static void nativeSetUNetInstance(long unetInstance) { UNetPluginNative.setUNetInstance(unetInstance); }

    /**
     * The pointer is handed over before finishTask runs, so the callback can rely on the native
     * side already holding it.
     */
    private static void bindEngineAndRun(Runnable finishTask, UnetEngine engine) {
        nativeSetUNetInstance(engine.getNetworkHostingServiceNativePointer());
        finishTask.run();
    }
}
