/*
 * Converts any Throwable into an HttpException: IOExceptions go through
 * HttpException.fromIOException, and anything else, or an IOException for which that returns null,
 * becomes an HttpException with code -2.
 */
package com.uc.base.net.unet.fallback;

import com.uc.platform.base.service.net.HttpException;

import java.io.IOException;

public class ErrorUtil {

    public static HttpException translateErrorToHttpException(Throwable e) {
        HttpException he = null;

        if (e == null) {
            // A null input still yields an exception object with code -2 and message "unknown", so
            // callers never get null back.
            return new HttpException(-2, "unknown", null);
        }

        if (e instanceof IOException) {
            he = HttpException.fromIOException((IOException) e);
        }

        // Also reached for an IOException when fromIOException gives no result.
        if (he==null) {
            String msg = e.getMessage();
            if (msg==null) {
                // A missing message is replaced by the class name, e.g. "unknown
                // :java.lang.IllegalStateException".
                msg = "unknown :"+e.getClass().getName();
            }

            he = new HttpException(-2,msg,e);
        }

        return he;
    }
}
