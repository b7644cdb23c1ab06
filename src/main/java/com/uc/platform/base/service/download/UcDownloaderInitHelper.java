/*
 * Prepares the downloader library. init installs the given configuration in DownloadEnvironment,
 * or DefaultDownloadEnvironment when none is given, and then routes the library's log calls to
 * PlatformLog. Because the logger is set after DownloadEnvironment.init, anything the library logs
 * during that call is not yet routed here.
 */
package com.uc.platform.base.service.download;

import android.content.Context;

import com.uc.browser.download.downloader.DownloadConfig;
import com.uc.browser.download.downloader.DownloadEnvironment;
import com.uc.browser.download.downloader.DownloadLog;
import com.uc.platform.base.log.PlatformLog;

public class UcDownloaderInitHelper {

    private static final String TAG = "Platform.UcDownloaderInitHelper";

    public static void init(Context context, DownloadConfig env) {
        PlatformLog.d(TAG, "init download env:" + env);
        // A null env selects DefaultDownloadEnvironment, whose connections run on the platform
        // HTTP client.
        DownloadEnvironment.init(context, env != null ? env : new DefaultDownloadEnvironment());
        // Each method passes the tag, message and format arguments unchanged to the PlatformLog
        // method of the same level.
        final DownloadLog.Logger callback = new DownloadLog.Logger() {
            public final void v(String tag, String msg, Object... args) {
                PlatformLog.v(tag, msg, args);
            }

            @Override
            public final void i(String tag, String msg, Object... args) {
                PlatformLog.i(tag, msg, args);
            }

            @Override
            public final void w(String tag, String msg, Object... args) {
                PlatformLog.w(tag, msg, args);
            }

            @Override
            public final void d(String tag, String msg, Object... args) {
                PlatformLog.d(tag, msg, args);
            }

            @Override
            public final void e(String tag, String msg, Object... args) {
                PlatformLog.e(tag, msg, args);
            }

            public final void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
                PlatformLog.printErrStackTrace(tag, tr, format, args);
            }
        };
        DownloadLog.setLogger(callback);
    }
}
