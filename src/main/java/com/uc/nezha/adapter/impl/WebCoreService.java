/*
 * Starts the web kernel and passes its outcome to waiting listeners. The kernel state is a static
 * field shared by every instance, while the listener list belongs to each instance. Work that
 * needs the kernel either runs at once when the state is LoadedSucess, or is queued as a
 * WebViewListener. notifyReady runs the queue on the main thread and then empties it, so each
 * queued task fires once. createWebView and registerFeature only queue their ready work until
 * initKernel has driven the state to LoadedSucess.
 */
package com.uc.nezha.adapter.impl;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.ValueCallback;

import com.uc.nezha.adapter.KernelReadyCheck;
import com.uc.nezha.adapter.NezhaWebView;
import com.uc.nezha.adapter.WebCoreFactory;
import com.uc.nezha.adapter.WebViewListener;
import com.uc.nezha.base.WebContainerManager;
import com.uc.nezha.base.event.Dispatcher;
import com.uc.nezha.base.bundle.AdapterWrapper;
import com.uc.nezha.feature.FeatureList;
import com.uc.nezha.feature.FeatureManager;
import com.uc.nezha.initializer.InitConfig;
import com.uc.nezha.initializer.Initializers;
import com.uc.nezha.rewrite.UrlRewriteConfig;
import com.uc.nezha.plugin.WebPluginBuilder;
import com.uc.webview.export.business.BusinessWrapper;
import com.uc.webview.export.utility.SetupTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

public final class WebCoreService implements WebCoreFactory {
    /**
     * Created on the first initKernel call; later calls leave it as is.
     */
    private com.uc.nezha.adapter.Adapter settingsRegistry;

    public enum KernelState {
        UnLoaded, Loading, LoadedSucess, LoadedFail;
    }

    /**
     * Static, so a second service instance sees the state reached by the first.
     */
    static KernelState state = KernelState.UnLoaded;
    /**
     * Pending listeners. The list is emptied after readiness is delivered, but kept after a
     * failure.
     */
    List<WebViewListener> mListeners = new ArrayList<>();
    private String[] providedKeys;
    private Application mApp;

    /**
     * providedKeys are passed to the kernel setup unchanged, as its provided_keys option.
     */
    public WebCoreService(Application app, String[] providedKeys) {
        this.mApp = app;
        this.providedKeys = providedKeys;
    }

