/*
 * Forces static initialization of two fixed groups of core classes, selected by bit flags in the
 * request, and records in a shared flag word which groups have started so later requests skip
 * them. Each group runs inside its own trace scope, nested in an outer scope for the whole call.
 * The nested try/catch blocks close every scope whether loading finishes or throws, and attach any
 * failure from closing to the original error as suppressed. Errors from single classes are
 * swallowed by initClass, so a group carries on past a class that fails.
 */
package com.uc.sdk_glue.extension;

import com.uc.aosp.android.webkit.WebViewHost;
import com.uc.core.rename.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.uc.process.ProcessStats;
import com.uc.process.ServiceUtils;
import com.uc.sdk_glue.webkit.WebViewAdapter;
import com.uc.webkit.WebEngine;

import org.chromium.android_webview.AwBrowserProcess;
import org.chromium.android_webview.AwNetworkRequestInfoDelegate;
import org.chromium.android_webview.StartupController;
import org.chromium.base.LocaleUtils;
import org.chromium.base.PathUtils;
import org.chromium.base.global_settings.GlobalSettings;
import org.chromium.base.library_loader.LibraryLoader;
import org.chromium.base.metrics.ScopedSysTraceEvent;
import org.chromium.base.task.l;

public class CoreClassLoader {
    /**
     * Bits are only ever set, never cleared, so a group that has started once is skipped on every
     * later call in the process.
     */
    private static volatile int loadedFlags;

    // Bit 2 selects the important classes, bit 4 the normal ones; each group is loaded only once.
    public static boolean loadCoreClasses(Integer num) {
        try {
            ClassLoader classLoader = CoreClassLoader.class.getClassLoader();
            // The outer trace name includes the request, e.g. "loadCoreClass 6".
            ScopedSysTraceEvent coreTrace = ScopedSysTraceEvent.scoped("loadCoreClass ".concat(String.valueOf(num)));
            Throwable coreError = null;
            try {
                try {
                    // A null num throws NullPointerException here; it passes through the outer
                    // handlers, which close the outer trace and then rethrow it.
                    if (isGroupPending(num.intValue(), 2)) {
                        // The bit is set before loading, so the group counts as done even if the
                        // loading block throws.
                        loadedFlags |= 2;
                        ScopedSysTraceEvent importantTrace = ScopedSysTraceEvent.scoped("loadImportantClass");
                        Throwable importantError = null;
                        importantGroup: {
                            Throwable pending;
                            try {
                                initClass(classLoader, StartupController.class);
                                initClass(classLoader, AwBrowserProcess.class);
                                initClass(classLoader, LibraryLoader.class);
                                initClass(classLoader, org.chromium.base.d.class);
                                initClass(classLoader, Sdk2CoreHostImpl.class);
                                initClass(classLoader, GlobalSettingsAdapter.class);
                                initClass(classLoader, GlobalSettings.class);
                                initClass(classLoader, ServiceUtils.class);
                                initClass(classLoader, ProcessStats.class);
                                // Normal completion leaves the labeled block and skips the error
                                // path, so the trace is closed exactly once below.
                                break importantGroup;
                            } catch (Throwable caught) {
                                try {
                                    // Rethrowing into a second catch keeps the throwable both as
                                    // the primary error, to which a close failure is attached, and
                                    // as the one thrown after the trace is closed.
                                    throw caught;
                                } catch (Throwable rethrown) {
                                    importantError = caught;
                                    pending = rethrown;
                                }
                            }
                            if (importantError != null) {
                                try {
                                    importantTrace.close();
                                } catch (Throwable closeError) {
                                    ThrowableExtension.addSuppressed(importantError, closeError);
                                }
                            } else {
                                importantTrace.close();
                            }
                            throw pending;
                        }
                        importantTrace.close();
                    }
                    // Independent of the first group: a request of 4 with loadedFlags already 2
                    // loads only this group.
                    if (isGroupPending(num.intValue(), 4)) {
                        loadedFlags = 4 | loadedFlags;
                        ScopedSysTraceEvent normalTrace = ScopedSysTraceEvent.scoped("loadNormalClass");
                        Throwable normalError = null;
                        normalGroup: {
                            Throwable pending;
                            try {
                                initClass(classLoader, PathUtils.class);
                                initClass(classLoader, WebViewAdapter.class);
                                initClass(classLoader, WebViewHost.class);
                                initClass(classLoader, l.class);
                                initClass(classLoader, LocaleUtils.class);
                                initClass(classLoader, WebEngine.class);
                                initClass(classLoader, NetworkDelegateBridge.class);
                                initClass(classLoader, AwNetworkRequestInfoDelegate.class);
                                initClass(classLoader, ArDetectorManager.class);
                                // The same close-then-rethrow pattern as the important group
                                // follows.
                                break normalGroup;
                            } catch (Throwable caught) {
                                try {
                                    throw caught;
                                } catch (Throwable rethrown) {
                                    normalError = caught;
                                    pending = rethrown;
                                }
                            }
                            if (normalError != null) {
                                try {
                                    normalTrace.close();
                                } catch (Throwable closeError) {
                                    ThrowableExtension.addSuppressed(normalError, closeError);
                                }
                            } else {
                                normalTrace.close();
                            }
                            throw pending;
                        }
                        normalTrace.close();
                    }
                } catch (Throwable caught) {
                    // Any error from either group, or from unboxing num, is recorded so the outer
                    // trace can be closed before it propagates.
                    coreError = caught;
                    throw coreError;
                }
            } catch (Throwable failure) {
                if (coreError != null) {
                    try {
                        coreTrace.close();
                    } catch (Throwable closeError) {
                        ThrowableExtension.addSuppressed(coreError, closeError);
                    }
                } else {
                    coreTrace.close();
                }
                throw failure;
            }
            coreTrace.close();
            // True is returned even when individual classes failed, since initClass hides those
            // failures.
            return true;
        } catch (Throwable undeclared) {
            // rethrow always throws, so this throw never runs; it only lets the method end without
            // a return value while any throwable, checked or not, escapes undeclared.
            throw rethrow(undeclared);
        }
    }

    private static void initClass(ClassLoader classLoader, Class cls) {
        try {
            // Passing true runs static initializers. Every throwable is discarded, so a class that
            // cannot load or initialize leaves no trace and the next class is tried.
            Class.forName(cls.getName(), true, classLoader);
        } catch (Throwable ignored) {
        }
    }

    /**
     * With loadedFlags = 2 and requested = 6, the check for bit 2 is false because that group already ran,
     * and the check for bit 4 is true.
     */
    private static boolean isGroupPending(int requested, int group) {
        return (requested & group) != 0 && (loadedFlags & group) == 0;
    }

    // Throws any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is thrown as it is, whatever its
        // type.
        throw (T) thrown;
    }
}
