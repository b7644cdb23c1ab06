/*
 * Turns a network IOException into a numeric error code by its exception type and, for socket
 * errors, by its exact message (compared without case), then logs both.
 */
package com.uc.browser.download.downloader.impl.connection;

import com.uc.browser.download.downloader.DownloadLog;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public final class ConnectionUtil {
    /**
     * For socket errors the messages are checked before the subtypes, so a ConnectException whose
     * message is "Connection reset" gives 820. A null message matches neither string and falls
     * through to the type checks. Any exception not matched gives 801.
     */
    public static int determineErrorCode(IOException ioe) {
        int code;
        if (ioe instanceof SocketTimeoutException) {
            code = 815;
        } else if (ioe instanceof SocketException) {
            String msg = ioe.getMessage();
            if ("Permission denied".equalsIgnoreCase(msg)) {
                code = 822;
            } else if ("Connection reset".equalsIgnoreCase(msg)) {
                code = 820;
            } else if (ioe instanceof NoRouteToHostException) {
                code = 805;
            } else if (ioe instanceof ConnectException) {
                code = 811;
            } else {
                code = 807;
            }
        } else if (ioe instanceof UnknownHostException) {
            code = 804;
        } else {
            code = 801;
        }
        DownloadLog.d("[ConnectionUtil][determineErrorCode] ioe:" + ioe + " code:" + code);
        return code;
    }
}