    @Override
    public void initKernel(KernelReadyCheck check, InitConfig config) {
        // With no config, the default config names UrlRewriteConfig as its initializer. This call
        // must come before Initializers.init at the end of the method.
        Initializers.setConfig(config == null ? new InitConfig().withInitializers(UrlRewriteConfig.class) : config);
        if (check != null) {
            // A caller check that reports ready skips kernel setup and marks the state loaded
            // before the listener wiring below, so that wiring runs its work immediately.
            if (check.isReady()) {
                state = KernelState.LoadedSucess;
                notifyReady();
            } else {
                state = KernelState.Loading;
                mApp.getApplicationContext();
                new WebViewListener() {
                    @Override
                    public void onCoreReady() {
                        WebCoreService.state = KernelState.LoadedSucess;
                        notifyReady();
                    }

                    @Override
                    public void onCoreError(final int errorCode) {
                        WebCoreService.state = KernelState.LoadedFail;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                for (WebViewListener c : mListeners) {
                                    c.onCoreError(errorCode);
                                }
                            }
                        });
                    }
                };
            }
        } else {
            // Without a check, setup starts only from UnLoaded. A second call while Loading, or
            // after success or failure, starts nothing.
            if (WebCoreService.state == KernelState.UnLoaded) {
                WebCoreService.state = KernelState.Loading;
                Context ctx = mApp.getApplicationContext();
                final String ucmLibDir = new File(mApp.getApplicationContext().getApplicationInfo().nativeLibraryDir).getAbsolutePath();
                // The path stored under key path in the core7z preferences, or empty if absent;
                // passed on as the old-dex option.
                String oldDexPath = ctx.getSharedPreferences("core7z", Context.MODE_PRIVATE).getString("path", "");
                String coreFile = CorePaths.get7zCorePath(ctx);
                final String decompressPath = new File(ctx.getApplicationInfo().dataDir, "app_ucmsdk/decompresses2").getAbsolutePath();
                // Chained setup options for the kernel loader, launched by start(). The outcome
                // arrives through the exception and be_init_success callbacks, which set the state
                // before notifying. The archive type is zip only if the file exists and opens as a
                // ZipFile; otherwise it is 7z.
                BusinessWrapper.setup("provided_keys", providedKeys)
                        .setup("bo_skip_io_dc", Boolean.TRUE)
                        .setup("CONTEXT", mApp.getApplicationContext())
                        .setup("ucmLibDir", ucmLibDir)
                        .setup("bo_dec_r_p", decompressPath)
                        .setup("bo_f_u_dec_r_p", Boolean.TRUE)
                        .setup("bo_ucm_init", Boolean.TRUE)
                        .setup("bo_new_ucm_zf", coreFile)
                        .setup("bo_new_ucm_z_type", isZipFile(coreFile)?"zip":"7z")
                        .setup("bo_old_dex_dp", oldDexPath)
                        .setup("bo_dex_old_dex_dir", Boolean.TRUE)
                        .setup("WEBVIEW_POLICY", 1)
                        .setup("AC", Boolean.TRUE)
                        .setup("bo_dec_odex_cb", new ValueCallback<Bundle>() {
                            @Override
                            public void onReceiveValue(Bundle bundle) {
                                String event = bundle.getString("event");
                                int errorCode = bundle.getInt("errorCode");
                                String msg = bundle.getString("msg", "");
                                if ("exception".equals(event)) {
                                }

                            }
                        })
                        .onEvent("exception", new ValueCallback<SetupTask>() {
                            @Override
                            public void onReceiveValue(SetupTask setupTask) {
                                // Failure sets the state first. Listeners then get the error code
                                // on the main thread and stay queued.
                                WebCoreService.state = KernelState.LoadedFail;
                                String desc = describeException(setupTask);
                                StringBuilder sb = new StringBuilder();
                                sb.append("WebCore init fail:").append(desc);
                                final int errorCode = setupTask.getException().errCode();
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (WebViewListener c : mListeners) {
                                            c.onCoreError(errorCode);
                                        }
                                    }
                                });
                            }
                        }).onEvent("be_del_fi", new ValueCallback<SetupTask>() {
                    @Override
                    public void onReceiveValue(SetupTask setupTask) {
                    }
                })
                        .onEvent("be_init_success", new ValueCallback<SetupTask>() {
                            @Override
                            public void onReceiveValue(SetupTask setupTask) {
                                // notifyReady hands delivery to the main thread, whatever thread
                                // this callback runs on.
                                WebCoreService.state = KernelState.LoadedSucess;
                                notifyReady();
                            }
                        })
                        .start();
            }
        }
        Dispatcher.InstanceHolder.getInstance();

        // When the kernel is not loaded, the registry is queued as a listener so its init runs on
        // readiness. The cast requires the wrapper to implement WebViewListener at run time.
        if (settingsRegistry == null) {
            settingsRegistry = new AdapterWrapper(new DefaultCoreSettingsRegistry());
            if (isKernelLoaded()) {
                settingsRegistry.init();
            } else {
                addListener((WebViewListener) settingsRegistry);
            }
        }

        // Network delegates and the response dispatcher are set up only once the kernel is loaded,
        // either now or from the ready callback. A failed load never runs them.
        if (isKernelLoaded()) {
            NetworkDelegateRegistry.init();
            ResponseDispatcher.getInstance().init();
        } else {
            addListener(new WebViewListener() {
                @Override
                public void onCoreReady() {
                    NetworkDelegateRegistry.init();
                    ResponseDispatcher.getInstance().init();
                }

                @Override
                public void onCoreError(int error) {

                }
            });
        }

        //config init and run
        Initializers.init();
        // Initializers.init always runs here, but runAll waits for a loaded kernel and never runs
        // after a failure.
        if (isKernelLoaded()) {
            Initializers.runAll();
        } else {
            addListener(new WebViewListener() {
                @Override
                public void onCoreReady() {
                    Initializers.runAll();
                }

                @Override
                public void onCoreError(int error) {

                }
            });
        }
    }

    private static boolean isKernelLoaded() {
        return WebCoreService.state == KernelState.LoadedSucess;
    }

    /**
     * Builds a multi-line report of the error code, root cause class, message, kernel file hashes
     * and stack trace. A failure part way, such as a null root cause, is swallowed, and the text
     * gathered so far is returned.
     */
    private static String describeException(SetupTask task) {
        if (task == null || task.getException() == null) {
            return "unknow exception";
        }
        StringBuffer buffer = new StringBuffer();
        try {
            buffer.append("error code: ");
            buffer.append(task.getException().errCode());
            buffer.append("\n");
            buffer.append("class name: ");
            buffer.append(task.getException().getRootCause().getClass().getName());
            buffer.append("\n");
            buffer.append("message: ");
            buffer.append(task.getException().getRootCause().getMessage());
            buffer.append("\n");
            buffer.append("kernel file hash: ");
            buffer.append(task.getFirstUCMFileHashs());
            buffer.append("\n");
            buffer.append(Log.getStackTraceString(task.getException().getRootCause()));
            buffer.append("\n");
        } catch (Exception e) {
            //ignore, do nothing
        }
        return buffer.toString();
    }

    @Override
    public NezhaWebView createWebView(Context context, WebPluginBuilder config) {
        // Wires the container to the shared manager's event channels and container list before
        // announcing it with a container_config event.
        WebContainerManager t = WebContainerManager.Holder.INSTANCE;
        WebContainerView v = new WebContainerView(context, config, false);
        v.destroyListener = t;
        v.setEventListener(t.pageEvents);
        v.setLoadCallback(t.loadEvents);
        v.setNavigationCallback(t.webEvents);
        v.setErrorCallback(t.uiEvents);
        v.eventDispatcher = t.containerEvents;

        t.containerEvents.dispatch(v, "container_config", null);

        t.containers.add(v);
        if (t.tags != null && t.tags.size() > 0) {
            for (Object tag : t.tags) {
            }
        }

        // When the kernel is already loaded, onCoreReady runs synchronously on the caller's
        // thread; otherwise it runs later on the main thread via notifyReady.
        if (isKernelLoaded()) {
            v.onCoreReady();
        } else {
            addListener(v);
        }
        return v;
    }


    /**
     * Same wiring as the shorter overload, but passes delayReadyEvent and layout to the container.
     * It sets no eventDispatcher and sends no container_config event.
     */
    @Override
    public NezhaWebView createWebView(Context context, WebPluginBuilder config, boolean delayReadyEvent, int layout) {
        WebContainerManager t = WebContainerManager.Holder.INSTANCE;
        WebContainerView v = new WebContainerView(context, config, delayReadyEvent, layout);
        v.destroyListener = t;
        v.setEventListener(t.pageEvents);
        v.setLoadCallback(t.loadEvents);
        v.setNavigationCallback(t.webEvents);
        v.setErrorCallback(t.uiEvents);
        t.containers.add(v);
        if (isKernelLoaded()) {
            v.onCoreReady();
        } else {
            addListener(v);
        }
        return v;
    }

    @Override
    public void registerFeature(FeatureList featureList) {
        // Merging and init happen immediately; only startAll is deferred until the kernel loads.
        FeatureManager.merge(featureList);
        FeatureManager.init();
        if (isKernelLoaded()) {
            FeatureManager.startAll();
        } else {
            addListener(new WebViewListener() {
                @Override
                public void onCoreReady() {
                    FeatureManager.startAll();
                }

                @Override
                public void onCoreError(int error) {

                }
            });
        }
    }

    private void addListener(WebViewListener listener) {
        // Duplicates are ignored, so a container registered twice is notified only once.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    final void notifyReady() {
        // Listeners run in registration order, then the list is emptied so none fires twice.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (WebViewListener listener : mListeners) {
                    listener.onCoreReady();
                }
                mListeners.clear();
            }
        });
    }

    /**
     * Example: a missing path returns false. A file that is not a readable zip, such as a 7z
     * archive, makes ZipFile throw IOException and also returns false.
     */
    private static boolean isZipFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {//判断文件是否存在
            return false;
        }
        try {
            new ZipFile(file);
        } catch (IOException e) {
            return false;
        }
        return true;
    }
}
